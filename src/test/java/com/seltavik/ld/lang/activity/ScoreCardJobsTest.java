/*
 * Plays each game through to its end and checks the score card that the end opens. setUp prepares
 * a shared context, and GamesJobsTest.play starts a game by its number. The tests drive each game
 * through its fragment's views and advance the clock between answers. scoreCardOf then takes the
 * intent the game started and checks which card it names, and open() builds that card from the
 * intent. Some tests also rebuild a card from a copy of the intent with a changed score, to check
 * the leader board order, the record sound and sharing.
 */
package com.seltavik.ld.lang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.model.Question2;
import app.scramble.ImageQuizFragment2;
import app.scramble.MatchTextFragment;
import app.scramble.ScrambleGameFragment;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import java.io.File;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each game's end opens its score card, which shows the score and the top scores from highscore. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCardJobsTest {
    /**
     * Context returned by GamesJobsTest.prepare; the tests read its preferences, strings and files
     * directory.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = GamesJobsTest.prepare();
    }

    /**
     * Each call removes the next started intent from the game's queue, so a second call would see
     * a later one.
     */
    private static Intent scoreCardOf(Activity game, Class<?> card) {
        Intent next = shadowOf(game).getNextStartedActivity();
        assertNotNull("the game opens its score card", next);
        assertEquals(card.getName(), next.getComponent().getClassName());
        // The returned intent carries the game's extras (score, game number, totals) into the card
        // built from it.
        return next;
    }

    private static <T extends Activity> T open(Class<T> card, Intent intent) {
        T a = Robolectric.buildActivity(card, intent).setup().get();
        // Runs the work the card posts while it starts, such as loading scores, before the test
        // reads its views.
        AppHost.idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps "high score" and reads the leader board. */
    private static String[] topScores(Activity card) {
        // The three score fields are read only after the tap, once the leader board is showing.
        AppHost.tap(card.findViewById(R.id.btn_highscore));
        return new String[] {text(card, R.id.tv_firstscore), text(card, R.id.tv_secondscore), text(card, R.id.tv_thirdscore)};
    }

    private static int highScoreRows(int category, int game) {
        // Counts the stored high scores for one category and game pair; the zero-score test
        // expects none.
        return UserDatabase.getInstance(null).getTopHighScores(category, game).size();
    }

    @Test
    public void scrambleSkippedToTheEndShowsZeroScoreAndNoLeaderBoard() throws Exception {
        // Game number 4 opens the scramble activity.
        Activity game = GamesJobsTest.play(app, 4);
        ScrambleGameFragment f = (ScrambleGameFragment) ((ScrambleActivity) game).currentFragment;
        // the prompt names the word in the native language (Swedish); the tiles spell the Danish one
        android.database.Cursor c = WordQueries.database.rawQuery("select Swedish from masterword where Danish like ?", new String[] {"meaning=" + f.currentWord + "|%"});
        assertTrue(c.moveToFirst());
        assertTrue(f.questionView.isShown());
        // Splitting the Swedish value on '=' or '|' and taking item 1 gives the word:
        // "meaning=katt|…" yields "katt". The prompt must contain it as 'katt'.
        assertTrue(f.questionView.getText().toString(), f.questionView.getText().toString().contains("'" + c.getString(0).split("[=|]")[1] + "'"));
        c.close();
        // One skip per question; the five questions match the five answers and totalQuestions of 5
        // checked below.
        for (int i = 0; i < 5; i++) {
            AppHost.tap(f.skipButton);
            GamesJobsTest.later(1000);
        }
        Intent end = scoreCardOf(game, ScoreCardActivity.class);
        assertEquals(4, end.getIntExtra("selGame", -1));
        ScoreCardActivity card = open(ScoreCardActivity.class, end);
        assertEquals("0", card.scoreText.getText().toString());
        assertEquals(5, ((ListView) card.findViewById(R.id.lv_answers)).getAdapter().getCount());
        assertEquals(View.GONE, card.findViewById(R.id.iv_newrecord).getVisibility()); // no "new record" on 0 points
        // With a score of 0, the leader board block stays hidden and no high score is stored.
        assertEquals(View.GONE, card.findViewById(R.id.rlhigh_Score).getVisibility());
        assertEquals(0, highScoreRows(end.getIntExtra("selCategory", 0), 4));

        // Retry restarts the same game with the same question count and finishes the card.
        AppHost.tap(card.retryButton);
        Intent again = shadowOf(card).getNextStartedActivity();
        assertEquals(ScrambleActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(4, again.getIntExtra("selGame", -1));
        assertEquals(5, again.getIntExtra("totalQuestions", -1));
        assertTrue(card.isFinishing());
    }

    @Test
    public void recordSoundFollowsTheGameSoundSetting() throws Exception {
        ScrambleActivity game = (ScrambleActivity) GamesJobsTest.play(app, 4);
        ScrambleGameFragment f = (ScrambleGameFragment) game.currentFragment;
        for (int q = 0; q < 5; q++) {
            // For each visible slot tagged "false", drags in the first visible key with the same
            // letter. The two-second wait then lets the next question load.
            for (TextView slot : f.answerViews) {
                if (slot.getVisibility() != View.VISIBLE || !"false".equals(String.valueOf(slot.getTag()))) continue;
                for (TextView key : f.keyViews)
                    if (key.getVisibility() == View.VISIBLE && key.getText().toString().equals(slot.getText().toString())) { GamesJobsTest.drop(key, slot); break; }
            }
            GamesJobsTest.later(2000);
        }
        Intent end = scoreCardOf(game, ScoreCardActivity.class);
        assertTrue(end.getFloatExtra("score", 0) > 0);

        // the settings screen's game sound switch, off
        app.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit().putBoolean("sp_set_game_sound", false).commit();
        ScoreCardActivity quiet = open(ScoreCardActivity.class, end);
        // The new-record image shows even with game sound off; only the sound depends on the
        // setting.
        assertEquals(View.VISIBLE, quiet.newRecordImage.getVisibility());
        assertFalse(quiet.highScoreSound.isPlaying());

        app.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit().putBoolean("sp_set_game_sound", true).commit();
        // A copy of the end intent with score 10 is shown again, now with sound on, and the record
        // sound plays.
        ScoreCardActivity loud = open(ScoreCardActivity.class, new Intent(end).putExtra("score", 10f));
        assertTrue(loud.highScoreSound.isPlaying());
    }

    @Test
    public void visualRoundScoreIsStoredRankedAndShared() throws Exception {
        ImageGame game = (ImageGame) GamesJobsTest.play(app, 10);
        ImageQuizFragment2 f = (ImageQuizFragment2) game.gameFragment;
        for (int q = 0; q < 5; q++) {
            // Waits until the first option button is shown, because the buttons appear only after
            // each question loads.
            GamesJobsTest.untilTrue(() -> f.optionButtons[0].isShown());
            for (Button b : f.optionButtons) if (b.getText().toString().equalsIgnoreCase(f.currentQuestion.text)) { AppHost.tap(b); break; }
            GamesJobsTest.later(1500);
        }
        Intent end = scoreCardOf(game, ImageScoreCardActivity.class);
        ImageScoreCardActivity card = open(ImageScoreCardActivity.class, end);
        // Rounding turns the shown "500.0" into 500, the form the leader board uses.
        int score = Math.round(Float.parseFloat(text(card, R.id.tv_score))); // shown as "500.0"
        assertTrue(score > 0);
        // After one game, its score heads the leader board.
        assertEquals("" + score, topScores(card)[0]);
        assertEquals(5, ((ListView) card.findViewById(R.id.lv_answers)).getAdapter().getCount());

        // a lower score afterwards goes second
        Intent lower = new Intent(end).putExtra("score", 10);
        // The same game's intent with a lower score is shown as a second card; it must rank below
        // the first.
        ImageScoreCardActivity second = open(ImageScoreCardActivity.class, lower);
        String[] top = topScores(second);
        assertEquals("" + score, top[0]);
        assertEquals("10", top[1]);
        AppHost.tap(second.findViewById(R.id.btn_back)); // back to the score, where Share is

        AppHost.tap(second.shareButton);
        // Share starts a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent carrying the
        // screenshot.
        Intent chooser = shadowOf(second).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream is a content URI served under the app's FileProvider authority, not a bare
        // file path.
        assertEquals(app.getString(R.string.authority_fileprovider), stream.getAuthority());
        File dir = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PODCASTS), "score_screenshot_sharing_files");
        // Exactly one non-empty screenshot is written to the sharing folder.
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].length() > 0);
    }

    @Test
    public void wordMatchAllPairsOpensMatchScoreCard() throws Exception {
        // Game number 12 is word match.
        TextMatchGame game = (TextMatchGame) GamesJobsTest.play(app, 12);
        MatchTextFragment f = (MatchTextFragment) game.gameFragment;
        for (TextView base : f.questionViews) {
            // Taps a base word, then the option whose text equals that question's target word,
            // ignoring case.
            AppHost.tap(base);
            for (Question2 q : f.questions)
                if (q.baseWord.equalsIgnoreCase(base.getText().toString()))
                    for (TextView t : f.optionViews) if (t.getText().toString().equalsIgnoreCase(q.targetWord)) AppHost.tap(t);
            GamesJobsTest.later(300);
        }
        // Waits three seconds so the game can open its score card after the last pair.
        GamesJobsTest.later(3000);
        Intent end = scoreCardOf(game, MatchScoreCardActivity.class);
        MatchScoreCardActivity card = open(MatchScoreCardActivity.class, end);
        assertNotEquals("0", f.scoreView.getText().toString());
        // The card must show the same score the game showed when it ended.
        assertEquals(f.scoreView.getText().toString(), text(card, R.id.tv_score));
        assertEquals(5, end.getIntExtra("totalQuestions", -1));
    }

    @Test
    public void soundChampEndOpensAudioScoreCard() throws Exception {
        // Game number 5 is the audio quiz; each round taps the button that names the current word.
        AudioGameSample1 game = (AudioGameSample1) GamesJobsTest.play(app, 5);
        for (int q = 0; q < 5; q++) {
            for (Button b : game.answerButtons) if (b.getText().toString().equalsIgnoreCase(game.currentQuestion.word)) { AppHost.tap(b); break; }
            GamesJobsTest.later(2000);
        }
        Intent end = scoreCardOf(game, AudioQuizScoreCardActivity.class);
        AudioQuizScoreCardActivity card = open(AudioQuizScoreCardActivity.class, end);
        int score = Math.round(Float.parseFloat(text(card, R.id.tv_score)));
        assertTrue(score > 0);
        assertEquals("" + score, topScores(card)[0]);
        // The card receives one detail line per question, five in all.
        ArrayList<String> details = end.getStringArrayListExtra("details");
        assertEquals(5, details.size());
    }
}
