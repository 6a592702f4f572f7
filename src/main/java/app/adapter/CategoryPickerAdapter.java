/*
 * Shows a checkable list of categories and turns the current selection into stored notification
 * settings. Each row is inflated fresh in getView, and a tap anywhere on it goes to onItemToggled.
 * That method flips both the box and the item's selected flag, then calls
 * updateNotificationPreference. That method counts the selected items and picks one of four
 * outcomes: all selected, several, exactly one, or none. It reports whether all are selected to
 * the host through CategoryPickerListener. In the first three cases it also writes the chosen
 * category data to SharedPreferences and, if notifications are enabled, schedules the notification
 * again.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import app.listener.CategoryPickerListener;
import app.model.CategoryItem;
import app.notification.WodNotificationScheduler;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryPickerAdapter extends BaseAdapter {
    public ArrayList<CategoryItem> items;
    public LayoutInflater inflater;
    public CategoryPickerListener listener;
    public Context context;
    public SharedPreferences preferences;
    /**
     * One editor is created in the constructor and reused for every toggle, so each batch of
     * writes goes through the same editor object.
     */
    public SharedPreferences.Editor preferencesEditor;
    public int selectedCount = 0;
    public HashMap<String, String> labels;

    /**
     * The context must implement CategoryPickerListener; otherwise the cast throws
     * ClassCastException while the adapter is being built.
     */
    public CategoryPickerAdapter(Context context, ArrayList<CategoryItem> items, HashMap<String, String> labels, int selectedCount)
    {
        this.listener = (CategoryPickerListener) context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", context.MODE_PRIVATE);
        this.preferencesEditor = preferences.edit();
        this.labels = ActionBarHomeActivity.loadLabels();
        this.selectedCount = selectedCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position as a boxed Integer, not the CategoryItem, so callers that need the item
     * must index items themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated each time, so the check box always reflects the item's selected.
        convertView = inflater.inflate(R.layout.list_item_add_setting_selection, null);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox1);
        checkBox.setButtonDrawable(R.drawable.trans);
        name.setText(AppUtil.capitalizeFirst(items.get(position).name));
        checkBox.setChecked(items.get(position).selected);
        System.out.println("count : " + selectedCount);

        // The lambda captures this row's own check box and position, so a tap on the row toggles
        // exactly the item it shows.
        convertView.setOnClickListener(v -> {
            onItemToggled(checkBox, position, v);
        });
        return convertView;
    }

    /**
     * The box and the item's selected are flipped together so they stay in step. Settings are
     * then recomputed from the whole list.
     */
    public void onItemToggled(CheckBox box, int position, View view)
    {
        if (box.isChecked())
        {
            box.setChecked(false);
            items.get(position).selected = false;
        }
        else
        {
            box.setChecked(true);
            items.get(position).selected = true;
        }

        System.out.println("count : " + selectedCount + " " + items.size());
        updateNotificationPreference();
    }

    /**
     * One pass over items counts the selected entries and keeps the id, name and English name of
     * the last selected one. Those three values are used only in the single-selection branch,
     * where the last selected item is the only one.
     */
    public final void updateNotificationPreference()
    {
        int categoryId = 0, count = 0;
        String categoryName = null;
        String categoryNameEn = null;
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).selected)
            {
                count++;
                categoryId = items.get(i).id;
                categoryName = items.get(i).name;
                categoryNameEn = items.get(i).englishName;
            }
        }

        // This test comes first, so an empty list (count 0 equals size 0) lands here and is
        // treated as all selected; the count == 0 branch is reached only when the list has items
        // and none is selected. Example: 4 items, all selected, gives 4 == 4.
        if (count == items.size())
        {
            listener.setAllSelected(true);
            preferencesEditor.putBoolean("sp_show_wod_notification", true);
            // With everything selected, the group label is the "all" label, and the category id 0
            // with an empty category name means no single category is chosen.
            preferencesEditor.putString("sp_word_of_the_day_local_group_cat_name", labels.get("lblNotificationButtonAll"));
            preferencesEditor.putString("wordOfTheDayCategoryName", "");
            preferencesEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
            preferencesEditor.putInt("wordOfTheDayCategoryId", 0);
            preferencesEditor.putBoolean("categoryclicked", true);
            preferencesEditor.putBoolean("wod_non_category_selected", false).apply();
            preferencesEditor.commit();

            // The default of true means scheduling also runs when the flag has never been stored.
            if (preferences.getBoolean("enableNotification", true))
            {
                WodNotificationScheduler wodNotificationScheduler = new WodNotificationScheduler(context);
                wodNotificationScheduler.scheduleNotification();
            }
        }
        else if (count > 1)
        {
            // Example: 5 items with 2 selected gives count 2. The personalized label is stored,
            // and the id stays 0 because no single category applies.
            listener.setAllSelected(false);
            preferencesEditor.putBoolean("sp_show_wod_notification", true);
            preferencesEditor.putString("sp_word_of_the_day_local_group_cat_name", labels.get("lblPersonalized"));
            preferencesEditor.putString("wordOfTheDayCategoryName", "");
            preferencesEditor.putInt("wordOfTheDayCategoryId", 0);
            preferencesEditor.putBoolean("categoryclicked", true);
            preferencesEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
            preferencesEditor.putBoolean("wod_non_category_selected", false).apply();
            preferencesEditor.commit();

            if (preferences.getBoolean("enableNotification", true))
            {
                WodNotificationScheduler wodNotificationScheduler = new WodNotificationScheduler(context);
                wodNotificationScheduler.scheduleNotification();
            }
        }
        else if (count == 1)
        {
            // Exactly one item is selected: its id is stored, its local name becomes the group
            // label, and its English name becomes the category name.
            listener.setAllSelected(false);
            preferencesEditor.putBoolean("sp_show_wod_notification", true);
            preferencesEditor.putInt("wordOfTheDayCategoryId", categoryId);
            preferencesEditor.putString("sp_word_of_the_day_local_group_cat_name", categoryName);
            preferencesEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
            preferencesEditor.putString("wordOfTheDayCategoryName", categoryNameEn);
            preferencesEditor.putBoolean("wod_non_category_selected", false).apply();
            preferencesEditor.putBoolean("categoryclicked", true);
            preferencesEditor.commit();

            if (preferences.getBoolean("enableNotification", true))
            {
                WodNotificationScheduler wodNotificationScheduler = new WodNotificationScheduler(context);
                wodNotificationScheduler.scheduleNotification();
            }
        }
        else if (count == 0)
        {
            // Nothing is selected: only the flag is set, the earlier category keys keep their old
            // values, and no notification is scheduled.
            listener.setAllSelected(false);
            preferencesEditor.putBoolean("wod_non_category_selected", true).apply();
        }
    }
}
