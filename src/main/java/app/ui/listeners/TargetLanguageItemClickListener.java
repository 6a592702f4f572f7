/*
 * Handles a tap on a row of the target-language list. It plays a short animation on the row,
 * closes the popup and marks that language selected. It then saves the language's name and id,
 * plus a calling_for_target_language flag, to prefs, and logs the choice. Finally it shows the
 * display name on the target button, with an asset font for ids 37 and 45.
 */
package app.ui.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.TargetSelectionDialog;
import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;

public class TargetLanguageItemClickListener implements AdapterView.OnItemClickListener {

    public final TargetSelectionDialog dialog;

    public TargetLanguageItemClickListener(TargetSelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), 17432576);
        // A 10 ms duration makes the row animation nearly instant.
        anim.setDuration(10);
        view.startAnimation(anim);
        dialog.targetPopupWindow.dismiss();
        // This listener marks only the tapped entry; it does not clear selected on other entries.
        dialog.targetLanguages.get(i).selected = true;
        dialog.actionBarHome = new ActionBarHomeActivity();
        dialog.prefsEditor = dialog.prefs.edit();
        dialog.prefsEditor.putString("target_language_name", dialog.targetLanguages.get(i).name);
        dialog.prefsEditor.putInt("target_language_id", dialog.targetLanguages.get(i).languageId);
        dialog.prefsEditor.putBoolean("calling_for_target_language", true);
        // commit writes synchronously, so the getString on the next line returns the name just
        // stored, and that name is what gets logged.
        dialog.prefsEditor.commit();
        AnalyticsTracker.getInstance(dialog).logContentSelect("language_selection", "Current_Target_Language", dialog.prefs.getString("target_language_name", null));
        TextView textView = dialog.targetButton;

        CharSequence s = dialog.targetLanguages.get(i).displayName.toString();

        // Ids 37 and 45 load the TTF_Oriya and TTF_Punjabi asset fonts named in string resources.
        // Any other id resets to the default typeface with style 0, so an earlier custom font does
        // not carry over.
        if (dialog.targetLanguages.get(i).languageId == 37) {
            textView.setTypeface(Typeface.createFromAsset(dialog.getAssets(), dialog.getString(R.string.TTF_Oriya)));
            textView.setText(s);
        } else if (dialog.targetLanguages.get(i).languageId == 45) {
            textView.setTypeface(Typeface.createFromAsset(dialog.getAssets(), dialog.getString(R.string.TTF_Punjabi)));
            textView.setText(s);
        } else {
            textView.setTypeface((Typeface) null, 0);
            textView.setText(s);
        }
    }
}
