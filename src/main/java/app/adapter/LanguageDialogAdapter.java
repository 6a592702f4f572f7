/*
 * Builds the rows of a language-picker list and turns a click into either a target-language switch
 * or a purchase screen. getView shows each LanguageItem's baseName in title case, shows a lock
 * icon on rows that TargetLanguageStore has no record for, and greys out the row matching
 * AppUtil.scriptCode. onLanguageClick saves the chosen name and id in the shared preferences file.
 * It then either calls WordQueries.changeTargetLanguage and restarts at SplashActivity, or opens
 * SingleLanguageBePro. The context passed in must be an Activity, because each branch that
 * launches a screen casts it to call finish().
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.ma.ldlang.scandinavian.R;

import app.database.UserDatabase;
import app.database.WordQueries;
import app.model.LanguageItem;
import app.ui.listeners.BaseLanguageActivity;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.TargetLanguageStore;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LanguageDialogAdapter extends BaseAdapter {
	public ArrayList<LanguageItem> languages;
	public Context context;
	public LayoutInflater inflater;

	public SharedPreferences.Editor prefsEditor;

	public SharedPreferences prefs;
	public TargetLanguageStore languageHelper;
	public String fromPage;

	public LanguageDialogAdapter(ArrayList<LanguageItem> languages, Context context, String fromPage) {
		this.context = context;
		this.languages = languages;
		this.fromPage = fromPage;
		// Loaded before any row is drawn, since getView's lock check and onLanguageClick's
		// purchase checks both query this store.
		languageHelper = new TargetLanguageStore(context);
		languageHelper.load(context);

		prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A newly constructed object is never null, so this branch runs on every construction and
		// resets CHANGE_CALL_SELECT_TARGET_LANG to false each time an adapter is built.
		if(new ActionBarHomeActivity()!=null){
			prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false).apply();
		}

	}

	@Override
	public int getCount() {

		return languages.size();

	}

	@Override
	public Object getItem(int position) {

		return languages.get(position);

	}

	@Override
	public long getItemId(int position) {
		// Row ids are the languages' own ids rather than positions.
		return languages.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// convertView is ignored, so every call inflates a fresh row and nothing set on an earlier
		// row carries over.
		View view = inflater
				.inflate(R.layout.list_item_dialog, parent, false);

		TextView lblName = (TextView) view
				.findViewById(R.id.tv_name);
		ImageView lockIcon = view
				.findViewById(R.id.lock);

		// Title-case every word of the name
		String myString = languages.get(position).baseName ;
		StringBuffer resultString = new StringBuffer();
		// Only ASCII letters form words, and each run becomes an upper-case first letter plus a
		// lower-case rest. Any other character, such as a space or hyphen, is copied unchanged by
		// appendReplacement and appendTail. Example: "NORTHERN sami" becomes "Northern Sami".
		Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
		Matcher regexMatcher = regex.matcher(myString);
		while (regexMatcher.find()) {
			regexMatcher.appendReplacement(resultString, regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
		}

		lblName.setText(regexMatcher.appendTail(resultString).toString());

		// Upper-casing with Locale.ENGLISH keeps the lookup key independent of the device locale.
		if(!languageHelper.hasRecord(languages.get(position).name.toUpperCase(Locale.ENGLISH))) {
			lockIcon.setVisibility(View.VISIBLE);
		}
		if (position % 2 == 1) {
			view.setBackgroundResource(R.color.listcolor1);
		} else {
			view.setBackgroundResource(R.color.listcolor2);
		}

		// Runs after the alternating colour is set, so for this one row the grey background
		// replaces it.
		if (languages.get(position).id == AppUtil.scriptCode) {
			view.setBackgroundResource(R.color.grey);
			view.setEnabled(false);
			lblName.setTextColor(context.getResources().getColor(
					R.color.game_color));
		}
		view.setOnClickListener(v -> onLanguageClick(position,v));

		return view;
	}

	/**
	 * The item is marked selected and its name, id and calling_for_target_language=true are saved
	 * before any branch, so each later read of target_language_id here returns this new id. One of
	 * four outcomes then follows from inapp_for_full_target_package, isTargetPurchased and
	 * TextUtils2.prefMatches.
	 */
	public void onLanguageClick(int position, View v) {
		languages.get(position).selected = true;
		prefsEditor.putString("target_language_name",
				languages.get(position).name);
		prefsEditor.putInt("target_language_id",
				languages.get(position).id);
		prefsEditor.putBoolean("calling_for_target_language", true);
		prefsEditor.commit();
		notifyDataSetChanged();
		TextUtils2.appendPrefInt(prefs, "target_language_id", 0,
				TextUtils2.newBuilderWith("Language id:- "), System.out);
		Intent intent = null;
		// Reads the same preferences file as prefs. When this flag is set, the language is
		// switched with no further purchase check.
		if(context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("inapp_for_full_target_package", false))
		{
			WordQueries.getInstance(context).changeTargetLanguage(
					prefs.getInt("target_language_id",
							0), context);

			intent = new Intent().setClass(context,
					SplashActivity.class);
			// CLEAR_TOP with NEW_TASK restarts the flow at SplashActivity, and finish() then
			// closes the hosting activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			v.getContext().startActivity(intent);
			((Activity) context).finish();
			return;
		}

		// The && short-circuits, so prefMatches runs here only when isTargetPurchased is true.
		if(context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isTargetPurchased", false)&&TextUtils2.prefMatches(prefs,
				"target_language_id", 0, WordQueries.getInstance(context), languageHelper)) {
			WordQueries.getInstance(context).changeTargetLanguage(
					prefs.getInt("target_language_id",
							0), context);

			intent = new Intent().setClass(context,
					SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			v.getContext().startActivity(intent);
			((Activity) context).finish();
			return;
		}else {
			System.out.println("Not purchased till now");
			long dateLastLaunch = System.currentTimeMillis();
			boolean purchaseTargetFlag = TextUtils2.prefMatches(prefs,
					"target_language_id", 0, WordQueries.getInstance(context), languageHelper);
			// When prefMatches is false, the choice is saved again and SingleLanguageBePro opens
			// with fromPage. The hosting activity is then finished.
			if (!purchaseTargetFlag) {
				intent = new Intent(context,
						SingleLanguageBePro.class);

				languages.get(position).selected = true;
				prefsEditor = prefs.edit();
				prefsEditor.putString("target_language_name",
						languages.get(position).name);
				prefsEditor.putInt("target_language_id",
						languages.get(position).id);
				prefsEditor.putBoolean("calling_for_target_language", true);
				prefsEditor.commit();
				intent.putExtra("fromPage", fromPage);

				v.getContext().startActivity(intent);
				((Activity) context).finish();
			} else if (UserDatabase.getInstance(context)
					.isAlertAudio(
							prefs.getString(
									"target_language_name",
									null))) {
				// Long.parseLong throws NumberFormatException if the stored alert date is null or
				// not a decimal number, and that exception propagates out of the click handler.
				long dateLastLaunch1 = Long
						.parseLong(UserDatabase
								.getInstance(context)
								.getAlertDate(
										prefs.getString(
												"target_language_name",
												null)));
				System.out
						.println("dateLastLaunch= "
								+ dateLastLaunch1);
				// Example: with a stored alert time of 1,000,000 ms, a click at 173,800,000 ms or
				// later opens SingleLanguageBePro with upgradeCallFor 2. That path needs context
				// to be a BaseLanguageActivity for the cast. Any earlier click switches the
				// language and restarts at SplashActivity.
				if (dateLastLaunch >= dateLastLaunch1 + 172800000) {
					//2 Days
					intent = new Intent(
							(BaseLanguageActivity) context,
							SingleLanguageBePro.class);

					intent.putExtra(
							"upgradeCallFor", 2);

					intent.putExtra("fromPage",fromPage);

					v.getContext().startActivity(intent);
				}else{
					WordQueries.getInstance(context).changeTargetLanguage(
							prefs.getInt("target_language_id",
									0), context);

					intent = new Intent().setClass(context,
							SplashActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

					v.getContext().startActivity(intent);
				}
				((Activity) context).finish();
			} else {

				// When the audio alert is off for the saved name, the language is switched
				// directly.
				WordQueries.getInstance(context).changeTargetLanguage(
						prefs.getInt("target_language_id",
								0), context);

				intent = new Intent().setClass(context,
						SplashActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

				v.getContext().startActivity(intent);
				((Activity) context).finish();
				return;
			}
		}
	}
}
