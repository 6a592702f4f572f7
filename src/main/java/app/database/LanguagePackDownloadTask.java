/*
 * Fetches a language pack in two phases. The constructor turns the lowercased language name into
 * catalog keys, a cached version and a package id, and prebuilds both query strings.
 * doInBackground then asks the server for an encrypted token, checks it against the pack secret,
 * and starts the download. The public fields carry state from one phase to the next, so
 * construction must finish before the task runs. Once a download starts with a verified URL, the
 * received version is saved to LanguageCache, so the next request reports it as the current
 * version.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import app.util2.AppUtil;
import app.util2.GameConstants;
import app.util2.LanguageCache;
import app.util2.PackageCatalog;
import app.model.LanguageInfo;
import app.model.LanguageItem;

import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as an AsyncTask with no progress or result value; outcomes are left in public fields such
 * as response, token and finalUrl, and in the saved LanguageCache.
 */
public class LanguagePackDownloadTask extends AsyncTask<Void, Void, Void> {
    public String finalUrl;
    public Context context;
    public String clientkey;
    public String secret;
    /**
     * Splits the decrypted token in two: the challenge comes after it and the value to hash comes
     * before it.
     */
    public String tokenSeparator = "~~";
    public String postData;
    public String pkgVersion;
    public LanguageCache lanCache;
    public String fileName;
    public String dbVersionReceived;
    public String downloadParams;
    public String packageName;
    public SharedPreferences prefs;
    public LanguageInfo pkgInfo;
    public String langName;
    /**
     * Becomes true only when the key request returns parseable JSON with status "false"; it gates
     * the whole decrypt-and-download phase.
     */
    public boolean response = false;
    public String token = "";
    public HashMap<String, String> messages;
    public ArrayList<String> keys;
    public boolean forceDownload;
    public ArrayList<LanguageItem> languages;
    public String localLangName;

    public LanguagePackDownloadTask(Context context, String languageName, boolean forceDownload) {
        this.context = context;
        // Lowercased once here; the catalog, package-name and cache lookups below all build their
        // keys from this value.
        languageName=languageName.toLowerCase();
        this.langName=languageName;
        this.forceDownload=forceDownload;
        prefs = this.context.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", context.MODE_PRIVATE);
        prefs.edit();

        messages = new HashMap<>();
        keys = new ArrayList<>();
        keys.add("lblOkAlert");
        keys.add("lblAudioUpdateMsg");
        keys.add("lblAppRateReminder");
        keys.add("msgInternetErrorAlert");
        keys.add("msgError");
        messages = UserDatabase.getInstance(context).getStringValues(keys);

        languages = new ArrayList<>();
        WordQueries.getInstance(context);
        languages = WordQueries.getLanguages(context, AppUtil.currentDownloadUrl);

        // Matches by name with spaces removed and case ignored. If several languages match, the
        // last one's packageId wins; if none match, localLangName stays null and is passed to the
        // download as null.
        for (int index = 0; index < languages.size(); index++) {
            System.out.println("extracting lang name : " + languageName + " " + languages.get(index).name + " "+languages.get(index).packageId);
            if (languages.get(index).name.toLowerCase().replace(" ","").equalsIgnoreCase(languageName.toLowerCase().replace(" ",""))) {
                localLangName = languages.get(index).packageId;

            }

        }

        // The catalog key drops spaces, e.g. "old norse" becomes "oldnorse". An unknown language
        // gives a null pkgInfo, which the catch below absorbs, leaving clientkey and secret null.
        pkgInfo = PackageCatalog.entries.get(languageName.replaceAll(" ",""));
        try {
            clientkey = pkgInfo.clientKey;
            secret = pkgInfo.secret;
        }catch(Exception e){
            e.printStackTrace();
        }
        lanCache = new LanguageCache(context);
        lanCache.load(context);

        packageName = "com.seltavik.language.pack."+languageName.replaceAll(" ","");
        // Unlike the catalog and package keys, the cache key keeps its spaces.
        pkgVersion = lanCache.versions.get(languageName.toLowerCase());


        // With no cached version, the request reports "0.0".
        if (pkgVersion == null || pkgVersion.equalsIgnoreCase("")) {
            pkgVersion = "0.0";

        }
        System.out.println("new url2:-"+languageName+" - "+pkgVersion);
        System.out.println("GetAudioPkgTask LANGNAME :- " + languageName+" - "+pkgVersion);
        // Query for the getkey step; the client key goes through AppUtil.hmacSha256Base64 rather
        // than being sent as stored.
        postData = "act=getkey&packageId=" + packageName +"&version="+ pkgVersion +"&clientKey="+AppUtil.hmacSha256Base64(clientkey, "secret");

        // Ends with "token=" so that the verified token can be appended after the handshake.
        downloadParams="act=download&packageId=" + packageName+"&token=" ;
        System.out.println("postData:-"+packageName+" - "+pkgVersion);
        System.out.println("GetAudioPkgTask postData:-"+packageName+" - "+pkgVersion);
    }

