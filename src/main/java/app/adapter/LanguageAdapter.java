/*
 * List adapter that shows Category rows, each with a name, a word count, an image decoded from a
 * file, and an arrow marking the selected row. The premium flag is read from preferences once, at
 * construction, and decides how the count is displayed. When AppUtil reports a subscription, the
 * row name gets a font chosen by AppUtil.scriptCode.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import app.util2.AppUtil;
import app.model.Category;
import app.util.TextUtils2;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter{
	
	public ArrayList<Category> items;
	public Context context;
	public LayoutInflater inflater;
	public Bitmap currentBitmap;
	public boolean highlightFirst = false;
	public boolean showArrows = false;
	public boolean isPremium;
	/**
	 * -1 means nothing is selected. In that case row 0 shows the green arrow only when both
	 * showArrows and highlightFirst are true.
	 */
	public int selectedPosition = -1;
	public ActionBarHomeActivity activity;
	
	
	public LanguageAdapter(ArrayList<Category> items, Context context, boolean showArrows, boolean highlightFirst){
		this.items = items;
		this.highlightFirst = highlightFirst;
		this.showArrows = showArrows;
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		SharedPreferences prefs = this.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		// Read once, so later changes to this preference are not seen by an existing adapter
		// instance.
		this.isPremium = prefs.getBoolean("isPremium", false);
		activity = new ActionBarHomeActivity();
	}
	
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
		// The item id is the category's own id, not the list position.
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View reuseableView, ViewGroup parent) {
		Category category=items.get(position);
		if(reuseableView == null) {
			reuseableView = inflater.inflate(R.layout.list_item_language, null);
		}
		
		ImageView tvArrow=(ImageView)reuseableView.findViewById(R.id.iv_arrow);
		ImageView img=(ImageView)reuseableView.findViewById(R.id.iv_image);
		TextView languageName=(TextView)reuseableView.findViewById(R.id.tv_name);
		TextView languageNumber=(TextView)reuseableView.findViewById(R.id.tv_number);

		reuseableView.setBackgroundResource(R.color.list_bg_white_black);

		// Reset on every bind because rows are reused. The arrow is green when the position equals
		// selectedPosition, or for row 0 when selectedPosition is -1 and both flags are set.
		// Example: with selectedPosition -1 and both flags true, row 0 is green and every other
		// row is white.
		tvArrow.setImageDrawable((position == selectedPosition || ((position == 0) && (selectedPosition == -1) && showArrows && highlightFirst)) ? (
		        AppCompatResources.getDrawable(context,R.drawable.arrow_green)): (
		        AppCompatResources.getDrawable(context,R.drawable.arrow_white)));

		// Some languages need a bundled font to render their script
		if(AppUtil.isSubscribed){
			// Two script codes map to bundled fonts named by string resources, and any other code
			// gets the default typeface. Without a subscription the typeface is not set, so a
			// reused row keeps whatever typeface it had.
			int languageId = AppUtil.scriptCode;
			Typeface typeface;
			if(languageId == 45){
				typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Punjabi));
			}
			else if(languageId == 37){
				typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Oriya));
			}
			else{
				typeface = Typeface.DEFAULT;
			}
			languageName.setTypeface(typeface);
		}
		languageName.setText(AppUtil.capitalizeFirst(category.name));
		// Premium rows get their count text from the helper. Other rows get a rounded, centred
		// badge showing the plain number.
		if(isPremium){
			TextUtils2.setTextAppendedIntString(new StringBuilder(), category.wordCount, "", languageNumber);
		}
		else{
			languageNumber.setBackgroundResource(R.drawable.roundedbutton);
			languageNumber.setText(""+category.wordCount);
			languageNumber.setGravity(Gravity.CENTER);
		}

	    // The file is decoded again on every bind, and currentBitmap holds only the most recent
	    // row's bitmap. A file that cannot be decoded yields null, which clears the image.
	    currentBitmap = BitmapFactory.decodeFile(category.imagePath);
		img.setImageBitmap(currentBitmap);
		return reuseableView;
	}
}
