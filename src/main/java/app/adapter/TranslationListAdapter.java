/*
 * Lists LanguageItem entries in rows with two text fields, capitalizing each word and alternating
 * two background colors by row. The showTargetLanguage flag chosen at construction decides whether
 * the main field shows the item's name or its targetWord; the local name is shown either way.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import app.model.LanguageItem;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationListAdapter extends BaseAdapter {
    public ArrayList<LanguageItem> items;
    public LayoutInflater inflater;
    public boolean showTargetLanguage;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id, so ids follow the data rather than the row index.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.list_item_simple, parent, false);

        TextView localName = (TextView) convertView.findViewById(R.id.tv_local_name);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView ttv = (TextView) convertView.findViewById(R.id.tv_semi);

        if (!showTargetLanguage) {
            localName.setText(capitalizeWords(items.get(position).localName));
            name.setText(capitalizeWords(items.get(position).name));
        } else {
            // Logs the target word to standard output before showing it.
            TextUtils2.printAppended(TextUtils2.newBuilderWith(" target language : "),
                    items.get(position).targetWord, System.out);
            name.setText(capitalizeWords(items.get(position).targetWord));
            localName.setText(capitalizeWords(items.get(position).localName));
        }
        // Odd rows get listcolor1 and even rows, including row 0, get listcolor2.
        convertView.setBackgroundResource(position % 2 == 1 ? R.color.listcolor1 : R.color.listcolor2);

        return convertView;
    }

    public TranslationListAdapter(ArrayList<LanguageItem> items, Context context, boolean showTargetLanguage) {
        super();
        this.items = items;
        SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ActionBarHomeActivity actionBarHomeActivity = new ActionBarHomeActivity();
        this.showTargetLanguage = showTargetLanguage;
    }


    /**
     * Rebuilds s treating each run of ASCII letters as a word, with its first letter upper case
     * and the rest lower case, leaving digits, spaces and other characters in place. For "hELLO
     * wORLD" the result is "Hello World". Letters outside A to Z split words, so "éclair" becomes
     * "éClair". s must not be null, since Pattern.matcher throws on null.
     */
    public final CharSequence capitalizeWords(String s) {
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        while (m.find()) {
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(sb).toString();
    }
}
