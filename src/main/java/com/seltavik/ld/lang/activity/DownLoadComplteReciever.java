/*
 * Handles the download-complete broadcast. It looks up the download whose id is saved under
 * downloadId in preferences, and if the system reports it successful, saves its local file path
 * and starts an ExtractionTask on that path.
 */
package com.seltavik.ld.lang.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import app.database.ExtractionTask;

import java.io.File;

public class DownLoadComplteReciever extends BroadcastReceiver {

	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		preferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
				Context.MODE_PRIVATE);


		// The id comes from preferences, not from the broadcast, so any completed download
		// triggers a check of the stored one; a missing id defaults to 0.
		if (intent.getAction().equalsIgnoreCase(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			DownloadManager mgr = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);

			long downloadId = preferences.getLong("downloadId", 0);

			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);

			Cursor c = mgr.query(query);
			if (c.moveToFirst()) {
				int columnIndex = c
						.getColumnIndex(DownloadManager.COLUMN_STATUS);
				// Only a successful status goes on; a failed or pending download, or no matching
				// row, leaves preferences untouched.
				if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

					String uriString = c
							.getString(c
									.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

					Uri uri = Uri.parse(uriString);
					preferencesEditor = preferences.edit();

					System.out.println(
							"downloaded Path :- " + new File(uri.getPath()).getAbsolutePath()
					);

					preferencesEditor.putString("downloadedFilePath",
							new File(uri.getPath()).getAbsolutePath());
					// commit writes the path synchronously, so it is stored before the task reads
					// it back.
					preferencesEditor.commit();

					new ExtractionTask(context, preferences.getString(
							"downloadedFilePath", "")).execute();

				}

			}
			// The cursor is closed whether or not a row matched.
			c.close();

		}

	}
}
