/*
 * Drives the main target-language RecyclerView. Each bound row shows the native name, the
 * title-cased base name, a random background from a fixed colour set and an unlock icon. The
 * icon's visibility depends on TargetLanguageStore and a video-watch preference. A row click first
 * saves the current target as the previous one. onLanguageSelected then rejects the base language,
 * or saves the new target, logs it, starts a new session, and either switches through WordQueries
 * and SplashActivity or opens SingleLanguageBePro. One preferences file and its editor are shared
 * by binds and clicks, and context must be an Activity because each non-base selection finishes
 * it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.model.LanguageItem;
import app.ui.listeners.BaseLanguageActivity;
import app.util.TextUtils2;
import app.util2.TargetLanguageStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LanguageListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final ArrayList<LanguageItem> languages;
	public final Context context;
	public final LayoutInflater inflater;
	/**
	 * Display strings keyed by label id; onLanguageSelected reads lblSelectDiffLangMsg from it.
	 */
	public HashMap<String, String> labels;
	/**
	 * Instance created with new and used only to call showTextWithFont.
	 */
	public final ActionBarHomeActivity homeActivity;
	/**
	 * Fourteen colour resource ids; one is picked at random each time a row is bound.
	 */
	public final int[] itemColors;
	public final Random random;
	public final TargetLanguageStore languageHelper;
	public final String fromPage;
	public final SharedPreferences prefs;

	public SharedPreferences.Editor prefsEditor;

	public LanguageListAdapter(ArrayList<LanguageItem> languages,
			Context context, String fromPage) {
		this.context = context;
		this.languages = languages;
		this.fromPage = fromPage;
		languageHelper = new TargetLanguageStore(context);
		languageHelper.load(context);

		prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A newly constructed object is never null, so the test below always passes and
		// CHANGE_CALL_SELECT_TARGET_LANG is reset to false on every construction.
		homeActivity=new ActionBarHomeActivity();
		if(homeActivity!=null){
			prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false).apply();
		}

		itemColors = new int[]{R.color.item1_color, R.color.item2_color, R.color.item3_color,
				R.color.item4_color, R.color.item5_color, R.color.item6_color,
				R.color.item7_color, R.color.item8_color, R.color.item9_color,
				R.color.item10_color, R.color.item11_color, R.color.item12_color,
				R.color.item13_color, R.color.item14_color};

		random = new Random();

		labels = ActionBarHomeActivity.loadLabels();

	}

	@Override
	public int getItemCount() {
		return languages.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

		// attachToRoot is false because RecyclerView adds the row itself; parent only supplies
		// layout parameters.
		View view = inflater.inflate(R.layout.list_item,
				parent, false);

		return new ListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
		ListViewHolder holder = (ListViewHolder) viewHolder;
		holder.nameView.setText(languages.get(position).nativeName);

		// Title-case every word of the base-language name
		String myString = languages.get(position).baseName ;
		StringBuffer resultString = new StringBuffer();
		// Same title-casing as the dialog list: runs of ASCII letters get an upper-case first
		// letter and a lower-case rest. Example: "old church slavonic" becomes "Old Church
		// Slavonic".
		Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
		Matcher regexMatcher = regex.matcher(myString);
		while (regexMatcher.find()) {
			regexMatcher.appendReplacement(resultString, regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
		}
		holder.baseNameView.setText(regexMatcher.appendTail(resultString).toString());



		// Holders are reused, so the icon image is set on every bind and its visibility is decided
		// just below.
		holder.watchIcon.setImageResource(R.drawable.unlock_dialog);
		// Both branches set visibility, so a recycled holder never keeps the previous row's state.
		if(!languageHelper.hasRecord(languages.get(position).name.toUpperCase(Locale.ENGLISH))) {
			holder.watchIcon.setVisibility(View.VISIBLE);
		}else {
			holder.watchIcon.setVisibility(View.INVISIBLE);
		}
		// For the language saved under vedio_watch_target_language_id, this overrides the result
		// above. Once VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH is true, the icon shows and the saved
		// id is reset to 0, so the override applies on one bind only; until then the icon is
		// hidden. A language with id 0 also matches when the key is absent.
		if(languages.get(position).id==prefs.getInt("vedio_watch_target_language_id", 0)) {
			if (prefs.getBoolean("VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH", false)) {
				holder.watchIcon.setVisibility(View.VISIBLE);
				prefsEditor.putInt("vedio_watch_target_language_id",0).apply();
			}else {
				holder.watchIcon.setVisibility(View.INVISIBLE);
			}
		}
		// Chosen per bind, so a row can change colour whenever it is rebound, for example after
		// scrolling off and back.
		int color = itemColors[random.nextInt(itemColors.length)];
		TextUtils2.printStringInt("color : ", color, System.out);

		// Every non-negative position passes one of these tests, so every row gets the random
		// colour.
		if (position == 0 || position % 2 == 1 || position % 2 == 0) {
			holder.itemLayout.setBackgroundResource(color);
		}

		holder.itemLayout.setOnClickListener(v -> {
			// The current target is saved as the previous one before onLanguageSelected overwrites
			// target_language_name and target_language_id. This is skipped while
			// go_to_single_bepro is true, so the earlier saved values stay.
			if(!prefs.getBoolean("go_to_single_bepro", false)) {
				prefsEditor.putString("previous_selected_target_language", prefs.getString(
						"target_language_name", ""));
				prefsEditor.putInt("previous_selected_target_language_id", prefs.getInt("target_language_id",
						0));
				prefsEditor.apply();
				TextUtils2.appendPrefString(prefs, "previous_selected_target_language", "", TextUtils2.newBuilderWith("set previous traget :- "), System.out);
			}
			onLanguageSelected(v,position);
		});
	}

	/**
	 * Picking the base language only shows lblSelectDiffLangMsg and leaves preferences and the
	 * activity untouched. Any other language is saved, logged and given a new session, then routed
	 * by the same purchase flags as the dialog list. Each of those paths ends with finish(),
	 * including the ones where no activity was started.
	 */
	public final void onLanguageSelected(@NonNull View v, int getAdapterPosition) {
		if(languages.get(getAdapterPosition).id == prefs.getInt("base_language_id", 0)) {
			homeActivity.showTextWithFont(context, labels.get("lblSelectDiffLangMsg"));
		} else {
			languages.get(getAdapterPosition).selected = true;
			prefsEditor.putString("target_language_name",
					languages.get(getAdapterPosition).name);
			prefsEditor.putInt("target_language_id",
					languages.get(getAdapterPosition).id);
			prefsEditor.putBoolean("calling_for_target_language", true);
			// The choice is written before the analytics call, which reads target_language_name
			// back from prefs.
			prefsEditor.commit();

			AnalyticsTracker.getInstance(context).logContentSelect("language_selection",
					"Current_Target_Language", prefs.getString("target_language_name", null));

			SessionManager.newSession();

			TextUtils2.appendPrefInt(prefs, "target_language_id", 0,
					TextUtils2.newBuilderWith("Language id:- "), System.out);
			Intent intent = null;
			// With the full-package flag set, the language is switched, isUpdateChecked is
			// cleared, and the flow restarts at SplashActivity. This branch finishes and returns
			// early.
			if (context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("inapp_for_full_target_package", false)) {
				WordQueries.getInstance(context).changeTargetLanguage(
						prefs.getInt("target_language_id",
								0), context);
				if (ActionBarHomeActivity.isUpdateChecked) {
					ActionBarHomeActivity.isUpdateChecked = false;
				}

				intent = new Intent().setClass(context,
						SplashActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

				v.getContext().startActivity(intent);
				((Activity) context).finish();
				return;
			}

			// The && short-circuits, so prefMatches is evaluated here only when isTargetPurchased
			// is true.
			if (context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isTargetPurchased", false) && TextUtils2.prefMatches(prefs,
					"target_language_id", 0, WordQueries.getInstance(context), languageHelper)) {

				WordQueries.getInstance(context).changeTargetLanguage(
						prefs.getInt("target_language_id",
								0), context);
				if (ActionBarHomeActivity.isUpdateChecked) {
					ActionBarHomeActivity.isUpdateChecked = false;
				}

				intent = new Intent().setClass(context,
						SplashActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				v.getContext().startActivity(intent);

			} else {
				System.out.println("Not purchased till now");
				System.currentTimeMillis();
				boolean purchaseTargetFlag = TextUtils2.prefMatches(prefs,
						"target_language_id", 0, WordQueries.getInstance(context), languageHelper);
				// prefMatches false means the language is not unlocked, so the choice is saved
				// again and the purchase screen is prepared.
				if (!purchaseTargetFlag) {
					intent = new Intent(context,
							SingleLanguageBePro.class);

					languages.get(getAdapterPosition).selected = true;
					prefsEditor = prefs.edit();
					prefsEditor.putString("target_language_name",
							languages.get(getAdapterPosition).name);
					prefsEditor.putInt("target_language_id",
							languages.get(getAdapterPosition).id);
					prefsEditor.putBoolean("calling_for_target_language", true);
					prefsEditor.commit();
					intent.putExtra("fromPage", fromPage);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

					// SingleLanguageBePro opens only while go_to_single_bepro is false, and the
					// flag is set right after. Later clicks skip the launch while it stays true,
					// but the activity is still finished below.
					if (!prefs.getBoolean("go_to_single_bepro", false)) {
						v.getContext().startActivity(intent);
						System.out.println("Tcall for next single bepro activity purchase target ");
						prefsEditor.putBoolean("go_to_single_bepro", true).apply();
					}
				} else if (UserDatabase.getInstance(context)
						.isAlertAudio(
								prefs.getString(
										"target_language_name",
										null))) {

					// When job_schedule_change_target_lang is true, the language is switched
					// without the prefMatches check below.
					if(prefs.getBoolean("job_schedule_change_target_lang",false)) {
						WordQueries.getInstance(context).changeTargetLanguage(
								prefs.getInt("target_language_id",
										0), context);

						if (ActionBarHomeActivity.isUpdateChecked) {
							ActionBarHomeActivity.isUpdateChecked = false;
						}

						intent = new Intent().setClass(context,
								SplashActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

						v.getContext().startActivity(intent);


					} else {
						// prefMatches is asked again. True switches the language; false opens
						// SingleLanguageBePro with upgradeCallFor 2 under the same
						// go_to_single_bepro guard.
						if(TextUtils2.prefMatches(prefs,
								"target_language_id", 0, WordQueries.getInstance(context), languageHelper)) {
							WordQueries.getInstance(context).changeTargetLanguage(
									prefs.getInt("target_language_id",
											0), context);

							if (ActionBarHomeActivity.isUpdateChecked) {
								ActionBarHomeActivity.isUpdateChecked = false;
							}

							intent = new Intent().setClass(context,
									SplashActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

							v.getContext().startActivity(intent);
						}else {
							// The cast requires context to be a BaseLanguageActivity, otherwise it
							// throws ClassCastException.
							intent = new Intent(
									(BaseLanguageActivity) context,
									SingleLanguageBePro.class);

							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

							intent.putExtra(
									"upgradeCallFor", 2);

							intent.putExtra("fromPage", fromPage);

							if (!prefs.getBoolean("go_to_single_bepro", false)) {
								v.getContext().startActivity(intent);
								prefsEditor.putBoolean("go_to_single_bepro", true).apply();
							}
						}
					}
				} else {
					// When the audio alert is off for the saved name, the language is switched
					// directly.
					WordQueries.getInstance(context).changeTargetLanguage(
							prefs.getInt("target_language_id",
									0), context);

					if (ActionBarHomeActivity.isUpdateChecked) {
						ActionBarHomeActivity.isUpdateChecked = false;
					}

					intent = new Intent().setClass(context,
							SplashActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

					v.getContext().startActivity(intent);
				}
			}
			((Activity)context).finish();
		}
	}

	/**
	 * Holds the four row views looked up once per inflated row, so onBindViewHolder does not
	 * search the view tree on each bind.
	 */
	public class ListViewHolder extends RecyclerView.ViewHolder {

		public TextView nameView;
		public TextView baseNameView;
		public ImageView watchIcon;
		public RelativeLayout itemLayout;

		public ListViewHolder(View itemView) {
			super(itemView);

			baseNameView = itemView.findViewById(R.id.tv_base_name);
			nameView = itemView.findViewById(R.id.tv_name);
			watchIcon = itemView.findViewById(R.id.img_watch_vedio);
			itemLayout = itemView.findViewById(R.id.rl_list_items);
		}
	}

}
