package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltavik.ld.lang.activity.HomePhoneActivity;

import app.scramble.LanguageListFragment;
import d.o.a.k_2;

/**
 * Pager content of the phone home screen: the language list. A language picked there reaches
 * HomePhoneActivity (its ItemSelectionListener), which opens the categories.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    public final HomePhoneActivity activity;

    public HomePagerAdapter(HomePhoneActivity activity, k_2 fragmentManager) {
        super(fragmentManager.real, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return new LanguageListFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
