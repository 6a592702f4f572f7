/*
 * Shows a checkable list of Category2 items and keeps a running count of selected rows. A tap on a
 * row flips the box, the item's selected flag and the count together. The host, which must
 * implement CategoryPickerListener, is then told whether every row is selected.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import app.listener.CategoryPickerListener;
import app.model.Category2;
import app.util2.AppUtil;

import java.util.ArrayList;

public class SelectionAdapter extends BaseAdapter
{
    public LayoutInflater inflater;
    public ArrayList<Category2> items;
    public CategoryPickerListener listener;
    /**
     * The count is only adjusted by clicks and never recomputed from items, so the value passed in
     * must equal the number of items already selected.
     */
    public int selectedCount;

    public SelectionAdapter(Context context, ArrayList<Category2> items, int selectedCount) {
        this.listener = (CategoryPickerListener)context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.selectedCount = selectedCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.list_item_add_setting_selection, null);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox1);
        checkBox.setButtonDrawable(R.drawable.trans);
        name.setText(AppUtil.capitalizeFirst(items.get(position).name));
        checkBox.setChecked(items.get(position).selected);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box, the item flag and the counter change in one step. Tapping a checked row
                // lowers the count by one, and tapping an unchecked row raises it by one.
                if (checkBox.isChecked())
                {
                    checkBox.setChecked(false);
                    items.get(position).selected = false;
                    selectedCount--;
                }
                else
                {
                    checkBox.setChecked(true);
                    items.get(position).selected = true;
                    selectedCount++;
                }

                // Example: 5 items with the count at 4; tapping the unselected row raises it to 5,
                // which equals the size, so setAllSelected(true) is sent. Any other count sends
                // false.
                if (selectedCount == items.size())
                {
                    listener.setAllSelected(true);
                }
                else
                {
                    listener.setAllSelected(false);
                }
            }
        });
        return convertView;
    }
}
