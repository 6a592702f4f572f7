/*
 * Watches a text field and enables inputView only while the typed text differs, ignoring case,
 * from expectedText. A match greys the view out and makes it unclickable.
 */
package app.scramble;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.ma.ldlang.scandinavian.R;

import androidx.core.content.ContextCompat;

public class InputValidationWatcher implements TextWatcher {
    public final StaplesPhoneFragment fragment;
    public final String expectedText;
    public final TextView inputView;

    public InputValidationWatcher(StaplesPhoneFragment ctx, String sample, TextView element) {
        this.fragment = ctx;
        this.expectedText = sample;
        this.inputView = element;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        boolean clickable;
        // With expectedText "Food", typing "food" counts as a match and disables the view, while
        // "Foods" enables it. A null expectedText never matches.
        if (!sequence.toString().equalsIgnoreCase(this.expectedText)) {
            this.inputView.setTextColor(ContextCompat.getColor(this.fragment.hostActivity, R.color.title_color));
            clickable = true;
        } else {
            this.inputView.setTextColor(this.fragment.getResources().getColor(R.color.grey));
            clickable = false;
        }
        // Clickable and enabled state always change together.
        this.inputView.setClickable(clickable);
        this.inputView.setEnabled(clickable);
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }
}
