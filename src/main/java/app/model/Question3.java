package app.model;

/**
 * A scramble/guess-word item: the base-language text, the target-language word and the target
 * language name in capitals.
 */
public class Question3 {
    public String baseText;
    public String baseWord;
    public String meaning;
    public String targetWord;
    public String word;
    public String translation;
    public String text;

    public Question3(String baseText, String targetWord, String text) {
        this.baseText = baseText;
        this.baseWord = baseText;
        this.meaning = baseText;
        this.targetWord = targetWord;
        this.word = targetWord;
        this.translation = baseText;
        this.text = text;
    }
}
