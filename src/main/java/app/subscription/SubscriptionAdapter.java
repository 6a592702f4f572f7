/*
 * Shows one purchase card per PackageEntry, using data-bound item views. Every item uses the
 * single layout id passed to the constructor, both as its view type and as the layout to inflate.
 * For the global product, the card shows purchased or buy controls based on flags in a named
 * SharedPreferences file. For other products, it shows cancel, resubscribe or restore controls
 * based on the state string. The caller must set packageList and state before binding, and a null
 * packageList yields no items.
 */
package app.subscription;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.database.PackageEntry;
import app.ui.binding.AbstractPurchaseItemBinding;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<PackageEntry> packageList;
    public int layoutId;
    public SubscriptionViewModel viewModel;
    /**
     * Stays null until the caller sets it. onBindViewHolder calls equalsIgnoreCase on it for every
     * non-global item, so it must be set before those are bound.
     */
    public String state = null;
    public CardView cardView;
    /**
     * Loaded once in the constructor and used for the purchased and be-pro texts.
     */
    public HashMap<String, String> labels;
    public SharedPreferences prefs;

    public SubscriptionAdapter(int layId, SubscriptionViewModel subscriptionViewModel) {
        this.viewModel = subscriptionViewModel;
        this.layoutId = layId;
        labels = ActionBarHomeActivity.loadLabels();
        prefs = subscriptionViewModel.getApplication().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", SplashActivity.MODE_PRIVATE);

    }


    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as the view type lets onCreateViewHolder receive it as i and
        // inflate it directly.
        return layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The inflated view and the layout id are passed to obtain the item binding, which is cast
        // to AbstractPurchaseItemBinding.
        AbstractPurchaseItemBinding listItemBinding = (AbstractPurchaseItemBinding) d.l.e_2.a(d.l.e_2.b, layoutInflater.inflate(i, viewGroup, false), i);
        return new PlanViewHolder(listItemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PlanViewHolder viewHolder = (PlanViewHolder) holder;
        // Overwritten on every bind, so it holds the card of the most recently bound item.
        cardView = viewHolder.binding.cardView;
        viewHolder.binding.tvPurchased.setText(labels.get("lblSettingPurchased"));
        // Removes every exclamation mark from the label; a missing label key would make this call
        // fail.
        viewHolder.binding.tvBepro.setText(labels.get("lblBePro").replaceAll("!",""));
        if (i < packageList.size()) {
            viewHolder.binding.entityName.setText(packageList.get(i).name);
            viewHolder.binding.entityDescription.setText(packageList.get(i).description);
            viewHolder.binding.price.setText(packageList.get(i).price);

            if(packageList.get(i).packageName.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")){
                // Buy controls appear if any part fails: the purchased count differs from
                // all_languages_count without the full-target flag, or the base, premium or
                // remove-ads flag is false. For example, counts of 10 and 4 with
                // inapp_for_full_target_package true still pass that first part. Missing ints
                // default to 0, so 0 and 0 also pass it.
                if((prefs.getInt("all_languages_count",0) != (prefs.getInt( "target_lang_purchased_count" , 0)) && !(prefs.getBoolean( "inapp_for_full_target_package" , false)))
                        || !prefs.getBoolean("isBasePurchased",false)
                        || !prefs.getBoolean("isPremium",false)
                        || !prefs.getBoolean( "to_check_remove_ads_inapp" , false)){

                    viewHolder.binding.imgDownloadLayout.setVisibility(View.VISIBLE);
                    viewHolder.binding.imgCheckPurchased.setVisibility(View.GONE);
                    viewHolder.binding.tvPurchased.setVisibility(View.GONE);

                }else {
                    viewHolder.binding.imgDownloadLayout.setVisibility(View.GONE);
                    viewHolder.binding.imgCheckPurchased.setVisibility(View.VISIBLE);
                    viewHolder.binding.tvPurchased.setVisibility(View.VISIBLE);
                }


            }else {
                // Any other state leaves both layouts with the visibility they already had.
                if (state.equalsIgnoreCase("renewState")) {
                    viewHolder.binding.purchaseLayout.setVisibility(View.GONE);
                    viewHolder.binding.restoreLayout.setVisibility(View.VISIBLE);
                    viewHolder.binding.txRestore.setText("Cancel subscription");
                } else if (state.equalsIgnoreCase("cancelState") || state.equalsIgnoreCase("accountHoldState")) {
                    viewHolder.binding.purchaseLayout.setVisibility(View.GONE);
                    viewHolder.binding.restoreLayout.setVisibility(View.VISIBLE);
                    viewHolder.binding.txRestore.setText("Resubscribe");
                } else if (state.equalsIgnoreCase("restoreState")) {
                    viewHolder.binding.purchaseLayout.setVisibility(View.GONE);
                    viewHolder.binding.restoreLayout.setVisibility(View.VISIBLE);
                    viewHolder.binding.txRestore.setText("Restore subscription");
                }
            }

        }
        // executePendingBindings runs before setViewModel, so the new view model reaches the views
        // on a later binding pass.
        viewHolder.binding.setPosition(i);
        viewHolder.binding.executePendingBindings();
        viewHolder.binding.setViewModel(viewModel);

    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list.
        return packageList == null ? 0 : packageList.size();
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        public final AbstractPurchaseItemBinding binding;

        public PlanViewHolder(AbstractPurchaseItemBinding listItemBinding) {
            super(listItemBinding.getRoot());
            binding = listItemBinding;

        }
    }
}
