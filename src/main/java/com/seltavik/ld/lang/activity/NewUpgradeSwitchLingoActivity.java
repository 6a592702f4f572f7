/*
 * Offers a choice between watching a rewarded video and opening the purchase screen while a base
 * or target language change is pending. All state moves through one SharedPreferences file.
 * onCreate reads prices and ad history to decide whether the video option is shown.
 * onVideoRewarded commits the pending change, schedules WatchVideoRewardJobService after a delay
 * and restarts from SplashActivity, while onBackPressed restores the previously selected
 * languages. The activity passes itself to the ad manager as the AdLoadingController that receives
 * onVideoRewarded.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;
import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.database.WordQueries;
import app.listener.AdLoadingController;
import app.util2.AppUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

public class NewUpgradeSwitchLingoActivity extends ActionBarHomeActivity implements AdLoadingController {

	public ImageView btnClose, beProImage, watchVideoImage;
	public Button watchVideoButton, beProButton;
	public String fromPage;
	public TextView watchVideoText, beProText;
	public SharedPreferences prefs11;
	public SharedPreferences.Editor prefsEditor;
	public LinearLayout watchVideoLayout, beProLayout;
	public ActionBarHomeActivity homeActivity;
	/**
	 * Loaded from no_of_times_video_ad_played and incremented on each successful rewarded view
	 * before being written back.
	 */
	public int videoAdCount = 0;
	public String convertingLanguageName = null;
	/**
	 * jobDelay is set in onCreate to two days. currentTime is captured once in onCreate and is the
	 * value stored as the last video day, not the moment the video finished.
	 */
	public long jobDelay = 0, currentTime;
	public String currencySymbol = "$";
	/**
	 * discountedPrice is currencyPrice times 0.99, so a stored price of 1.00 gives 0.99.
	 */
	public float currencyPrice, discountedPrice;
	public HashMap<String, String> labels17;

	@Override
	public void onBackPressed() {

		// One editor collects the rollback, and each branch applies its own writes, so the
		// branches do not depend on each other.
		SharedPreferences.Editor editor = prefs11.edit();

		if (prefs11.getBoolean("IS_CHANGE_TARGET_LANG", false)) {

			editor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
		}
		if (isUpdateChecked) {

			isUpdateChecked = false;
		}

		// After a banner was shown, the target name and id are restored from the
		// previous_selected_target_language keys, with calling_for_target_language set to true.
		if (isBannerShown) {
			isBannerShown = false;
			System.out.println("pre target :-" + prefs11.getString("previous_selected_target_language", ""));

			editor.putString("target_language_name", prefs11.getString("previous_selected_target_language", ""));
			editor.putInt("target_language_id", prefs11.getInt("previous_selected_target_language_id", 0));
			editor.putBoolean("calling_for_target_language", true);
			editor.apply();

		}

		// A pending base-language change is undone. Name, id and translation name are restored
		// from the previous_selected keys, then WordQueries switches its default language back to
		// that id and reloads it, so the word data agrees with the restored preferences.
		if (prefs11.getBoolean("IS_CHANGE_BASE_LANG", false)) {
			editor.putBoolean("IS_CHANGE_BASE_LANG", false);
			editor.putString("base_language_name", prefs11.getString("previous_selected_base_language", null));
			editor.putInt("base_language_id", prefs11.getInt("previous_selected_base_language_id", 0));
			editor.putBoolean("calling for base language", true);
			editor.putString("base_language_translation_name",
					prefs11.getString("previous_selected_base_language_name_translation", null));
			editor.apply();

			AnalyticsTracker.getInstance(appContext).logContentSelect("language_selection", "Current_Base_Language",
					prefs11.getString("previous_selected_base_language", null));

			WordQueries.getInstance(appContext).changeDefaultLanguage(
					prefs11.getInt("previous_selected_base_language_id", 0), appContext);

			WordQueries.getInstance(appContext).loadDefaultLanguage(ActionBarHomeActivity.appContext, "");
			WordQueries.getInstance(appContext).langIsoCode(prefs11.getInt("previous_selected_base_language_id", 0));
			System.out.println("previous target : " + prefs11.getString("target_language_name", ""));

		}
		System.out.println("previous base : " + prefs11.getString("base_language_name", ""));

		// The close button also routes here, so closing undoes the same state as pressing back.
		finish();
	}

	@Override
	public void onStart() {
		try {
			AnalyticsTracker.getInstance(this).logContentSelect("premium", "switchLingo_premium_page", fromPage);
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

	/**
	 * Called by the ad manager after a rewarded ad. On failure only the button is re-enabled. On
	 * success the view is counted, the pending language change is committed, a delayed job is
	 * scheduled and the app restarts.
	 */
	@Override
	public void onVideoRewarded(boolean playedSuccessfully) {
		if (playedSuccessfully) {
			watchVideoButton.setEnabled(true);
			prefsEditor = prefs11.edit();
			// Reads the stored count rather than the field, so each increment builds on earlier
			// views: a stored 0 becomes 1.
			videoAdCount = prefs11.getInt("no_of_times_video_ad_played", 0);
			videoAdCount++;
			prefsEditor.putInt("no_of_times_video_ad_played", videoAdCount);
			// Stores the time captured in onCreate, and onCreate hides the video option until 24
			// hours have passed since this value.
			prefsEditor.putLong("lat_day_video_seen", currentTime);
			prefsEditor.putBoolean("to_check_language_unlock_from_ad", true);
			System.out.println("vedio watch target : " + prefs11.getInt("target_language_id", 0));
			// The message template's "@" is replaced by this language name, and the font path is
			// used when the base language needs its own typeface.
			convertingLanguageName = WordQueries.getInstance(appContext).getLanguageColumn(
					prefs11.getString("base_language_name", ""), prefs11.getInt("target_language_id", 0));
			if (prefs11.getBoolean("to_check_ttf_for_base", false)) {
				homeActivity.showTextWithFont(this,
						labels17.get("msgconvertingAppInNativeLanguage").replace("@", convertingLanguageName));
			} else {
				AppUtil.showLongToast(this,
						labels17.get("msgconvertingAppInNativeLanguage").replace("@", convertingLanguageName));
			}
			// A pending base selection staged in the SELECT_BASE_LANG keys is promoted to the
			// active base keys, and in the same commit those staging keys are reset to 0 and null.
			if (prefs11.getBoolean("IS_CHANGE_BASE_LANG", false)) {

				prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
				prefsEditor.putString("base_language_name", prefs11.getString("SELECT_BASE_LANG_NAME", null));
				prefsEditor.putInt("base_language_id", prefs11.getInt("SELECT_BASE_LANG_ID", 0));
				prefsEditor.putBoolean("calling for base language", true);
				prefsEditor.putString("base_language_translation_name",
						prefs11.getString("SELECT_BASE_LANG_NAME_TRANSLATION", null));

				prefsEditor.putInt("SELECT_BASE_LANG_ID", 0);
				prefsEditor.putString("SELECT_BASE_LANG_NAME", null);
				prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", null);
				prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", true);
				prefsEditor.commit();

			}
			// Records which target id the video was watched for and the wall-clock time it
			// happened.
			prefsEditor.putInt("vedio_watch_target_language_id", prefs11.getInt("target_language_id", 0));

			prefsEditor.putLong("last_date_vedio_watch_target_language_id", System.currentTimeMillis());

			// WordQueries switches to the target language before the flags below are committed and
			// the app restarts.
			WordQueries.getInstance(this).changeTargetLanguage(prefs11.getInt("target_language_id", 0), this);
			prefsEditor.putBoolean("from_switch_lingo_alert", true);
			prefsEditor.putBoolean("calling_for_target_language", true);
			prefsEditor.putBoolean("calling for base language", true);
			prefsEditor.putBoolean("job_schedule_change_target_lang", true);
			prefsEditor.commit();
			isBannerShown = false;
			// Job 1005 runs WatchVideoRewardJobService no sooner than jobDelay (172,800,000 ms)
			// and no later than 120,000 ms after that. Scheduling with the same id replaces any
			// pending job with that id.
			Long scheduleTime = this.jobDelay;
			Context context = appContext;
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			ComponentName serviceName = new ComponentName(context, WatchVideoRewardJobService.class);
			JobInfo.Builder builder = new JobInfo.Builder(1005, serviceName).setMinimumLatency(scheduleTime.longValue())
					.setOverrideDeadline(scheduleTime.longValue() + 2 * 60 * 1000);
			JobInfo jobInfo = builder.build();
			System.out.println(" job service  schedule " + jobInfo.getId());
			jobScheduler.schedule(jobInfo);
			if (prefs11.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
				prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
			}
			try {
				// CLEAR_TOP with NEW_TASK restarts from SplashActivity, clearing screens above it.
				// If the launch throws, the exception is printed and finish is skipped.
				Intent in = new Intent();
				in.setClass(NewUpgradeSwitchLingoActivity.this, SplashActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in);
				finish();
			} catch (Exception ex) {
				System.out.print(ex);
			}
		} else {
			// A failed view stores nothing, so the option stays available.
			watchVideoButton.setEnabled(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.installCrashLogger();
		if (AppUtil.splashState == 0) {
			AppUtil.startSplashIfIdle(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_switch_lingo_upgrade_watch_vedio);
		// Every key this class reads or writes lives in this one private preferences file.
		prefs11 = this.getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
		prefsEditor = prefs11.edit();
		labels17 = loadLabels();
		btnClose = (ImageView) findViewById(R.id.btnclose);
		beProImage = (ImageView) findViewById(R.id.img_bepro);
		watchVideoImage = (ImageView) findViewById(R.id.img_watch_vedio);
		watchVideoButton = (Button) findViewById(R.id.btn_watch_vedio);
		beProButton = (Button) findViewById(R.id.btn_bepro);
		beProText = (TextView) findViewById(R.id.tv_bepro);
		watchVideoText = (TextView) findViewById(R.id.tv_watch_vedio);
		beProLayout = (LinearLayout) findViewById(R.id.ll_bepro);
		watchVideoLayout = (LinearLayout) findViewById(R.id.ll_watch_vedio);
		// To set watch now, go Premium button text
		watchVideoButton.setText(labels17.get("lblWatchNow").replaceAll("@", ""));
		beProButton.setText(labels17.get("lblBePro").replaceAll("!", ""));
		// To Make HomeActivity Object
		homeActivity = new ActionBarHomeActivity();
		// To catch Extra parameter from Intent
		fromPage = getIntent().getStringExtra("fromPage");
		// fromPage goes into the analytics event in onStart, so a missing extra becomes an empty
		// string.
		if (fromPage == null) {
			fromPage = "";
		}
		currencyPrice = prefs11.getFloat("currencyPrice", 0.00f);
		currencySymbol = prefs11.getString("currencySymbol", "");
		// A stored price of zero or less, including the 0.00 default when none is stored, falls
		// back to 1 with "$".
		if (currencyPrice <= 0f) {
			currencyPrice = 1f;
			currencySymbol = "$";
		}
		// 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which is two days and still fits in an int
		// before widening to long.
		jobDelay = 2 * 24 * 60 * 60 * 1000;
		DecimalFormat df = new DecimalFormat("###.##");
		discountedPrice = (float) (currencyPrice * 0.99);
		df.format(discountedPrice);
		watchVideoText.setText(labels17.get("lblWatchVideo"));
		beProText.setText(labels17.get("lblProceedToPurchase"));
		watchVideoText.setMovementMethod(new ScrollingMovementMethod());
		beProText.setMovementMethod(new ScrollingMovementMethod());
		getIntent().getIntExtra("upgradeCallFor", 0);

		currentTime = System.currentTimeMillis();
		// 24 × 60 × 60 × 1000 = 86,400,000 ms. For example, a video seen at time T and the screen
		// reopened at T plus 10 hours hides the option. With no stored time the default 0 leaves
		// it shown.
		if (currentTime < (prefs11.getLong("lat_day_video_seen", 0) + 24 * 60 * 60 * 1000)) {
			watchVideoLayout.setVisibility(View.GONE);
		}
		// The option is also hidden when the stored count is exactly 1.
		if (prefs11.getInt("no_of_times_video_ad_played", 0) == 1) {
			watchVideoLayout.setVisibility(View.GONE);
		}
		// Rewarded ads are preloaded only while the video option is still visible.
		if (watchVideoLayout.getVisibility() == View.VISIBLE) {
			loadRewardedAds();
		}
		String language = WordQueries.getInstance(NewUpgradeSwitchLingoActivity.this).langIsoCode(
				prefs11.getInt("target_language_id", 0));
		language = language.toLowerCase();
		if (language.contains(" ")) {
			language = language.replaceAll(" ", "_");
		}
		// For a stored target id of 15 a dialog shows lblReducePriceMsg. OK only dismisses it, and
		// Cancel also closes this screen.
		if (prefs11.getInt("target_language_id", 0) == 15) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(labels17.get("lblReducePriceMsg"));
			builder.setPositiveButton(labels17.get("lblOkAlert"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(labels17.get("lblCancelAlert"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					dialog.dismiss();
					finish();
				}
			});

			AlertDialog alert = builder.show();

			// The message view and buttons exist only after show(), which is why these lookups
			// follow builder.show().
			TextView messageText = (TextView) alert.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);

			Button btn_ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			Button btn_cancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

			if (prefs11.getBoolean("to_check_ttf_for_base", false)) {
				// With the base-font flag set, scriptCode 37 or 45 loads the typeface named by the
				// TTF_Oriya or TTF_Punjabi string resource from assets, and any other code clears
				// the typeface.
				switch (AppUtil.scriptCode) {
					case 37:
						Typeface typeFace3 = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Oriya));
						messageText.setTypeface(typeFace3);
						btn_ok.setTypeface(typeFace3);
						btn_cancel.setTypeface(typeFace3);
						break;
					case 45:
						Typeface typeFace4 = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Punjabi));
						messageText.setTypeface(typeFace4);
						btn_ok.setTypeface(typeFace4);
						btn_cancel.setTypeface(typeFace4);
						break;
					default:
						messageText.setTypeface(null);
						btn_ok.setTypeface(null);
						btn_cancel.setTypeface(null);
						break;
				}

			} else {
				messageText.setTypeface(null, Typeface.NORMAL);
				btn_ok.setTypeface(null, Typeface.NORMAL);
				btn_cancel.setTypeface(null, Typeface.NORMAL);

			}

			alert.show();

		}
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();

			}
		});

		watchVideoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View around) {
				// IS_CHANGE_TARGET_LANG is cleared before either showing the ad or reporting that
				// there is no connection.
				if (prefs11.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
					prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();

				}
				if (AppUtil.isOnline(NewUpgradeSwitchLingoActivity.this)) {
					AnalyticsTracker.getInstance(NewUpgradeSwitchLingoActivity.this).logScreen("SwitchLingo PlayVideo Clicked");
					// The ad manager is loaded on demand when onCreate did not preload it. This
					// activity is passed as the controller that later receives onVideoRewarded.
					if (rewardedAdsManager == null){
						loadRewardedAds();
					}
					rewardedAdsManager.show(NewUpgradeSwitchLingoActivity.this,
                            NewUpgradeSwitchLingoActivity.this);
					if (getPrefs(appContext).getBoolean("isPremium", false))
						rewardedAdsManager.premiumUser = true;
				} else {
					homeActivity.showTextWithFont(NewUpgradeSwitchLingoActivity.this,
							labels17.get("msgInternetErrorAlert"));
				}
			}
		});
		// Clears the same flag and opens NewUpgradeActivity with fromPage "Settings", then
		// finishes so that back does not return to this screen.
		beProButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prefs11.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
					prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
				}
				Intent in = new Intent(NewUpgradeSwitchLingoActivity.this, NewUpgradeActivity.class);
				in.putExtra("fromPage", "Settings");
				in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				startActivity(in);
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("InApp", "Destroying helper.");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
