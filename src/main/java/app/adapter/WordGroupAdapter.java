/*
 * Expandable list of word groups. Each Category group's name is the key into the children map,
 * which gives that group's Category2 rows, each shown with a checkbox. Tapping a row flips both
 * its checkbox and the model's selected flag. The new state and the word id are then reported to
 * selectionListener, which is cast to WordsSelectionActivity when the report is sent.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;
import com.ma.ldlang.scandinavian.R;

import app.model.Category;
import app.model.Category2;
import app.callback.SearchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WordGroupAdapter extends BaseExpandableListAdapter {
	
	public Context context;
	/**
	 * Keyed by group name, so every group name needs an entry here for getChild and
	 * getChildrenCount to find a list.
	 */
	public HashMap<String, List<Category2>> children;
	public List<Category> groups;
	public SearchCallback selectionListener;

	public WordGroupAdapter(Context context,
			ArrayList<Category> groups,
			HashMap<String, List<Category2>> children,SearchCallback selectionListener) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		this.selectionListener = selectionListener;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String title = groups.get(groupPosition).name;
		// Because the lookup is by name, two groups with the same name share one child list.
		return children.get(title).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition,final int childPosition,
			boolean isLastChild, View reuseableView, ViewGroup parent) {	
		final Category2 childTitle = (Category2) getChild(groupPosition, childPosition);


		if (reuseableView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			reuseableView = inflater.inflate(R.layout.list_child, null);
		}

		final TextView txtListChild  = (TextView) reuseableView
				.findViewById(R.id.expandedListItem);
		final CheckBox cbWordCheck =(CheckBox) reuseableView
				.findViewById(R.id.checkbox1);
		// The checkbox state is restored from the model on every bind, so a recycled row shows the
		// current word's selection.
		cbWordCheck.setButtonDrawable(R.drawable.trans);
		txtListChild.setText(childTitle.name);
		cbWordCheck.setChecked(childTitle.selected);
		
		// A new listener is attached on every bind, capturing this row's model and checkbox so
		// that a recycled view acts on the current word.
		reuseableView.setOnClickListener(v -> {				
			toggleChild(cbWordCheck,childTitle,v);
		});

		return reuseableView;
	}

	/**
	 * The checkbox and the model flag flip together, and check holds the new state: an unchecked
	 * word reports true along with its id. Any SearchCallback that is not a WordsSelectionActivity
	 * makes the final cast throw ClassCastException.
	 */
	public void toggleChild(CheckBox cbWordCheck, Category2 childTitle, View v) {
		boolean check;
		int code = childTitle.id;	
		if (cbWordCheck.isChecked()) {
			cbWordCheck.setChecked(false);
			childTitle.selected = false;
			check = cbWordCheck.isChecked();

		} else {
			cbWordCheck.setChecked(true);
			childTitle.selected = true;
			System.out.println("selected word checked ");
			check = cbWordCheck.isChecked();
		}
		((WordsSelectionActivity) selectionListener)
				.updateExpandableWordCheck(check,code);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String title = groups.get(groupPosition).name;
		return children.get(title).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition).name;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View reuseableView, ViewGroup parent) {
		String headerTitle = groups.get(groupPosition).name;
		if (reuseableView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			reuseableView = inflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = (TextView) reuseableView
				.findViewById(R.id.listTitle);
		// Bold is applied on every bind, so recycled headers keep the same style.
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);

		return reuseableView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

}
