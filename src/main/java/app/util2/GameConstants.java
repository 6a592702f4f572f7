package app.util2;

/**
 * Language lists that the games and word screens compare, ignoring case, with the lower-case
 * language names in AppUtil.targetLanguage and AppUtil.currentDownloadUrl, and the key that
 * decrypts the pack server's download token.
 */
public class GameConstants {

    /** Languages whose words have recorded audio: the audio games and audio cells play them. */
    private static final String[] AUDIO_LANGUAGES = {"english", "swedish", "norwegian", "danish"};

    /**
     * Right-to-left languages with a large set of super categories: their tables are laid out
     * right to left, their restricted audio is hidden, and when one of them has 76 or more super
     * categories the games use the plain category names instead.
     */
    private static final String[] SPECIAL_LANGUAGES = {"arabic", "hebrew", "persian", "urdu"};

    public static String[] audioLanguages = AUDIO_LANGUAGES;
    public static String[] selectedLanguages = AUDIO_LANGUAGES;
    public static String[] selectedLanguageKeys = AUDIO_LANGUAGES;
    public static String[] languageNames = SPECIAL_LANGUAGES;

    public static String[] supportedLanguages = SPECIAL_LANGUAGES;
    public static String[] languages = SPECIAL_LANGUAGES;
    public static String[] LANGAUGE_CODE = SPECIAL_LANGUAGES;
    public static String[] languageCodes = SPECIAL_LANGUAGES;
    public static String[] codes = SPECIAL_LANGUAGES;
    public static String[] categoryNames = SPECIAL_LANGUAGES;
    public static String[] categoryLanguages = SPECIAL_LANGUAGES;
    public static String[] categoryFallbackKeys = SPECIAL_LANGUAGES;
    public static String[] specialCategories = SPECIAL_LANGUAGES;

    /**
     * The 16-byte AES key of the download token that the pack server sends (Base64 of AES over
     * "token~~challenge"). The stand-in pack server encrypts with the same bytes.
     */
    public static byte[] key = "ldlang-pack-key!".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
}
