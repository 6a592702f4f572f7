/*
 * Background task that consumes a one-shot preference flag: when job_schedule_change_target_lang
 * is true it clears it and sets vedio_watch_tril_for_traget_lang_over to true in one edit. The
 * other preference values it reads only feed log lines.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.util2.AppUtil;

import java.util.ArrayList;

public
class LanguageChangeTask extends AsyncTask<Void, Void, Void>
{
    private final SharedPreferences.Editor prefsEditor;

    private SharedPreferences prefs;
    private final ArrayList<String> keys;


    public LanguageChangeTask ( Context context )
    {
        System.out.println("job service change language");
        System.currentTimeMillis();
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        keys = new ArrayList<>();
        keys.add("lblFreeTrialVersionOver");
    }



    @Override
    protected
    Void doInBackground(Void... params )
    {
        int target_language_id = prefs.getInt("vedio_watch_target_language_id",0);

        System.out.println("job service change language" + target_language_id +" - "+ AppUtil.pendingCount + " - " + prefs.getInt("target_language_id", 0));
        // Because the flag is cleared in the same edit, later runs do nothing until something sets
        // it again.
        if ( prefs.getBoolean("job_schedule_change_target_lang",false))
        {
            System.out.println("job service change language : "+ prefs.getInt("default_language_id", 0));
            System.out.println(" lang previous base : "+prefs.getString("base_language_name", "") + prefs.getString("target_language_name", ""));
            prefsEditor.putBoolean("job_schedule_change_target_lang",false);
            prefsEditor.putBoolean("vedio_watch_tril_for_traget_lang_over",true);
            // apply writes to disk asynchronously but updates the in-memory values at once, so the
            // read that follows already returns true.
            prefsEditor.apply();
            System.out.println("job service change language " + prefs.getBoolean("vedio_watch_tril_for_traget_lang_over",false));
        }
        return null;
    }
}
