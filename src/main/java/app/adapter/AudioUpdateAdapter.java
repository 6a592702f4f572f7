package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.HomeActivity;
import com.ma.ldlang.scandinavian.R;

import app.model.Category;
import app.util.TextUtils2;
import app.util2.AppUtil;

import java.util.ArrayList;

/**
 * Checkbox list over Category items. The checked state lives in the items, and each row is
 * rebuilt from it.
 */
public class AudioUpdateAdapter extends BaseAdapter {
	public ArrayList<Category> items;
	public Context context;
	public final LayoutInflater inflater;
	
	public AudioUpdateAdapter(HomeActivity context, ArrayList<Category> items2, SharedPreferences prefs) {
		this.context = context;
		this.items = items2;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Category item. The item id is the position as well.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view = inflater.inflate(R.layout.list_audio_update_selection, null);
		TextView lblName = (TextView) view.findViewById(R.id.tv_name);
		RelativeLayout listItemLayout = (RelativeLayout) view.findViewById(R.id.rl_list_items);
		final CheckBox chkAudio = (CheckBox) view.findViewById(R.id.checkbox1);
		
		
		TextUtils2.printAppended(TextUtils2.newBuilderWith("lang name : "), items.get(position).name , System.out);
		lblName.setText(AppUtil.toTitleCase(items.get(position).name));
	    chkAudio.setChecked(items.get(position).selected);

		view.setOnClickListener(v -> {
			onItemToggled(chkAudio,position, v);
		});

		return view;
	}

	/**
	 * A click anywhere on the row toggles it. The checkbox state is copied into
	 * items.get(position).selected so it survives the row being re-inflated by getView.
	 */
	public void onItemToggled(CheckBox chkAudio, int position, View v) {
		if (chkAudio.isChecked()) {
			chkAudio.setChecked(false);
			items.get(position).selected = false;
		} else {
			chkAudio.setChecked(true);
			items.get(position).selected = true;
		}
	}
}
