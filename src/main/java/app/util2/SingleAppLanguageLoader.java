/*
 * Loads every entry of the "to_keep_record_of_potpurri_language_single_app" preferences file into
 * loadedRecords and prints each key with its value. The constructor keeps nothing, and languages
 * and order are only replaced in the fallback branch of load.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SingleAppLanguageLoader {
    public HashMap <String, Boolean> loadedRecords = new HashMap<>();
    public HashMap <String, String> languages = new HashMap<>();
    public ArrayList <String> order = new ArrayList<>();

    public SingleAppLanguageLoader(Context context) {}

    public void load(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("to_keep_record_of_potpurri_language_single_app",
                0);
        Map<String, ?> map = pref.getAll();
        // The whole map from getAll replaces the previous records, with its values typed as
        // Boolean.
        loadedRecords = (HashMap <String, Boolean>) map;

        for(String key : loadedRecords.keySet())
        {
            System.out.println(TextUtils2.newBuilderThree("after loading :-", key, " ").append(loadedRecords.get(key)).toString());
        }

        if(loadedRecords == null)
        {
            order = new ArrayList<>();
            loadedRecords = new HashMap<>();
            languages = new HashMap<>();
        }
    }
}
