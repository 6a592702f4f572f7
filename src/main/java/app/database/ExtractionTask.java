/*
 * Unpacks a downloaded zip (images, a language package or a voice pack) into the directory stored
 * in shared preferences, then records the install and may start the next download. onPreExecute
 * sets the isExtracting preference and posts a notification, doInBackground calls unzip, which
 * reports problems only through extractionFailed, and onPostExecute clears isExtracting and
 * chooses the follow-up. That choice depends on the preferences isImage, isPackageOrAudio,
 * isUpdateOrOriginal and download_audio_update, which the starting code must set before the task
 * runs. A failure count kept in preferences across runs limits how often a failed extraction
 * triggers a new LanguagePackDownloadTask.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.HomeActivity;
import com.seltavik.ld.lang.activity.MorePackagesActivity;

import app.util2.AppUtil;
import app.model.LanguageItem;
import app.model.PackageInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ExtractionTask extends AsyncTask<Void, Integer, Void> {
	public Context context;
	public String zipPath,unzipPath, extractionPath,languageName="";
	public final SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	/**
	 * Set by doInBackground or unzip on the worker thread and read by onPostExecute, which
	 * AsyncTask runs after doInBackground has returned.
	 */
	public boolean extractionFailed = false;
	public ArrayList<LanguageItem> languages;
	public LanguagePackDownloadTask downloadTask;
	/**
	 * Loaded from the extraction_fail_counter preference in onPostExecute, so failures add up
	 * across separate task runs.
	 */
	public int failCount=0;

	/**
	 * With 3, a third failure in a row starts no new download, and the counter is then saved as 0
	 * so a later attempt starts over.
	 */
	public int max_retry_count = 3;
	
	/**
	 * Notification texts looked up by key in the user database. Each use falls back to an English
	 * text when a key has no value, and "@" in a label is replaced by the capitalized
	 * downloadingItemName.
	 */
	public HashMap<String, String> labels;
	public ArrayList<String> labelKeys;
	public String itemDbName, itemId;
	
	public ExtractionTask(Context context, String zipPath) {

		this.context = context;
		prefs = this.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		// fetch extraction path
		extractionPath  = prefs.getString("extractionPath", "");
		
		labels = new HashMap<String, String>();
		labelKeys = new ArrayList<String>();
		labelKeys.add("msgInternetErrorAlert");
		labelKeys.add("lblExtractingIMages");
		labelKeys.add("lblExtracting");
		labelKeys.add("lblExtractionOfImageFailed");
		labelKeys.add("lblExtractionIMageCompletes");
		labelKeys.add("lblExtractionLangFailed");
		labelKeys.add("lblExtractionLangRetry");
		labelKeys.add("lblExtractionCompletes");
		// Replaces the empty map created above with the database result; labelKeys only lists the
		// keys to look up.
		labels = UserDatabase.getInstance(this.context).getStringValues(labelKeys);
	
		// fetch unzip path
		if (prefs.getBoolean("isPackageOrAudio", false) == true)
		{
			unzipPath = prefs.getString("extractionPath", "");

			System.out.println("Image UnZipLocation :- " + unzipPath);
		}
		else
		{
			// Voice packs go into a "voice/" subfolder of the extraction path, for example "base/"
			// becomes "base/voice/", while packages and images go directly into the extraction
			// path.
			unzipPath = prefs.getString("extractionPath", "") + "voice/";
		}
		this.zipPath = zipPath;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
        boolean isImage = prefs.getBoolean("isImage",false);
		try {
			if(isImage){
				// Both branches set isExtracting; they differ only in the notification text.
				editor = prefs.edit();
				editor.putBoolean("isExtracting", true);
				editor.commit();
                if(labels.get("lblExtractingIMages")!= null) {
                    AppUtil.showDailyNotification(context, labels.get("lblExtractingIMages"), 1, false);
                }else {

                    AppUtil.showDailyNotification(context, "Extracting Images", 1, false);
                }
			}
			else{
				editor = prefs.edit();
				editor.putBoolean("isExtracting", true);
				editor.commit();
				if(labels.get("lblExtracting")!= null) {
					AppUtil.showDailyNotification(context, labels.get("lblExtracting").replaceAll("@", AppUtil.capitalize(prefs.getString("downloadingItemName", ""))), 1, false);
				}else {
					AppUtil.showDailyNotification(context, "Extracting "+AppUtil.capitalize(prefs.getString("downloadingItemName", ""))+".", 1, false);

				}
			}
		}
		catch (Exception e) {
			// If posting the notification fails, the flag is reset so it does not stay true while
			// nothing marks the work as running.
			e.printStackTrace();
			editor = prefs.edit();
			editor.putBoolean("isExtracting", false);
			editor.commit();
		}
	}



	@Override
	public Void doInBackground(Void... arg0) {
		boolean isImage = prefs.getBoolean("isImage",false);
		try {
			if (isImage == true)
			{
				// Both branches call unzip with the same paths.
				unzip(unzipPath, zipPath);
			}
			else
			{
				System.out.println("doInBackground of zip extraction");
				unzip(unzipPath, zipPath);	
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception that escapes unzip marks the run as failed and clears isExtracting
			// here, before onPostExecute clears it again.
			extractionFailed = true;
			editor = prefs.edit();
			editor.putBoolean("isExtracting", false);
			editor.commit();
		}
		return null;
	}

	@Override
	public void onPostExecute(Void v){
		failCount = prefs.getInt("extraction_fail_counter",0);
		int isDownloadingNotCompleted = 0;
		boolean isImage = prefs.getBoolean("isImage",false);
		String msgs="";
		if(isImage){

			editor = prefs.edit();
			editor.putBoolean("isExtracting", false);
            // The image branch clears isImage so the next run is not treated as an image
            // extraction, and it starts no further downloads.
            editor.putBoolean("isImage", false);
			if (extractionFailed){
				failCount++;

				if(labels.get("lblExtractionOfImageFailed")==null){
					msgs = "Extraction of Image failed. Try again!";
				}else {
					msgs = labels.get("lblExtractionOfImageFailed");
				}
			}else{
				// The complete flag is set only when image extraction succeeded.
				editor.putBoolean("complete", true);
				failCount=0;
				if(labels.get("lblExtractionIMageCompletes")==null){
					msgs = "Extraction of Images completes";
				}else {
					msgs = labels.get("lblExtractionIMageCompletes");
				}
			}
			editor.apply();
			AppUtil.showDailyNotification(context, msgs, 1, true);
			File file = new File(zipPath);
			if(file.exists()){
				// In this branch the image zip is removed through File directly; the other
				// branches use deleteZip.
				file.delete();
			}
		}
		else{

			editor = prefs.edit();
			editor.putBoolean("isExtracting", false);
			editor.commit();
			if (extractionFailed){

				failCount++;
				// The retry message is chosen with the count after this failure was added. For
				// example, a stored count of 1 becomes 2, which is below 3, so the message says
				// the item is downloaded again.
				if(failCount < max_retry_count){

					if(labels.get("lblExtractionLangFailed")==null){
						msgs = "Extraction of "+AppUtil.capitalize(prefs.getString("downloadingItemName",""))+" failed. Downloading again!";
					}else {
						msgs = labels.get("lblExtractionLangFailed").replace("@",AppUtil.capitalize(prefs.getString("downloadingItemName","")));
					}
				}else {

					if(labels.get("lblExtractionLangRetry")==null){
						msgs = "Extraction of "+AppUtil.capitalize(prefs.getString("downloadingItemName",""))+" failed. Retry again!";
					}else {
						msgs = labels.get("lblExtractionLangRetry").replace("@",AppUtil.capitalize(prefs.getString("downloadingItemName","")));
					}
				}
			}else {
				failCount=0;
				if(labels.get("lblExtractionCompletes")==null){
					msgs = "Extraction of "+AppUtil.capitalize(prefs.getString("downloadingItemName",""))+" completes.";
				}else {
					msgs = labels.get("lblExtractionCompletes").replace("@",AppUtil.capitalize(prefs.getString("downloadingItemName","")));
				}
			}
			AppUtil.showDailyNotification(context, msgs, 1, true);
			itemDbName  = prefs.getString("downloadingItemDbName", "");
			itemId = prefs.getString("downloadingItemId", "");
			if (prefs.getBoolean("isPackageOrAudio", false) == true)
			{
				// A package ships a metadata.xml file at the root of its extracted folder,
				// imported whether or not the extraction succeeded.
				AppUtil.importPackageInfo(extractionPath +itemDbName + "/metadata.xml", context, 
						itemId,prefs.getBoolean("isUpdateOrOriginal", false)); 
				// A fresh, successful package install notifies the home and more-packages screens
				// and then registers an audio entry for every language that package contains.
				if(prefs.getBoolean("isUpdateOrOriginal", false) == false && !extractionFailed)
				{
					if (HomeActivity.activityListener != null)
					{
						HomeActivity.activityListener.onPackagesChanged();
					}

					if (MorePackagesActivity.instance != null)
					{
						MorePackagesActivity.instance.onPackagesChanged();
					}
					
					// insert all audio 
					String language = "";
					SharedPreferences sp;
					sp = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
					String mainDbPath = sp.getString("mainDBextractionPath", "");
					// Opens the package's own database at mainDBextractionPath plus
					// itemDbName/itemDbName.db, not the user database.
					SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(mainDbPath + itemDbName + "/" + itemDbName
							+ ".db", null);
					languages = new ArrayList<>();
					Cursor curs = database.rawQuery(
							"select key_type_id, key_type_name, key_type_image, key_code from ctrl_language", null);
					curs.moveToFirst();
					while (!curs.isAfterLast()) {
						// Language names are lowercased and have spaces removed, so "Base Name" is
						// stored as "basename".
						languages.add(new LanguageItem(curs.getInt(0), curs
								.getString(1).toLowerCase(Locale.US).replace(" ", ""),curs.getString(2),curs.getString(3)));
						curs.moveToNext();
					}
					curs.close();
					database.close();
					UserDatabase dbHelper = UserDatabase.getInstance(context);
					dbHelper.insertAudioPackages(languages);
					if(AppUtil.isOnline(context) && failCount < max_retry_count) {
						// start downloading the audio of a not yet installed language
						language = UserDatabase.getInstance(context).getNotInstalledAudioName();
						// Audio is downloaded only for the first not-yet-installed language that
						// matches the base or target language, compared without spaces and
						// ignoring case. isDownloadingNotCompleted then stays 1 so no image
						// download starts at the end.
						if (language != null && !language.equalsIgnoreCase("")
								&& (language.replaceAll(" ", "")
								.equalsIgnoreCase(
										prefs.getString("base_language_name", "")
												.replaceAll(" ", "")) || language.replaceAll(" ", "")
								.equalsIgnoreCase(
										prefs.getString("target_language_name", "")
												.replaceAll(" ", "")))) {
							downloadTask = new LanguagePackDownloadTask(
									context, language, false);
							downloadTask.execute();
							isDownloadingNotCompleted = 1;
						}
					}else if(!AppUtil.isOnline(context)){
						msgs = labels.get("msgInternetErrorAlert");
						AppUtil.showShortToast(context, msgs);
					}
				}else if (prefs.getBoolean("isUpdateOrOriginal", false)) {
					// On an update, a non-package install gets its audio downloaded again while
					// under the retry limit; a package install only marks a download as pending.
					if(AppUtil.isOnline(context)) {
						PackageInfo installed = UserDatabase.getInstance(context).getInstalledPackage();
						if (installed != null) {
							if (installed.isPackage == false) {
								if(failCount < max_retry_count) {
									downloadTask = new LanguagePackDownloadTask(context, installed.name, true);
									downloadTask.execute();
									isDownloadingNotCompleted = 1;
								}
							} else {
								isDownloadingNotCompleted = 1;
							}
						}
					}else{
						msgs = labels.get("msgInternetErrorAlert");
						AppUtil.showShortToast(context, msgs);
					}
				}
			}else{
				if(prefs.getBoolean("isUpdateOrOriginal", false) == false) {
					if (!extractionFailed){
						UserDatabase.getInstance(context);
						// LIKE with no wildcards acts as a case-insensitive equality test on ASCII
						// names in SQLite, so a fresh voice pack gets an all_package row only when
						// no row with that name exists yet.
						Cursor cursor = UserDatabase.database.rawQuery("select count(*) from all_package where name like ?",
								new String[]{itemDbName});
						cursor.moveToFirst();
						int count = cursor.getInt(0);
						cursor.close();
						if (count <= 0) {
							ContentValues values = new ContentValues();
							values.put("installed", 1);
							values.put("name", itemDbName);
							values.put("is_package", false);
							UserDatabase.database.insert("all_package", null, values);
						}
					}
				}else {
					UserDatabase.getInstance(context);
					// For an update, the row is looked up by product id, and its latest_version is
					// copied into version so the pack counts as current. A row for itemId has to
					// exist, since the cursor is read without a check.
					Cursor cursor = UserDatabase.database.rawQuery("select latest_version from all_package where product_id like ?",
							new String[]{itemId});
					cursor.moveToFirst();
					ContentValues values = new ContentValues();
					values.put("installed", 1);
					values.put("isAudioDelete", 0);
					values.put("version", cursor.getString(0));
					values.put("latest_version", cursor.getString(0));
					values.put("is_package", false);
					UserDatabase.database.update("all_package", values, "product_id=?", new String[]{String.valueOf(itemId)});
					cursor.close();
				}
				if (!extractionFailed){
					UserDatabase.getInstance(context);
					if (itemDbName != null && !itemDbName.equalsIgnoreCase("")) {
						// Single quotes in the name are doubled before it is put into the literal,
						// so "o'x" becomes 'o''x', and the comparison ignores case on both sides.
						String where = " lower(name) = '" + itemDbName.toLowerCase().replaceAll("'", "''") + "'";
						try {
							ContentValues values = new ContentValues();
							values.put("installed", 1);
							values.put("isAudioDelete", 0);
							UserDatabase.database.update("installed_audio_package", values, where, null);
							System.out.println(":- update installed_audio_package set installed = 1 where " + where);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if(prefs.getBoolean("isUpdateOrOriginal", false) == false) {
					if(!AppUtil.isOnline(context)){
						msgs = labels.get("msgInternetErrorAlert");
						AppUtil.showShortToast(context, msgs);
					}else {
						// download_audio_update tells the two audio paths apart: without it the
						// next not-installed language is fetched, with it the next pack whose
						// isUpdated flag is set.
						if (!prefs.getBoolean("download_audio_update", false)) {
							languageName = UserDatabase.getInstance(context).getNotInstalledAudioName();
							if (languageName != null && !languageName.equalsIgnoreCase("")
									&& (languageName.replaceAll(" ", "").equalsIgnoreCase(
									prefs.getString("base_language_name", "")
											.replaceAll(" ", ""))
									|| languageName.replaceAll(" ", "").equalsIgnoreCase(
									prefs.getString("target_language_name", "")
											.replaceAll(" ", "")))) {

								if (extractionFailed) {

									HashMap<String, String> audioLanguages = new HashMap<String,String>();
									ArrayList<String> audioVersionLanguages = new ArrayList<>();
									SharedPreferences sharedPreferences = context.getSharedPreferences("audio_version_received", Context.MODE_PRIVATE);
									// After a failed extraction the language's received audio
									// version is set to "0.0". The preference file is cleared and
									// rewritten with every stored entry plus this one, so the
									// other entries are kept.
									audioLanguages = (HashMap<String, String>) sharedPreferences.getAll();
									if (audioLanguages==null) {
										audioLanguages = new HashMap<String, String>();
										audioVersionLanguages = new ArrayList<>();
									}

									String audioKey = languageName.toLowerCase();
									if (audioLanguages.get(audioKey) == null) {
										audioVersionLanguages.add(audioKey);
									}

									audioLanguages.put(audioKey, "0.0");
									SharedPreferences.Editor editor = context.getSharedPreferences("audio_version_received", Context.MODE_PRIVATE).edit().clear();
									for (String key : audioLanguages.keySet()) {
										editor.putString(key, audioLanguages.get(key));
									}
									editor.commit();
								}
								// With the default for isUpdateOrOriginal, which is false on this
								// path, a fresh download of the selected language starts if the
								// retry limit is not yet reached.
								if (failCount < max_retry_count) {
									downloadTask = new LanguagePackDownloadTask(context, languageName, prefs.getBoolean("isUpdateOrOriginal", false));
									downloadTask.execute();
									isDownloadingNotCompleted = 1;
								}
							}
						} else {
							if (!extractionFailed){
								System.out.println("productDbName :"+itemDbName);
								UserDatabase.getInstance(context);
								if (itemDbName != null && !itemDbName.equalsIgnoreCase("")) {
									System.out.println("productDbName :" + itemDbName.toLowerCase().replaceAll("'", "''") + "'");
									// Spaces are removed and case is ignored on both sides, so a
									// pack stored as "Base Name" matches the item name "basename".
									String where = " lower(replace(name, ' ', '')) = ?";
									try {
										ContentValues values = new ContentValues();
										values.put("isUpdated", 0);
										UserDatabase.database.update("installed_audio_package", values, where,
												new String[]{itemDbName.toLowerCase().replaceAll(" ", "")});
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
								// After the finished pack's isUpdated flag is cleared, the first
								// pack still flagged is chosen next; the column at index 2 is
								// taken as its name.
								UserDatabase.getInstance(context).logUpdatedAudio();
								UserDatabase.getInstance(context);
								String language;
								Cursor cursor = null;
								try {
									cursor = UserDatabase.database.rawQuery(
											"select * from installed_audio_package where isUpdated = 1 limit 1", null);
									cursor.moveToFirst();
									System.out.println("curs lang LIMIT : " + cursor.getString(2));
									language = cursor.getString(2);
								} catch (Exception e) {
									e.printStackTrace();
									// An empty result throws when the cursor is read, and the
									// empty language that follows ends the update chain below.
									language = "";
								} finally {
									if (cursor != null) {
										cursor.close();
									}
								}
								languageName = language;
								if (language != null && !language.equalsIgnoreCase("")) {

										if (extractionFailed) {

											HashMap<String, String> audioLanguages = new HashMap<String,String>();
											ArrayList<String> audioVersionLanguages = new ArrayList<>();
											SharedPreferences sharedPreferences = context.getSharedPreferences("audio_version_received", Context.MODE_PRIVATE);
											audioLanguages = (HashMap<String, String>) sharedPreferences.getAll();
											if (audioLanguages==null) {
												audioLanguages = new HashMap<String, String>();
												audioVersionLanguages = new ArrayList<>();
											}

											String audioKey = languageName.toLowerCase();
											if (audioLanguages.get(audioKey) == null) {
												audioVersionLanguages.add(audioKey);
											}

											audioLanguages.put(audioKey, "0.0");
											SharedPreferences.Editor editor = context.getSharedPreferences("audio_version_received", Context.MODE_PRIVATE).edit().clear();
											for (String key : audioLanguages.keySet()) {
												editor.putString(key, audioLanguages.get(key));
											}
											editor.commit();
										}
									if(failCount < max_retry_count) {
										downloadTask = new LanguagePackDownloadTask(
												context, languageName, prefs.getBoolean("isUpdateOrOriginal", false));
										downloadTask.execute();
										isDownloadingNotCompleted = 1;
									}
								}else{
									// When no flagged pack is left, download_audio_update is
									// cleared so later runs go back to the not-installed path.
									editor.putBoolean("download_audio_update", false).apply();
									isDownloadingNotCompleted = 0;
								}

						}
					}
				}else{
					if(!AppUtil.isOnline(context)){
						msgs = labels.get("msgInternetErrorAlert");
						AppUtil.showShortToast(context, msgs);
					}else {
						PackageInfo installed = UserDatabase.getInstance(context).getInstalledPackage();
						if(installed != null){
							// Here the installed item is told apart by its type string "package",
							// while the package branch above uses the isPackage field.
							if ("package".equals(installed.type)) {
								isDownloadingNotCompleted = 1;
							} else {
								if(failCount < max_retry_count) {
									downloadTask = new LanguagePackDownloadTask(
											context, installed.name, prefs.getBoolean("isUpdateOrOriginal", false));
									downloadTask.execute();
									isDownloadingNotCompleted = 1;
								}
							}
						}else{
							isDownloadingNotCompleted = 0;
						}
					}
				}
			}

			// Deleting the zip after every package or voice run means a retry always downloads a
			// fresh copy.
			deleteZip(zipPath);
		}

		editor = prefs.edit();
		// A count that reached the limit is saved as 0; a smaller count is kept for the next run.
		editor.putInt("extraction_fail_counter", failCount >= max_retry_count ? 0 : failCount).apply();

		// Only when no follow-up download was started or marked as pending does a waiting image
		// update run. The flag is cleared before DownloadPackageService is started, so it is
		// requested once.
		if(isDownloadingNotCompleted == 0 && prefs.getBoolean("is_image_update_available", false)){

			editor.putBoolean("is_image_update_available", false).apply();
			Intent i = new Intent(context, DownloadPackageService.class);
			i.putExtra("isImage",true);
			context.startService(i);
		}
	}

	public final void deleteZip(String zipFilePath) {

		// A null path is ignored, and a missing file is not an error.
		if (zipFilePath != null)
		{
			File zipFileObj = new File(zipFilePath);
			if (zipFileObj.exists())
			{
				System.out.println("Deleting ZipFile:-" + zipFileObj);
				zipFileObj.delete();
			}
		}
	}

	/**
	 * Writes each entry under dirLocation through a 1 KB buffer. An archive with no entries, or an
	 * exception outside the per-entry copy, sets extractionFailed and deletes the zip. A read error
	 * inside one entry sets extractionFailed too.
	 */
	public final void unzip(String dirLocation, String zipFilePath)
			throws IOException {

		int size;
		byte[] buffer = new byte[1024];

		ZipInputStream zin = new ZipInputStream(new BufferedInputStream(
				new FileInputStream(zipFilePath)));
		FileOutputStream fOut = null;
		try {
			// The trailing separator makes the prefix test match only paths inside the directory,
			// so "dir2/file" does not pass as being inside "dir".
			String canonicalDir = new File(dirLocation).getCanonicalPath() + File.separator;

			ZipEntry ze = zin.getNextEntry();
			// An archive with no entries returns early; the finally block below still closes the
			// stream.
			if(ze == null){
				extractionFailed = true;
				deleteZip(zipFilePath);
				System.out.println("ze is null;");
				return;
			}
			while (ze != null) {

				String filename = ze.getName();

				File destFile = new File(dirLocation + File.separator
						+ filename);
				String canonicalPath = destFile.getCanonicalPath();
				if (!canonicalPath.startsWith(canonicalDir)) {
					try {
						throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalPath));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// skip entries that would be written outside the target directory
					ze = zin.getNextEntry();
					continue;
				}
				if (ze.isDirectory()) {
					destFile.mkdirs();
					ze = zin.getNextEntry();
					continue;
				}
				// create parent directories
				new File(destFile.getParent()).mkdirs();

				fOut = new FileOutputStream(destFile);
				try {
					// A read error inside one entry sets extractionFailed; the partly written
					// file is kept until the package is unpacked again.
					while ((size = zin.read(buffer)) > 0) {
						fOut.write(buffer, 0, size);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					extractionFailed = true;
					System.out.println("Zip extract error in file: " + filename);
				} finally {
					// Each output file is closed right after its entry is copied, including after
					// a read error.
					fOut.close();
				}

				ze = zin.getNextEntry();
			}
			zin.closeEntry();
			zin.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("ZipFile:- exception");
			extractionFailed = true;
			deleteZip(zipFilePath);
		} finally {
			zin.close();
		}
	}
}
