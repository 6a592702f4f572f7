package app.util2;

import app.model.LanguageInfo;

import java.util.Map;
import java.util.TreeMap;

/**
 * Download credentials of each language's audio package, keyed by the language name without
 * spaces (any case). The package server checks clientKey (an HMAC of key or clientKey) on
 * "getkey" and proves itself with an HMAC of secret inside the token. entries and packageInfos
 * are the same catalog under the two names the download tasks use.
 */
public class PackageCatalog {
    public static final Map<String, LanguageInfo> entries = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public static final Map<String, LanguageInfo> packageInfos = entries;

    static {
        add("English");
        add("Swedish");
        add("Norwegian");
        add("Danish");
        add("American English");
        add("British English");
    }

    public static void add(String languageName) {
        LanguageInfo info = new LanguageInfo();
        String id = languageName.replaceAll(" ", "").toLowerCase();
        info.key = "pack-" + id;
        info.clientKey = "pack-" + id;
        info.secret = "pack-" + id + "-secret";
        entries.put(languageName.replaceAll(" ", ""), info);
    }
}
