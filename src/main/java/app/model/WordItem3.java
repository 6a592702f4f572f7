package app.model;

/**
 * The word shown by the word dialog: phonetic, rendering, audio file and flags.
 */
public class WordItem3 {
    public String audioFile;
    public String phonetic;
    public String rendering;
    public int newWordStatus;
    public boolean favourite;

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
