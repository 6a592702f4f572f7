/*
 * Shows a list of image paths, passed in the fragment arguments under "image", in a full-screen
 * dialog built around a custom pager. onCreateView inflates the layout with no title bar, then
 * onActivityCreated finds the views, builds the pager adapter and attaches the click handlers. A
 * page-change listener keeps currentPage in step with swiping, and the previous and next handlers
 * read it to step through the pages with wrap-around. Tapping the background or the close button
 * dismisses the dialog, and onDismiss then writes false to the "sp_image_loaded" preference.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.ld.lang.activity.CustomViewPager;
import com.ma.ldlang.scandinavian.R;

import app.util.TextUtils2;

import java.util.ArrayList;

public class FullscreenImageDialog extends DialogFragment {

    public FullscreenImagePagerAdapter adapter;
    public CustomViewPager viewPager;
    public ArrayList<String> imagePaths;
    public SharedPreferences prefs;
    public RelativeLayout parentLayout;
    public Button closeButton, nextButton, prevButton;
    /**
     * Shared state: the scroll listener overwrites this with the pager position on every scroll
     * callback, and the previous and next handlers read it to choose their target page.
     */
    public int currentPage = 0;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // This is assigned here because onDismiss reads prefs again to reset the loaded flag.
        prefs = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        viewPager = (CustomViewPager) getView().findViewById(R.id.pager);
        parentLayout = (RelativeLayout) getView().findViewById(R.id.main_parent_layout);
        closeButton = (Button) getView().findViewById(R.id.btnClose);
        nextButton = (Button) getView().findViewById(R.id.btn_next);
        // All three buttons start hidden, but their click handlers are still attached below.
        nextButton.setVisibility(View.GONE);
        prevButton = (Button) getView().findViewById(R.id.btn_prev);
        prevButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        final Bundle data = getArguments();
        currentPage = 0;
        imagePaths = new ArrayList<String>();
        // The arguments bundle is required, and its "image" list becomes the adapter's data.
        imagePaths = data.getStringArrayList("image");
        adapter = new FullscreenImagePagerAdapter(getActivity(), imagePaths, viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(this.SimpleOnPageChangeListener());
        parentLayout.setOnClickListener(this::onOutsideClick);
        closeButton.setOnClickListener(this::onCloseClick);

        prevButton.setOnClickListener(view -> {
            viewPager.setPagingEnabled(true);
            // From the first page this wraps to the last one: with 3 images, currentPage goes from
            // 0 to 2. Otherwise it is decremented before the pager moves.
            if (currentPage == 0) {
                currentPage = imagePaths.size() - 1;
                viewPager.setCurrentItem(currentPage);
            } else {
                viewPager.setCurrentItem(--currentPage);
            }
        });

        nextButton.setOnClickListener(view -> {
            viewPager.setPagingEnabled(true);
            // From the last page this wraps to the first one: with 3 images, currentPage goes from
            // 2 to 0. Otherwise it is incremented before the pager moves.
            if (currentPage == imagePaths.size() - 1) {
                currentPage = 0;
                viewPager.setCurrentItem(currentPage);
            } else {
                viewPager.setCurrentItem(++currentPage);
            }
        });
    }

    private ViewPager.SimpleOnPageChangeListener SimpleOnPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                TextUtils2.printStringInt("onPageScrollStateChanged ", state, System.out);

            }

            @Override
            public void onPageScrolled(int position,
                          float positionOffset, int positionOffsetPixels) {
                // The position given here is the leftmost visible page, so currentPage follows a
                // swipe while it is still in progress.
                currentPage=position;
            }

            @Override
            public void onPageSelected(int position) {
                TextUtils2.printStringInt("onPageSelected ", position, System.out);

            }
        };
    }

    public void onOutsideClick(View view) {
        getDialog().dismiss();
    }

    public void onCloseClick(View view) {
        getDialog().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Title removal has to be requested before the dialog window gets its content, which is
        // why it is done while the view is created.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View rootView = inflater.inflate(R.layout.activity_fullscreen_view, null);

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sp_image_loaded", false);
        // commit writes synchronously, so the flag is already false by the time the dismissal
        // completes.
        editor.commit();
        super.onDismiss(dialog);
    }
}
