/*
 * Asks the package server whether a language pack is available and, when it is not, queues the
 * language name for download. All the work, including the blocking HTTP request, runs in the
 * constructor on the calling thread; doInBackground returns at once. The query carries the pack
 * id, the locally recorded version, and a client key derived from the pack's stored key.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.seltavik.ld.lang.activity.SplashActivity;

import app.model.LanguageInfo;
import app.util2.AppUtil;
import app.util2.LanguageCache;
import app.util2.PackageCatalog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageDownloadTask extends AsyncTask<Void, Void, Void> {
    ArrayList<String> errorKeys;
    private final SharedPreferences prefs;
    String postData;
    String version;
    String packageId;
    LanguageInfo packageInfo;
    String packageKey;
    LanguageCache registry;

    public PackageDownloadTask(Context context, String targetLang, boolean ota_package) {

        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefs.edit();
        // The catalogue is keyed by the name with spaces removed; if no entry exists the key
        // lookup below throws, is caught, and packageKey stays null.
        this.packageInfo = PackageCatalog.packageInfos.get(targetLang.replaceAll(" ", ""));
        try {
            packageKey = packageInfo.key;
        } catch (Exception e) {
            e.printStackTrace();
        }

        new HashMap<>();
        errorKeys = new ArrayList<>();
        errorKeys.add("msgError");

        UserDatabase.getInstance(context).getStringValues(errorKeys);
        registry = new LanguageCache(context);
        registry.load(context);
        // For "Old Norse" the id becomes com.seltavik.language.pack.OldNorse.
        packageId = "com.seltavik.language.pack." + targetLang.replaceAll(" ", "");
        // The version map is keyed by the name as given, with spaces kept; a missing or empty
        // value becomes "0.0".
        version = registry.versions.get(targetLang);
        if (version == null || version.equalsIgnoreCase("")) {
            version = "0.0";
        }
        System.out.println("new url2:-" + targetLang + " - " + version);
        String urlParameters =
                "act=getkey" +
                        "&packageId=" + packageId +
                        "&version=" + version +
                        "&clientKey=";

        // The client key is an HMAC-SHA256 in Base64 computed by AppUtil from the pack key.
        urlParameters = urlParameters + AppUtil.hmacSha256Base64(packageKey, "secret");

        postData = urlParameters;

        HttpClient httpClient = new HttpClient();
        String packageEndpoint = AppUtil.serverUrl("https://api.example/packagedownloads?");
        String urlCompleteNewFormat = packageEndpoint + urlParameters;
        String rsp;
        try {
            rsp = httpClient.execute(httpClient.createRequest(urlCompleteNewFormat));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request is treated as an empty reply, so nothing below runs.
            rsp = "";
        }
        System.out.println("new url2:-" + rsp);

        if (rsp != null && !rsp.equalsIgnoreCase("")) {
            try {
                JSONObject object1 = new JSONObject(rsp);
                String status = object1.optString("status");
                // Only a status of "false", compared without case, queues the language; English is
                // never queued. A reply that is not valid JSON is printed and ignored.
                if (status != null && status.equalsIgnoreCase("false")) {
                    object1.optString("token");
                    object1.optString("version");
                    object1.optString("fileName");
                    if (!targetLang.equalsIgnoreCase("english")) {
                        SplashActivity.langNameListToDownload.add(targetLang);
                        System.out.println("audio langNameListToDownload lang name :- " + targetLang);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }
}
