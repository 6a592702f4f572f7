/*
 * Shows the category list for a chosen language and turns a tap into either a callback to the host
 * or a fade-in animation that carries a WordsActivity intent. onAttach stores the host as the
 * CategoryListener. onActivityCreated reads the arguments and shared preferences, loads the
 * categories and wires the click and scroll listeners. onResume unlocks taps and reloads the list
 * when the categorySelection preference is 1. clickLocked is shared by the tap handler and
 * onResume, so only one tap is acted on until the fragment resumes again.
 */
package app.scramble;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.adapter.LanguageAdapter;
import app.database.WordQueries;
import app.callbacks.CategoryListener;
import app.model.Category;
import app.util2.AppUtil;
import com.seltavik.ld.lang.activity.HomePhoneActivity;
import com.seltavik.ld.lang.activity.WordsActivity;
import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;

public class CategoryListFragment extends Fragment {
    public SharedPreferences prefs;
    public CategoryListener callback;
    public ListView categoryList = null;
    /**
     * Filled only when AppUtil.currentDownloadUrl is non-null; otherwise it stays null and the
     * list gets no adapter.
     */
    public ArrayList<Category> categories;
    public SharedPreferences.Editor prefsEditor;
    public boolean isParent = false;
    /**
     * Set when the stored screenWidth preference is 600 or more. Tablets never look up the
     * progress bar, so progressBar stays null there.
     */
    public boolean isTablet = false;
    public boolean initialized;
    /**
     * Defaults to 1 but is overwritten from the selLangId argument in onActivityCreated, then
     * forwarded as an intent extra on each tap.
     */
    public int selectedLanguageId = 1;
    public LanguageAdapter categoryAdapter;
    /**
     * Set by the first accepted tap and cleared only in onResume, so later taps are ignored until
     * the fragment resumes, for example after returning from WordsActivity.
     */
    public boolean clickLocked = false;
    public ProgressBar progressBar;

    /**
     * Marks the tapped row as selected in the adapter. In parent mode it then reports the category
     * id and name to the host; otherwise it builds a WordsActivity intent with the category, the
     * language id and the selLangCode and language arguments.
     */
    public void onCategoryItemClick(AdapterView adapterView, View selectedItem, int position, long l) {
        if (!clickLocked) {
            clickLocked = true;
            categoryAdapter.selectedPosition = position;
            categoryAdapter.notifyDataSetChanged();
            categoryList.setBackgroundColor(getResources().getColor(R.color.selector));
            SharedPreferences prefs = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
            boolean isSubscribed = prefs.getBoolean("isPremium", false);
            if (!isSubscribed) {
                Category category = categories.get(position);

            }
            // Null on tablets, where onActivityCreated never looks it up.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (isParent) {
                callback.onCategorySelected(categories.get(position).id, categories.get(position).name);
            } else {
                Intent intent = new Intent(getActivity(), WordsActivity.class);
                intent.putExtra("categoryId", categories.get(position).id);
                intent.putExtra("categoryName", categories.get(position).name);
                intent.putExtra("selLangId", selectedLanguageId);
                intent.putExtra("selLangCode", getArguments().getString("selLangCode"));
                intent.putExtra("language", getArguments().getString("language"));

                // The icon and the name fade together from 0.3 to 1.0 alpha over 300 ms on an
                // accelerating curve. The intent is handed to CategoryNavigationListener, which is
                // attached to the set, rather than started here.
                ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(selectedItem.findViewById(R.id.iv_image),
                        "alpha", 0.3f, 1.0f);

                ArrayList<ObjectAnimator> animatorList = new ArrayList<>();
                animatorList.add(imageViewObjectAnimator);
                ObjectAnimator textViewObjectAnimator = ObjectAnimator.ofFloat(selectedItem.findViewById(R.id.tv_name),
                        "alpha", 0.3f, 1.0f);
                animatorList.add(textViewObjectAnimator);
                ObjectAnimator[] animators = animatorList.toArray(new ObjectAnimator[animatorList.size()]);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                animatorSet.addListener(new CategoryNavigationListener(this, intent));
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new AccelerateInterpolator(2f));
                animatorSet.start();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        this.categoryList = ((ListView) getView().findViewById(R.id.lv_categories));
        this.isParent = getArguments().getBoolean("isParent");
        this.selectedLanguageId = getArguments().getInt("selLangId");
        this.prefs = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        // A stored width of 600 or more counts as a tablet. A missing value reads as 0, so it
        // counts as a phone.
        if (this.prefs.getInt("screenWidth", 0) >= 600) {
            this.isTablet = true;
        } else {
            progressBar = (ProgressBar) getActivity().findViewById(R.id.progress_bar);
        }
        // Without a current download URL no categories are read, which leaves categories and the
        // adapter null.
        if (AppUtil.currentDownloadUrl != null) {
            this.categories = WordQueries.getInstance(getActivity()).getCategoryList(getActivity());
            this.categoryAdapter = new LanguageAdapter(this.categories, getActivity(), this.isParent, this.isTablet);
            this.categoryList.setAdapter(this.categoryAdapter);
        }
        // Tablet parent mode reports the first category right away. This only happens when
        // categories were loaded above and are non-empty.
        if ((this.isTablet) && (this.isParent) && (this.categories != null) && (!this.categories.isEmpty())) {
            this.callback.onCategorySelected(this.categories.get(0).id, this.categories.get(0).name);
        }
        // Every tap is routed through onCategoryItemClick, so the clickLocked guard applies to it.
        this.categoryList.setOnItemClickListener((AdapterView.OnItemClickListener) new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView adapterView, View itemView, int position, long id) {
                CategoryListFragment.this.onCategoryItemClick(adapterView, itemView, position, id);
            }
        });
        this.categoryList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // States 0 and 1 are idle and touch-scroll: the host's fab reappears when
                // scrolling stops and hides as dragging starts, while a fling leaves it unchanged.
                // The cast requires the host to be a HomePhoneActivity.
                if (scrollState == 0) {
                    ((HomePhoneActivity) getActivity()).fab.show();
                } else if (scrollState == 1) {
                    ((HomePhoneActivity) getActivity()).fab.hide();
                }
            }
        });
        super.onActivityCreated(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here ensures callback is set before onCategoryItemClick or the tablet
        // first-selection calls can use it.
        if (!(activity instanceof CategoryListener)) {
            throw new ClassCastException(activity.toString() + " must implemenet CategoryFragment.OnItemSelectedListener");
        }
        this.callback = ((CategoryListener) activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables taps and hides the progress bar that onCategoryItemClick showed before
        // leaving.
        clickLocked = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        // A categorySelection value of 1 requests a reload. The flag is reset to 0 only after a
        // reload has run, so without a download URL the request stays pending for the next resume.
        if (this.prefs.getInt("categorySelection", 0) == 1) {
            if (AppUtil.currentDownloadUrl != null) {
                this.categories = WordQueries.getInstance(getActivity()).getCategoryList(getActivity());
                this.categoryAdapter = new LanguageAdapter(this.categories, getActivity(), this.isParent, this.isTablet);
                this.categoryList.setAdapter(this.categoryAdapter);
                if ((this.isTablet) && (this.isParent) && (!this.categories.isEmpty())) {
                    this.callback.onCategorySelected(this.categories.get(0).id, this.categories.get(0).name);
                }
                this.prefsEditor = this.prefs.edit();
                this.prefsEditor.putInt("categorySelection", 0);
                // commit writes synchronously, so the flag is already cleared when this method
                // returns.
                this.prefsEditor.commit();
            }
        }
    }
}
