/*
 * Supplies ListView rows for a list of WordItem2 entries, each showing only the item's name, with
 * the row at selectedPosition given a green arrow background.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import app.model.WordItem2;

import java.util.ArrayList;

public class LanguageAdapter3 extends BaseAdapter {
    public ArrayList<WordItem2> items;
    public LayoutInflater inflater;
    public int selectedPosition = -1;

    public LanguageAdapter3(ArrayList<WordItem2> items, Context context) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int i) {
        // Returns the position rather than the item, so callers must read data from items
        // directly.
        return i;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The convert view is ignored and a fresh row is inflated on each call, so unselected rows
        // need no reset of the arrow.
        view = inflater.inflate(R.layout.list_item_language, viewGroup, false);
        ImageView arrow = view.findViewById(R.id.iv_arrow);
        ImageView icon = view.findViewById(R.id.iv_image);
        TextView name = view.findViewById(R.id.tv_name);
        TextView words = view.findViewById(R.id.tv_number);

        name.setText(items.get(i).name);

        // We don't want words count ...
        words.setVisibility(View.INVISIBLE);
        // The icon uses GONE and takes no space, while the word count uses INVISIBLE and still
        // keeps its space.
        icon.setVisibility(View.GONE);
        if(i == selectedPosition) {
            arrow.setBackgroundResource(R.drawable.arrow_green);
        }

        return view;
    }
}
