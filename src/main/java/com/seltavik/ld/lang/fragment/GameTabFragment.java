/*
 * Shows three expandable lists of games (text, image and audio) and turns a tapped row into a
 * numeric game id, which is sent to GameLevelActivity as the "selGame" extra. All setup happens in
 * onActivityCreated. Labels come from ActionBarHomeActivity.loadLabels(), two flags decide which
 * rows the text and audio lists carry, and each list gets a click listener whose switch matches
 * its row order. Every listener writes the shared selectedGame field, and showImageDownloadDialog
 * reads that field later, when one of its buttons is pressed. Image games may first pass through a
 * download prompt, and audio games first check UserDatabase for the target language's audio pack.
 */
package com.seltavik.ld.lang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.ma.ldlang.scandinavian.R;

import app.adapter.GameListAdapter;
import app.util2.AppUtil;
import app.scramble.HideProgressRunnable;
import app.scramble.HideProgressRunnable2;
import app.scramble.HideProgressRunnableB;
import app.scramble.HideProgressRunnableC;
import app.scramble.HideProgressRunnableD;
import app.scramble.HideProgressRunnableE;
import app.database.WordQueries;
import app.database.UserDatabase;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class GameTabFragment extends Fragment {
    public ExpandableListView textListView, imageListView, audioListView;
    public String[] categoryLabels;
    /**
     * Holds the id of the last tapped game. It starts at 0, and a row position with no matching
     * case keeps the previous value.
     */
    public int selectedGame = 0;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public HashMap<String, String> labelMap;
    public GameListAdapter gameAdapter;
    /**
     * Both flags are set once in onActivityCreated. hasExtraGames adds a fourth text row (id 3),
     * and hasPronunciation adds a leading audio row (id 8).
     */
    public boolean hasPronunciation = false, hasExtraGames = false;
    public Activity hostActivity;
    /**
     * Because it is static, the value outlives this fragment instance. It becomes true only when
     * the dialog's OK branch starts the download service while a download or extraction is already
     * running.
     */
    public static boolean imagesDownloaded = false;
    public ProgressBar progressBar;

    public Button nextButton;
    public GameTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View
    onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_tabs, container, false);
    }

    @Override
    public void
    onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every visible string comes from this map. A missing key gives null, and that null is
        // passed on as the label.
        labelMap = ActionBarHomeActivity.loadLabels();
        textListView = getView().findViewById(R.id.elv_text);
        imageListView = getView().findViewById(R.id.elv_image);
        audioListView = getView().findViewById(R.id.elv_audio);
        nextButton = getView().findViewById(R.id.btn_next);
        progressBar = getView().findViewById(R.id.progress_bar);
        // This is the same preferences file that StaplesPhoneFragment opens, so keys such as
        // "target_language_id" are shared.
        prefs = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        categoryLabels = new String[] { labelMap.get("lblText"), labelMap.get("lblImage"), labelMap.get("lblAudio") };

        // This relies on hostActivity, which onAttach has already set. With no stored language id,
        // 0 is passed to isShowLangTag.
        if(WordQueries.getInstance(hostActivity).isShowLangTag(prefs.getInt("target_language_id", 0))){
            hasPronunciation = true;
        }

        // The comparison ignores case. Equality with AppUtil.defaultLanguage or with "American
        // English" enables the fourth text game.
        if(AppUtil.currentDownloadUrl.equalsIgnoreCase(AppUtil.defaultLanguage) ||
                AppUtil.currentDownloadUrl.equalsIgnoreCase("American English") ){
            hasExtraGames = true;
        }


        // Label order must match the text listener's switch. Positions 0, 1, 2 and 3 become ids 0,
        // 4, 12 and 3.
        String[] textItemLabels = (!hasExtraGames) ?
                new String[] { labelMap.get("lblGameArmyOfCategories"), labelMap.get("lblGameScramble"), labelMap.get("lblWordMatch")
                } :
                new String[] { labelMap.get("lblGameArmyOfCategories"), labelMap.get("lblGameScramble"),
                        labelMap.get("lblWordMatch"), labelMap.get("lblGameGuessTheWord")
                };

        // Without pronunciation, the two remaining rows shift up to positions 0 and 1. This is why
        // there are two audio listeners with different switches.
        String[] audioItemLabels = (hasPronunciation)?
                new String[]{labelMap.get("lblPronounceGameText"), labelMap.get("lblAudioGameSoundChamp"), labelMap.get("lblAudioGameSoundDIce")}:
                new String[]{ labelMap.get("lblAudioGameSoundChamp"), labelMap.get("lblAudioGameSoundDIce")};


        // The image listener maps these rows, in order, to ids 10, 11 and 13.
        String[] imageItemLabels = new String[] { labelMap.get("lblVisualRoundQuiz"), labelMap.get("lblIMageMatch"), labelMap.get("lblGuessVisualForWord")};

        // gameAdapter is reassigned for each list. After setup it references only the audio
        // adapter, and each list view keeps its own adapter.
        gameAdapter = new GameListAdapter(getActivity(), categoryLabels[0], textItemLabels, labelMap);
        textListView.setAdapter(gameAdapter);

        gameAdapter = new GameListAdapter(getActivity(), categoryLabels[1], imageItemLabels, labelMap);
        imageListView.setAdapter(gameAdapter);

        gameAdapter = new GameListAdapter(getActivity(), categoryLabels[2], audioItemLabels, labelMap);
        audioListView.setAdapter(gameAdapter);

        System.out.println(" target lang :"+AppUtil.targetLanguage+" "+ AppUtil.defaultLanguage);

        // The two text listeners differ in only two ways: the extra-games version adds case 3 (id
        // 3) and posts HideProgressRunnable2 instead of HideProgressRunnable.
        if(!hasExtraGames) {
            System.out.println(" target lang :"+AppUtil.targetLanguage+" "+ AppUtil.defaultLanguage);
            textListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long id) {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GameActivity)getActivity()).exitDelayed = true;
                    switch (childPos) {
                        case 0:
                            selectedGame = 0;
                            break;
                        case 1:
                            selectedGame = 4;
                            break;
                        case 2:
                            selectedGame = 12;
                            break;
                        default:
                            break;
                    }

                    Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                    intent.putExtra("selGame", selectedGame);
                    startActivity(intent);

                    // new Handler() binds to the looper of the calling thread, which is the main
                    // thread inside a click callback. The runnable receives this fragment and runs
                    // 1500 ms later.
                    new Handler().postDelayed(new HideProgressRunnable(GameTabFragment.this), 1500);
                    System.out.println("selgame :" + selectedGame);
                    return true;
                }
            });
        }else{
            textListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long id) {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GameActivity)getActivity()).exitDelayed = true;
                    switch (childPos) {
                        case 0:
                            selectedGame = 0;
                            break;
                        case 1:
                            selectedGame = 4;
                            break;
                        case 2:
                            selectedGame = 12;
                            break;
                        case 3:
                            selectedGame = 3;
                            break;
                        default:
                            break;
                    }

                    Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                    intent.putExtra("selGame", selectedGame);
                    startActivity(intent);

                    new Handler().postDelayed(new HideProgressRunnable2(GameTabFragment.this), 1500);
                    System.out.println("selgame :" + selectedGame);
                    return true;
                }
            });

        }

        imageListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long id) {
                progressBar.setVisibility(View.VISIBLE);
                ((GameActivity)getActivity()).exitDelayed = true;
                switch (childPos) {
                    case 0:
                        selectedGame = 10;
                        break;
                    case 1:
                        selectedGame = 11;
                        break;
                    case 2:
                        selectedGame = 13;
                        break;
                    default:
                        break;
                }

                // A true "complete" preference skips every download check and opens the level
                // straight away.
                boolean isComplete = prefs.getBoolean("complete", false);
                if(isComplete) {
                    Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                    intent.putExtra("selGame", selectedGame);
                    startActivity(intent);

                    new Handler().postDelayed(new HideProgressRunnableB(GameTabFragment.this), 1500);
                }else{
                    // Both dialog buttons set image_dialog_counter to true. Once either button has
                    // been pressed, taps go straight to the level.
                    boolean imageDialogCounter = prefs.getBoolean("image_dialog_counter", false);
                    if(!imageDialogCounter){
                        // The dialog appears unless imagesDownloaded is true and a download or
                        // extraction is in progress. For example, with imagesDownloaded true and a
                        // download active, the level opens directly. The dialog's buttons later
                        // read the selectedGame value set above.
                        if(!imagesDownloaded || (!AppUtil.isDownloadActive(getActivity()) && !AppUtil.isExtracting(getActivity()))){
                            showImageDownloadDialog();
                        }else{
                            Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                            intent.putExtra("selGame", selectedGame);
                            startActivity(intent);
                        }
                        // This runnable is posted even when the dialog is showing and no level has
                        // started yet.
                        new Handler().postDelayed(new HideProgressRunnableC(GameTabFragment.this), 1500);
                    }else{
                        Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                        intent.putExtra("selGame", selectedGame);
                        startActivity(intent);

                        new Handler().postDelayed(new HideProgressRunnableC(GameTabFragment.this), 1500);
                    }
                }
                return true;
            }
        });

        if(hasPronunciation) {
            audioListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long id) {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GameActivity)getActivity()).exitDelayed = true;
                    // With pronunciation, position 0 goes to 8, 1 to 5, 2 to 6, as the rows are labelled.
                    switch (childPos) {
                        case 0:
                            selectedGame = 8;
                            break;
                        case 1:
                            selectedGame = 5;
                            break;
                        case 2:
                            selectedGame = 6;
                            break;
                        default:
                            break;
                    }
                    // Audio games need the audio pack for the target language, whose row is kept
                    // under the language name. With no stored language id, 0 is passed to the lookup.
                    String isoCode = WordQueries.getInstance(getActivity()).keyTypeName(prefs.getInt("target_language_id", 0));
                    boolean isAudioInstalled = UserDatabase.getInstance(getActivity()).isAudioInstalled(isoCode);

                    if (isAudioInstalled) {
                        Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                        intent.putExtra("selGame", selectedGame);
                        startActivity(intent);

                        new Handler().postDelayed(new HideProgressRunnableD(GameTabFragment.this), 1500);
                    } else {
                        // When the audio pack is missing, no level opens. The
                        // msgStopMultipleDownloading text is printed and shown as a long toast,
                        // and then the host activity is finished.
                        System.out.println(labelMap.get("msgStopMultipleDownloading"));
                        AppUtil.showLongToast(getActivity().getApplicationContext(), labelMap.get("msgStopMultipleDownloading"));
                        getActivity().finish();
                    }
                    return true;
                }
            });
        }else{
            audioListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long id) {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GameActivity)getActivity()).exitDelayed = true;
                    // Without pronunciation, position 0 gives id 5 and position 1 gives id 6.
                    // These are the ids that positions 1 and 2 produce in the other audio
                    // listener.
                    switch (childPos) {
                        case 0:
                            selectedGame = 5;
                            break;
                        case 1:
                            selectedGame = 6;
                            break;
                        default:
                            break;
                    }
                    String isoCode = WordQueries.getInstance(getActivity()).keyTypeName(prefs.getInt("target_language_id", 0));
                    boolean isAudioInstalled = UserDatabase.getInstance(getActivity()).isAudioInstalled(isoCode);


                    if (isAudioInstalled) {
                        Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                        intent.putExtra("selGame", selectedGame);
                        startActivity(intent);
                        new Handler().postDelayed(new HideProgressRunnableE(GameTabFragment.this), 1500);
                    } else {
                        System.out.println(labelMap.get("msgStopMultipleDownloading"));
                        AppUtil.showLongToast(getActivity().getApplicationContext(), labelMap.get("msgStopMultipleDownloading"));
                        getActivity().finish();
                    }
                    return true;
                }
            });
        }


    }

    @Override
    public void onAttach(Context context) {
        // The context must be an Activity for this cast to succeed. It is stored before
        // super.onAttach runs.
        hostActivity = (Activity)context;
        super.onAttach(context);
    }

    /**
     * Builds a dialog that cannot be cancelled and offers to download the image package. Both
     * buttons launch GameLevelActivity with the current selectedGame, unless OK is pressed while
     * offline.
     */
    public final void showImageDownloadDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(labelMap.get("lblDownloadImagesAlert"));
        builder.setCancelable(false);
        builder.setPositiveButton(labelMap.get("lblOkAlert"),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // When online with no download or extraction running, the image download service
                // starts and the level opens.
                if (!AppUtil.isDownloadActive(getActivity()) && !AppUtil.isExtracting(getActivity()) && AppUtil.isOnline(getActivity())) {
                    Intent layerDialogActivity = new Intent(getActivity(), DownloadPackageService.class);
                    layerDialogActivity.putExtra("isImage", true);
                    getActivity().startService(layerDialogActivity);
                    Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                    intent.putExtra("selGame", selectedGame);
                    startActivity(intent);
                }else if (AppUtil.isOnline(getActivity()) && (AppUtil.isDownloadActive(getActivity()) || AppUtil.isExtracting(getActivity()))) {
                    Intent layerDialogActivity = new Intent(getActivity(), DownloadPackageService.class);
                    layerDialogActivity.putExtra("isImage", true);
                    getActivity().startService(layerDialogActivity);
                    Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                    intent.putExtra("selGame", selectedGame);
                    startActivity(intent);
                    imagesDownloaded = true;
                }else{
                    // When offline, only the error toast is shown. The early return skips the
                    // preference write below, so the prompt can appear again on the next tap.
                    AppUtil.showLongToast(getContext(), labelMap.get("msgInternetErrorAlert"));
                    return;
                }
                // Only the two online branches reach this line. commit() writes synchronously.
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("image_dialog_counter",true);
                prefsEditor.commit();

            }
        });
        builder.setNegativeButton(labelMap.get("lblCancelAlert"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel also marks the prompt as answered. It shows a toast and still opens the
                // level without downloading.
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("image_dialog_counter", true);
                prefsEditor.commit();
                AppUtil.showLongToast(getActivity(), labelMap.get("lblDownloadImagesPackageAlert"));
                Intent intent = new Intent(getActivity(), GameLevelActivity.class);
                intent.putExtra("selGame", selectedGame);
                startActivity(intent);

            }
        });

        // The dialog's message TextView exists only after the dialog has been shown. That is why
        // it is looked up and centred after builder.show().
        AlertDialog alert = builder.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        alert.show();
    }

}
