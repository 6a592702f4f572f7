package app.ui.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

/**
 * Handles a tap on the first answer option. It is tied to answers.get(0) and optionLabels[0], so
 * answers needs at least one element.
 */
public class OptionLabelClickListener0 implements View.OnClickListener {
  public final ArrayList answers ;
  public final AudioGameSample2 activity ;

    @Override
    public void onClick(View view) {
        Object answer = answers.get(0);

        // This is a reference comparison, so the option is right only when it is the very object
        // held as the question's audio.
        if(answer == activity.currentQuestion.audio) {
            activity.optionLabels[0].setBackground(AppCompatResources.getDrawable(activity,
                    R.drawable.right_answer_box));
            activity.setTextWithFont(activity, activity.optionLabels[0], activity.labels.get("lblAudioGameRightAnswer"));

            AudioGameSample2.onMatchFound(activity);

        }else {

            // This is read before the label is disabled below, so onMatchNotFound gets 1 on the first
            // wrong tap and 0 if the option was already disabled.
            int wasEnabled = activity.optionLabels[0].isEnabled() ? 1 : 0;
            activity.optionLabels[0]
                    .setBackgroundResource(R.drawable.wrong_answer_box);
            activity.setTextWithFont(activity, activity.optionLabels[0], activity.labels.get("lblAudioGameWrongButton"));
            activity.optionLabels[0].setEnabled(false);

            AudioGameSample2.onMatchNotFound(activity, wasEnabled);
        }
    }
    public OptionLabelClickListener0(AudioGameSample2 activity, ArrayList answers) {
        this.activity = activity;
        this.answers = answers;
    }
}
