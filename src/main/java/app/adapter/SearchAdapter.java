/*
 * Shows search results as list rows, highlighting the search text in each word's name with inline
 * HTML. A match at the very start of the name is made bold and gold. If there is none, matches
 * that follow a space are made bold and green. Names holding "[" are split so only the part before
 * the bracket is highlighted and the rest is added back unchanged. Premium users, or a
 * highlightAll argument of true, cause every shown item to be marked as a sample, which picks the
 * row colour.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import app.model.WordItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class SearchAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<WordItem2> items;
    public LayoutInflater inflater;
    /**
     * Both patterns wrap the quoted search text in one group so the replacements can insert it
     * back as $1; highlightPattern also requires a leading space.
     */
    public String highlightPattern;
    public String matchPattern ="";
    public boolean isPremium = false;
    public boolean highlightAll = false;

    public View getView(int position, View view, ViewGroup viewGroup) {
        View convertView=null;
        // A fresh row is inflated on every call; the view argument is not used.
        convertView = inflater.inflate(R.layout.list_item_games, viewGroup, false);
        TextView baseView = (TextView) convertView.findViewById(R.id.tv_game_name);
        System.out.println("text search : - " + this.items.get(position).name);
        String[] texts = null;
        String base_text = this.items.get(position).name;
        String plural_text = null;
        // Names are expected as "base[plural". A name without "[" is shown whole, with no
        // bracket added.
        if (this.items.get(position).name.contains("[")) {
            // split drops trailing empty parts, so "hus[huse" gives "hus" and "huse", "abc[" gives
            // "abc" with an empty plural shown as "abc[", and "a[b[c" keeps only "a" and "b".
            texts = this.items.get(position).name.split("\\[");
            if (texts[0] != null) {
                base_text = texts[0];
                plural_text = texts.length > 1 ? texts[1] : "";
            }
        }
        boolean flag = this.isPremium;
        if (flag || this.highlightAll) {
            // This sets sample on the list's own item, so it stays set for later uses of the same
            // item.
            this.items.get(position).sample = 1;
        }

        System.out.println("text search : - " + this.highlightPattern + " - " + this.matchPattern);
        // With the search text "ab", "Abc" becomes "<b><font color='#A99127'>Ab</font></b>c"; $1
        // keeps the name's own letter case.
        String plural_text2 = base_text.replaceAll("^(?i)" + this.matchPattern, "<b><font color='#A99127'>$1</font></b>");
        String plural_text3 = plural_text2;
        // This pass runs only when the start did not match; with "ab", "big about" becomes
        // "big<b><font color='green'> ab</font></b>out", with the space inside the bold part.
        if (!plural_text2.contains("<font")) {
            plural_text3 = plural_text2.replaceAll("(?i)" + this.highlightPattern + "", "<b><font color='green'>$1</font></b>");
        }

        String plural_text4 = plural_text == null ? plural_text3 : plural_text3 + "[" + plural_text;
        // Sample items use title_color and others shadow_start; the text is the same either way.
        if (this.items.get(position).sample == 0) {
            baseView.setText(Html.fromHtml(plural_text4));
            baseView.setTextColor(this.context.getResources().getColor(R.color.shadow_start));
        } else {
            baseView.setText(Html.fromHtml(plural_text4));
            baseView.setTextColor(this.context.getResources().getColor(R.color.title_color));
        }
        return convertView;
    }

    public SearchAdapter(Context context2, ArrayList<WordItem2> items2, String text, HashMap<String, String> language, boolean highlightAll2) {
        // the search text is matched literally, not as a regular expression
        String quotedText = text == null ? null : Pattern.quote(text);
        this.context = context2;
        this.items = items2;
        // Pattern.quote makes characters such as "." or "(" in the search text match themselves
        // inside both patterns.
        this.matchPattern = "(" + quotedText + ")";
        this.inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.highlightPattern = "( " + quotedText + ")";
        // isPremium is read once, when the adapter is built, so later changes to the preference
        // are not seen by this adapter.
        this.isPremium = context2.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isPremium", false);
        this.highlightAll = highlightAll2;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }
}
