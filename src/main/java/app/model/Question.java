/*
 * Holds one quiz question as public mutable fields that loaders fill and game screens read
 * directly, with no checks of its own.
 */
package app.model;

import java.util.ArrayList;

/**
 * A quiz question: the word, its meaning, the answer and the options shown.
 */
public class Question {
    public int id;
    public int questionId;
    public int setId;
    public int keyType;
    public String word;
    public String name;
    public String text;
    public String baseText;
    public String baseWord;
    public String meaning;
    public String translation;
    public String question;
    public String hint;
    public String category;
    public String answer;
    public String correctAnswer;
    public String correctOption;
    public String image;
    public String imageName;
    public String audio;
    public String audioFile;
    /**
     * Starts empty rather than null; the image game shows the answer image plus these entries,
     * shuffled, and reads four, so it needs at least three here.
     */
    public ArrayList<String> options = new ArrayList<>();
    public ArrayList<WordItem> distractors = new ArrayList<>();

    /**
     * Stores the given list itself, not a copy, so the caller's later changes show here; a null
     * argument replaces the empty default.
     */
    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }
}
