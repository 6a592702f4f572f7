package app.ui.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class OptionLabelClickListener1 implements View.OnClickListener{

    public final ArrayList answers ;
    public final AudioGameSample2 activity ;

      @Override
      public void onClick(View view) {
        // This listener is tied to index 1 of answers and optionLabels, so answers needs at least
        // two elements.
        Object answer = answers.get(1);

            // This is a reference comparison, so the second option is right only when it is the
            // same object as the question's audio.
            if(answer == activity.currentQuestion.audio) {
                activity.optionLabels[1].setBackground(AppCompatResources.getDrawable(activity,
                        R.drawable.right_answer_box));
                activity.setTextWithFont(activity, activity.optionLabels[1],
                        activity.labels.get("lblAudioGameRightAnswer"));
                AudioGameSample2.onMatchFound(activity);

            }else {

              // This is read before the label is disabled below, so onMatchNotFound gets 1 on the first
              // wrong tap and 0 if the option was already disabled.
              int wasEnabled = activity.optionLabels[1].isEnabled() ? 1 : 0;
                activity.optionLabels[1]
                        .setBackgroundResource(R.drawable.wrong_answer_box);
                activity.setTextWithFont(activity, activity.optionLabels[1], activity.labels.get("lblAudioGameWrongButton"));
                activity.optionLabels[1].setEnabled(false);
                AudioGameSample2.onMatchNotFound(activity, wasEnabled);
            }

      }
    public OptionLabelClickListener1(AudioGameSample2 activity, ArrayList answers) {
        this.activity = activity;
        this.answers = answers;
    }
}
