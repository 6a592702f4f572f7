/*
 * Downloads the language word package in the background with AppUtil.startPackageDownload when
 * AppUtil.isOnline reports a connection; otherwise it shows the msgInternetErrorAlert label as a
 * short toast. The constructor resolves the zip URL through AppUtil.serverUrl and reads the alert
 * label before the task runs, so doInBackground works only from stored fields.
 */
package app.ui.listeners;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.util2.AppUtil;
import app.database.UserDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguageWordsDownloadTask extends AsyncTask<Void, String, Void> {

    public Context context;
    public String zipUrl, zipName;
    public ArrayList<String> labelKeys;
    public HashMap<String, String> labels;

    public LanguageWordsDownloadTask(Context context) {
        this.context = context;
        zipUrl = AppUtil.serverUrl("https://storage.example/content_bucket/language_word.zip");
        zipName = "language_word";

        labels = new HashMap();
        labelKeys = new ArrayList();
        labelKeys.add("msgInternetErrorAlert");
        // Only the single alert key is requested, and this result replaces the empty map created
        // just above.
        labels = UserDatabase.getInstance(context).getStringValues(
                labelKeys);


    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (AppUtil.isOnline(context)) {
            try {
                // Any exception from the download is logged.
                // doInBackground always returns null.
                AppUtil.startPackageDownload(context, zipUrl, zipName, true);
            } catch (Exception e) {
                Log.e("LanguageWordsDownloadTask", "Language words download failed", e);
            }
        } else {
            AppUtil.showShortToast(context, labels.get("msgInternetErrorAlert"));
        }
        return null;
    }
}
