package app.ui.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

/**
 * checks false/true for button no 3
 */
public class OptionLabelClickListener3 implements View.OnClickListener{
    /**
     * Answer check for option label 3, so options needs at least four entries. Because it uses ==,
     * only the same object as the question's audio counts as right.
     */
    @Override
    public void onClick(View v) {
        if (options.get(3) == activity.currentQuestion.audio) {
            activity.optionLabels[3].setBackground(AppCompatResources.getDrawable(activity, R.drawable.right_answer_box));
            activity.setTextWithFont(activity,activity.optionLabels[3], activity.labels.get("lblAudioGameRightAnswer"));
            AudioGameSample2.onMatchFound(activity);
        } else {
            // Read before disabling. Only the first wrong tap of this label sends 1 to onMatchNotFound;
            // later taps send 0.
            boolean isEnabled = activity.optionLabels[3].isEnabled();
            activity.optionLabels[3].setBackgroundResource(R.drawable.wrong_answer_box);
            activity.setTextWithFont(activity,activity.optionLabels[3], activity.labels.get("lblAudioGameWrongButton"));
            activity.optionLabels[3].setEnabled(false);
            AudioGameSample2.onMatchNotFound(activity, isEnabled ? 1 : 0);
        }
    }

    public final AudioGameSample2 activity;
    public final ArrayList options;

    public OptionLabelClickListener3(AudioGameSample2 activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }
}
