package app.callbacks;

/**
 * Told when a language is picked in the language list.
 */
public interface ItemSelectionListener {
    void onLanguageSelected(int languageId, String languageName, String languageCode);
}
