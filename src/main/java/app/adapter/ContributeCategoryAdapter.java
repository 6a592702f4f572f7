/*
 * Shows an array of category names as list rows, writing each name into the row's tv_name text
 * view.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

public class ContributeCategoryAdapter extends ArrayAdapter<String> {

    /**
     * nameView and layout point to the views of whichever row was bound last and are overwritten
     * on every getView call.
     */
    public TextView nameView;
    public final SharedPreferences prefs;
    public RelativeLayout layout;

    public ContributeCategoryAdapter(Context context, int textViewResourceId,
                                     String[] names) {
        super(context, textViewResourceId, names);
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefs.edit();
    }

    /**
     * A recycled row is reused and a new one is inflated only when convertView is null; setting
     * the name then replaces any text left from the row's earlier use.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.list_item_contribute_category, parent, false);
        }

        nameView = rowView.findViewById(R.id.tv_name);
        layout = rowView.findViewById(R.id.main_layout);
        String name = getItem(position);
        nameView.setText(name);


        return rowView;
    }
}
