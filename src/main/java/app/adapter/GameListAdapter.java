/*
 * Expandable list adapter with exactly one group, titled groupTitle, whose children are the
 * entries of childTitles. getGroupView forces that group open and styles the header by comparing
 * the capitalized title with the label texts in labelMap under "lblText", "lblImage" and
 * "lblAudio". It stores the capitalized title in selectedGroup, and getChildView reads that field
 * to pick the matching item highlight. Child rows alternate between two background colours by
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import app.util.TextUtils2;
import app.util2.AppUtil;

import java.util.HashMap;
import androidx.core.content.ContextCompat;

public class GameListAdapter extends BaseExpandableListAdapter {
	
	public Context context;
	public LayoutInflater headerInflater;
	public LayoutInflater childInflater;
	public String[] childTitles;
	public String groupTitle;
	public HashMap<String, String> labelMap;
	/**
	 * Set only in getGroupView, yet read by getChildView, so the header must be bound before any
	 * child row.
	 */
	public String selectedGroup;
	
	public GameListAdapter(Context context, String groupTitle, String[] childTitles, HashMap<String, String> labelMap){
		this.context = context;
		this.groupTitle = groupTitle;
		this.childTitles = childTitles;
		this.labelMap = labelMap;
		this.headerInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.childInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		new HashMap<>();
	}

	@Override
	public int getGroupCount() {
		// There is always a single group, so groupPosition is always 0 in the methods below.
		return 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the array length; an empty array gives a header with no rows.
		return childTitles.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitle;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childTitles[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View reuseableView, ViewGroup parent) {
		// The title is capitalized on every header bind and kept for the child rows. Each bind
		// also expands group 0, the only group, so the list is reopened whenever the header is
		// drawn.
		this.selectedGroup = AppUtil.capitalizeFirst(groupTitle);
		if (reuseableView == null) {
			reuseableView = headerInflater.inflate(R.layout.game_elv_header, null);
		}
		((ExpandableListView)parent).expandGroup(0);
		
		RelativeLayout layoutHeader = (RelativeLayout) reuseableView.findViewById(R.id.rl_elv_header);
		TextView headerTitle = (TextView)reuseableView.findViewById(R.id.tv_name);
		ImageView headerImage = (ImageView)reuseableView.findViewById(R.id.header_image);
		
		headerTitle.setText(selectedGroup);
		
		// The title is compared with each label after the same capitalizeFirst transform. A title
		// that matches none of the three labels leaves the header styling untouched. The text
		// branch changes only the icon, while the other two branches also set the header
		// background.
		if(selectedGroup.equals(AppUtil.capitalizeFirst(labelMap.get("lblText")))){
			headerImage.setBackground(AppCompatResources.getDrawable(context, R.drawable.text));
		}
		else if(selectedGroup.equals(AppUtil.capitalizeFirst(labelMap.get("lblImage")))){
			layoutHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.image_game));

			headerImage.setBackground(AppCompatResources.getDrawable(context, R.drawable.image));
			layoutHeader.setBackgroundResource(R.drawable.image_game_header);
		}
		else if(selectedGroup.equals(AppUtil.capitalizeFirst(labelMap.get("lblAudio")))){
			layoutHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.audio_game));

			headerImage.setBackground(AppCompatResources.getDrawable(context, R.drawable.audio));
			layoutHeader.setBackgroundResource(R.drawable.audio_game_header);
		}
		return reuseableView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View reuseableView, ViewGroup parent) {
		String childTitle = childTitles[childPosition];
		TextUtils2.printStringInt(" childposition :", groupPosition , System.out);
		if (reuseableView == null) {
			reuseableView = childInflater.inflate(R.layout.game_elv_child, null);
		}

		TextView child  = (TextView) reuseableView
				.findViewById(R.id.tv_game_name);
		RelativeLayout layoutChild = (RelativeLayout) reuseableView.findViewById(R.id.rl_elv_child);
		layoutChild.setBackgroundResource(R.drawable.white_boarder);
		// This is set on every bind because views are reused. Odd positions get listcolor2 and
		// even positions get listcolor1, so child 0 uses listcolor1 and child 1 uses listcolor2.
		reuseableView.setBackgroundResource( (childPosition %2 ==1) ? R.color.listcolor2: R.color.listcolor1);
		
		child.setText(AppUtil.capitalizeFirst(childTitle));

		// The item highlight follows the same label match as the header, so a child's style always
		// agrees with its group's style.
		if(selectedGroup.equals(AppUtil.capitalizeFirst(labelMap.get("lblText")))){
			child.setBackgroundResource(R.drawable.highlight_selected_text_item_game);
			
		}
		else if(selectedGroup.equals(AppUtil.capitalizeFirst(labelMap.get("lblImage")))){
			child.setBackgroundResource(R.drawable.highlight_selected_image_item_game);
		}
		else if(selectedGroup.equals(AppUtil.capitalizeFirst(labelMap.get("lblAudio")))){
			child.setBackgroundResource(R.drawable.highlight_selected_audio_item_game);
		}
		
		
		
		return reuseableView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
