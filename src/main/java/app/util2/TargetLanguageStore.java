/*
 * Tracks target languages as self-mapped keys in a HashMap persisted to the
 * "to_check_record_of_target_languages" preferences file, plus an in-memory order list of
 * additions. add only changes memory, while remove saves at once through the constructor's
 * context. save clears the file before writing every key, so the file ends up matching memory.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TargetLanguageStore {
    public Context context;
    public HashMap <String, String> records ;
    public ArrayList <String> order;

    public TargetLanguageStore(Context context) {
        this.context = context;
        this.records = new HashMap<>();
        this.order = new ArrayList<>();
    }


    /**
     * check if a particular target language has a record
     */
    public Boolean hasRecord(String entry)
    {
        // True only when the key is present with a non-null value.
        if(records.get(entry) != null)
        {
            return true;
        }
        else
            return false;
    }

    /**
     * load previously saved records from the preferences
     */
    public void load(Context context)
    {
        // With a null context the read is skipped and the current records stay in place.
        if( context != null)
        {
            SharedPreferences pref = context.getSharedPreferences("to_check_record_of_target_languages",
                    0);
            Map<String, ?> map = pref.getAll();
            // order is not rebuilt from the loaded keys.
            this.records = (HashMap <String, String>) map;
        }
        if(this.records == null)
        {
            this.order = new ArrayList<>();
            this.records = new HashMap<>();
        }
    }
    public void remove(String targetLanguage)
    {
        if(this.records.get(targetLanguage) != null)
            this.records.remove(targetLanguage);
        this.save(context);
    }

    /**
     * replace the saved preferences with the active records
     */
    public void save(Context context)
    {
        if(this.records == null)
        {
            this.order = new ArrayList<>();
            this.records = new HashMap<>();

        }
        SharedPreferences.Editor editor = context.getSharedPreferences("to_check_record_of_target_languages",
                0).edit().clear();
        for(String key : this.records.keySet())
        {
            editor.putString(key, this.records.get(key));
        }
        editor.commit();
    }

    /**
     * add a specific record to the active records
     */
    public void add(String record)
    {
        // A record already present is left alone, so order never lists it twice through this
        // method.
        if(this.records.get(record) == null)
        {
            this.order.add(record);
            this.records.put(record,record);
        }
    }
}
