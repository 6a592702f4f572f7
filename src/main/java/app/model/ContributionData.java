package app.model;

/**
 * A word contribution built by the contribute and edit-word dialogs and saved by
 * SaveContributionToFirebaseService: the entity it is about, the word details, the languages,
 * the audio and the user. Optional text fields start as emptyValue, which the service leaves
 * out. For an offline save the fields are also serialized as "name#value" entries joined by
 * '|', the form SavePendingContributionToFirebase parses back.
 */
public class ContributionData {
    public final String emptyValue = "";
    public final String keyValueSeparator = "#";
    public final String entrySeparator = "|";
    public String serializedData = "";

    public String appId = emptyValue;
    public String appName = emptyValue;
    public String dateTime = emptyValue;
    /** The table of the contributed word, e.g. word_list. */
    public String entityType = emptyValue;
    /** The word's set id (0 for a new word). */
    public int entityId;
    /** The contributed word. */
    public String entityName = emptyValue;
    public String entityImageUrl = emptyValue;
    public String category = emptyValue;
    public String phonetic = emptyValue;
    public String rendering = emptyValue;
    public String usage = emptyValue;
    public String root = emptyValue;
    public String similarWords = emptyValue;
    public String oppositeWords = emptyValue;
    /** The name of the recorded audio file in storage. */
    public String audioUrl = emptyValue;
    /** The recorded audio file on this device, kept with an offline save. */
    public String localAudioPath = emptyValue;
    public String userName = emptyValue;
    public String baseLanguage = emptyValue;
    public String targetLanguage = emptyValue;
}
