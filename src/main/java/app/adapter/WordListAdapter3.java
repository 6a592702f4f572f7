/*
 * Lists Category2 entries as rows whose name shows the search text in bold colour, each with a
 * checkbox that mirrors the entry's selected flag. The constructor turns the search text into two
 * regex groups. getView splits off any bracketed tail, then colours a case-insensitive match at
 * the very start of the name, or else each match that follows a space, and reattaches the tail.
 * Tapping a row flips the checkbox and the entry's selected field together. It then reports the
 * new state, position and id to the listener, which must be a WordsSelectionActivity for the cast
 * to succeed.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;
import com.ma.ldlang.scandinavian.R;

import app.callback.SearchCallback;
import app.model.Category2;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class WordListAdapter3 extends BaseAdapter {

    public ArrayList<Category2> words;
    public LayoutInflater inflater;
    public SearchCallback selectionListener;
    public String pattern1;
    public String pattern2;
    public TextView nameView;


    public WordListAdapter3(Context context, ArrayList<Category2> words, String pattern, SearchCallback selectionListener) {
        this.words = words;
        this.inflater = LayoutInflater.from(context);
        // Pattern.quote makes the search text match literally, so characters such as "." or "("
        // carry no regex meaning; the parentheses form group 1 for the $1 replacement.
        this.pattern1 = TextUtils2.concatThreeStrings("(", Pattern.quote(pattern), ")");
        // The leading space inside the group makes this match only text preceded by a space, and
        // that space ends up inside the coloured span.
        this.pattern2 = TextUtils2.concatThreeStrings("( ", Pattern.quote(pattern), ")");
        this.selectionListener = selectionListener;
    }


    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Category2 at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View sub;
        sub = inflater.inflate(R.layout.list_item_words_staple, null);
        // Overwritten on each getView call, so the field refers to the label of the most recently
        // built row.
        nameView = (TextView) sub.findViewById(R.id.tv_name);

        final CheckBox selectedItem = (CheckBox) sub.findViewById(R.id.checkbox1);
        selectedItem.setButtonDrawable(R.drawable.trans);

        String splitFromText = words.get(position).name;
        String splitToText = null;
        // For "Cat [kat]" the split gives "Cat " and "kat]". Only the part before the bracket is
        // highlighted, and the "[" removed by the split is restored when the tail is appended
        // below.
        if (words.get(position).name.contains("[")) {
            String tempSplit[] = words.get(position).name.split("\\[");
            if (tempSplit[0] != null) {
                splitFromText = tempSplit[0];
                splitToText = tempSplit.length > 1 ? tempSplit[1] : "";
            }
        }
        // Highlight a match at the start of the text, otherwise a match that follows a space
        String newString = splitFromText.replaceAll(TextUtils2.newBuilderWith("^(?i)").append(pattern1).toString(), "<b><font color='#A99127'>$1</font></b>");
        // Example with search "ca": "Cat " already holds a font tag from the start match, so this
        // step is skipped. "big cat" has no start match, so its " ca" is wrapped in green.
        String toSend = newString.contains("<font") ? newString : newString.replaceAll(TextUtils2.newBuilderWith("(?i)").append(pattern2).toString(), "<b><font color='green'>$1</font></b>");
        toSend = splitToText == null ? toSend : TextUtils2.concatThreeStrings(toSend, "[", splitToText);
        nameView.setText(Html.fromHtml(toSend));

        if (words.get(position).selected) {
            selectedItem.setChecked(true);
        } else {
            selectedItem.setChecked(false);
        }

        // position and selectedItem are captured per row, so each click acts on the entry this row
        // was built for.
        sub.setOnClickListener(v -> {
            if (selectedItem.isChecked()) {
                selectedItem.setChecked(false);
                words.get(position).selected = false;
                ((WordsSelectionActivity) selectionListener).updateWordCheck(
                        false, position, words.get(position).id);

            } else {
                selectedItem.setChecked(true);
                words.get(position).selected = true;
                System.out.println("selected word checked ");
                ((WordsSelectionActivity) selectionListener).updateWordCheck(
                        true, position, words.get(position).id);

            }

        });
        return sub;
    }
}
