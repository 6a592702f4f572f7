package app.model;

/**
 * A key/word pair of the word database (a pair_key row or one of its translations).
 */
public class WordItem {
    public int id;
    public int setId;
    public String word;
    public String wordName;
    public String name;
    public String text;
    public String meaning;
    public String category;

    public WordItem() {
    }

    public WordItem(String word) {
        this.word = word;
        this.wordName = word;
        this.name = word;
        this.text = word;
        this.category = word;
    }

    public WordItem(int id, String word) {
        this(word);
        this.id = id;
        this.setId = id;
    }

    /**
     * A masterword row: category name, word (super category), set_id and the target-language
     * meanings (also in text, which isWordInCategories splits).
     */
    public WordItem(String category, String word, int setId, String meaning) {
        this(word);
        this.category = category;
        this.setId = setId;
        this.id = setId;
        this.meaning = meaning;
        this.text = meaning;
    }
}
