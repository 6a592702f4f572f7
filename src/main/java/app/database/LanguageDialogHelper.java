/*
 * Loads the base-language message strings into the user database while showing a progress dialog.
 * loadBaseLanguage runs a one-off AsyncTask: onPreExecute shows the dialog, doInBackground fetches
 * messages for the language named by AppUtil.scriptCode and stores them, and onPostExecute reads
 * the flag that step wrote. If the flag is true it opens TargetSelectionDialog; if not, it shows
 * an alert whose OK button calls handleExitChoice, which ends the activity. The preferences editor
 * field is shared, and both the background step and handleExitChoice replace it before writing.
 */
package app.database;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;

import com.seltavik.ld.lang.activity.TargetSelectionDialog;
import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;

import java.util.ArrayList;

public class LanguageDialogHelper {
     Context context;
     private SharedPreferences prefs;
     private SharedPreferences.Editor prefsEditor;
    ProgressDialog progressDialog;

    /**
     * The editor is not created here; every write path makes its own with prefs.edit().
     */
    public LanguageDialogHelper(Context context) {
        this.context =context;
        prefs = this.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(context);
    }

    public void loadBaseLanguage() {

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append("string_values");
        Cursor cursor = UserDatabase.getInstance(context).database.rawQuery(sb.toString() , null);
        int cursorCount = cursor.getCount();
        cursor.close();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ArrayList arrayList = new ArrayList<>();
                    String fileStr = WordQueries.getInstance(context).keyTypeName(AppUtil.scriptCode);
                    System.out.println("base lang name: " + fileStr);
                    // Spaces are removed before the lookup, so a name like "Old Norse" is looked
                    // up as "OldNorse"; a null name throws and is caught below.
                    fileStr = fileStr.replace(" ", "");
                    arrayList =  WordQueries.getInstance(context).getAppMessages2(fileStr);
                    if (arrayList.size() > 0){
                        System.out.println("size of arrayList" + ' ' + arrayList.size());
                        // The flag is true only when at least one message was fetched and stored.
                        UserDatabase.getInstance(context).replaceStringValuesLast(arrayList);
                        prefsEditor = prefs.edit();
                        prefsEditor.putBoolean("to_check_first_base_language_translation", true);
                        prefsEditor.putBoolean("changeDefaultLanguageCalled", false);
                    }else {
                        prefsEditor = prefs.edit();
                        prefsEditor.putBoolean("to_check_first_base_language_translation", false);
                        prefsEditor.putBoolean("changeDefaultLanguageCalled", false);
                        // This key is cleared only on the empty result.
                        prefsEditor.putBoolean("to_check_language_selected", false);

                    }
                    // commit writes synchronously, so onPostExecute reads the new flag. If
                    // anything throws before this point, nothing is written and onPostExecute acts
                    // on whatever value was stored earlier, or false if none.
                    prefsEditor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (prefs.getBoolean("to_check_first_base_language_translation", false)) {
                    Intent in = new Intent().setClass(context, TargetSelectionDialog.class);

                    context.startActivity(in);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Unable to download Language messages, please try again!");
                    // OK always passes true, so choosing it finishes the activity.
                    builder.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) (dialog, id) -> handleExitChoice(true, dialog, id));
                    builder.show();
                }
            }

            @Override
            protected void onPreExecute() {
                try {
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("loading.......");
                    if (context != null) {
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPreExecute();
            }

        };
        asyncTask.execute();
    }
    /**
     * isExit is written as true whatever the argument; the argument only decides whether the
     * activity is finished. Finishing casts context to Activity, so that path needs an Activity
     * context.
     */
    public void handleExitChoice(boolean isExit, DialogInterface dialog, int which) {
        dialog.dismiss();
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("isExit", true);
        prefsEditor.commit();
        if (isExit)
        {
            ((Activity) context).finish();
        }
    }
}
