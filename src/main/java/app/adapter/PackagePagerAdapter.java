/*
 * ViewPager adapter with two fixed pages. Each page lists packages from the all_package table of
 * the user database: page 0 shows packages not yet installed that have a description, and page 1
 * shows installed ones. instantiateItem inflates the page, runs that page's query, shows an empty
 * message when nothing matched, and gives the list to a new PackageListAdapter. The packages,
 * emptyView and layoutManager fields are overwritten on each instantiation, so they hold the most
 * recently created page's values.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ma.ldlang.scandinavian.R;

import app.database.UserDatabase;
import app.model.PackageInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class PackagePagerAdapter extends PagerAdapter {

	
	public LinearLayoutManager layoutManager;
	public ArrayList<PackageInfo> packages;
	/**
	 * Indicates the context of parent class
	 */
	public Context context;
	
	public TextView emptyView;
	public HashMap<String, String> strings;  
	
	/**
	 * Public constructor for the adapter which requires the context of the
	 * class and the localized strings
	 * 
	 * @param context
	 * @param strings
	 */
	public PackagePagerAdapter(Context context,HashMap<String, String> strings) {
		this.context = context;  
		this.strings = strings;
	}

	

	@Override
	public int getCount() { 
		return 2;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Page keys are the inflated views themselves, as returned by instantiateItem.
		return arg0 == ((View) arg1);
	}
	
	/**
	 * Called when an view is destroyed i.e. when user navigates 
	 * to some other part of the screen or details screen
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}
	
	
	
	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(View container, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.fragment_more_package,null); 
		((ViewPager) container).addView(viewLayout, 0);
		if(position == 0){
			// packages that are not installed yet
			UserDatabase.getInstance(context);
			ArrayList<PackageInfo> list = new ArrayList<>();
			// LIKE with no wildcard matches 'p' exactly, ignoring ASCII case in SQLite. Columns 0
			// to 5 go to PackageInfo in table order, and column 7 equal to 1 becomes the installed
			// flag; column 6 is skipped.
			Cursor cursor = UserDatabase.database.rawQuery("select * from all_package where type like 'p' and installed = 0 and length(description) > 0", null);
			// On an empty result isAfterLast is already true, so the loop does not run and the
			// list stays empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PackageInfo info = new PackageInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5), cursor.getInt(7) == 1);
				list.add(info);
				cursor.moveToNext();
			}
			cursor.close();
			packages = list;
		}else if(position == 1){
			// installed packages
			UserDatabase.getInstance(context);
			ArrayList<PackageInfo> list = new ArrayList<>();
			Cursor cursor = UserDatabase.database.rawQuery("select * from all_package where installed = 1 and is_package = 1 and type like 'p'", null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PackageInfo info = new PackageInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5), cursor.getInt(7) == 1);
				list.add(info);
				cursor.moveToNext();
			}
			cursor.close();
			packages = list;
		}
		 
		RecyclerView rvPackages = (RecyclerView) viewLayout.findViewById(R.id.rv_products);
		emptyView = (TextView) viewLayout.findViewById(R.id.tv_no_item);
		
		if (packages.size() > 0) {
		    emptyView.setVisibility(View.INVISIBLE);     
		} else {
			emptyView.setVisibility(View.VISIBLE);
			// Page 0 shows a localized "all installed" message; page 1 uses a string resource.
			if(position == 0){
				emptyView.setText(strings.get("msgAllLanguagePackInstalled"));  
			}else {
				emptyView.setText(R.string.no_item);
			}
		} 
		
		rvPackages.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
		rvPackages.setLayoutManager(layoutManager);
		rvPackages.setAdapter(new PackageListAdapter(context,packages,strings));
		
		
		return viewLayout ;
	}

	

	@Override
	public void finishUpdate(View arg0) {
		
	}
	
	@Override
	public void startUpdate(View arg0) {
		
	}


	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}


	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores what it is given, so pages are rebuilt from
		// the database each time.
		return null;
	} 

}
