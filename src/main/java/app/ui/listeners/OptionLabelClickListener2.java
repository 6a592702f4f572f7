package app.ui.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

/**
 * checks false/true for button no 2
 */
public class OptionLabelClickListener2 implements View.OnClickListener{
    /**
     * Answer check for option label 2, so options needs at least three entries. It uses ==, so a
     * match needs the very same object as the question's audio.
     */
    @Override
    public void onClick(View v) {
        if (options.get(2) == activity.currentQuestion.audio) {
            activity.optionLabels[2].setBackground(AppCompatResources.getDrawable(activity, R.drawable.right_answer_box));
            activity.setTextWithFont(activity,activity.optionLabels[2], activity.labels.get("lblAudioGameRightAnswer"));
            AudioGameSample2.onMatchFound(activity);
        } else {
            // The enabled state is read before disabling. onMatchNotFound gets 1 on the first wrong tap
            // of this label and 0 on any repeat.
            boolean isEnabled = activity.optionLabels[2].isEnabled();
            activity.optionLabels[2].setBackgroundResource(R.drawable.wrong_answer_box);
            activity.setTextWithFont(activity,activity.optionLabels[2], activity.labels.get("lblAudioGameWrongButton"));
            activity.optionLabels[2].setEnabled(false);
            AudioGameSample2.onMatchNotFound(activity, isEnabled ? 1 : 0);
        }
    }

    public final AudioGameSample2 activity;
    public final ArrayList options;

    public OptionLabelClickListener2(AudioGameSample2 activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }
}
