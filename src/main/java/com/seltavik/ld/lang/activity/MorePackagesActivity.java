/*
 * Shows language packs in a two-page ViewPager driven by action-bar tabs, and mirrors tab and page
 * selection in both directions. Four UI strings are read from UserDatabase by key and passed to
 * PackagePagerAdapter, which builds the pages. The static instance field exposes the live activity
 * as a CategoryPickerListener, so other code can call reloadPacks to rebuild the adapter with
 * freshly read strings.
 */
package com.seltavik.ld.lang.activity;

import android.os.Bundle;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ma.ldlang.scandinavian.R;

import app.adapter.PackagePagerAdapter;
import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.listener.CategoryPickerListener;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MorePackagesActivity extends ActionBarHomeActivity implements ActionBar.TabListener, CategoryPickerListener {

    public ViewPager pager;

    /**
     * Tab count and order come from this array, and tab position n selects pager page n, so the
     * order here is the page order the tabs assume.
     */
    public String[] tabTitles = { "Available Packs", "Installed Packs" };
    public ActionBar actionBar2;
    public HashMap<String, String> labels16;
	public ArrayList<String> labelKeys;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older instance being destroyed does not clear a newer one that has already registered.
     */
    public static CategoryPickerListener instance;
    @Override
    public void onTabReselected(ActionBar.Tab arg0,
                                FragmentTransaction arg1) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab,
                              FragmentTransaction fragmentTransaction) {
        // The tab position is used as the page index, and the page listener below does the
        // reverse, so either control keeps the other in step.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.installCrashLogger();
        // When splashState is 0 the splash is started and this activity finishes before any view
        // is set up, so on this path instance, pager and the labels stay unset.
        if ( AppUtil.splashState == 0 ) {
            AppUtil.startSplashIfIdle(this);
            finish();
            return;
        }
		setContentView(R.layout.activity_more_packages);
		this.getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
		
        instance = this;
        
        pager = (ViewPager) findViewById(R.id.pager);
        actionBar2 = getSupportActionBar();
 
		
		labels16 = new HashMap<String, String>();
		labelKeys = new ArrayList<String>();
	    
	    labelKeys.add("msgAllLanguagePackInstalled"); 
	    labelKeys.add("msgStopMultipleDownloading"); 
	    labelKeys.add("msgInternetErrorAlert");
		labelKeys.add("lblBuyBtn");

        // The map created above is replaced by the one getStringValues returns for the four keys,
        // and the adapter reads its labels from that map.
        labels16 = UserDatabase.getInstance(this).getStringValues(labelKeys);
        actionBar2.setDisplayShowTitleEnabled(false);
        // Mode 2 is ActionBar.NAVIGATION_MODE_TABS, which the tabs added below need in order to be
        // shown.
        actionBar2.setNavigationMode(2);

        // Add New Tab
        for (String tab_name : tabTitles) {
        	ActionBar.Tab tab = actionBar2.newTab();
            // Set the tab title (the library refreshes a tab view already shown)
            tab.setText(tab_name);
            tab.setTabListener(this);
            actionBar2.addTab(tab);
        }
        
        pager.setAdapter(new PackagePagerAdapter(this, labels16));
 
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar2.setSelectedNavigationItem(position);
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
    public void onTabUnselected(ActionBar.Tab tab,
                                FragmentTransaction fragmentTransaction) {
    }

    @Override
    public Void reloadPacks(){
    	// Uses the same key list and lookup as onCreate, so the new adapter shows strings read
    	// again from the database, and setting a new adapter rebuilds both pages. It returns null
    	// because the interface return type is Void.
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
