/*
 * Lists Category2 entries as checkable ListView rows and turns each tap into either a selection
 * change or a switch of the target language. For unlocked rows, a tap toggles the selected flag
 * and adjusts selectedCount. It then reports through the CategoryPickerListener (the context
 * itself) whether every row is now selected. For locked rows, a tap goes to switchTargetLanguage,
 * which writes the new target into shared preferences. Depending on purchase flags and stored
 * alert dates, that method then opens SplashActivity or the upgrade screen. The constructor loads
 * the labels, billing state and language list that this path reads.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.NewUpgradeSwitchLingoActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.database.WordQueries;
import app.model.Category2;
import app.model.LanguageItem;
import app.listener.CategoryPickerListener;
import app.ui.listeners.BaseLanguageActivity;
import app.util.TextUtils2;
import app.util2.TargetLanguageStore;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StapleAdapter extends BaseAdapter {

    public ArrayList<Category2> items;
    public LayoutInflater inflater;
    public ImageView lockIcon;
    public TextView nameText;
    /**
     * Number of rows currently selected, as given by the caller; the all-selected check only fires
     * correctly if it matches the selected flags in items.
     */
    public int selectedCount;
    public View rowView;
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public TargetLanguageStore billing;
    public HashMap<String, String> labels;
    public ArrayList<LanguageItem> languages;
    /**
     * Sent to the upgrade screen as the fromPage extra; empty unless assigned from outside.
     */
    public CharSequence fromPage = "";
    public CategoryPickerListener selectionCallback;


    public StapleAdapter(Context context2, ArrayList<Category2> items, int selectedCount) {

        // The context doubles as the selection callback, so a context that does not implement
        // CategoryPickerListener throws ClassCastException here.
        selectionCallback = (CategoryPickerListener) context2;

        this.items = items;
        this.inflater = LayoutInflater.from(context2);
        this.selectedCount = selectedCount;
        context = context2;
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        billing = new TargetLanguageStore(context);
        billing.load(context);
        languages = new ArrayList<>();
        WordQueries.getInstance(context);
        // switchTargetLanguage calls languages.get with a row position of items, so this list
        // needs at least as many entries as items or that call throws.
        languages = WordQueries.getLanguages(context, prefs.getString("base_language_name", null));
        labels = ActionBarHomeActivity.loadLabels();

    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and the row fields are overwritten, so nameText,
        // lockIcon and rowView refer to the last row built.
        rowView = inflater.inflate(R.layout.list_item_add_staple, null);

        nameText = rowView.findViewById(R.id.tv_name);
        lockIcon = rowView.findViewById(R.id.img_lock);
        CheckBox checkbox = rowView.findViewById(R.id.checkbox1);
        RelativeLayout  rlLocked = rowView.findViewById(R.id.rlLocked);

        checkbox.setButtonDrawable(R.drawable.trans);

        String temp = items.get(position).key;
        StringBuffer result = new StringBuffer();
        // Each run of letters gets its first letter upper-cased and the rest lower-cased, while
        // other characters pass through appendReplacement and appendTail unchanged; for example
        // the key "fruit_and VEG" is shown as "Fruit_And Veg".
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(temp);
        while (m.find()) {
            m.appendReplacement(result, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        nameText.setText(m.appendTail(result).toString());


        // Locked rows hide the checkbox and show the locked overlay instead; both branches set
        // visibility explicitly.
        if (items.get(position).locked) {
            rlLocked.setVisibility(View.VISIBLE);
            checkbox.setVisibility(View.GONE);
        } else {
            rlLocked.setVisibility(View.GONE);
            checkbox.setVisibility(View.VISIBLE);

            if (items.get(position).selected) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
        }

        // The lambda captures this row's position and checkbox, so the click handler works on the
        // row that was built here.
        rowView.setOnClickListener(v -> onRowClicked(checkbox, position, v));

        return rowView;
    }

    public void onRowClicked(CheckBox checkbox, int position, View view) {

        if (items.get(position).locked) {
            // The current target is saved as the previous one only while go_to_single_bepro is
            // false; that flag is set to true once the upgrade screen has been opened.
            if (!prefs.getBoolean("go_to_single_bepro", false)) {
                editor.putString("previous_selected_target_language", prefs.getString("target_language_name", ""));
                editor.putInt("previous_selected_target_language_id", prefs.getInt("target_language_id", 0));
                editor.apply();
            }
            switchTargetLanguage(view, position);

        } else {

            if (checkbox.isChecked()) {
                checkbox.setChecked(false);
                items.get(position).selected = false;
                // selectedCount moves by exactly one per toggle, so it matches the number of
                // selected flags only if it started out matching.
                selectedCount--;
            } else {
                checkbox.setChecked(true);
                items.get(position).selected = true;

                PrintStream out = System.out;
                TextUtils2.printAppended(TextUtils2.newBuilderWith("Potpurri language checked in adapter :-"), items.get(position).name, out);
                selectedCount++;
            }

            // With 5 rows and 4 selected, checking the last one gives 5 == 5 and reports true;
            // unchecking any row afterwards reports false.
            if (selectedCount == items.size()) {

                selectionCallback.onSelectionChanged(true);
            } else {
                selectionCallback.onSelectionChanged(false);
            }

        }

    }

    /**
     * Shows the lblSelectDiffLangMsg label and stops if the row's id equals the base language id.
     * Otherwise it stores the row as the new target before any purchase check, so every later
     * branch reads the new id and name from prefs. Every path except that early return ends by
     * finishing the hosting activity, which must be an Activity.
     */
    public final void switchTargetLanguage(View view, int position) {


        int currentBaseId = prefs.getInt("base_language_id", 0);

        int languageId = items.get(position).id;
        if (languageId == currentBaseId) {

            String alertMsg = labels.get("lblSelectDiffLangMsg");
            Toast.makeText(context, alertMsg, Toast.LENGTH_SHORT).show();
            return;

        } else {
            languages.get(position).selected = true;
            ActionBarHomeActivity.isBannerShown = true;
            editor.putString("target_language_name", items.get(position).name);
            editor.putInt("target_language_id", items.get(position).id);
            editor.putBoolean("calling_for_target_language", true);
            // commit writes synchronously, so the reads of target_language_name and
            // target_language_id that follow see the new values.
            editor.commit();

            AnalyticsTracker.getInstance(context).logContentSelect(
                    "language_selection",
                    "Current_Target_Language", prefs.getString("target_language_name", null));
            notifyDataSetChanged();

            PrintStream out = System.out;
            TextUtils2.appendPrefInt(prefs, "target_language_id", 0,
                    TextUtils2.newBuilderWith("Language id:- "), out);

            // Opens the same preferences file that prefs already points to.
            SharedPreferences packagepref = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
            // The switch goes through directly when the full target package is owned, or when the
            // target is purchased and prefMatches passes.
            if (packagepref.getBoolean("inapp_for_full_target_package", false)) {

                // The language change is applied before SplashActivity opens with CLEAR_TOP and
                // NEW_TASK, so the splash screen starts with the new target in place.
                WordQueries.getInstance(context).changeTargetLanguage(prefs.getInt("target_language_id", 0), context);

                if (ActionBarHomeActivity.isUpdateChecked) {
                    ActionBarHomeActivity.isUpdateChecked = false;
                }

                Intent racetrackIntent2 = new Intent().setClass(context, SplashActivity.class);
                racetrackIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(racetrackIntent2);

            } else {

                if (packagepref.getBoolean("isTargetPurchased", false) &&
                        TextUtils2.prefMatches(prefs,
                                "target_language_id", 0,
                                WordQueries.getInstance(context), billing)) {
                    WordQueries.getInstance(context).changeTargetLanguage(prefs.getInt("target_language_id", 0), context);

                    if (ActionBarHomeActivity.isUpdateChecked) {
                        ActionBarHomeActivity.isUpdateChecked = false;
                    }

                    Intent racetrackIntent2 = new Intent().setClass(context, SplashActivity.class);
                    racetrackIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(racetrackIntent2);
                } else {
                    // Reached when the full target package is not owned and either the target is
                    // not purchased or prefMatches fails; the branches below choose by prefMatches
                    // and then by the user database's alert record for the new target name.
                    System.out.println("Not purchased till now");
                    long dateNow = System.currentTimeMillis();

                    // When prefMatches fails, the target is written again and the upgrade screen
                    // opens, but only while go_to_single_bepro is false. After that the flag stays
                    // true and this branch only finishes the activity.
                    if (!TextUtils2.prefMatches(prefs,
                            "target_language_id", 0,
                            WordQueries.getInstance(context), billing)) {

                        Intent freeIntent = new Intent(context, NewUpgradeSwitchLingoActivity.class);
                        languages.get(position).selected = true;
                        editor = prefs.edit();
                        editor.putString("target_language_name", items.get(position).name);
                        editor.putInt("target_language_id", items.get(position).id);
                        editor.putBoolean("calling_for_target_language", true);
                        editor.commit();

                        freeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                        freeIntent.putExtra("fromPage", fromPage);

                        // For directing to upgrade screen
                        if (! prefs.getBoolean("go_to_single_bepro", false)) {
                            view.getContext().startActivity(freeIntent);
                            editor.putBoolean("go_to_single_bepro", true).apply();
                        }

                    } else if (!UserDatabase.getInstance(context).isAlertAudio(prefs.getString("target_language_name", null))) {
                        // prefMatches passed and the user database reports no alert for this
                        // target name, so the switch goes through at once.
                        WordQueries.getInstance(context).changeTargetLanguage(prefs.getInt("target_language_id", 0), context);
                        Intent racetrackIntent = new Intent().setClass(context, SplashActivity.class);

                        if (ActionBarHomeActivity.isUpdateChecked) {
                            ActionBarHomeActivity.isUpdateChecked = false;
                        }

                        racetrackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(racetrackIntent);
                    } else {
                        // The stored alert date is parsed as milliseconds to compare with
                        // currentTimeMillis; a value that is not a number makes parseLong throw
                        // NumberFormatException.
                        long dateLastLaunch = Long.parseLong(UserDatabase.getInstance(context).getAlertDate(prefs.getString("target_language_name", null)));
                        System.out.println("dateLastLaunch= " + dateLastLaunch);
                        // With dateLastLaunch 1,000,000 the switch goes through while now is below
                        // 173,800,000; at or after that point the upgrade screen opens with
                        // upgradeCallFor 2.
                        if (dateNow < dateLastLaunch + (long) 172800000) {
                            WordQueries.getInstance(context).changeTargetLanguage(prefs.getInt("target_language_id", 0), context);

                            if (ActionBarHomeActivity.isUpdateChecked) {
                                ActionBarHomeActivity.isUpdateChecked = false;
                            }

                            Intent racetrackIntent2 = new Intent().setClass(context, SplashActivity.class);
                            racetrackIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(racetrackIntent2);
                        } else {

                            // The context is cast to BaseLanguageActivity here, so this path needs
                            // an adapter built from such an activity.
                            Intent notfreeIntent = new Intent((BaseLanguageActivity) context, NewUpgradeSwitchLingoActivity.class);
                            notfreeIntent.putExtra("upgradeCallFor", 2);
                            notfreeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            notfreeIntent.putExtra("fromPage", fromPage);

                            // For directing to upgrade screen
                            if (!prefs.getBoolean("go_to_single_bepro", false)) {
                                view.getContext().startActivity(notfreeIntent);
                                editor.putBoolean("go_to_single_bepro", true).apply();
                            }
                        }
                    }
                }

            }
        }
        ((Activity) context).finish();

    }

}