    @Override
    public Void doInBackground(Void... urls) {

        // Craete http client
        HttpClient httpClient = new HttpClient();
        // Stays empty if the request throws, which skips parsing and leaves response false.
        String result = "";

        try {

            // create and send request
            result = httpClient.execute(httpClient.createRequest(AppUtil.serverUrl("https://packages.example/packagedownloads?")+postData));

        } catch (Exception e) {

            e.printStackTrace();
        }

        System.out.println("new url2:-"+result);
        System.out.println("GetAudioPkgTask result:-"+result);

        // process result
        if(result!=null){
            if (!result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String responseStatus = jsonObject.optString("status");
                    if (responseStatus != null) {
                        // Only a status of "false" (case ignored) counts as success; any other or
                        // missing status leaves response false, and the task ends without
                        // downloading.
                        if (responseStatus.equalsIgnoreCase("false")) {
                            response = true;
                            token = jsonObject.optString("token");
                            dbVersionReceived = jsonObject.optString("version");
                            fileName = jsonObject.optString("fileName");
                            System.out.println("GetAudioPkgTask token:-"+token+", dbVersionReceived :- "+dbVersionReceived+", fileNameReceived :- "+fileName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        if (response) {

            System.out.println("new url2:-"+langName+" - "+dbVersionReceived);
            System.out.println("GetAudioPkgTask langname :- " + langName+" - "+dbVersionReceived);

            String decryptAES=null;
            try {
                // will decrypt the text
                String toDecrypt=token;
                // Decrypts the Base64 token with AES using the app's fixed key. Any failure is
                // caught and leaves decryptAES null, which keeps finalUrl null.
                SecretKeySpec key = new SecretKeySpec(GameConstants.key, "AES");
                try {
                    Cipher cipher = Cipher.getInstance("AES");
                    cipher.init(Cipher.DECRYPT_MODE, key);
                    // decrypt the data
                    byte[] decryptedVal = cipher.doFinal(Base64.decode(toDecrypt, Base64.DEFAULT));
                    decryptAES = new String(decryptedVal, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            System.out.println("decryptAES:-"+(decryptAES != null));
            System.out.println("GetAudioPkgTask decryptAES :- "+(decryptAES != null));
            String finalToken=null;

            String finalChallenge=null;
            String hashServerString=null;
            if (decryptAES != null) {
                if (decryptAES.contains(tokenSeparator)) {
                    // For a decrypted value "P~~C", C is the challenge compared with the hashed
                    // pack secret, and P is hashed into the token used in the download URL.
                    finalChallenge = decryptAES.split(tokenSeparator)[1].trim();
                    hashServerString = AppUtil.hmacSha256Base64(secret, "secret");
                    finalToken = AppUtil.hmacSha256Base64(decryptAES.split(tokenSeparator)[0].trim(), "secret");
                }
            }

            if(finalChallenge!=null && hashServerString!=null) {
                // The download URL is built only when the challenge equals the hashed secret,
                // ignoring case; otherwise finalUrl stays null.
                if (finalChallenge.equalsIgnoreCase(hashServerString)) {
                    downloadParams = downloadParams + finalToken;
                    finalUrl=AppUtil.serverUrl("https://packages.example/packagedownloads?")+downloadParams;
                }
            }

            System.out.println("final url:-"+(finalUrl != null));
            System.out.println("GetAudioPkgTask final url:-"+(finalUrl != null));
            // The download starts whenever the device is online, even with a null finalUrl; only
            // the version update below depends on a verified URL.
            if (AppUtil.isOnline(context)) {
                try {
                    System.out.println(" localLangName :" + localLangName);
                    AppUtil.startNamedDownload(context,
                            finalUrl, langName, packageName  ,false,forceDownload,localLangName);
                    if (finalUrl != null) {
                        // update version If Version Downloaded
                        if (lanCache.versions.get(langName.toLowerCase()) != null) {
                            lanCache.updateVersion(langName.toLowerCase(), dbVersionReceived);
                        } else {
                            String cacheKey = langName.toLowerCase();
                            if (lanCache.versions.get(cacheKey) == null) {
                                lanCache.languageNames.add(cacheKey);
                                lanCache.versions.put(cacheKey, dbVersionReceived);
                            }
                        }
                        // Persists the cache so the next task's constructor reads the new version.
                        lanCache.save(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("exception :- "+e);
                }
            } else {
                AppUtil.showShortToast(context, messages.get("msgInternetErrorAlert"));
            }
        }
        return null;
    }
}
