package app.model;

/**
 * Download credentials of a language pack: key, secret and client key.
 */
public class LanguageInfo {
    public String key;
    public String secret;
    public String clientKey;
}
