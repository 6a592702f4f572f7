package com.seltavik.ld.lang.activity;

import android.os.Bundle;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.ma.ldlang.scandinavian.R;

import app.adapter.PackagePagerAdapter;
import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.listener.CategoryPickerListener;
import app.util2.AppUtil;

import d.o.a.s;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen with two tabs over one ViewPager; tab selection and page swipes are kept in step in both
 * directions.
 */
public class MorePackagesActivity extends ActionBarHomeActivity implements d.b.k.a.d_2, CategoryPickerListener {

    public ViewPager pager;

    public String[] tabTitles = { "Available Packs", "Installed Packs" };
    public d.b.k.a actionBar2;
    public HashMap<String, String> labels16;
	public ArrayList<String> labelKeys;

    public static CategoryPickerListener instance;
    @Override
    public void C(d.b.k.a.c_2 arg0,
                                s arg1) {
    }

    @Override
    public void G(d.b.k.a.c_2 tab,
                              s fragmentTransaction) {
        // Moves the pager to the page whose index is stored on the selected tab.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.installCrashLogger();
        // A splashState of 0 sends the user to the splash screen and closes this one; the return
        // skips all view and label setup below.
        if ( AppUtil.splashState == 0 ) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
		setContentView(R.layout.activity_more_packages);
		this.getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
		
        // Static reference to the most recently created instance; each onCreate overwrites it.
        instance = this;
        
        pager = (ViewPager) findViewById(R.id.pager);
        actionBar2 = Y();
 
		
		labels16 = new HashMap<String, String>();
		labelKeys = new ArrayList<String>();
	    
	    // This key list must stay the same as the one in reloadPacks so both adapters receive the
	    // same labels.
	    labelKeys.add("msgAllLanguagePackInstalled"); 
	    labelKeys.add("msgStopMultipleDownloading"); 
	    labelKeys.add("msgInternetErrorAlert");
		labelKeys.add("lblBuyBtn");

        labels16 = UserDatabase.getInstance(this).getStringValues(labelKeys);
        actionBar2.s(false);
        actionBar2.t(2);

        // Add New Tab
        for (String tab_name : tabTitles) {
        	d.b.k.a.c_2 tab = actionBar2.i();
            // Set the tab title (the library refreshes a tab view already shown)
            tab.setText(tab_name);
            tab.setTabListener(this);
            actionBar2.a(tab);
        }
        
        pager.setAdapter(new PackagePagerAdapter(this, labels16));
 
        // Swiping a page selects the matching tab, the reverse of the tab callback above.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar2.u(position);
			}
			
			@Override
			public void onPageScrolled(final int position, final float positionOffset,
					final int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(final int state) {
			}
		});
	}
    
    @Override
	public void onStart() {
		// An analytics failure is only logged, so super.onStart still runs.
		try {
			AnalyticsTracker.getInstance(this).logScreen("More Packages List Page");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		try {
			AnalyticsTracker.getInstance(this);
			AnalyticsTracker.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	@Override
    public void t(d.b.k.a.c_2 tab,
                                s fragmentTransaction) {
    }

    @Override
    public Void reloadPacks(){
    	// Rebuilds the labels and sets a new adapter, so every page is recreated with fresh data.
    	// Returns null because the Void return type needs a value.
    	labels16 = new HashMap<String, String>();
		labelKeys = new ArrayList<String>();
	    
	    labelKeys.add("msgAllLanguagePackInstalled"); 
	    labelKeys.add("msgStopMultipleDownloading"); 
	    labelKeys.add("msgInternetErrorAlert");
		labelKeys.add("lblBuyBtn");

    	labels16 = UserDatabase.getInstance(this).getStringValues(labelKeys);
        pager.setAdapter(new PackagePagerAdapter(this,labels16));
        return null;
   }

	@Override
	public Void onPacksChanged(boolean hasInstalledPacks) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
