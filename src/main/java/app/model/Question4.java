/*
 * Holds one war-of-words question as public fields: the ids and names of its category and
 * language, plus eight word lists that readers fill and read directly.
 */
package app.model;

import java.util.ArrayList;

/**
 * A war-of-words question: a category and language with its words, translations and options.
 */
public class Question4 {
    public int id;
    public int categoryId;
    public int languageId;
    public String name;
    public String word;
    public String categoryName;
    public String languageName;
    /**
     * Each list is a separate instance that starts empty rather than null, so readers can iterate
     * or add without a null check.
     */
    public ArrayList<WordItem> answers = new ArrayList<>();
    public ArrayList<WordItem> clues = new ArrayList<>();
    public ArrayList<WordItem> distractors = new ArrayList<>();
    public ArrayList<WordItem> elements = new ArrayList<>();
    public ArrayList<WordItem> languages = new ArrayList<>();
    public ArrayList<WordItem> options = new ArrayList<>();
    public ArrayList<WordItem> translations = new ArrayList<>();
    public ArrayList<WordItem> words = new ArrayList<>();
}
