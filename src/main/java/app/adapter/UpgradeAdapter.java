/*
 * Shows purchasable packages as RecyclerView cards and uses shared preference flags to decide
 * whether each card offers a download button or a purchased mark. Each bind first rebuilds
 * targetPackage from the current target language id. It then matches the card's package name
 * against the global premium, target language and remove-ads names to choose icons, animation and
 * purchased state. A tap on the card root is forwarded to the download layout, whose handler
 * checks the flags again and calls the UpgradeListener only for packages not marked as owned.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.NewUpgradeActivity;
import com.ma.ldlang.scandinavian.R;

import app.database.PackageEntry;
import app.database.WordQueries;
import app.util.TextUtils2;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

public class UpgradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<PackageEntry> items;
    public HashMap<String, String> labels;
    public UpgradeListener listener;
    public String targetPackage;
    public final RecyclerView recyclerView;
    public SharedPreferences prefs;

    public class UpgradeHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public RelativeLayout cardRoot;
        public ImageView checkIcon;
        public LinearLayout downloadLayout;
        public TextView proText;
        public ImageView stopAdsIcon;
        public View root;
        public TextView descText;
        public LinearLayout fullPremiumLayout;
        public TextView nameText;
        public TextView priceText;
        public TextView purchasedText;
        public ImageView unlockAllIcon;
        public ImageView unlockPercentIcon;
        public ImageView unlockSingleIcon;

        public UpgradeHolder(View view) {
            super(view);
            this.root = view;
            this.nameText = (TextView) this.root.findViewById(R.id.entity_name);
            this.descText = (TextView) this.root.findViewById(R.id.entity_description);
            this.priceText = (TextView) this.root.findViewById(R.id.price);
            this.cardView = (CardView) this.root.findViewById(R.id.cardLayout);
            this.fullPremiumLayout = (LinearLayout) this.root.findViewById(R.id.fullPremium_layout);
            this.downloadLayout = (LinearLayout) this.root.findViewById(R.id.img_download);
            this.proText = (TextView) this.root.findViewById(R.id.tv_bepro);
            this.unlockSingleIcon = (ImageView) this.root.findViewById(R.id.img_unlock_single_app);
            this.stopAdsIcon = (ImageView) this.root.findViewById(R.id.img_stop_ads);
            this.unlockPercentIcon = (ImageView) this.root.findViewById(R.id.img_unlock_percentage_word);
            this.unlockAllIcon = (ImageView) this.root.findViewById(R.id.img_unlock_all_app);
            this.purchasedText = (TextView) this.root.findViewById(R.id.tv_purchased);
            this.checkIcon = (ImageView) this.root.findViewById(R.id.img_check_purchased);
            this.cardRoot = (RelativeLayout) this.root.findViewById(R.id.rl_card_viiew);
        }
    }

    /**
     * Told of a purchase click on the card at a position; handlePurchaseClick calls it.
     */
    public interface UpgradeListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested before data is set.
        ArrayList<PackageEntry> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public UpgradeAdapter(Context context2, ArrayList<PackageEntry> arrayList, UpgradeListener fragment, HashMap<String, String> hashMap, RecyclerView recyclerView2) {
        this.targetPackage = null;
        this.items = arrayList;
        this.context = context2;
        this.labels = hashMap;
        this.recyclerView = recyclerView2;
        this.inflater = LayoutInflater.from(context2);
        this.listener = fragment;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = this.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        this.prefs.edit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UpgradeHolder(this.inflater.inflate(R.layout.activity_upgrade_cardview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i) {
        UpgradeHolder upgradeHolder = (UpgradeHolder) b0Var;
        // targetPackage is rebuilt on every bind from the lowercased target language name, with
        // spaces turned into underscores. For example, "North Sami" becomes
        // "com.seltavik.ld.lang.convert_target_language_north_sami". handlePurchaseClick compares
        // against whatever the latest bind produced.
        String verbalName = WordQueries.getInstance(this.context).keyTypeName(this.prefs.getInt("target_language_id", 0)).toLowerCase();
        this.targetPackage = TextUtils2.concatTwo("com.seltavik.ld.lang.convert_target_language_",
                verbalName.contains(" ") ? verbalName.replaceAll(" ", "_") : verbalName);
        PrintStream printStream = System.out;
        TextUtils2.printAppended(TextUtils2.newBuilderWith("inapp package ").append(this.items.get(i).packageName).append("  "), this.targetPackage, printStream);
        // i is captured at bind time, so the handler uses the position this holder had when it was
        // bound.
        upgradeHolder.downloadLayout.setOnClickListener(view -> handlePurchaseClick(view, i));
        // Taps on the whole card are routed to the download layout, so both go through the same
        // purchase check.
        upgradeHolder.cardRoot.setOnClickListener(view -> onCardRootClick(upgradeHolder, view));
        upgradeHolder.purchasedText.setText(this.labels.get("lblSettingPurchased"));
        upgradeHolder.proText.setText(this.labels.get("lblBePro").replaceAll("!", ""));
        // Package names that match none of the three branches below only get name, description and
        // price set; their icon and button visibility are left unchanged.
        if (i < this.items.size()) {
            upgradeHolder.nameText.setText(this.items.get(i).name);
            upgradeHolder.descText.setText(this.items.get(i).description);
            upgradeHolder.priceText.setText(this.items.get(i).price);
            if (this.items.get(i).packageName.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                // Global premium shows as owned only when every target language is owned (equal
                // counts or the full target package), and base purchased, premium and remove-ads
                // are all true. Both counts default to 0, so when neither is stored they compare
                // equal. Example: 5 of 5 targets plus the three flags shows the check; 4 of 5
                // without the full package shows the button.
                if ((this.prefs.getInt("all_languages_count", 0) == this.prefs.getInt("target_lang_purchased_count", 0) || this.prefs.getBoolean("inapp_for_full_target_package", false)) && this.prefs.getBoolean("isBasePurchased", false) && this.prefs.getBoolean("isPremium", false) && this.prefs.getBoolean("to_check_remove_ads_inapp", false)) {
                    upgradeHolder.downloadLayout.setVisibility(View.GONE);
                    // The values 0 and 8 passed to setVisibility are View.VISIBLE and View.GONE.
                    upgradeHolder.checkIcon.setVisibility(0);
                    upgradeHolder.purchasedText.setVisibility(0);
                    return;
                }
                upgradeHolder.downloadLayout.setVisibility(View.VISIBLE);
                upgradeHolder.checkIcon.setVisibility(View.GONE);
                upgradeHolder.purchasedText.setVisibility(View.GONE);
            } else if (this.items.get(i).packageName.equalsIgnoreCase(this.targetPackage)) {
                upgradeHolder.unlockAllIcon.setVisibility(8);
                upgradeHolder.stopAdsIcon.setVisibility(8);
                // The zoom-in plays only when no reward is loaded, and the flag is then cleared,
                // so later binds of this card animate again.
                if (!ActionBarHomeActivity.isRewardLoaded) {
                    upgradeHolder.root.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.zoomin));
                }
                ActionBarHomeActivity.isRewardLoaded = false;
                upgradeHolder.unlockPercentIcon.setVisibility(8);
                // The target card counts as owned if either the full package flag is set or the
                // two counts are equal; here one condition is enough, unlike in
                // handlePurchaseClick.
                if (this.prefs.getBoolean("inapp_for_full_target_package", false) || this.prefs.getInt("all_languages_count", 0) == this.prefs.getInt("target_lang_purchased_count", 0)) {
                    upgradeHolder.downloadLayout.setVisibility(8);
                    upgradeHolder.checkIcon.setVisibility(0);
                    upgradeHolder.purchasedText.setVisibility(0);
                    // Owned cards are dimmed to 60% alpha.
                    upgradeHolder.cardRoot.setAlpha(0.6f);
                    return;
                }
                upgradeHolder.downloadLayout.setVisibility(0);
                upgradeHolder.checkIcon.setVisibility(8);
                upgradeHolder.purchasedText.setVisibility(8);
            } else if (this.items.get(i).packageName.equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
                upgradeHolder.unlockSingleIcon.setVisibility(8);
                upgradeHolder.unlockAllIcon.setVisibility(8);
                // Unlike the target card, the remove-ads card animates only while isRewardLoaded
                // is true, and it leaves the flag as it is.
                if (ActionBarHomeActivity.isRewardLoaded) {
                    upgradeHolder.root.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.zoomin));
                }
                if (this.prefs.getBoolean("isPremium", false)) {
                    upgradeHolder.downloadLayout.setVisibility(8);
                    upgradeHolder.checkIcon.setVisibility(0);
                    upgradeHolder.purchasedText.setVisibility(0);
                    upgradeHolder.cardRoot.setAlpha(0.6f);
                    return;
                }
                upgradeHolder.downloadLayout.setVisibility(0);
                upgradeHolder.checkIcon.setVisibility(8);
                upgradeHolder.purchasedText.setVisibility(8);
            }
        }
    }

    /**
     * Forwards the tap to the download layout and stops any zoom animation started during binding.
     */
    public static void onCardRootClick(UpgradeHolder upgradeHolder, View view) {
        upgradeHolder.downloadLayout.performClick();
        upgradeHolder.root.clearAnimation();
    }

    /**
     * Decides whether a purchase tap reaches the listener. Remove-ads and ads are blocked once
     * their own flag is set. The target package is blocked only when the full package is owned and
     * the counts are equal. Any other name passes only if it is the global premium, full target or
     * base conversion package. For example, a remove-ads tap with isPremium true calls nothing;
     * with it false, the listener receives the view and position.
     */
    public final void handlePurchaseClick(View view, int i) {
        boolean globalFlag = true;

        if(this.items.get(i).packageName.equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
            if (this.prefs.getBoolean("isPremium", false)) globalFlag = false;
        }
        else if (this.items.get(i).packageName.equalsIgnoreCase("com.seltavik.ld.lang.ads")) {
            if (this.prefs.getBoolean("to_check_remove_ads_inapp", false)) globalFlag = false;
        }
        else if(this.items.get(i).packageName.equalsIgnoreCase(this.targetPackage)) {
            if (this.prefs.getBoolean("inapp_for_full_target_package", false)
                    && this.prefs.getInt("all_languages_count", 0)
                    == this.prefs.getInt("target_lang_purchased_count", 0)) globalFlag = false;
        }
        else globalFlag = this.items.get(i).packageName.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")
                    || this.items.get(i).packageName.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_full")
                    || this.items.get(i).packageName.equalsIgnoreCase("com.seltavik.ld.lang.convert_base_language");

        if(globalFlag) {
            this.listener.onItemClick(view, i);
        }
    }

}
