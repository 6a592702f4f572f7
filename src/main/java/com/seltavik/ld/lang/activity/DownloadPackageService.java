/*
 * Start-only service that begins a language content download. Each start command reads the isImage
 * flag and either marks the image package as downloaded and runs a LanguageWordsDownloadTask, or
 * runs a LanguagePackDownloadTask for the given productId and isUpdateOrOriginal flag. It also
 * loads the msgDownloadingStarts label from the user database on every start.
 */
package com.seltavik.ld.lang.activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import app.ui.listeners.LanguageWordsDownloadTask;
import app.database.LanguagePackDownloadTask;
import app.database.UserDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadPackageService extends Service {

	public ArrayList<String> pendingMessages;
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;
	public boolean isImageDownload = false;

	
	public String productId;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so callers must start the service instead.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent,int flags, int startId) {
		Log.i("LocalService", "Received start id " + startId + ": " + intent);
		HashMap<String, String> downLoadPackageLabels = new HashMap<String, String>();

		// A list holding one label key, looked up from the user database on each start.
		pendingMessages = new ArrayList<String>();

		pendingMessages.add("msgDownloadingStarts");
		

		preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
				MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		downLoadPackageLabels = UserDatabase.getInstance(
				getApplicationContext()).getStringValues(pendingMessages);
		
		isImageDownload = intent.getBooleanExtra("isImage", false);
		productId = intent.getStringExtra("productId");
		if (isImageDownload) {
			// The image_package_downloaded flag is set as the image task starts, before it
			// finishes.
			preferencesEditor.putBoolean("image_package_downloaded", true).apply();
			new LanguageWordsDownloadTask(this).execute();
		} else {
			// A missing flag defaults to false.
			boolean isUpdateOrOriginalVersion = intent.getBooleanExtra("isUpdateOrOriginal", false);
			new LanguagePackDownloadTask(DownloadPackageService.this, productId, isUpdateOrOriginalVersion).execute();
		}
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service
		// unless new start requests are pending.
		return START_NOT_STICKY;
	}


}
