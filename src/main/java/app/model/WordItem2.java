/*
 * Plain holder for one word row or grid cell, filled mostly by direct field writes. The
 * constructors chain upward from the id form, each adding its own aliases, so aliases start equal,
 * but a later write to one alias does not update the others.
 */
package app.model;

/**
 * One word row (a set_id or key_id of the word database), also used for one cell of the
 * potpourri grid. Readers name the same values differently (word/label/wordName/baseWord,
 * translation/targetWord/keyName, id/wordId/setId), so the constructors fill each of those names.
 */
public class WordItem2 {
    public int id;
    public int wordId;
    public int setId;
    public int columnId;
    public int keyId;
    public int keyType;
    public int languageId;

    public String word;
    public String wordName;
    public String name;
    public String label;
    public String text;
    public String value;
    public String keyName;
    public String translation;
    public String meaning;
    public String baseWord;
    public String targetWord;
    public String baseExtra;
    public String targetExtra;
    public String phonetic;
    public String targetPhonetic;
    public String rendering;
    public String detail;
    public String categoryName;
    public String languageName;
    public String image;
    public String imageName;
    public String audio;
    public String audioFile;
    public String audioName;
    public String baseAudio;
    public String targetAudio;
    public String voiceFile;

    public int audioFlag;
    public int audioRestricted;
    public int audioStatus;
    public int editable;
    public int isFree;
    public int isSample;
    public int sample;
    public int newWordStatus;
    public int played;
    public int rtlHidden;
    public int status;
    public int unlockStatus;
    public boolean isFavourite;

    public WordItem2() {
    }

    /**
     * Copies the one id into id, wordId and setId; keyId and columnId stay 0.
     */
    public WordItem2(int id) {
        this.id = id;
        this.wordId = id;
        this.setId = id;
    }

    /**
     * Runs the id constructor first, then copies word into five fields; text and value stay null.
     */
    public WordItem2(int id, String word) {
        this(id);
        this.word = word;
        this.wordName = word;
        this.name = word;
        this.label = word;
        this.baseWord = word;
    }

    /**
     * Example: WordItem2(7, "cat", "chat") sets the three ids to 7, the five word fields to cat,
     * and translation, targetWord and keyName to chat.
     */
    public WordItem2(int id, String word, String translation) {
        this(id, word);
        this.translation = translation;
        this.targetWord = translation;
        this.keyName = translation;
    }

    /**
     * Returns label, which only the word constructors set; the no-argument and id constructors
     * leave it null.
     */
    public String getLabel() {
        return label;
    }
}
