/*
 * Lists languages from WordQueries and reports the chosen one to the host activity through
 * ItemSelectionListener. The host is checked in onAttach, and the list and adapter are built in
 * onActivityCreated. onResume rebuilds them when the languageSelection preference is 1, then
 * resets that preference. When the screenWidth preference is 600 or more, the first language is
 * selected at once and no progress bar is used. Otherwise a tap shows the activity's progress bar
 * until the fragment resumes.
 */
package app.scramble;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.adapter.LanguageAdapter2;
import app.database.WordQueries;
import app.callbacks.ItemSelectionListener;
import app.model.LanguageItem;

import com.seltavik.ld.lang.activity.HomeTabActivity;
import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;

public class LanguageListFragment extends Fragment {
    public ItemSelectionListener listener;
    public LanguageAdapter2 languageAdapter;
    public ListView languageList;
    public ArrayList<LanguageItem> languages;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public ProgressBar progressBar;
    /**
     * Set in onActivityCreated; it decides both auto-selection of the first language and whether
     * progressBar is looked up.
     */
    public boolean tabletMode = false;

    /**
     * Item-click handler: shows the progress bar if present, passes the tapped language's id, name
     * and code to the listener, then marks that row in the adapter and redraws.
     */
    public void onLanguageSelected(AdapterView<?> parent, View view, int position, long id) {
        ProgressBar progressBar2 = this.progressBar;
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.VISIBLE);
        }
        this.listener.onLanguageSelected(this.languages.get(position).languageId, this.languages.get(position).languageName, this.languages.get(position).languageCode);
        this.languageAdapter.selectedPos = position;
        this.languageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        this.languageList = (ListView) getView().findViewById(R.id.lv_languages);
        this.preferences = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        // A missing screenWidth reads as 0, which counts as phone mode and leaves progressBar to
        // be looked up.
        if (this.preferences.getInt("screenWidth", 0) >= 600) {
            this.tabletMode = true;
        } else {
            this.progressBar = (ProgressBar) getActivity().findViewById(R.id.progress_bar);
        }
        this.languages = WordQueries.getInstance(getActivity()).getLanguages(getActivity());
        this.languageAdapter = new LanguageAdapter2(this.languages, getActivity(), this.tabletMode);
        this.languageList.setAdapter(this.languageAdapter);
        // Auto-selection reads index 0, so an empty language list throws here.
        if (this.tabletMode) {
            this.listener.onLanguageSelected(this.languages.get(0).languageId, this.languages.get(0).languageName, this.languages.get(0).languageCode);
        }
        this.languageList.setOnItemClickListener(this::onLanguageSelected);
        this.languageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_TOUCH_SCROLL; a fling (2) leaves
                // the button as it is.
                if (scrollState == 0) {
                    ((HomeTabActivity) LanguageListFragment.this.getActivity()).fab.show();
                } else if (scrollState == 1) {
                    ((HomeTabActivity) LanguageListFragment.this.getActivity()).fab.hide();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // listener must be set here, because onActivityCreated and every item click call it
        // without a null check.
        if (activity instanceof ItemSelectionListener) {
            this.listener = (ItemSelectionListener) activity;
            return;
        }
        throw new ClassCastException(activity.toString() + " must implemenet MyListFragment.OnItemSelectedListener");
    }

    @Override
    public void onResume() {
        super.onResume();
        // preferences comes from onActivityCreated, which runs before onResume.
        if (this.preferences.getInt("languageSelection", 0) == 1) {
            this.languages = WordQueries.getInstance(getActivity()).getLanguages(getActivity());
            this.languageAdapter = new LanguageAdapter2(this.languages, getActivity(), this.tabletMode);
            this.languageList.setAdapter(this.languageAdapter);
            if (this.tabletMode) {
                this.listener.onLanguageSelected(this.languages.get(0).languageId, this.languages.get(0).languageName, this.languages.get(0).languageCode);
            }
            // commit() writes synchronously, so the flag is already 0 when the next onResume reads
            // it.
            this.editor = this.preferences.edit();
            this.editor.putInt("languageSelection", 0);
            this.editor.commit();
        }
        // Hides the bar that a tap showed, now that the fragment is visible again; INVISIBLE keeps
        // its layout space.
        ProgressBar progressBar2 = this.progressBar;
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.INVISIBLE);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_language, container, false);
    }
}
