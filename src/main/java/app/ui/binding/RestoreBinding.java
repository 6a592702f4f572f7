/*
 * Binds the restore-purchases screen: a toolbar, a recycler list showing the view model's
 * cardAdapter, and a content row that starts a restore when tapped. Views are collected into an
 * 8-slot array, and pendingFlags tracks the view model (0x1) and the first binding (0x2) under a
 * lock. executeBindings takes and clears the flags, sets the adapter whenever either bit is set
 * and attaches the click listener only on the initial bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.ldlang.scandinavian.R;

import app.subscription.SubscriptionViewModel;
import app.ui.click.ViewClickListener;

public class RestoreBinding extends ToolbarRecyclerBinding implements ViewClickListener.ClickCallback {

	/**
	 * Slots 0 to 2 (root layout, recycler view, content layout) are not in this map; slots 3 to 7
	 * are.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.custom_toolbar, 3);
		sViewsWithIds.put(R.id.img_restore, 4);
		sViewsWithIds.put(R.id.tv_restore, 5);
		sViewsWithIds.put(R.id.iv_transparent, 6);
		sViewsWithIds.put(R.id.progress_bar, 7);
	}

	public final View.OnClickListener restoreClickListener;

	public final RelativeLayout rootLayout;

	// Dirty flags: 0x1 view model, 0x2 initial binding of the click listener
	public long pendingFlags = -1l;

	public RestoreBinding(d.l.d_2 bindingComponent, View root) {
		this(bindingComponent, root, mapViews(bindingComponent, root));
	}

	private RestoreBinding(d.l.d_2 bindingComponent, View root, Object[] views) {
		super(bindingComponent, root, 0, (Toolbar) views[3],
				(ImageView) views[4], (RecyclerView) views[1],
				(ImageView) views[6], (LinearLayout) views[2],
				(ProgressBar) views[7], (TextView) views[5]);
		// Tags of the three views not found by id are cleared.
		this.recyclerView.setTag(null);
		this.contentLayout.setTag(null);
		this.rootLayout = (RelativeLayout) views[0];
		this.rootLayout.setTag(null);
		root.setTag(d.l.g.a.dataBinding, this);
		this.restoreClickListener = new ViewClickListener(this, 1);
		synchronized (this) {
			// Sets only the initial bit, which also triggers the adapter step.
			pendingFlags = 2l;
		}
		requestRebind();
	}

	// Collects the layout's views into an array indexed as in sViewsWithIds
	private static Object[] mapViews(d.l.d_2 bindingComponent, View root) {
		return ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds);
	}

	@Override
	public void setViewModel(SubscriptionViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			pendingFlags |= 1l;
		}
		// Uses property id 2, the same id PurchaseItemBinding notifies for its view model.
		super.notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		// dirty flag
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = pendingFlags;
			pendingFlags = 0;
		}
		// Read once outside the lock, so this pass uses the view model set before it started.
		SubscriptionViewModel viewModel = mViewModel;

		// Runs for either bit and dereferences viewModel, so a view model has to be set before the
		// first binding pass runs.
		if ((dirtyFlags & 0x3l) != 0) {
			this.recyclerView.setAdapter(viewModel.cardAdapter);
		}
		if ((dirtyFlags & 0x2l) != 0) {
			this.contentLayout.setOnClickListener(this.restoreClickListener);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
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
			// Same value as the constructor, so both the adapter and the listener are bound again.
			pendingFlags = 2l;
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

		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			// Position and view are ignored; each tap asks the view model for the restore product
			// id, passing true.
			viewModel.getRestorePurchaseProductID(true);
		}
	}
}
