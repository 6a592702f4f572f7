/*
 * Lists quiz results, one row per entry, showing the entry number, the question, the answer in
 * upper case and a right or wrong marker. Each entry is a "|"-separated string, and the adapter's
 * type and mode pick which formatting branch writes its fields. Two preference flags for target
 * and base fonts also decide how the texts are written. The text calls go to helper methods on an
 * ActionBarHomeActivity instance that the adapter creates itself.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;
import java.util.Locale;

public class ScoreAdapter extends BaseAdapter {

    /**
     * Each entry is question|answer|correct, plus a fourth plural field read only when mode is 3;
     * "cat|katt|false" shows "cat", "KATT" and the wrong marker.
     */
    public ArrayList<String> items;
    public Context context;
    /**
     * Only type 0 with mode 0, type 1 with modes 0, 3 and 4, and type 3 with modes 3 and 4 are
     * written by the font branches of getView.
     */
    public int mode;

    public int type;

    public ActionBarHomeActivity activity;
    public SharedPreferences prefs;
    public LayoutInflater inflater;

    public ScoreAdapter(Context context, ArrayList<String> items, int mode, int type) {
        this.items = items;
        this.mode = mode;
        this.context = context;
        this.type = type;
        // getView calls its text helper methods on this instance, not on a displayed activity.
        activity = new ActionBarHomeActivity();
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; the convertView passed in is not reused.
        convertView = inflater.inflate(R.layout.list_item_score, parent, false);
        TextView number = (TextView) convertView.findViewById(R.id.tv_number);
        TextView question = (TextView) convertView.findViewById(R.id.tv_question);
        // Both text views get a scrolling movement method so long questions and answers can be
        // scrolled inside them.
        question.setMovementMethod(new ScrollingMovementMethod());
        TextView answer = (TextView) convertView.findViewById(R.id.tv_answer);
        answer.setMovementMethod(new ScrollingMovementMethod());
        ImageView marker = (ImageView) convertView.findViewById(R.id.iv_image);
        // Rows are numbered from 1, so position 0 shows "1. ".
        number.setText((position + 1) + ". ");
        // The "|" is escaped because split takes a regular expression; an entry needs at least
        // three fields for the data[2] check, and four in mode 3.
        String data[] = items.get(position).split("\\|");
        String pluralValue = "";
        if (mode == 3) {
            pluralValue = data[3];
        }

        // Three cases follow: with the target-font flag on, the base-font flag then decides per
        // field; with only the base-font flag on, a fixed set of helpers is used; with neither,
        // both views are plain text in the normal typeface.
        if (prefs.getBoolean("to_check_ttf_for_target", false)) {
            // A type and mode pair not listed in these switches leaves both text views as they
            // were inflated.
            switch (type) {
                case 0:
                    switch (mode) {
                        case 0:
                            // With the base-font flag on, the question goes through
                            // setTextWithFont; otherwise it is shown in the normal typeface.
                            if (prefs.getBoolean("to_check_ttf_for_base", false)) {
                                activity.setTextWithFont(context, question, data[0]);
                            } else {
                                question.setTypeface(null, Typeface.NORMAL);
                                question.setText(data[0]);
                            }
                            // The answer is upper-cased with Locale.US so its casing does not
                            // depend on the device locale.
                            activity.setTextWithFontIfEnabled(context, answer, data[1].toUpperCase(Locale.US));
                            break;
                    }
                    break;
                case 1:
                    switch (mode) {
                        case 0:
                            if (prefs.getBoolean("to_check_ttf_for_base", false)) {
                                activity.setTextWithFont(context, question, data[0]);
                            } else {
                                question.setTypeface(null, Typeface.NORMAL);
                                question.setText(data[0]);
                            }
                            activity.setTextWithFontIfEnabled(context, answer, data[1].toUpperCase(Locale.US));
                            break;
                        // Mode 3 is the only mode that uses the plural value, passed together with
                        // the question.
                        case 3:
                            if (prefs.getBoolean("to_check_ttf_for_base", false)) {
                                activity.setTextWithFont(context, answer, data[1].toUpperCase(Locale.US));
                                activity.setTextWithTwoFonts(context, question, data[0], pluralValue);
                            } else {
                                answer.setTypeface(null, Typeface.NORMAL);
                                answer.setText(data[1].toUpperCase(Locale.US));
                                activity.setTextWithHighlight(context, question, data[0], pluralValue);
                            }
                            break;
                        case 4:
                            if (prefs.getBoolean("to_check_ttf_for_base", false)) {
                                activity.setTextWithFont(context, question, data[0]);
                            } else {
                                question.setTypeface(null, Typeface.NORMAL);
                                question.setText(data[0]);
                            }
                            activity.setTextWithFontIfEnabled(context, answer, data[1].toUpperCase(Locale.US));
                            break;
                    }
                    break;
                case 3:
                    switch (mode) {
                        case 3:
                            if (prefs.getBoolean("to_check_ttf_for_base", false)) {
                                activity.setTextWithFont(context, answer, data[1].toUpperCase(Locale.US));
                                activity.setTextWithTwoFonts(context, question, data[0], pluralValue);
                            } else {
                                answer.setTypeface(null, Typeface.NORMAL);
                                answer.setText(data[1].toUpperCase(Locale.US));
                                activity.setTextWithHighlight(context, question, data[0], pluralValue);
                            }
                            break;
                        case 4:
                            if (prefs.getBoolean("to_check_ttf_for_base", false)) {
                                activity.setTextWithFont(context, question, data[0]);
                            } else {
                                question.setTypeface(null, Typeface.NORMAL);
                                question.setText(data[0]);
                            }
                            activity.setTextWithFontIfEnabled(context, answer, data[1].toUpperCase(Locale.US));
                            break;
                    }
                    break;
            }
        } else if (prefs.getBoolean("to_check_ttf_for_base", false)) {
            // Here the target-font flag is off, so the answer is set as plain text except in mode
            // 3, where it also goes through setTextWithFont.
            switch (type) {
                case 0:
                    switch (mode) {
                        case 0:
                            activity.setTextWithFont(context, question, data[0]);
                            answer.setText(data[1].toUpperCase(Locale.US));
                            break;
                    }
                    break;
                case 1:
                    switch (mode) {
                        case 0:
                            activity.setTextWithFont(context, question, data[0]);
                            answer.setText(data[1].toUpperCase(Locale.US));
                            break;
                        case 3:
                            activity.setTextWithSuffixFont(context, question, data[0], pluralValue);
                            activity.setTextWithFont(context, answer, data[1].toUpperCase(Locale.US));
                            break;
                        case 4:
                            activity.setTextWithFont(context, question, data[0]);
                            answer.setText(data[1].toUpperCase(Locale.US));
                            break;
                    }
                    break;
                case 3:
                    switch (mode) {
                        case 3:
                            activity.setTextWithSuffixFont(context, question, data[0], pluralValue);
                            activity.setTextWithFont(context, answer, data[1].toUpperCase(Locale.US));
                            break;
                        case 4:
                            activity.setTextWithFont(context, question, data[0]);
                            answer.setText(data[1].toUpperCase(Locale.US));
                            break;
                    }
                    break;
            }
        } else {
            question.setTypeface(null, Typeface.NORMAL);
            answer.setTypeface(null, Typeface.NORMAL);
            question.setText(data[0]);
            answer.setText(data[1].toUpperCase(Locale.US));
        }

        // Only "true", in any letter case, shows the right marker; every other value shows the
        // wrong one.
        if (data[2].equalsIgnoreCase("true")) {
            marker.setBackground(AppCompatResources.getDrawable(context,R.drawable.smiley_right));
        } else {
            marker.setBackground(AppCompatResources.getDrawable(context,R.drawable.smiley_wrong));
        }
        return convertView;
    }
}
