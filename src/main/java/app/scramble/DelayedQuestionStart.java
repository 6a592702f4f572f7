package app.scramble;

/**
 * Posted two seconds after a question's views were hidden for its image to load: shows the
 * options, the image and skip again and lets the timer count, whatever the load result.
 */
public class DelayedQuestionStart implements Runnable {
    public final ImageQuizFragment2 fragment;

    public DelayedQuestionStart(ImageQuizFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showQuestionViews();
    }
}
