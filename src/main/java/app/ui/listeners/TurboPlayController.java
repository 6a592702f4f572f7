/*
 * Runs an automatic playback pass over a grid of word items, playing each row's key clip and then
 * each data cell's clip in order while highlighting and scrolling the table to follow. Playback is
 * a chain of callbacks: playNextRow starts a row, playItem handles column 0 or hands data columns
 * to playRepeat, and each MediaPlayer completion posts the next step on a Handler after a pause.
 * The shared cursor rowIndex, colIndex and repeatDone, plus the scroll offsets y and colScroll,
 * carry the position between steps, and turboActive gates every step so that a stop ends the
 * chain. All stops go through resetPlayback, which restores the play button and rewinds the cursor
 * to row 1, column 0.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.content.res.AppCompatResources;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.ma.ldlang.scandinavian.R;

import app.util2.GameConstants;
import app.util2.AppUtil;
import app.model.WordItem2;
import app.callbacks.TableListener;
import app.database.WordQueries;
import app.database.AnalyticsTracker;
import app.widget.PickerOption;
import app.widget.QuestionAdapter;

import java.io.File;
import java.util.HashMap;

public class TurboPlayController {

    /**
     * Row 0 holds the column headers whose label is compared with language names, and column 0
     * holds each row's key item; playback reads rows from 1 onward and indexes every row up to row
     * 0's width, cells[0].length.
     */
    public WordItem2[][] cells;
    public Activity context;
    /**
     * Pause in seconds after each clip before the next step: the completion handlers post with
     * repeatCount * 1000 ms, so 3 gives a 3000 ms gap. Set by setRepeatFromItem.
     */
    public int repeatCount = 1;
    public int rowHeight = 0;
    public MediaPlayer player;
    public File voiceFile;
    public ScrollSyncView scrollTop, scrollBottom;
    /**
     * y is the vertical scroll target, grown by rowHeight for each row after row 1; colScroll is
     * the horizontal target, grown by columnWidth for each data column after column 1.
     */
    public int columnWidth = 0, y = 0, colScroll = 0;
    public SyncScrollView scrollRow;
    public PotpurriTableActivity tableActivity;


    /**
     * Playback cursor: rowIndex starts at 1 to skip the header row, colIndex 0 is the row key, and
     * repeatDone counts plays of the current data cell against maxRepeats.
     */
    public int rowIndex = 1, colIndex = 0, repeatDone = 0;
    /**
     * Cleared by resetPlayback; playItem, playRepeat and playNextRow return at once when it is
     * false, so a step still pending on a Handler does not play.
     */
    public boolean turboActive = false;
    public WordItem2 currentItem;
    /**
     * Last data column that playRepeat scrolled to, so repeats of one cell do not shift the row
     * again.
     */
    public int lastCol = 0;
    public TableListener tableListener;
    public ActionBarHomeActivity actionBar;
    /**
     * Recomputed on each step from GameConstants.languageNames; together with newWordStatus 1 it
     * sends a missing clip to a delayed task instead of a download.
     */
    public boolean languageMatch = false;
    /**
     * When false, tapping previous or next shows the overlay instead.
     */
    public boolean prevAllowed = false;
    public boolean nextAllowed = false;
    /**
     * When true, reaching the last row restarts from row 1 instead of stopping.
     */
    public boolean loopTurbo = false;
    public HashMap<String, String> labels;
    /**
     * Number of times playRepeat plays each data cell before moving to the next column.
     */
    public int maxRepeats = 1;
    /**
     * Gate for setRepeatFromItem; onRepeatClicked sets it when the picker opens.
     */
    public boolean repeatMode = false;
    public float playbackSpeed = 1.0F;
    /**
     * When true the play and stop drawables follow the SYSTEMDEFAULT preference and the night
     * mode; when false the plain drawables are used.
     */
    public boolean themeAware = false;


    public LinearLayout buttonRow;
    public TextView repeatCountView, playLabel, turboPlayText, shuffleText, repeatText, timerText, pitchText;
    public Button repeatButton;
    public ToggleButton playToggle;
    public RelativeLayout overlay;
    public ImageView iconImage, shuffleButton, repeatIcon, repeatArrow;
    public RelativeLayout pitchLayout, bottomPanel;
    public TurboPlayControls controls;
    public SharedPreferences prefs;


    /**
     * Stores the table, its scroll views and the owning activity while the cursor fields keep
     * their defaults; the view fields, labels and controls are used without null checks, so they
     * have to be assigned before the click handlers run.
     */
    public TurboPlayController(Activity ctx, WordItem2[][] data,
                               PotpurriTableActivity activity, int height,
                               ScrollSyncView col1, ScrollSyncView col2,
                               int colWidth, SyncScrollView hScroll,
                               TableListener listener, RelativeLayout overlay) {
        cells = data;
        context = ctx;
        columnWidth = colWidth;
        rowHeight = height;
        scrollTop = col1;
        scrollBottom = col2;
        tableActivity = activity;
        tableListener = listener;
        scrollRow = hScroll;
        this.overlay = overlay;
        actionBar = new ActionBarHomeActivity();
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefs.edit();
    }

    /**
     * Applies a picked value only while repeatMode is on: num 1 to 5 is shown as is and anything
     * else falls back to 1 (num 7 shows 1), then repeatCount is parsed back from the shown text so
     * the view and the field agree.
     */
    public void setRepeatFromItem(QuestionAdapter adapter, int checkedId, int num) {
        System.out.println("on item click");
        PickerOption opt = adapter.options.get(checkedId);
        if (repeatMode) {
            switch (num) {
                case 1:
                    repeatCountView.setText(Integer.toString(1));
                    break;

                case 2:
                    repeatCountView.setText(Integer.toString(2));

                    break;
                case 3:
                    repeatCountView.setText(Integer.toString(3));

                    break;

                case 4:
                    repeatCountView.setText(Integer.toString(4));
                    break;

                case 5:
                    repeatCountView.setText(Integer.toString(5));

                    break;


                default:
                    repeatCountView.setText(Integer.toString(1));
                    break;
            }


            repeatCount = Integer.parseInt((String) repeatCountView.getText());


        }
    }

    /**
     * Sets repeat mode so the next picker choice reaches setRepeatFromItem, then opens the picker
     * anchored at v and expands both control panels.
     */
    public void onRepeatClicked(QuestionAdapter adapter, View v) {
        repeatMode = true;
        AnalyticsTracker.getInstance(context).logScreen("Turbo repeat button clicked");
        adapter.show(v);
        System.out.println(repeatCount);
        controls.setVolumePanelExpanded(true);
        controls.setPitchPanelExpanded(true);

    }

    /**
     * The toggle's new checked state decides between starting and stopping the run; both branches
     * expand the control panels first.
     */
    public void onTurboPlayClicked(View v) {
        AnalyticsTracker.getInstance(context).logScreen("Turbo Play button clicked");
        controls.setVolumePanelExpanded(true);
        controls.setPitchPanelExpanded(true);
        if (playToggle.isChecked()) {
            turboActive = true;
            tableActivity.isTurboPlaying = tableActivity.isAudioPlaying = true;
            // Locks the other buttons in the row for the run; resetPlayback enables them again.
            AppUtil.disableViewsExcept(buttonRow, playToggle);
            if (themeAware) {
                // A DARKMODE preference picks the white stop icon, LIGHTMODE the plain one, and
                // any other value follows the system night flag; if night mode is neither yes nor
                // no, the background is left unchanged.
                if (!prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                        System.out.println("Theme : light theme");
                        playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_stop));
                    } else {
                        System.out.println("Theme : system default");
                        if (((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)) {
                            System.out.println("Theme : system default : dark theme");
                            playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_stop_white));
                        } else if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                            System.out.println("Theme : system default : light theme");
                            playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_stop));
                        }
                    }
                } else {
                    System.out.println("Theme : dark theme");
                    playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_stop_white));
                }
            } else {
                playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_stop));
            }
            playLabel.setText(labels.get("lblTurboPlayStop"));
            // Begins at the current cursor, which resetPlayback leaves at row 1, column 0.
            playNextRow();
        } else {
            // false marks a user stop, so resetPlayback also clears the highlights of the current
            // cell and row.
            resetPlayback(false);
        }
    }

    /**
     * Shows the overlay when previous is not allowed; the volume panel state is passed
     * prevAllowed, while the pitch panel is always expanded.
     */
    public void onPrevClicked(View v) {
        if (!prevAllowed) {
            if (overlay.getVisibility() == View.GONE) overlay.setVisibility(View.VISIBLE);
        }
        controls.setVolumePanelExpanded(prevAllowed);
        controls.setPitchPanelExpanded(true);
    }

    /**
     * Mirror of onPrevClicked: nextAllowed drives the pitch panel and the volume panel is always
     * expanded.
     */
    public void onNextClicked(View v) {
        if (!nextAllowed) {
            if (overlay.getVisibility() == View.GONE) overlay.setVisibility(View.VISIBLE);
        }
        controls.setPitchPanelExpanded(nextAllowed);
        controls.setVolumePanelExpanded(true);
    }

    /**
     * Handles the cell at the cursor: past the last column it advances to the next row, in column
     * 0 it plays the row key clip, and in a data column it resets repeatDone and hands over to
     * playRepeat.
     */
    public void playItem() {
        if (!turboActive) return;

        if (colIndex < cells[0].length) {

            if (colIndex == 0) {

                // A new row starts the horizontal offset over, so column 2 scrolls to columnWidth
                // again.
                colScroll = 0;
                currentItem = cells[rowIndex][colIndex];
                // The third highlight argument tells the table whether keyName is the text null.
                if (currentItem.keyName.equalsIgnoreCase("null")) {
                    ((PotpurriTableActivity) tableListener).highlightSelectionCell(true, rowIndex, true);
                } else {
                    ((PotpurriTableActivity) tableListener).highlightSelectionCell(true, rowIndex, false);
                }
                // Row 1 keeps y as reset and later rows add one rowHeight, e.g. rowHeight 120
                // gives y 120 on row 2 and 240 on row 3; the horizontal scroll returns to the key
                // column.
                if (rowIndex == 1) {
                    scrollTop.smoothScrollTo(0, y);
                } else {
                    y += rowHeight;
                    scrollTop.smoothScrollTo(0, y);
                    scrollRow.smoothScrollTo(0, 0);
                }


                // Reset first so a match from an earlier row does not carry over; the loop does
                // not stop at the first hit, so any match leaves it true.
                languageMatch = false;
                if (GameConstants.languageNames != null) {
                    if (GameConstants.languageNames.length > 0) {
                        for (int i = 0; i < GameConstants.languageNames.length; i++) {
                            System.out.println("Selected Language Name turboPlay4 :- " + AppUtil.currentDownloadUrl + "_ " + GameConstants.languageNames[i]);
                            if (AppUtil.currentDownloadUrl.equalsIgnoreCase(GameConstants.languageNames[i])) {
                                languageMatch = true;

                            }

                        }
                        System.out.println("Selected Language Name turboPlay4 :- " + languageMatch);
                    }

                }

                // The clip path is the stored extractionPath, then voice/, then the item's audio
                // name, joined without a separator, so the stored path has to end with one.
                voiceFile = new File(context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                        Context.MODE_PRIVATE).getString("extractionPath", "") + "voice/" + currentItem.audio);
                if (voiceFile.exists()) {

                    Uri uri = Uri.fromFile(voiceFile);
                    // Only one player is held; the previous one is released before a new clip is
                    // loaded.
                    if (player != null) {

                        player.release();
                        player = null;
                    }

                    player = MediaPlayer.create(context, uri);
                    // MediaPlayer.create returns null when the clip cannot be prepared; the row
                    // highlight is cleared and the run stops.
                    if (player == null) {
                        ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, currentItem.keyName.equalsIgnoreCase("null"));
                        resetPlayback(true);
                        return;
                    }
                    player.setOnErrorListener(this::onTurboError);
                    // After the clip ends, wait repeatCount seconds, clear the row highlight, then
                    // move on to column 1 through playItem.
                    player.setOnCompletionListener(mp -> new Handler().postDelayed(() -> {
                        if (currentItem.keyName.equalsIgnoreCase("null")) {
                            ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, true);
                        } else {
                            ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, false);
                        }
                        colIndex++;
                        playItem();
                    }, repeatCount * 1000));
                    player.start();
                } else if ((languageMatch && currentItem.newWordStatus == 1) || currentItem.audio.equalsIgnoreCase("null")) {

                    // The file is missing, but either the language matched with newWordStatus 1 or
                    // audio is the literal text "null". Schedule PotpurriHandlerTask after 500
                    // ms instead of playing.
                    new Handler().postDelayed(new PotpurriHandlerTask(this), 500);

                } else {

                    // No clip and no exception case: clear the row highlight, stop the run and
                    // start an audio download for currentDownloadUrl.
                    if (currentItem.keyName.equalsIgnoreCase("null")) {
                        ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, true);
                    } else {
                        ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, false);
                    }

                    resetPlayback(true);
                    AppUtil.startAudioDownload(context, AppUtil.currentDownloadUrl);
                }
            } else {
                repeatDone = 0;
                playRepeat();
            }
        } else {
            // Every column of this row is done.
            rowIndex++;
            playNextRow();
        }
    }

    /**
     * Plays the data cell at the cursor up to maxRepeats times; each completion increments
     * repeatDone and re-enters here after the pause, and once the count is reached it moves to the
     * next column. Example: maxRepeats 2 and repeatCount 1 plays the clip, waits 1 s, plays it
     * again, waits 1 s, then advances.
     */
    public void playRepeat() {
        if (!turboActive) return;
        if (repeatDone < maxRepeats) {
            currentItem = cells[rowIndex][colIndex];
            // Here the match is on the column's header label from row 0, not on currentDownloadUrl
            // as in playItem.
            languageMatch = false;
            if (GameConstants.languageNames != null) {
                if (GameConstants.languageNames.length > 0) {
                    for (int i = 0; i < GameConstants.languageNames.length; i++) {
                        System.out.println("Selected Language Name turboPlay :- " + cells[0][colIndex].label + " " + GameConstants.languageNames[i]);
                        if (cells[0][colIndex].label.equalsIgnoreCase(GameConstants.languageNames[i])) {
                            languageMatch = true;

                        }

                    }
                }

            }
            // The last argument of highlightWordCell is true only when both audio and meaning are the
            // text "null".
            if ((currentItem.audio.equalsIgnoreCase("null"))) {
                if (cells[rowIndex][colIndex].meaning.equalsIgnoreCase("null")) {
                    System.out.println("red theme :- 1");
                    ((PotpurriTableActivity) tableListener).highlightWordCell(true, rowIndex, colIndex, true);

                } else {
                    System.out.println("red theme :- 2");
                    ((PotpurriTableActivity) tableListener).highlightWordCell(true, rowIndex, colIndex, false);

                }

            } else {
                System.out.println("red theme :- 3");
                ((PotpurriTableActivity) tableListener).highlightWordCell(true, rowIndex, colIndex, false);
            }

            // Scroll only when the column changes: column 1 goes to x 0 and each later column adds
            // columnWidth, e.g. columnWidth 200 gives x 200 for column 2 and 400 for column 3; y
            // is applied again so the row stays in view.
            if (lastCol != colIndex) {
                lastCol = colIndex;
                if (colIndex != 1) {
                    colScroll = columnWidth + colScroll;
                    scrollRow.smoothScrollTo(colScroll, 0);
                } else {
                    System.out.println("scroll to height :- " + y + colScroll);
                    scrollRow.smoothScrollTo(0, 0);
                }
                scrollTop.smoothScrollTo(0, y);
            } else if (lastCol == 1) {
                System.out.println("scroll to height :- " + y + colScroll);
                scrollRow.smoothScrollTo(0, 0);
                scrollTop.smoothScrollTo(0, y);
            }


            // Same path rule as in playItem.
            voiceFile = new File(context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                    Context.MODE_PRIVATE).getString("extractionPath", "") + "voice/" + currentItem.audio);
            if (voiceFile.exists()) {
                Uri uri = Uri.fromFile(voiceFile);
                if (player != null) {
                    player.release();
                    player = null;
                }
                player = MediaPlayer.create(context, uri);
                if (player == null) {
                    ((PotpurriTableActivity) tableListener).highlightWordCell(false, rowIndex, colIndex, false);
                    resetPlayback(true);
                    return;
                }

                // Speed control needs API 23; on older devices playbackSpeed is not applied.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    PlaybackParams myPlayBackParams = null;
                    try {
                        myPlayBackParams = new PlaybackParams();
                        myPlayBackParams.setSpeed(playbackSpeed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    player.setPlaybackParams(myPlayBackParams);
                }
                player.setOnErrorListener(this::onVoiceError);

                // After the clip ends and the pause passes, count the play, clear the cell
                // highlight and re-enter to repeat or advance.
                player.setOnCompletionListener(mp -> new Handler().postDelayed(() -> {
                    repeatDone++;
                    System.out.println("red theme :- 7");
                    ((PotpurriTableActivity) tableListener).highlightWordCell(false, rowIndex, colIndex, false);
                    playRepeat();
                }, repeatCount * 1000));
                player.start();

            } else if ((languageMatch && currentItem.newWordStatus == 1) || currentItem.audio.equalsIgnoreCase("null")) {

                // Same missing-clip rule as in playItem, but the delayed task is
                // PotpurriWordRenderTask.
                new Handler().postDelayed(new PotpurriWordRenderTask(this), 500);

            } else {
                System.out.println("red theme :- 11");
                ((PotpurriTableActivity) tableListener).highlightWordCell(false, rowIndex, colIndex, false);
                resetPlayback(true);
                // Data cells download by the key for the item's columnId, unlike header cells,
                // which use currentDownloadUrl.
                AppUtil.startAudioDownload(context, WordQueries.getInstance(context).upperKeyTypeName(currentItem.columnId));
            }

        } else {
            // Repeats done for this cell; playItem takes the next column or, past the end, the
            // next row.
            colIndex++;
            playItem();
        }
    }

    /**
     * Starts the row at rowIndex from column 0; past the last row it either wraps to row 1 with
     * the scroll offsets cleared when loopTurbo is set, or stops with flag true.
     */
    public void playNextRow() {
        if (!turboActive) return;
        if (rowIndex < cells.length) {
            colIndex = 0;
            repeatDone = 0;
            playItem();
        } else if (loopTurbo) {
            rowIndex = 1;
            colIndex = 0;
            y = 0;
            colScroll = 0;
            playNextRow();
        } else {
            resetPlayback(true);

        }
    }

    /**
     * Stops the run and returns the UI to idle: flag true is used for automatic stops (end of
     * table, player errors, missing clips), whose callers clear their highlights themselves, while
     * false is a user stop that clears the current cell and row highlights here.
     */
    public final void resetPlayback(boolean flag) {

        // Cleared first so any step still posted on a Handler returns without playing.
        turboActive = false;
        if (player != null) {
            player.release();
            player = null;
        }
        tableActivity.isTurboPlaying = tableActivity.isAudioPlaying = false;
        AppUtil.enableViewsExcept(buttonRow, playToggle);
        // Same theme rules as in onTurboPlayClicked, choosing the play icon instead of the stop
        // icon.
        if (themeAware) {

            if (!prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_play));
                } else {
                    System.out.println("Theme : system default");
                    if (((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)) {
                        System.out.println("Theme : system default : dark theme");
                        playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_play_white));
                    } else if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        System.out.println("Theme : system default : light theme");
                        playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_play));
                    }
                }
            } else {
                System.out.println("Theme : dark theme");
                playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_play_white));
            }
        } else {
            playToggle.setBackground(AppCompatResources.getDrawable(context.getBaseContext(), R.drawable.btn_audio_play));
        }
        if (labels.get("lblPlay") != null)
            playLabel.setText(labels.get("lblPlay"));
        // Unchecks the toggle for automatic stops, where it is still checked from the start.
        playToggle.setChecked(false);

        System.out.println(" current row and col number :- " + rowIndex + ", " + colIndex);
        if (flag) {
            System.out.println("red theme :- 12");
        } else {
            // Stopped by the user: clear the highlight of the current cell and row header
            System.out.println("red theme :- 13, " + cells[rowIndex][colIndex].word + ", " + rowIndex + ", " + colIndex);
            ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, false);
            // In a data column the cell highlight is cleared with the meaning-null flag; in column
            // 1 the row key highlight is cleared as well.
            if (colIndex != 0) {
                System.out.println("red theme :- 14, " + cells[rowIndex][colIndex].word + ", " + rowIndex + ", " + colIndex);
                if (cells[rowIndex][colIndex].meaning.equalsIgnoreCase("null")) {
                    ((PotpurriTableActivity) tableListener).highlightWordCell(false, rowIndex, colIndex, true);
                } else {
                    ((PotpurriTableActivity) tableListener).highlightWordCell(false, rowIndex, colIndex, false);
                }
                if (colIndex - 1 == 0) {
                    System.out.println("red theme :- 16, " + cells[rowIndex][colIndex].word + ", " + rowIndex + ", " + colIndex);
                    if (!cells[rowIndex][0].keyName.equalsIgnoreCase("null")) {
                        ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, false);
                    } else {
                        ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, true);
                    }
                }
            } else {
                System.out.println("red theme :- 15, " + cells[rowIndex][colIndex].word + ", " + rowIndex + ", " + colIndex);
                // In column 0 only the row key highlight is cleared, flagged by whether keyName is
                // the text null.
                if (!cells[rowIndex][0].keyName.equalsIgnoreCase("null")) {
                    ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, false);
                } else {
                    ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, true);
                }
            }
        }
        // Rewind the cursor and offsets so the next start begins at row 1, column 0.
        rowIndex = 1;
        colIndex = 0;
        y = 0;
        colScroll = 0;
        // While contributing, the table stays where it is and the flag is consumed; otherwise both
        // scroll views return to the origin.
        if (tableActivity.isContributing) {
            tableActivity.isContributing = false;
        } else {
            scrollTop.smoothScrollTo(0, 0);
            scrollRow.smoothScrollTo(0, 0);
        }
        lastCol = 0;
    }

    /**
     * Error on a data cell clip: release the player, clear the cell highlight and stop the run;
     * the last highlight argument is true only when both audio and meaning are the text null.
     */
    public boolean onVoiceError(MediaPlayer mediaPlayer, int what, int extra) {
        player.release();
        if (currentItem.audio.equalsIgnoreCase("null")) {
            if (cells[rowIndex][colIndex].meaning.equalsIgnoreCase("null")) {
                System.out.println("red theme :- 4");
                ((PotpurriTableActivity) tableListener).highlightWordCell(false, rowIndex, colIndex, true);
                resetPlayback(true);
            } else {
                System.out.println("red theme :- 5");
                ((PotpurriTableActivity) tableListener).highlightWordCell(false, rowIndex, colIndex, false);
                resetPlayback(true);
            }
        } else {
            System.out.println("red theme :- 6");
            ((PotpurriTableActivity) tableListener).highlightWordCell(false, rowIndex, colIndex, false);
            resetPlayback(true);
        }
        // Returning false tells MediaPlayer the error was not handled.
        return false;
    }

    /**
     * Error on a row key clip: release the player, clear the row key highlight using the keyName
     * null flag and stop the run.
     */
    public boolean onTurboError(MediaPlayer mediaPlayer, int i, int i2) {
        player.release();
        if (currentItem.keyName.equalsIgnoreCase("null")) {
            ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, true);
        } else {
            ((PotpurriTableActivity) tableListener).highlightSelectionCell(false, rowIndex, false);
        }
        resetPlayback(true);
        return false;
    }
}
