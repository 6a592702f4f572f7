package com.seltavik.ld.lang.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;

public class HelpActivity extends ActionBarHomeActivity{
	public WebView webView;
	public SharedPreferences prefs7;
	/**
	 * fullPath is extractionPath followed directly by the help file name.
	 */
	public String fullPath="",extractionPath="";
	public WebSettings webSettings;
	@Override
	public void onStart() {
		try {
			AnalyticsTracker.getInstance(this).logScreen("Help Page");
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onStart();
	}

	@Override
	public void onStop() {
		try {
			// only looks up the tracker instance
			AnalyticsTracker.getInstance(this);
			AnalyticsTracker.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before any content is added, so this call comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
		setupToolbar(getIntent().getStringExtra("helpPageName"), true,toolbar);
		webView = (WebView)findViewById(R.id.webview_help);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webSettings = webView.getSettings();
		// With no cache, each load reads the file again from storage.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		prefs7=getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
		extractionPath = prefs7.getString("extractionPath", "");
		System.out.println(new StringBuilder("disclaimer path :- ").append(extractionPath).append(getIntent().getStringExtra("helpFileName")).toString());
		// No separator is added, so the stored path must end with one. For example, "/data/help/"
		// plus "faq.html" gives "/data/help/faq.html".
		fullPath = extractionPath + getIntent().getStringExtra("helpFileName");
		webView.loadUrl(new StringBuilder("file://").append(fullPath).toString());
	}
	@Override
	public void onResume() {

		super.onResume();
	}

}
