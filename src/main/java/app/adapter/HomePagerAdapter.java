package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltavik.ld.lang.activity.HomePhoneActivity;

import app.database.WordQueries;
import app.model.LanguageItem;
import app.scramble.CategoryListFragment;

/**
 * Pager content of the phone home screen: the category list. A category picked there opens
 * WordsActivity with the language that SingleTabActivity passes for the same job.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    public final HomePhoneActivity activity;

    public HomePagerAdapter(HomePhoneActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        LanguageItem language = WordQueries.getInstance(activity).getActiveLanguage();
        Bundle args = new Bundle();
        args.putBoolean("isParent", false);
        args.putInt("selLangId", language.id);
        args.putString("language", language.name);
        args.putString("selLangCode", language.code);
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
