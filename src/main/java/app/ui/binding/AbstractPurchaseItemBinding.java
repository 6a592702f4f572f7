/*
 * Declares the views and bound variables of a purchase card layout as a data binding base class;
 * PurchaseItemBinding supplies the views from the inflated layout and implements the two setters.
 * The view fields are final references fixed at construction, while mPosition and mViewModel
 * change through the setters and are read when the card is clicked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.subscription.SubscriptionViewModel;

public abstract class AbstractPurchaseItemBinding extends ViewDataBinding {

	public final CardView cardView;

	public final TextView entityDescription;

	public final TextView entityName;

	public final LinearLayout fullPremiumLayout;

	public final ImageView imgBepro;

	public final ImageView imgCheckPurchased;

	public final LinearLayout imgDownloadLayout;

	public final LinearLayout imgDownloadRestoreLayout;

	public final ImageView imgRestore;

	public final ImageView imgStopAds;

	public final ImageView imgUnlockAllApp;

	public final ImageView imgUnlockPercentage;

	public final ImageView imgUnlockSingleApp;

	public final TextView price;

	public final LinearLayout purchaseLayout;

	public final LinearLayout restoreLayout;

	public final RelativeLayout rootLayout;

	public final TextView tvBepro;

	public final TextView tvPurchased;

	public final TextView txRestore;

	/**
	 * Index of the card in its list; PurchaseItemBinding passes it to the view model's
	 * onCardClick.
	 */
	public Integer mPosition;

	/**
	 * Null until setViewModel runs; clicks are dropped while it is null.
	 */
	public SubscriptionViewModel mViewModel;

	/**
	 * Passes the binding component, root and local field count to ViewDataBinding, then keeps each
	 * view exactly as given; PurchaseItemBinding passes 0 local fields, since nothing observable
	 * is bound.
	 */
	public AbstractPurchaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView,
			TextView entityDescription, TextView entityName, LinearLayout fullPremiumLayout, ImageView imgBepro,
			ImageView imgCheckPurchased, LinearLayout imgDownloadLayout, LinearLayout imgDownloadRestoreLayout,
			ImageView imgRestore, ImageView imgStopAds, ImageView imgUnlockAllApp, ImageView imgUnlockPercentage,
			ImageView imgUnlockSingleApp, TextView price, LinearLayout purchaseLayout, LinearLayout restoreLayout,
			RelativeLayout rootLayout, TextView tvBepro, TextView tvPurchased, TextView txRestore) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cardView = cardView;
		this.entityDescription = entityDescription;
		this.entityName = entityName;
		this.fullPremiumLayout = fullPremiumLayout;
		this.imgBepro = imgBepro;
		this.imgCheckPurchased = imgCheckPurchased;
		this.imgDownloadLayout = imgDownloadLayout;
		this.imgDownloadRestoreLayout = imgDownloadRestoreLayout;
		this.imgRestore = imgRestore;
		this.imgStopAds = imgStopAds;
		this.imgUnlockAllApp = imgUnlockAllApp;
		this.imgUnlockPercentage = imgUnlockPercentage;
		this.imgUnlockSingleApp = imgUnlockSingleApp;
		this.price = price;
		this.purchaseLayout = purchaseLayout;
		this.restoreLayout = restoreLayout;
		this.rootLayout = rootLayout;
		this.tvBepro = tvBepro;
		this.tvPurchased = tvPurchased;
		this.txRestore = txRestore;
	}

	/**
	 * Implementations store the value, flag it dirty and request a rebind.
	 */
	public abstract void setPosition(Integer position);

	public abstract void setViewModel(SubscriptionViewModel viewModel);

}
