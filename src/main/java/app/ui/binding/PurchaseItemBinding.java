/*
 * Binds a purchase card layout: its views are collected into a 20-slot array by id, and one click
 * listener on the card forwards to the view model with the card's position. Changes are tracked in
 * pendingFlags under a lock; setters and invalidateAll set bits and ask for a rebind, and
 * executeBindings takes and clears the bits, attaching the click listener only when the initial
 * bit is present. Clicks come back through ViewClickListener into onItemClick, which reads
 * mViewModel and mPosition at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ma.ldlang.scandinavian.R;

import app.subscription.SubscriptionViewModel;
import app.ui.click.ViewClickListener;

public class PurchaseItemBinding extends AbstractPurchaseItemBinding implements ViewClickListener.ClickCallback {

	/**
	 * Maps layout view ids to array slots; slot 0, the root card, is not listed.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.rl_card_viiew, 1);
		sViewsWithIds.put(R.id.entity_name, 2);
		sViewsWithIds.put(R.id.fullPremium_layout, 3);
		sViewsWithIds.put(R.id.img_stop_ads, 4);
		sViewsWithIds.put(R.id.img_unlock_percentage_word, 5);
		sViewsWithIds.put(R.id.img_unlock_single_app, 6);
		sViewsWithIds.put(R.id.img_unlock_all_app, 7);
		sViewsWithIds.put(R.id.entity_description, 8);
		sViewsWithIds.put(R.id.purchase_ll, 9);
		sViewsWithIds.put(R.id.price, 10);
		sViewsWithIds.put(R.id.img_download, 11);
		sViewsWithIds.put(R.id.img_bepro, 12);
		sViewsWithIds.put(R.id.tv_bepro, 13);
		sViewsWithIds.put(R.id.img_check_purchased, 14);
		sViewsWithIds.put(R.id.tv_purchased, 15);
		sViewsWithIds.put(R.id.restore_ll, 16);
		sViewsWithIds.put(R.id.img_download_restore_ll, 17);
		sViewsWithIds.put(R.id.img_restore, 18);
		sViewsWithIds.put(R.id.tx_restore, 19);
	}

	public final View.OnClickListener clickListener;

	// Dirty flags: 0x1 position, 0x2 view model, 0x4 initial binding of the click listener
	public long pendingFlags = -1l;

	public PurchaseItemBinding(d.l.d_2 bindingComponent, View root) {
		this(bindingComponent, root, mapViews(bindingComponent, root));
	}

	private PurchaseItemBinding(d.l.d_2 bindingComponent, View root, Object[] views) {
		// Slot numbers follow sViewsWithIds, e.g. slot 8 is entity_description and slot 1 is the
		// rl_card_viiew RelativeLayout kept as rootLayout.
		super(bindingComponent, root, 0, (CardView) views[0],
				(TextView) views[8], (TextView) views[2],
				(LinearLayout) views[3], (ImageView) views[12],
				(ImageView) views[14], (LinearLayout) views[11],
				(LinearLayout) views[17], (ImageView) views[18],
				(ImageView) views[4], (ImageView) views[7],
				(ImageView) views[5], (ImageView) views[6],
				(TextView) views[10], (LinearLayout) views[9],
				(LinearLayout) views[16], (RelativeLayout) views[1],
				(TextView) views[13], (TextView) views[15],
				(TextView) views[19]);
		this.cardView.setTag(null);
		root.setTag(d.l.g.a.dataBinding, this);
		// The fixed position 1 is ignored by onItemClick, which uses mPosition instead.
		this.clickListener = new ViewClickListener(this, 1);
		synchronized (this) {
			// Replaces the initial -1 so only the listener bit is pending; the first
			// executeBindings then attaches clickListener.
			pendingFlags = 4l;
		}
		requestRebind();
	}

	// Collects the layout's views into an array indexed as in sViewsWithIds
	private static Object[] mapViews(d.l.d_2 bindingComponent, View root) {
		return ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds);
	}

	@Override
	public void setPosition(Integer position) {
		this.mPosition = position;
		synchronized (this) {
			pendingFlags |= 1l;
		}
		// Property id 1 pairs with the 0x1 flag; no view shows the position, so the click picks up
		// the new value when it happens.
		super.notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public void setViewModel(SubscriptionViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			pendingFlags |= 2l;
		}
		super.notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		// dirty flag
		long dirtyFlags = 0;
		synchronized (this) {
			// Taking and clearing the flags in one locked step means a setter racing with this
			// pass leaves its bit for the next pass.
			dirtyFlags = pendingFlags;
			pendingFlags = 0;
		}

		// The position and view model bits need no view update, as both values are read when
		// clicked.
		if ((dirtyFlags & 0x4l) != 0) {
			this.cardView.setOnClickListener(this.clickListener);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction until the first pass, since the field starts at -1 and then
			// becomes 4.
			if (pendingFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		// Marks everything dirty, as after construction, and binds again.
		synchronized (this) {
			// Only the listener bit is set, which is the only one executeBindings acts on.
			pendingFlags = 4l;
		}
		requestRebind();
	}

	// No observable fields are bound, and variables are set through their setters.
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		return false;
	}

	@Override
	public final void onItemClick(int position, View view) {
		SubscriptionViewModel viewModel = mViewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		Integer javaLangObjectNull = null;

		viewModelJavaLangObjectNull = (viewModel) != (null);
		// With no view model the click is dropped; mPosition may still be null and is passed as
		// is.
		if (viewModelJavaLangObjectNull) {

			javaLangObjectNull = mPosition;

			viewModel.onCardClick(javaLangObjectNull);
		}
	}
}
