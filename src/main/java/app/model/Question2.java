package app.model;

/**
 * A match/image quiz item: base and target words, image and the answered/matched flags.
 */
public class Question2 {
    public String answer;
    public String baseWord;
    public String targetWord;
    public String word;
    public String text;
    public String translation;
    public String prompt;
    public String image;
    public String imageName;
    public Boolean answered;
    public boolean matched;
}
