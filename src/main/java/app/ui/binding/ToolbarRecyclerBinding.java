/*
 * Abstract data binding base for a screen with a toolbar, a back image, a recycler list, an
 * overlay image, a content row, a progress bar and a text view; it keeps the views handed in plus
 * the view model field, and RestoreBinding fills them and implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.subscription.SubscriptionViewModel;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

	public final Toolbar toolbar;

	public final ImageView backButton;

	public final RecyclerView recyclerView;

	public final ImageView transparentImage;

	public final LinearLayout contentLayout;

	public final ProgressBar progressBar;

	public final TextView restoreText;

	/**
	 * Read by RestoreBinding when binding the adapter and handling taps; null until setViewModel
	 * runs.
	 */
	public SubscriptionViewModel mViewModel;

	public ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar,
			ImageView backButton, RecyclerView recyclerView, ImageView transparentImage, LinearLayout contentLayout,
			ProgressBar progressBar, TextView restoreText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.toolbar = toolbar;
		this.backButton = backButton;
		this.recyclerView = recyclerView;
		this.transparentImage = transparentImage;
		this.contentLayout = contentLayout;
		this.progressBar = progressBar;
		this.restoreText = restoreText;
	}

	/**
	 * Implementations store the model, flag it dirty and request a rebind.
	 */
	public abstract void setViewModel(SubscriptionViewModel viewModel);

}
