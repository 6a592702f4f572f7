/*
 * Keeps a set of language strings, each stored as both key and value, in a HashMap mirrored to the
 * "to_keep_record_of_potpurri_language" preferences file. An order list of additions is kept only
 * in memory. load replaces the map with the file's contents, and addLanguage leaves saving to the
 * caller. remove saves right away through the constructor's context, and save clears the file
 * first so that afterwards it holds exactly the in-memory keys.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.TextUtils2;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PotpourriLanguageStore {
    public Context context;
    public HashMap<String,String> languages;
    public ArrayList <String> order;

    public PotpourriLanguageStore(Context context) {
        this.context = context;
        this.languages = new HashMap<>();
        this.order = new ArrayList<>();
    }

    /**
     * load previously saved records from the preferences
     */
    public void load(Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = context.getSharedPreferences("to_keep_record_of_potpurri_language",
                0);

        Map<String, ?> map = pref.getAll();

        // The order list is left as it was, so it does not reflect the loaded entries.
        this.languages = (HashMap <String, String>) map;

        if(this.languages == null)
        {
            this.order = new ArrayList<>();
            this.languages = new HashMap<>();
        }
    }
    /**
     * Adds a language to the in-memory records without saving; the caller saves next. A language
     * already held is left as it is.
     */
    public void addLanguage(String language) {
        // Example: calling addLanguage("sv") twice leaves one "sv" to "sv" entry and one "sv" in
        // order.
        if (this.languages.get(language) == null) {
            this.order.add(language);
            this.languages.put(language, language);
        }
    }

    public void remove (String languageCode) {
        if(this.languages.get(languageCode) != null)
            this.languages.remove(languageCode);
        this.save(context);
    }
    public int size(){
         return this.languages != null ?  this.languages.size() : 0;
    }
    public String getLanguageName(String languageCode){
        // Because keys map to themselves, this returns the code itself when present and null when
        // not; the printout below looks it up a second time.
        String value = languages.get(languageCode);
        PrintStream out = System.out;
        TextUtils2.printAppended(TextUtils2.newBuilderThree("Potpurri ReturnLanguageName : - ", languageCode, " - "), languages.get(languageCode), out);

        return value;
    }
    /**
     * replace the saved preferences with the active records
     */
    public void save(Context context)
    {
        if(this.languages == null)
        {
            this.order = new ArrayList<>();
            this.languages = new HashMap<>();

        }
        SharedPreferences.Editor editor = context.getSharedPreferences("to_keep_record_of_potpurri_language",
                0).edit().clear();
        for(String key : this.languages.keySet())
        {
            editor.putString(key, this.languages.get(key));
        }
        editor.commit();
    }
}
