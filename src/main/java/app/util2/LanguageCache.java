package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Audio package version of each language (lower-case name to version), kept in the
 * "audio_version_received" preferences that AppUtil.startAudioDownload and ExtractionTask also
 * write. "0.0" or no entry makes the package server offer the package again.
 */
public class LanguageCache {
    public static final String PREFS_NAME = "audio_version_received";

    public Context context;
    public HashMap<String, String> versions;
    public ArrayList<String> languageNames;

    public LanguageCache(Context context) {
        this.context = context;
        this.versions = new HashMap<>();
        this.languageNames = new ArrayList<>();
    }

    /** Replaces the cache with the saved versions. */
    public void load(Context context) {
        versions = new HashMap<>();
        languageNames = new ArrayList<>();
        if (context == null) {
            return;
        }
        Map<String, ?> saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : saved.entrySet()) {
            versions.put(entry.getKey(), String.valueOf(entry.getValue()));
            languageNames.add(entry.getKey());
        }
    }

    /** Sets the version of a language already in the cache, or adds it. Call save to keep it. */
    public void updateVersion(String languageName, String version) {
        if (!versions.containsKey(languageName)) {
            languageNames.add(languageName);
        }
        versions.put(languageName, version);
    }

    /** Rewrites the preferences with exactly the cached versions. */
    public void save(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, String> entry : versions.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
