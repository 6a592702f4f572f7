/*
 * RecyclerView adapter for package rows: each row shows a name, the first sentence of the
 * description, and either a price with a buy button or an open button, depending on the package's
 * installed flag. The constructor builds one price label from a stored multiplier and the default
 * locale's currency symbol, and every uninstalled row shows that label. A buy click starts the
 * upgrade screen, but only when the device is online and no download or extraction is running. An
 * open click stores the package's database and name in preferences, closes the shared WordQueries
 * database and restarts the app at the splash screen.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.NewUpgradeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.ma.ldlang.scandinavian.R;

import app.util2.AppUtil;
import app.database.WordQueries;
import app.model.PackageInfo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

public class PackageListAdapter extends RecyclerView.Adapter {

    /**
     * Context Object
     */
    public Context context;
    /**
     * It contains a Array List of Package Information objects.
     */
    public ArrayList<PackageInfo> packages;
    /**
     * Package bound last.
     */
    public PackageInfo selectedPackage;

    /**
     * Multiplier for the base price: the stored preference value, or 1 when none is stored or the
     * locale has no currency.
     */
    public float price;
    public String priceText;
    public String currencySymbol = "$";
    public Currency currency;
    public SharedPreferences prefs;

    /**
     * Localized texts by key. They give the buy label and the alert messages; a missing key makes
     * get return null.
     */
    public HashMap<String, String> strings;

    public LayoutInflater inflater;

    public PackageListAdapter(Context ctx, ArrayList<PackageInfo> packs, HashMap<String, String> strings) {
        this.context = ctx;
        this.packages = packs;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);

        this.strings = strings;

        // The 0.0f default means a missing key takes the branch below that uses dollars.
        price = prefs.getFloat("currencyPrice", 0.0f);

        if (price <= 0) {
            price = 1;
            currencySymbol = "$";
        } else {
            // Currency.getInstance throws IllegalArgumentException when the default locale has no
            // supported country. Then dollars with multiplier 1 are used.
            try {
                currency = Currency.getInstance(Locale.getDefault());
                currencySymbol = currency.getSymbol();
            } catch (IllegalArgumentException e) {
                price = 1;
                currencySymbol = "$";
            }
        }
        // "###.##" keeps at most two fraction digits and drops trailing zeros: a multiplier of 1
        // gives "0.99 $", and 10 gives "9.9" followed by a space and the locale symbol.
        DecimalFormat df = new DecimalFormat("###.##");
        priceText = df.format(price * 0.99) + " " + currencySymbol;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_more_packages, parent, false);
        RecyclerView.ViewHolder viewHolder = new PackageViewHolder(itemView);
        return viewHolder;
    }

    /**
     * This is used to bind the package data and the listeners to the view.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PackageViewHolder packageViewHolder = (PackageViewHolder) holder;

        // Overwritten on every bind, so this holds the last bound package, not the clicked one;
        // the click handlers use position instead.
        selectedPackage = packages.get(position);

        // The icon file is local, but it is loaded only when online; otherwise the ImageView is
        // not touched and a recycled row keeps its earlier image.
        if (AppUtil.isOnline(context)) {
            File file = new File(selectedPackage.iconPath);
            Picasso.get().load(file).into(packageViewHolder.icon, null);
        }
        packageViewHolder.name.setText(selectedPackage.name);

        String description = selectedPackage.description;
        // A null description would throw here, so every package needs a non-null description.
        if (description.length() > 0) {
            // Keeps text up to and including the first period, e.g. "Learn words. More." gives
            // "Learn words.". With no period the whole description is kept.
            int periodIndex = description.indexOf(".");
            packageViewHolder.description.setText(periodIndex >= 0
                    ? description.substring(0, periodIndex + 1) : description);
        } else {
            packageViewHolder.description.setText("");
        }

        if (selectedPackage.installed) {
            packageViewHolder.price.setVisibility(View.GONE);
            // INVISIBLE, not GONE, so the buy button still takes up its space in the layout.
            packageViewHolder.buy.setVisibility(View.INVISIBLE);
            packageViewHolder.openPackage.setVisibility(View.VISIBLE);
        } else {
            packageViewHolder.price.setText(priceText);
            packageViewHolder.price.setVisibility(View.VISIBLE);
            packageViewHolder.buy.setVisibility(View.VISIBLE);
            packageViewHolder.openPackage.setVisibility(View.GONE);
        }
        // Both listeners capture the position from bind time and pass it on to the handlers.
        packageViewHolder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyClicked(position, view);
            }
        });
        packageViewHolder.openPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOpenPackageClicked(position, view);
            }
        });
    }

    public void onBuyClicked(int position, View view) {
        if (AppUtil.isOnline(context)) {
            // Starting a purchase while a download or extraction is running is refused with an
            // alert.
            if (AppUtil.isDownloadActive(context) || AppUtil.isExtracting(context)) {
                AppUtil.showAlert(strings.get("msgStopMultipleDownloading"), context);
            } else {
                // The static flag is set before the upgrade screen starts; upgradeCallFor 1 is
                // passed to it along with the product id and name.
                ActionBarHomeActivity.isUpdateChecked = true;
                Intent intent = new Intent(context, NewUpgradeActivity.class);
                intent.putExtra("productId", packages.get(position).productId);
                intent.putExtra("productName", packages.get(position).name);
                intent.putExtra("upgradeCallFor", 1);
                context.startActivity(intent);
            }
        } else {
            AppUtil.showAlert(strings.get("msgInternetErrorAlert"), context);
        }
    }

    public void onOpenPackageClicked(int position, View view) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dbName", packages.get(position).dbName);
        editor.putString("pkgName", packages.get(position).name);
        // commit writes synchronously, so the new dbName and pkgName are stored before the splash
        // screen starts.
        editor.commit();

        // The shared instance is cleared and its database closed, so the previous package's
        // database is not left open under the cached object.
        if (WordQueries.instance != null) {
            WordQueries.instance = null;
            WordQueries.database.close();
        }
        Intent intent = new Intent().setClass(context, SplashActivity.class);
        // CLEAR_TOP removes the activities above an existing splash screen; NEW_TASK lets
        // startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Inner class, so it can read the adapter's strings; the buy label is set once per holder, not
     * on each bind.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView description;
        public TextView price;
        public Button buy;
        public Button openPackage;
        public ImageView icon;

        public PackageViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_pkg_name);
            description = (TextView) itemView.findViewById(R.id.tv_pkg_description);
            price = (TextView) itemView.findViewById(R.id.tv_pkg_price);
            buy = (Button) itemView.findViewById(R.id.btn_buy);
            openPackage = (Button) itemView.findViewById(R.id.btn_open_package);
            icon = (ImageView) itemView.findViewById(R.id.iv_pkg_icon);
            // A null transformation drops the button's default text transform, such as all caps,
            // so the label shows as given.
            buy.setTransformationMethod(null);
            buy.setText(strings.get("lblBuyBtn"));
            openPackage.setTransformationMethod(null);
        }
    }
}
