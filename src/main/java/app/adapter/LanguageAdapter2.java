package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ma.ldlang.scandinavian.R;

import app.util.TextUtils2;
import app.model.LanguageItem;

import java.util.ArrayList;

/******
 * This Adapter is used in Language Selection Screen to show All Installed Packages List.
 *
 ****/
public class LanguageAdapter2 extends BaseAdapter {

	/*
	 * It contains a Array List of Language objects. 
	 */
	public ArrayList<LanguageItem> items;   

	/**
	 * To inflate layout file.
	 */
	public LayoutInflater inflater;

	/*
	 * Icon decoded for the last bound item
	 */
	public Bitmap bitmap;
	
	/*
	 * Whether the first item is marked while nothing is selected
	 */
	public boolean showDefaultSelection = false;
	
	/*
	 * Hides the word counts
	 */
	public boolean hideCounts = false;
	
	/*
	 * Variable to track the which item is selected.
	 * by default it is -1
	 */
	public int selectedPos = -1;
	
	/**
	 * showDefaultSelection marks the first row while no row has been selected.
	 */
	public LanguageAdapter2(ArrayList<LanguageItem> it, Context ctx, boolean showDefaultSelection) {
		items = it; 
		this.showDefaultSelection = showDefaultSelection;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return (Object) items.get(position);
	}

	public long getItemId(int position) { 
		// The id is the language's own id, not its position.
		return items.get(position).id;
	}
	
	/**
	 * A new row is inflated on every call and convertView is ignored, so no state carries over
	 * between rows.
	 */
	public View getView(int position, View convertView, ViewGroup parent){
		LanguageItem item;   
		ImageView imgPackage;
		ImageView imgArrow;  
		TextView txtTitle;
		TextView txtWordCount;

		View vi = inflater.inflate(R.layout.list_item_language, parent, false);
		item = ((LanguageItem)items.get(position));   
		
		imgPackage = (ImageView) vi.findViewById(R.id.iv_image);
		imgArrow = (ImageView) vi.findViewById(R.id.iv_arrow); 
		txtTitle = (TextView) vi.findViewById(R.id.tv_name);
		txtWordCount = (TextView) vi.findViewById(R.id.tv_number);
		
		// The arrow is green for the selected row. It is also green for row 0 when nothing is
		// selected (-1), default selection is on and counts are shown.
		if(position == selectedPos || (position == 0 && selectedPos == -1 && showDefaultSelection && !hideCounts)){
			imgArrow.setBackgroundResource(R.drawable.arrow_green);
		}
		
		txtTitle.setText(item.name);
		if(hideCounts){
			txtWordCount.setVisibility(View.GONE);
		}else{
			StringBuilder builder = new StringBuilder();
			TextUtils2.setTextAppendedIntString(builder,item.wordCount,"",txtWordCount);
		}
        
		// The icon is decoded from file on every bind. If the file can't be decoded the result is
		// null and the image is cleared. The field keeps only the last bitmap.
		bitmap = BitmapFactory.decodeFile(item.iconPath);
	    imgPackage.setImageBitmap(bitmap);  
		
		return vi;
	}
};
