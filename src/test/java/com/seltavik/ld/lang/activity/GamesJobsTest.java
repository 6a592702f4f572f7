/*
 * Drives the app's game screens end to end under Robolectric, from the game list through the level
 * screen into each game kind, answering through the real views and checking score, question index
 * or the started score card. prepare and unpackMedia set up a returning user and write a file for
 * every png and mp3 name found in the word table, so the games' picture and sound loads succeed.
 * play opens GameLevelActivity with a game number, lets a test adjust the level screen, taps Start
 * and builds whichever activity it started. later and untilTrue advance the main looper, and
 * untilTrue also sleeps so the picture loader's threads can finish. fragment and buttonWith find
 * the game's fragment and an option button for the tests to tap.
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
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.database.WordQueries;
import app.model.Question2;
import app.scramble.GuessWordFragment2;
import app.scramble.ImageGameFragment;
import app.scramble.ImageQuizFragment;
import app.scramble.ImageQuizFragment2;
import app.scramble.MatchImageGameFragment;
import app.scramble.WarWordGameFragment2;
import com.ma.ldlang.scandinavian.R;
import com.seltavik.ld.lang.AppHost;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** GameActivity → GameLevelActivity → each game kind, one answer through the real views. */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest {
    /**
     * Fresh for each test, since setUp rebuilds the user and media before every test method.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = prepare();
    }

    /** A returning user (Swedish native, Danish target) and the downloaded media. */
    static Context prepare() throws Exception {
        // Runs before unpackMedia, which reads the word database and the extractionPath
        // preference.
        AppHost.returningUser();
        Context app = RuntimeEnvironment.getApplication();
        // The device plays the bundled sounds; Robolectric needs to be told they exist.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        unpackMedia(app);
        return app;
    }

    /**
     * What the image and audio package downloads leave behind: every picture and sound the words
     * name under EXT/voice/, and the image package marked complete.
     */
    static void unpackMedia(Context app) throws java.io.IOException {
        // Mode 0 is Context.MODE_PRIVATE.
        android.content.SharedPreferences prefs = app.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        java.io.File voice = new java.io.File(prefs.getString("extractionPath", ""), "voice");
        // The result of mkdirs is ignored; when the folder already exists it returns false, which
        // is fine here.
        voice.mkdirs();
        // Every column of every row is scanned, because file names can sit in any column.
        android.database.Cursor c = WordQueries.database.rawQuery("select * from masterword", null);
        // A single 8x8 bitmap is compressed into every png file.
        android.graphics.Bitmap png = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                String v = c.getString(i);
                // A null column has nothing to match, and passing null to the matcher would throw.
                if (v == null) continue;
                // Group 1 is the whole file name and group 2 its extension; for "img/cat_1.png"
                // the slash stops the word run, so group 1 is "cat_1.png" and group 2 "png".
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("([\\w]+\\.(png|mp3))").matcher(v);
                while (m.find()) {
                    // A name that appears in several rows is simply written again;
                    // try-with-resources closes each stream.
                    try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(voice, m.group(1)))) {
                        // PNG ignores the quality argument; any other match is an mp3 and gets 64
                        // bytes so the file is not empty.
                        if (m.group(2).equals("png")) png.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                        else out.write(new byte[64]);
                    }
                }
            }
        }
        c.close();
        // commit writes synchronously, so the flag is stored before any game screen opens.
        prefs.edit().putBoolean("complete", true).commit();
    }

    /** Waits for the picture loader's threads, then runs what they post to the main thread. */
    static void untilTrue(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each sleeping 50 ms of real time for background threads and then
        // running 50 ms of main-looper time: about 5 seconds of each before giving up.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            later(50);
        }
        // A timeout then fails here with an assertion rather than letting the test run on with
        // unfinished state.
        assertTrue(done.getAsBoolean());
    }

    /** Opens GameLevelActivity as the game list does, taps Start and opens the game it starts. */
    static Activity play(Context app, int game) throws Exception {
        // The empty consumer keeps the level screen's defaults.
        return play(app, game, level -> { });
    }

    /**
     * choose runs after the level screen is idle and before Start, so it can switch mode, level,
     * categories or question count.
     */
    static Activity play(Context app, int game, java.util.function.Consumer<GameLevelActivity> choose) throws Exception {
        GameLevelActivity level = Robolectric.buildActivity(GameLevelActivity.class,
                new Intent(app, GameLevelActivity.class).putExtra("selGame", game)).setup().get();
        AppHost.idle();
        choose.accept(level);
        AppHost.tap(level.startButton);
        // Taking the intent removes it from the shadow's queue, so later calls see only newer
        // starts.
        Intent next = shadowOf(level).getNextStartedActivity();
        assertNotNull("game " + game + " starts", next);
        assertEquals(game, next.getIntExtra("selGame", -1));
        assertEquals(level.selectedCategory, next.getIntExtra("selCategory", -1)); // 0 practice, 1 challenge, 2 audio
        assertEquals(level.totalQuestions, next.getIntExtra("totalQuestions", -1));
        // The started class is built from the intent's component name, so one helper serves every
        // game screen; asSubclass throws if that class is not an Activity.
        Activity started = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppHost.idle();
        return started;
    }

    /**
     * Advances the main looper by ms, for the games' delayed steps, then lets AppHost drain what
     * remains.
     */
    static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppHost.idle();
    }

    /**
     * getField finds only public fields; the names are tried in order and the first that exists
     * wins, even if its value is null.
     */
    private static Fragment fragment(Activity a) throws Exception {
        for (String name : new String[] {"currentFragment", "gameFragment"}) {
            try {
                return (Fragment) a.getClass().getField(name).get(a);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new AssertionError("no fragment in " + a);
    }

    private static Button buttonWith(Button[] buttons, String text) {
        // Matching ignores case and the first button with that text is returned.
        for (Button b : buttons) if (b.getText().toString().equalsIgnoreCase(text)) return b;
        throw new AssertionError("no option " + text);
    }

    @Test
    public void gameListOpensLevelScreenWithTheTappedGame() {
        Activity games = Robolectric.buildActivity(GameActivity.class).setup().get();
        AppHost.idle();
        ExpandableListView text = games.findViewById(R.id.elv_text);
        // The group must be expanded for its child rows, such as Scramble, to exist.
        text.expandGroup(0);
        AppHost.tapRow(text, "Scramble");
        Intent next = shadowOf(games).getNextStartedActivity();
        assertEquals(GameLevelActivity.class.getName(), next.getComponent().getClassName());
        // Tapping Scramble sends selGame 4.
        assertEquals(4, next.getIntExtra("selGame", -1));
    }

    @Test
    public void levelScreenSendsChallengeLevelAndQuestionCount() {
        GameLevelActivity level = Robolectric.buildActivity(GameLevelActivity.class,
                new Intent(app, GameLevelActivity.class).putExtra("selGame", 10)).setup().get();
        AppHost.idle();
        AppHost.tap(level.challengeButton);
        AppHost.tap(level.hardLevelButton);
        // Setting the progress runs the seek bar listener, which updates the count text checked
        // next.
        level.questionCountSeekBar.setProgress(8);
        assertTrue(level.selectedQuestionsText.getText().toString().endsWith("8"));
        AppHost.tap(level.startButton);
        Intent next = shadowOf(level).getNextStartedActivity();
        // Game 10 in challenge at the hard level starts ImageGame with category 1, level 2 and 8
        // questions.
        assertEquals(ImageGame.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("selCategory", -1));
        assertEquals(2, next.getIntExtra("level", -1));
        assertEquals(8, next.getIntExtra("totalQuestions", -1));
    }

    /**
     * Army of Categories with the default categories (all of them), at Beginner and at Expert, then
     * at Beginner after a switch to the Norwegian target, played to its score card.
     */
    @Test
    public void armyOfCategoriesPlaysToItsScoreCard() throws Exception {
        // Run 0 is Beginner with Danish, run 1 Expert with Danish, run 2 Beginner after the switch
        // to Norwegian.
        for (int run = 0; run < 3; run++) {
            boolean expert = run == 1;
            if (run == 2) switchTarget("Norwegian");
            Activity game = play(app, 0, level -> { if (expert) AppHost.tap(level.hardLevelButton); });
            WarWordGameFragment2 f = (WarWordGameFragment2) fragment(game);
            // The count comes from the fragment, which is what the game actually loaded.
            int total = f.totalQuestions;
            for (int q = 0; q < total; q++) {
                // a question is solved by the three words that belong to the shown categories; Beginner's have 4 to 6 letters, Expert's 7 or more
                for (int i = 0; i < 3; i++) {
                    // The first three answers are taken as the solving words; each is checked for
                    // its level's length before it is tapped.
                    String answer = f.currentQuestion.answers.get(i).text;
                    assertTrue(answer, expert ? answer.length() >= 7 : answer.length() >= 4 && answer.length() <= 6);
                    AppHost.tap(buttonWith(f.optionButtons, answer));
                }
                // Two seconds let the game finish the question and show the next one.
                later(2000);
            }
            // Once the last question is answered the game starts the score card.
            Intent card = shadowOf(game).getNextStartedActivity();
            assertEquals(ScoreCardActivity.class.getName(), card.getComponent().getClassName());
            assertTrue(card.getFloatExtra("score", 0) > 0);
            // every question asked was loaded and played
            assertEquals(card.getIntExtra("totalQuestions", -1), card.getStringArrayListExtra("details").size());
        }
    }

    /** The drawer's Switch language, its target picked and submitted once bought (what the purchase writes), and the launcher it restarts. */
    private void switchTarget(String name) throws Exception {
        // Order matters: the purchase is recorded first, then the screen is opened from the
        // drawer, the target picked and submitted, and the SplashActivity it started is set up
        // before the next game opens.
        SwitchLingoJobsTest.buyTarget(name.toUpperCase());
        SwitchLingo screen = WordsHost.fromDrawer(AppHost.launch(), R.id.switch_lingo, SwitchLingo.class).setup().get();
        AppHost.settle();
        SwitchLingoJobsTest.pick(screen, screen.targetButton, name);
        AppHost.tap(screen.submitButton);
        WordsHost.started(screen, SplashActivity.class).setup();
        AppHost.idle();
    }

    /** Drops the letter tile onto the slot, as the user's drag does. */
    static void drop(View tile, View slot) throws Exception {
        // DragEvent.obtain is not public API, so it is reached by reflection with this
        // twelve-parameter signature; a platform with another signature fails with
        // NoSuchMethodException.
        java.lang.reflect.Method obtain = android.view.DragEvent.class.getMethod("obtain", int.class, float.class, float.class,
                float.class, float.class, int.class, Object.class, android.content.ClipDescription.class,
                android.content.ClipData.class, android.view.SurfaceControl.class,
                Class.forName("com.android.internal.view.IDragAndDropPermissions"), boolean.class);
        // The slot receives DRAG_STARTED before DROP, as in a real drag.
        for (int action : new int[] {android.view.DragEvent.ACTION_DRAG_STARTED, android.view.DragEvent.ACTION_DROP}) {
            // The tile is passed as the event's local state; coordinates and the other arguments
            // stay zero or null.
            slot.dispatchDragEvent((android.view.DragEvent) obtain.invoke(null, action, 0f, 0f, 0f, 0f, 0, tile, null, null, null, null, false));
        }
    }

    @Test
    public void guessTheWordDroppedLettersScoreAndSkipMovesOn() throws Exception {
        GuessWordFragment2 f = (GuessWordFragment2) fragment(play(app, 3));
        // The keyboard holds A-Z only, so a word with Æ, Ø or Å cannot be spelt: skip it.
        while (!f.currentWord.matches("[A-Z]+") && f.questionIndex < 4) {
            int index = f.questionIndex;
            AppHost.tap(f.skipButton);
            later(2000);
            assertEquals(index + 1, f.questionIndex);
        }
        int index = f.questionIndex;
        for (TextView slot : f.letterViews) {
            // Only visible slots whose tag reads "false" are filled; a null tag becomes "null" and
            // is skipped too.
            if (slot.getVisibility() != View.VISIBLE || !"false".equals(String.valueOf(slot.getTag()))) continue;
            // The first tile with the slot's letter is dropped, and break stops one letter going
            // twice to a slot.
            for (TextView tile : f.optionViews) if (tile.getText().toString().equals(slot.getText().toString())) { drop(tile, slot); break; }
        }
        later(2000);
        // A fully spelt word moves the game to the next question.
        assertEquals(index + 1, f.questionIndex);
        assertNotEquals("0", f.scoreView.getText().toString());
    }

    @Test
    public void soundDiceAnswerScores() throws Exception {
        AudioGameSample2 a = (AudioGameSample2) play(app, 6);
        // The answers list of label 0's click listener gives the order of the options, so the
        // right option is the index of the question's audio in it.
        java.util.List<?> options = ((app.ui.listeners.OptionLabelClickListener0) shadowOf(a.optionLabels[0]).getOnClickListener()).answers;
        int right = options.indexOf(a.currentQuestion.audio);
        AppHost.tap(a.optionButtons[right]); // plays the sound, shows its "select" label
        later(1000);
        assertEquals(View.VISIBLE, a.optionLabels[right].getVisibility());
        // Tapping the shown label submits the choice.
        AppHost.tap(a.optionLabels[right]);
        later(2000);
        assertNotEquals("0", a.scoreView.getText().toString());
    }

    @Test
    public void pronounceGameSpokenAnswerScoresAndSkipMovesOn() throws Exception {
        AudioSpeechGame a = (AudioSpeechGame) play(app, 8);
        // The permission is granted before the mic tap, which starts the recogniser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        AppHost.tap(a.micOutsideImage);
        android.speech.SpeechRecognizer recognizer = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent asked = shadowOf(recognizer).getLastRecognizerIntent();
        // With Danish as target the recogniser is asked for da-DK.
        assertEquals("da-DK", asked.getStringExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE));
        android.os.Bundle heard = new android.os.Bundle();
        // The results hold just the question's meaning, as if the user said it exactly.
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION,
                new java.util.ArrayList<>(java.util.Arrays.asList(a.currentQuestion.meaning)));
        // The question object is kept so the test can check that a new one replaced it.
        Object first = a.currentQuestion;
        shadowOf(recognizer).triggerOnResults(heard);
        later(1000);
        assertNotEquals("0", a.scoreText.getText().toString());
        assertNotEquals(first, a.currentQuestion);

        Object second = a.currentQuestion;
        AppHost.tap(a.skipButton);
        later(2000);
        assertNotEquals(second, a.currentQuestion);
    }

    /** Waits until the question's picture is in and its answers are shown, as the player does. */
    private static void untilAnswersShown(java.util.function.IntSupplier pauseState, Button[] answers) throws InterruptedException {
        // The first two seconds let the question start; then polling waits for pause state 1 with
        // the first answer shown.
        later(2000);
        untilTrue(() -> pauseState.getAsInt() == 1 && answers[0].isShown());
    }

    /** The visual round's challenge answered past its second question (ScoreCardJobsTest plays the practice). */
    @Test
    public void visualRoundChallengeAnsweredPastTheSecondQuestion() throws Exception {
        ImageQuizFragment c = (ImageQuizFragment) fragment(play(app, 10, level -> AppHost.tap(level.challengeButton)));
        for (int i = 0; i < 3; i++) {
            untilAnswersShown(() -> c.pauseState, c.optionButtons);
            // The right button is the one whose text matches the current question's text.
            AppHost.tap(buttonWith(c.optionButtons, c.currentQuestion.text));
            later(1000);
        }
        // Three right answers leave the index at 3, past the second question.
        assertEquals(3, c.questionIndex);
        assertNotEquals("0", c.scoreText.getText().toString());
    }

    @Test
    public void visualRoundThreeWrongTapsMoveOnWithoutScore() throws Exception {
        ImageQuizFragment2 f = (ImageQuizFragment2) fragment(play(app, 10));
        untilAnswersShown(() -> f.pauseState, f.optionButtons);
        // Every option but the right one is tapped, so the wrong-attempt counter reaches 3.
        for (Button b : f.optionButtons) if (!b.getText().toString().equalsIgnoreCase(f.currentQuestion.text)) AppHost.tap(b);
        assertEquals("3", f.wrongAttemptsView.getText().toString());
        later(1500);
        assertEquals(1, f.questionIndex);
        assertEquals("0", f.scoreView.getText().toString());
        // The logged answer of the first question is marked false.
        assertTrue(f.answerLog.get(0).contains("|false|"));
    }

    @Test
    public void moreQuestionsThanPicturesWarnsBeforeTheScoreCard() throws Exception {
        Activity game = play(app, 10, level -> {
            // Expert has more than 25 words in all categories: leave out Food, Colours and Numbers
            AppHost.tap(level.selectCategoryLayout);
            android.app.Dialog categories = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            for (String row : new String[] {"Mat", "Färger", "Siffror"}) AppHost.tapRow(categories.findViewById(R.id.lv_list), row);
            AppHost.tap(categories.findViewById(R.id.btn_save));
            level.hardLevelButton.performClick();
            level.questionCountSeekBar.setProgress(25);
        });
        ImageQuizFragment2 f = (ImageQuizFragment2) fragment(game);
        int loaded = f.totalQuestions;
        // Fewer than the 25 asked questions could be loaded, so the game ends early.
        assertTrue(loaded < 25);
        for (int i = 0; i < loaded; i++) {
            untilAnswersShown(() -> f.pauseState, f.optionButtons);
            AppHost.tap(buttonWith(f.optionButtons, f.currentQuestion.text));
            later(1500);
        }
        android.app.AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ActionBarHomeActivity.loadLabels().get("msgInsufficientQuestionInGame"),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // While the alert shows, no score card has started yet.
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        AppHost.tap(alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        AppHost.idle();
        Intent card = shadowOf(game).getNextStartedActivity();
        assertEquals(ImageScoreCardActivity.class.getName(), card.getComponent().getClassName());
        // The card reports the 25 asked, while its details list only the questions played.
        assertEquals(25, card.getIntExtra("totalQuestions", -1));
        assertEquals(loaded, card.getStringArrayListExtra("details").size());
    }

    @Test
    public void imageMatchPairScores() throws Exception {
        MatchImageGameFragment f = (MatchImageGameFragment) fragment(play(app, 11));
        // The options are ready once the first one has text.
        untilTrue(() -> f.optionViews[0].getText().length() > 0);
        AppHost.tap(f.imageViews[0]);
        String answer = null;
        // The answer is the target word of the question whose image was selected; if none matches,
        // nothing is tapped and the score check fails.
        for (Question2 q : f.questions) if (q.image.equals(f.selectedImageName)) answer = q.targetWord;
        for (TextView t : f.optionViews) if (t.getText().toString().equals(answer)) AppHost.tap(t);
        later(2000);
        assertNotEquals("0", f.scoreView.getText().toString());
    }

    /** Pick the picture, practice and challenge: each question's pictures, once in, take the answer, past the second question. */
    @Test
    public void pickThePictureAnsweredPastTheSecondQuestion() throws Exception {
        Activity game = play(app, 13);
        ImageGameFragment f = (ImageGameFragment) fragment(game);
        for (int q = 0; q < 2; q++) {
            // The right picture is found by where the question's image sits in the current
            // options, before the wait starts.
            android.widget.ImageView right = f.optionViews[f.currentOptions.indexOf(f.currentQuestion.image)];
            later(2000);
            untilTrue(() -> f.optionsActive == 1 && right.isShown() && right.isEnabled());
            AppHost.tap(right);
            later(2000);
        }
        assertFalse(game.isFinishing());
        assertNotEquals("0", f.scoreText.getText().toString());
        // Two right answers leave the question index at 2.
        assertEquals(2, f.questionIndex);

        // The challenge is read only through view ids.
        Activity challenge = play(app, 13, level -> AppHost.tap(level.challengeButton));
        View first = challenge.findViewById(R.id.btn_option0);
        for (int q = 0; q < 2; q++) {
            later(2000);
            untilTrue(() -> first.isShown() && first.isEnabled());
            // the pictures in turn until the question ends: at the right one or the third wrong one
            // (a picture that loads late may show the options again in the second before the next question)
            TextView question = challenge.findViewById(R.id.tv_question);
            String asked = question.getText().toString();
            for (int id : new int[] {R.id.btn_option0, R.id.btn_option1, R.id.btn_option3, R.id.btn_option4}) {
                View option = challenge.findViewById(id);
                // Once the question text changes, the question has ended and no more options are
                // tapped, so the next question is not answered by accident.
                if (asked.equals(question.getText().toString()) && option.isShown() && option.isEnabled()) AppHost.tap(option);
            }
            later(2000);
        }
        assertFalse(challenge.isFinishing());
        // A title that starts with "3. " shows the game reached its third question after two were
        // answered.
        assertTrue(((TextView) challenge.findViewById(R.id.tv_question)).getText().toString().startsWith("3. "));
    }
}
