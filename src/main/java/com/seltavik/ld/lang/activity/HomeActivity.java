/*
 * Runs the home screen's start-up work and the update prompt. setupNavigation loads preferences
 * and labels, may request an in-app review, and may start DownloadPackageService for an audio
 * package that is not yet installed. When online, it also queues the rows stored in
 * firebase_contribution and opens WordDialog if the launch intent asks for it. checkImageVersion
 * compares the Firestore image version with the stored one, then calls showUpdateDialog, which
 * lists the names in SplashActivity.langNameListToDownload plus an image option; onUpdateClicked
 * acts on the user's choices. Back press opens AppExitActivity with request code 810, and
 * onActivityResult finishes the activity when that screen reports an exit.
 */
package com.seltavik.ld.lang.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.ld.lang.service.SavePendingContributionToFirebase;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.ma.ldlang.scandinavian.R;

import app.adapter.AudioUpdateAdapter;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.listener.CategoryPickerListener;
import app.model.Category;
import app.common.core.base.model.PendingContribution;
import app.util2.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends ActionBarWithNavigationActivity implements
		CategoryPickerListener {
	/**
	 * Assigned in setupNavigation; checkImageVersion, showUpdateDialog and onUpdateClicked read it
	 * and prefsEditor4, so setupNavigation must run before any of them.
	 */
	public static SharedPreferences sharedPrefs;
	public SharedPreferences.Editor prefsEditor4;

	/**
	 * Set to true only after WordDialog is started for a word-of-the-day launch.
	 */
	public static boolean isUpdateDialogShown;
	/**
	 * Both statics point at the current instance once setupNavigation runs; showUpdateDialog
	 * passes appContext3 to WordQueries.getInstance.
	 */
	public static Context appContext3;
	public static CategoryPickerListener activityListener;
	/**
	 * Captured once in setupNavigation and reused as the stored value for "dateLastSend" and
	 * "sp_date_last_lauch_audio_version".
	 */
	public long startTimeMillis;
	public boolean openedFromWordOfTheDay;
	public boolean openedFromGcm;
	/**
	 * Label texts from ActionBarHomeActivity.loadLabels, looked up by key for dialog texts and the
	 * offline toast; cleared when the exit screen reports an app exit.
	 */
	public HashMap<String, String> cachedMessages;

	@Override
	public void setupNavigation() {
		// The superclass setup runs before any of this activity's state is initialised.
		super.setupNavigation();
		appContext3 = this;
		sharedPrefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
				Context.MODE_PRIVATE);
		prefsEditor4 = sharedPrefs.edit();

		activityListener = this;
		AppUtil.getTodayMillis();

		// When a language has been selected, ActionBarHomeActivity.labels is reloaded from
		// UserDatabase before loadLabels reads the labels.
		if (sharedPrefs.getBoolean("to_check_language_selected", false))
		{
			ActionBarHomeActivity.labels = new HashMap<String, String>();
			ActionBarHomeActivity.labels = UserDatabase.getInstance(
					ActionBarHomeActivity.activity).getStringValues(null);
		}
		cachedMessages = ActionBarHomeActivity.loadLabels();
		Long todayMillis = AppUtil.getTodayMillis();
		// A missing "day_to_stop_time" reads as 0, so the date check below passes for any
		// non-negative today value.
		Long prefDayToStopTime = sharedPrefs.getLong("day_to_stop_time", 0L);
		// The review request runs only once per setting of "inapp_purchase": the flag is reset to
		// false first. For example, with dontShowAgain false, inapp_purchase true and today at or
		// past day_to_stop_time, "show_appriater" is set and the review is requested.
		if (!sharedPrefs.getBoolean("dontShowAgain", false))
		{
			if (sharedPrefs.getBoolean("inapp_purchase",
					false)) {
				prefsEditor4.putBoolean(
						"inapp_purchase", false).apply();
				if (todayMillis >= prefDayToStopTime)
				{
					prefsEditor4.putBoolean("show_appriater", true);
					prefsEditor4.apply();
					AppUtil.requestInAppReview(HomeActivity.this);
				}
			}
		}

		startTimeMillis = System.currentTimeMillis();

		// SimpleDateFormat uses the device's default locale and time zone; the formatted date is
		// only printed.
		String dateString = new SimpleDateFormat("yyyy-MM-dd")
				.format(Long.valueOf(startTimeMillis));
		System.out
				.println(new StringBuilder("Date :- ")
						.append(startTimeMillis)
						.append(" : ")
						.append(dateString)
						.toString());
		// Automatic audio download starts only when no download or extraction is running, the
		// device is online and a language has been selected.
		if (!AppUtil.isDownloadActive(this) && !AppUtil.isExtracting(this)
				&& AppUtil.isOnline(this)
				&& sharedPrefs.getBoolean("to_check_language_selected", false)) 
		{
			if (!sharedPrefs.getBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", false))
			{
				String l_name = UserDatabase.getInstance(this).getNotInstalledAudioName();
				System.out.println("lang name uninstalled audio : " + l_name);
				if (l_name != null && !l_name.equalsIgnoreCase("")) 
				{
					System.out.println(new StringBuilder("lang name audio :")
							.append(l_name.replaceAll(" ", ""))
							.append(" - ")
							.append(String.valueOf(AppUtil.currentDownloadUrl).replaceAll(" ", ""))
							.append(" - ")
							.append(sharedPrefs.getString("target_language_name", "").replaceAll(" ", ""))
							.toString());

					String currentDownloadUrl = AppUtil.currentDownloadUrl;
					// Names are compared case-insensitively with all spaces removed, so "A B"
					// matches "ab". A null currentDownloadUrl is compared as "", which a non-empty
					// l_name never equals.
					if (l_name.replaceAll(" ", "").equalsIgnoreCase(
							currentDownloadUrl != null ? currentDownloadUrl.replaceAll(" ", "") : "")
							|| l_name.replaceAll(" ", "")
							.equalsIgnoreCase(sharedPrefs.getString("target_language_name", "")
									.replaceAll(" ", ""))) 
					{
						// The same three conditions are checked again just before the service
						// starts.
						if (!AppUtil.isDownloadActive(this)
								&& !AppUtil.isExtracting(this)
								&& AppUtil.isOnline(this)) {
							Intent startActivityIntent = new Intent(this,
									DownloadPackageService.class);
							startActivityIntent.putExtra("productId", l_name);
							startActivityIntent.putExtra("isPackageOrAudio", false);
							startActivityIntent.putExtra("isUpdateOrOriginal", false);
							startService(startActivityIntent);
						}
					}
				}
				prefsEditor4.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", false).apply();
			}
		}

		// Reads every row of firebase_contribution into PendingContribution objects, using the
		// constructor's argument order: two ints, then five strings.
		if (AppUtil.isOnline(HomeActivity.this)) {
			UserDatabase.getInstance(this);
			ArrayList<PendingContribution> contributionList = new ArrayList<>();
			Cursor cursor = null;
			try {
				cursor = UserDatabase.database.rawQuery(
						"select c_id, entity_id, category, post_details, timestamp, table_name, audioPath from firebase_contribution",
						null);
				// On an empty table, moveToFirst leaves the cursor after the last row, so the loop
				// body never runs.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					contributionList.add(new PendingContribution(cursor.getInt(0), cursor.getInt(1),
							cursor.getString(2), cursor.getString(3), cursor.getString(4),
							cursor.getString(5), cursor.getString(6)));
					cursor.moveToNext();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// The job is enqueued only when at least one contribution was read.
			if (contributionList.size() > 0) {
				System.out
						.println("Split check : "  + contributionList);
				Intent contributionServiceIntent = new Intent(HomeActivity.this,
						SavePendingContributionToFirebase.class);
				SavePendingContributionToFirebase.enqueue(HomeActivity.this,
						contributionList,
						contributionServiceIntent);
				System.out.println("Split check : "  + contributionList);
			}
			// "dateLastSend" is written whenever the device is online, even when nothing was
			// queued; commit writes it synchronously.
			prefsEditor4 = sharedPrefs.edit();
			prefsEditor4.putLong("dateLastSend", startTimeMillis);
			prefsEditor4.commit();
		}


		openedFromWordOfTheDay = getIntent().getBooleanExtra("fromWod", false);
		openedFromGcm = getIntent().getBooleanExtra("fromGcm", false);
		// A word-of-the-day launch opens the dialog only while "word_of_the_day_dialog_showed" is
		// false.
		if (openedFromWordOfTheDay && !sharedPrefs.getBoolean("word_of_the_day_dialog_showed", false)) {
			// Clears the flag on the activity's own intent, so a later read of the same intent
			// does not reopen the dialog.
			getIntent().putExtra("fromWod", false);
			Intent i = new Intent(HomeActivity.this, WordDialog.class);
			i.putExtra("categoryName", cachedMessages
					.get("msgWordOfTheDay"));
			String wordName = getIntent().getStringExtra("wordName");
			i.putExtra("wordName", getIntent().getStringExtra("wordName"));
			i.putExtra("wordId", getIntent().getIntExtra("wordId", 0));
			System.out.println("Wod get category name : = " + getIntent().getStringExtra("wordCategoryName"));
			System.out.println("Wod word name : = " + wordName);
			i.putExtra("wordCategoryName",
					getIntent().getStringExtra("wordCategoryName"));
			i.putExtra("fromWod", true);
			i.putExtra("categoryType",
					"super category");
			startActivity(i);
			isUpdateDialogShown = true;
			System.out.println(
					new StringBuilder("isCheckForUpdateDialogNotShow in home activity show dialog :- ")
							.append(isUpdateDialogShown)
							.toString());
		}

		if (openedFromGcm)
		 {
			getIntent().putExtra("fromGcm", false);
			// An id of 0, which is also the default when the extra is absent, opens no dialog.
			if (getIntent().getIntExtra("gcm_entity_id", 0) != 0) 
			{
				Intent i = new Intent(HomeActivity.this, WordDialog.class);
				i.putExtra("categoryName", cachedMessages
						.get("msgWordOfTheDay"));
				i.putExtra("wordId",
						getIntent().getIntExtra("gcm_entity_id", 0));
				i.putExtra("fromGcm", true);

				startActivity(i);
			}
		}
	}

	public HomeActivity() {
	}

	public HomeActivity(boolean flag) {
		super(flag);
	}

	@Override
	public Void getNullValue() {
		return null;
	}

	@Override
	public Void getNullValueFor(boolean dummyArg) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void checkImageVersion() {
		// A one-element array lets the completion lambda store the fetched version, since captured
		// locals must be effectively final.
		long[] imageVersion = new long[1];
		// With no signed-in user, Firestore is skipped: the dialog is shown with the stored flags
		// and the last-launch date is reset to 0.
		if (FirebaseAuth.getInstance().getCurrentUser() == null) {
			showUpdateDialog();
			prefsEditor4.putLong(
					"sp_date_last_lauch_audio_version", 0L);
			prefsEditor4.apply();
			return;
		}

		ArrayList<Long> imageVersionList = new ArrayList<>();
		Task<DocumentSnapshot> imageVersionTask = FirebaseFirestore.getInstance()
				.collection("data_version")
				.document("image")
				.get(Source.DEFAULT);

		// The completion listener runs on failure too. imageVersion[0] then stays 0, is not
		// greater than a stored version of 0 or more, and the else branch records startTimeMillis.
		// Example: remote 5 and stored 3 set the image flag and store 5.
		imageVersionTask.addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				DocumentSnapshot snapshot = task.getResult();
				imageVersion[0] = (Long) snapshot.getData().get("version");
				System.out
						.println(new StringBuilder("image version").append(((Long) snapshot.getData()
								.get("version")).longValue())
								.toString());
			}

			if (imageVersion[0] > sharedPrefs
					.getLong(
							"current_image_version",
							0L))
			{
				prefsEditor4.putBoolean(
						"is_image_update_available",
						true);
				prefsEditor4
						.putLong(
								"current_image_version",
								imageVersion[0]);

			} else {
				prefsEditor4
				.putLong(
						"sp_date_last_lauch_audio_version",
						startTimeMillis);
			}
			prefsEditor4.apply();
			showUpdateDialog();
		});

		imageVersionTask.addOnFailureListener(e -> {
			// failures are ignored
		});

	}

	/**
	 * checkImg is the dialog's image checkbox, and audioNameList holds the dialog's entries with
	 * their selected flags.
	 */
	public void onUpdateClicked(CheckBox checkImg, ArrayList<Category> audioNameList, Dialog dialog, View view) {

		// Unchecking the image box clears the flag, so the branches below skip the image download.
		if (!checkImg.isChecked()) {
			prefsEditor4
					.putBoolean(
							"is_image_update_available",
							false)
					.apply();
		}
		if (!AppUtil.isDownloadActive(HomeActivity.this)&& !AppUtil.isExtracting(HomeActivity.this)
				&& AppUtil.isOnline(HomeActivity.this)) 
		{
			if (sharedPrefs.getBoolean("toChangeAudioPackage", false))
			{
				prefsEditor4.putBoolean("toChangeAudioPackage", false).apply();
				UserDatabase.getInstance(this).markAudioDeleted("");
			}

			// Each unselected entry removes the download names that match, case-insensitively, the
			// upperKeyTypeName of its categoryId.
			if (SplashActivity.langNameListToDownload != null
					&& SplashActivity.langNameListToDownload.size() > 0)
			{
				for (int i1 = 0; i1 < audioNameList.size(); i1++)
				{
					if (!audioNameList.get(i1).selected)
					{
						System.out.println("remove language name : " + audioNameList
								.get(i1).categoryName);
						for (int i2 = 0; i2 < SplashActivity.langNameListToDownload
								.size(); i2++)
						{
							System.out
									.println(new StringBuilder("remove language name : ")
											.append(audioNameList.get(i1)
													.categoryName)
											.append(" ")
											.append(SplashActivity.langNameListToDownload
													.get(i2))
											.toString());
							String keyTypeName = WordQueries.getInstance(HomeActivity.this)
									.upperKeyTypeName(audioNameList.get(i1).categoryId);
							System.out.println("remove language name : " + keyTypeName + " "
									+ SplashActivity.langNameListToDownload.get(i2));
							if (SplashActivity.langNameListToDownload
									.get(i2).equalsIgnoreCase(keyTypeName)) {
								SplashActivity.langNameListToDownload
										.remove(i2);
							}
						}
					}
				}
				// If any names remain, they are marked uninstalled and then updated in
				// UserDatabase, and the service starts with only the first name as productId.
				if (SplashActivity.langNameListToDownload != null
						&& SplashActivity.langNameListToDownload.size() > 0)
				{
					UserDatabase.getInstance(this)
							.markAudioUninstalled(
									SplashActivity.langNameListToDownload);

					UserDatabase.getInstance(this).updateAudioStatus();
					UserDatabase.getInstance(this)
							.markAudioUpdated(
									SplashActivity.langNameListToDownload);
					UserDatabase.getInstance(this).logUpdatedAudio();
					prefsEditor4.putBoolean("download_audio_update", true)
							.apply();
					Intent startActivityIntent = new Intent(HomeActivity.this,
							DownloadPackageService.class);
					startActivityIntent.putExtra("productId",
							SplashActivity.langNameListToDownload.get(0));
					startActivityIntent.putExtra("isPackageOrAudio", false);
					startActivityIntent.putExtra("isUpdateOrOriginal", false);
					startService(startActivityIntent);

				} else {
					if (sharedPrefs.getBoolean(
							"is_image_update_available", false)) {
						prefsEditor4
								.putBoolean(
										"is_image_update_available",
										false).apply();
						Intent aboutIntent = new Intent(HomeActivity.this,
								DownloadPackageService.class);
						aboutIntent.putExtra("isImage", true);
						startService(aboutIntent);
						prefsEditor4
								.putLong(
										"sp_date_last_lauch_audio_version",
										startTimeMillis);
						prefsEditor4.apply();
					}
				}

				// Clearing and nulling the shared list stops showUpdateDialog from offering these
				// names again.
				SplashActivity.langNameListToDownload.clear();
				SplashActivity.langNameListToDownload = null;
				if (sharedPrefs.getBoolean(
						"is_image_update_available", false)) {
					prefsEditor4.putLong(
							"sp_date_last_lauch_audio_version",
							startTimeMillis);
					prefsEditor4.apply();
				}
			} else {
				if (sharedPrefs.getBoolean(
						"is_image_update_available", false)) {
					prefsEditor4.putBoolean(
							"is_image_update_available", false)
							.apply();
					Intent aboutIntent = new Intent(HomeActivity.this,
							DownloadPackageService.class);
					aboutIntent.putExtra("isImage", true);
					startService(aboutIntent);
					prefsEditor4
							.putLong(
									"sp_date_last_lauch_audio_version",
									startTimeMillis);
					prefsEditor4.apply();

				}
			}

		} else {
			if (!AppUtil.isOnline(HomeActivity.this))
				AppUtil.showLongToast(HomeActivity.this, cachedMessages.get("msgInternetErrorAlert"));
		}
		prefsEditor4.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", false).apply();
		dialog.dismiss();
	
	}

	public void showUpdateDialog() {

		// The dialog is built only when an image update is flagged or at least one audio name is
		// pending.
		if (sharedPrefs.getBoolean("is_image_update_available",
				false) || ((SplashActivity.langNameListToDownload != null) && (SplashActivity.langNameListToDownload
					.size() > 0))) {
			ArrayList<Category> languageCategoryList = new ArrayList<Category>();
			Dialog dialog = new Dialog(this,
					R.style.MyCustomDialogThemeWithParentWidth);
			dialog.setContentView(R.layout.update_dialog_layout);
			
			TextView title_textview = (TextView) dialog
					.findViewById(R.id.dialog_title);
			TextView msg_textview = (TextView) dialog
					.findViewById(R.id.dialog_msg);
			TextView tv_audio_text = (TextView) dialog
					.findViewById(R.id.tv_audio_update);
			TextView tv_img_text = (TextView) dialog
					.findViewById(R.id.tv_image_update);
			ListView update_list = (ListView) dialog
					.findViewById(R.id.list_update_audio_lang);
			Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
			CheckBox checkImg = (CheckBox) dialog
					.findViewById(R.id.checkbox_image_update);
			Button btn_later = (Button) dialog.findViewById(R.id.btn_later);
			RelativeLayout ll_for_image_update = (RelativeLayout) dialog
					.findViewById(R.id.ll_image_update);
			RelativeLayout main_layout = (RelativeLayout) dialog
					.findViewById(R.id.main_layout);
			LinearLayout ll_list = (LinearLayout) dialog
					.findViewById(R.id.ll_list);
			title_textview.setText(cachedMessages.get("lblAvailableUpdate"));
			msg_textview.setText(cachedMessages.get("lblImage"));
			tv_audio_text.setText(cachedMessages.get("lblAudio"));
			tv_img_text.setText(cachedMessages.get("lblDownloadImages"));
			btn_ok.setText(cachedMessages.get("lblUpdate"));
			btn_later.setText(cachedMessages.get("lblLater"));

			if ((SplashActivity.langNameListToDownload != null) && (SplashActivity.langNameListToDownload.size() > 0))
			{
				for (int i = 0; i < SplashActivity.langNameListToDownload
						.size(); i++) {
					// This call comes before any use of WordQueries.database in this loop.
					WordQueries.getInstance(HomeActivity.appContext3);
					String languageName = SplashActivity.langNameListToDownload
							.get(i);
					String baseLanguageName = HomeActivity.sharedPrefs.getString(
							"base_language_name", "");
					// The base language name is used as a bracketed column name, and the pending
					// name is matched as a prefix: "X" becomes the LIKE pattern "X%". The first
					// row supplies the id and the capitalised label.
					String query = "select key_type_id, [" + baseLanguageName
							+ "]  from ctrl_language where key_type_name Like ?";
					Cursor cursor = WordQueries.database.rawQuery(query,
							new String[] { languageName + "%" });
					cursor.moveToFirst();
					Category category1 = new Category(cursor.getInt(0),
							AppUtil.capitalize(cursor.getString(1)));
					cursor.close();
					System.out.println("lang name : " + category1.categoryName);
					// Every listed language starts selected, so by default all of them are
					// downloaded.
					category1.selected = Boolean.TRUE;
					languageCategoryList.add(category1);

				}
				AudioUpdateAdapter categoryPickerAdapter = new AudioUpdateAdapter(
						this, languageCategoryList,
						HomeActivity.sharedPrefs);
				update_list.setAdapter(categoryPickerAdapter);
			} else {
				tv_audio_text.setVisibility(View.GONE);
				update_list.setVisibility(View.GONE);
			}

			// The image row is shown and pre-checked only when an image update is flagged;
			// otherwise the image message is hidden too.
			if (HomeActivity.sharedPrefs.getBoolean("is_image_update_available",
					false)) {
				ll_for_image_update.setVisibility(View.VISIBLE);
				checkImg.setChecked(true);
			} else {
				ll_for_image_update.setVisibility(View.GONE);
				msg_textview.setVisibility(View.GONE);
			}

			btn_ok.setOnClickListener(given -> onUpdateClicked(checkImg, languageCategoryList, dialog, given));
			// "Later" marks the pending audio names installed, notes a deferred image update, and
			// resets the last-launch date to 0; it does not clear the shared list.
			btn_later.setOnClickListener(v -> {
				UserDatabase.getInstance(HomeActivity.this)
						.markAudioInstalled(SplashActivity.langNameListToDownload);
				dialog.dismiss();
				if (HomeActivity.sharedPrefs.getBoolean(
						"is_image_update_available", false)) {
					prefsEditor4.putBoolean(
							"IMAGE_UPDATE_LATER", true);
				}
				prefsEditor4.putLong(
						"sp_date_last_lauch_audio_version", 0L);
				prefsEditor4.apply();
			});

			// The dialog cannot be cancelled, so it closes only through one of its two buttons.
			dialog.setCancelable(false);
			dialog.show();

		}

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 810 is the request code onBackPressed uses for AppExitActivity.
		if (requestCode == 810) {
			if (resultCode == RESULT_OK) {
				if (data != null
						&& data.getBooleanExtra("IS_TO_APP_EXIT",
								false)) {
					prefsEditor4 = sharedPrefs.edit();
					prefsEditor4.putBoolean("isExit", true);
					prefsEditor4.apply();
					// "IMAGE_UPDATE_LATER" is reset on exit only when the image package has not
					// been downloaded.
					if (!sharedPrefs.getBoolean("image_package_downloaded", false)) {
						prefsEditor4.putBoolean("IMAGE_UPDATE_LATER", false).apply();
					}
					
					if(cachedMessages != null) {
						cachedMessages.clear();
					}
					this.finish();

				} else {
					// Staying in the app hides the overlays that onBackPressed made visible.
					if (HomeTabActivity.transparentView != null)
						HomeTabActivity.transparentView.setVisibility(View.GONE);
					if ( HomePhoneActivity.transparentView != null)
						HomePhoneActivity.transparentView.setVisibility(View.GONE);

				}
			}

		}

	}

	/**
	 * The first back press closes an open drawer; otherwise it shows the overlays and opens the
	 * exit screen, whose result is handled under request code 810.
	 */
	@Override
	public void onBackPressed() {
		// 8388611 is Gravity.START
		if (drawerLayout.isDrawerOpen(8388611)) {
			drawerLayout.closeDrawers();
		} else {
			if (HomeTabActivity.transparentView != null)
				HomeTabActivity.transparentView.setVisibility(View.VISIBLE);
			if (HomePhoneActivity.transparentView != null)
				HomePhoneActivity.transparentView.setVisibility(View.VISIBLE);
			startActivityForResult(new Intent().setClass(this, AppExitActivity.class), 810);
		}
	}
}
