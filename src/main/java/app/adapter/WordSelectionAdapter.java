/*
 * Flat checklist of Category2 items. Tapping a row flips the item's selected flag and adjusts a
 * running selectedCount. After each tap, the CategoryPickerListener is told whether every item is
 * now selected. The context passed in must implement that listener.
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

import app.util2.AppUtil;
import app.model.Category2;
import app.listener.CategoryPickerListener;

import java.util.ArrayList;

public class WordSelectionAdapter extends BaseAdapter {

    public ArrayList<Category2> items;
    public LayoutInflater inflater;
    /**
     * The caller supplies the starting count, and it has to match the number of items already
     * selected for the all-selected test to hold.
     */
    public int selectedCount;
    public CategoryPickerListener callback;


    public WordSelectionAdapter(Context context, ArrayList<Category2> items, int selectedCount){    	
        // A context that does not implement CategoryPickerListener makes this cast throw
        // ClassCastException.
        callback = (CategoryPickerListener) context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedCount = selectedCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Category2 item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View reuseableView, ViewGroup parent) {
        // A fresh row is inflated on every call, and reuseableView is never reused, so each row
        // gets its own checkbox and listener.
        reuseableView = inflater.inflate(R.layout.list_item_add_setting_selection, null);

        TextView txtCategoryName = (TextView)reuseableView.findViewById(R.id.tv_name);
        final CheckBox cbCategory =(CheckBox)reuseableView.findViewById(R.id.checkbox1);
        cbCategory.setButtonDrawable(R.drawable.trans);
        txtCategoryName.setText(AppUtil.capitalizeFirst(items.get(position).name));
        cbCategory.setChecked(items.get(position).selected);

        reuseableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: with 3 items and a starting count of 2, tapping the unselected
                // item raises the count to 3, which equals the size, so the listener receives
                // true. Tapping it again lowers the count to 2, and the listener receives false.
                if(cbCategory.isChecked()){
                    cbCategory.setChecked(false);
                    items.get(position).selected = false;
                    selectedCount--;
                }
                else{
                    cbCategory.setChecked(true);
                    items.get(position).selected = true;
                    selectedCount++;
                }
                // Tell the listener whether every item is now selected
                if(selectedCount == items.size()){
                    callback.onAllSelectedChanged(true);
                }
                else{
                    callback.onAllSelectedChanged(false);
                }

            }
        });

        return reuseableView;
    }

}
