/*
 * Lists the user's staple categories, followed by user categories from WordQueries, in a
 * single-column RecyclerView. A floating button opens WordsSelectionActivity on every other tap.
 * On first use, when user_staple_word has no rows, LoadStaplesTask copies each masterword set id
 * and its first word into that table in the background. onResume rebuilds the list only when the
 * static refreshNeeded flag is true; this file only clears the flag. Touch gestures on the list go
 * through a PhoneDialog callback attached with ItemTouchHelper.
 */
package com.seltavik.ld.lang.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ma.ldlang.scandinavian.R;

import app.adapter.CategoryAdapter;
import app.model.Category;
import app.model.WordItem;
import app.scramble.PhoneDialog;
import app.database.WordQueries;
import app.database.UserDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class StaplesPhoneFragment extends Fragment {

    public FloatingActionButton fabButton;
    public RecyclerView categoryList;
    public RelativeLayout rootLayout;
    public CategoryAdapter categoryAdapter;
    /**
     * Static, so it can be set without a reference to this instance. It is read and cleared in
     * onResume.
     */
    public static boolean refreshNeeded = false;
    /**
     * stapleCategories holds the WordQueries user categories. displayedCategories backs the
     * adapter and holds the staple categories, reversed, followed by those user categories.
     */
    public ArrayList<Category> stapleCategories, displayedCategories;
    public CategoryAdapter.CategoryListener categoryListener;
    public Intent launchIntent;
    public Activity hostActivity;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public StaplesPhoneFragment.LoadStaplesTask loadTask;
    public boolean pendingFlag;
    public boolean pendingRefresh = false;
    public HashMap<String, String> wordLabels;


    public StaplesPhoneFragment() {
        // Required empty public constructor
    }


    @Override
    public View
    onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_staple_phone, container, false);
        // hostActivity is captured here because onActivityCreated passes it to the database
        // singletons.
        this.hostActivity = getActivity();

        return rootView;
    }

    @Override
    public void
    onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        fabButton = getView().findViewById(R.id.fab_btn);
        categoryList = getView().findViewById(R.id.lv_categories);
        rootLayout = getView().findViewById(R.id.rl_mainlayout);


        categoryList.setOnCreateContextMenuListener(this);

        prefs = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        // A single editor is kept for the fab taps, and each tap applies its own change.
        prefsEditor = prefs.edit();
        stapleCategories = new ArrayList<Category>();
        displayedCategories = new ArrayList<Category>();

        wordLabels = ActionBarHomeActivity.loadLabels();

        // Staple categories are read only when the database reports that some exist.
        if (!UserDatabase.getInstance(hostActivity).hasNoStapleCategories()) {
            displayedCategories.addAll(UserDatabase.getInstance(hostActivity).getStapleCategories());
        }

        // Staple words are copied only while the user_staple_word table is still empty.
        UserDatabase.getInstance(hostActivity);
        // The getInstance result above is discarded. The count query itself goes through the
        // static UserDatabase.database field.
        Cursor cursor = UserDatabase.database.rawQuery("SELECT * FROM user_staple_word", null);
        int count = cursor.getCount();
        cursor.close();
        boolean copyStaples = count <= 0;

        if (copyStaples) {

            // The task runs asynchronously, so the list built below does not wait for the copy to
            // finish.
            loadTask = new StaplesPhoneFragment.LoadStaplesTask();
            loadTask.execute();
        }

        // Staple categories are shown in the reverse of the order getStapleCategories returns. A
        // single item needs no reversing.
        if (displayedCategories.size() > 1) {
            reverseCategories(displayedCategories);
        }

        stapleCategories.addAll(WordQueries.getInstance(getActivity()).getUserCategories());
        displayedCategories.addAll(stapleCategories);

        categoryListener = new LaunchHelper() {
        };


        // A span count of 1 gives one column. GridLayoutManager extends LinearLayoutManager, so
        // the cast below succeeds and reports vertical orientation.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(hostActivity, 1);
        categoryList.setLayoutManager(layoutManager);
        //Divider is added only from API level 25 on.
        if (Build.VERSION.SDK_INT >= 25) {
            DividerItemDecoration dividerItemDecoration = new
                    DividerItemDecoration(categoryList.getContext(), ((LinearLayoutManager) layoutManager).
                    getOrientation());
            //set the divider drawable
            dividerItemDecoration.setDrawable(hostActivity.getDrawable(R.drawable.divider_horizontal));
            categoryList.addItemDecoration(dividerItemDecoration);
        }


        categoryAdapter = new CategoryAdapter(getActivity(), displayedCategories, false, categoryListener);

        categoryList.setAdapter(categoryAdapter);

        categoryList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void
            onScrollStateChanged(RecyclerView recyclerView, int newState) {

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        updateFabVisibility(StaplesPhoneFragment.this, false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        updateFabVisibility(StaplesPhoneFragment.this, true);
                        break;
                }
            }

            @Override
            public void
            onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void
            onClick(View v) {
                // The flag defaults to true, and each tap flips it. The first tap opens the page
                // and stores false, the second only stores true, and the third opens the page
                // again.
                boolean wordSelectionPage = (prefs.getBoolean("open_word_selection_page", true)) ;
                if(wordSelectionPage){
                    prefsEditor.putBoolean("open_word_selection_page", false).apply();
                    Intent intent = new Intent(getActivity(), WordsSelectionActivity.class);
                    intent.putExtra("categoryName", "");
                    // These flags reuse an existing WordsSelectionActivity that is already on the
                    // back stack instead of stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    hostActivity.startActivity(intent);
                    System.out.println("QUICK LIST :- send call to wordsSelectionActivity.");
                }else{
                    prefsEditor.putBoolean("open_word_selection_page", true).apply();
                    System.out.println("QUICK LIST :- send call to wordsSelectionActivity second time click.");
                }
            }
        });




        // PhoneDialog receives this fragment and its host and serves as the ItemTouchHelper
        // callback for the category list.
        PhoneDialog sWTRCallback = new PhoneDialog(this, hostActivity);
        ItemTouchHelper
                simpleItemTouchCallback = new ItemTouchHelper(sWTRCallback);

        simpleItemTouchCallback.attachToRecyclerView(categoryList);

    }


    @Override
    public void
    onResume() {

        // The rebuild keeps the same order as the first load: reversed staple categories, then
        // user categories. It reuses the stapleCategories loaded earlier instead of querying
        // WordQueries again.
        if (refreshNeeded) {
            refreshNeeded = false;
            if (!displayedCategories.isEmpty()) {
                displayedCategories.clear();
            }
            // A new list is created here, and showCategories then attaches a new adapter built on
            // it.
            displayedCategories = new ArrayList<Category>();
            displayedCategories.addAll(UserDatabase.getInstance(hostActivity).getStapleCategories());
            if (displayedCategories.size() > 1) {
                reverseCategories(displayedCategories);
            }
            displayedCategories.addAll(stapleCategories);
            showCategories(displayedCategories);
        }
        pendingRefresh = false;

        super.onResume();
    }

    /**
     * The dragging state calls hide() on the button and the idle state calls show(). Other scroll states
     * leave the button unchanged. A null argument would throw when unboxed.
     */
    public static void
    updateFabVisibility(StaplesPhoneFragment fragment, Boolean dragging) {

        if (dragging) {
            fragment.fabButton.hide();
        } else {
            fragment.fabButton.show();
        }
    }

    public final void
    reverseCategories(ArrayList<Category> list) {

        // i is pre-incremented inside the condition, so the body uses i-1, and k walks down from
        // the end. For size 5 (j=2), elements 0↔4 and 1↔3 are swapped and the middle is left
        // alone. Sizes 0 and 1 perform no swaps.
        for (int i = 0, j = list.size() / 2, k = list.size() - 1; i < list.size() && ++i <= j; --k) {
            Category temp = list.get(i - 1);
            list.set(i - 1, list.get(k));
            list.set(k, temp);
        }

    }

    public final void
    showCategories(ArrayList<Category> cats) {

        // Prints every category name before the list is rebound.
        for (int i = 0; i < cats.size(); i++) {
            System.out.println("Staple categories name :-  " + cats.get(i).categoryName);
        }

        // Each call creates a fresh adapter and scrolls back to the top instead of updating the
        // existing adapter.
        categoryAdapter = new CategoryAdapter(getActivity(), cats,
                false, categoryListener);

        categoryList.setAdapter(categoryAdapter);
        categoryList.scrollToPosition(0);

    }

    /**
     * The categories' listener. Each row's StapleClickListener reaches this fragment through it, and
     * LaunchAfterAnimationListener starts launchIntent through it.
     */
    public class LaunchHelper implements CategoryAdapter.CategoryListener {
        /**
         * Holds the outer fragment instance so that code receiving the listener can reach it.
         */
        public final StaplesPhoneFragment fragment = StaplesPhoneFragment.this;
    }

    /**
     * Copies words from masterword into user_staple_word off the main thread. Nothing runs after
     * completion, so the on-screen list is not updated when the copy finishes.
     */
    public class
    LoadStaplesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void
        onPreExecute() {

            super.onPreExecute();
        }

        @Override
        public Void
        doInBackground(Void... params) {

            WordQueries.getInstance(hostActivity);
            ArrayList<WordItem> all = new ArrayList<WordItem>();
            Cursor cursor = null;
            try {
                // Every masterword row is read: set_id as an int and the english column as text.
                cursor = WordQueries.database.rawQuery("select set_id, english from masterword", null);
                cursor.moveToFirst();
                String wordName = null;
                // An entry without '|' gets a null word name.
                while (!cursor.isAfterLast()) {
                    int setId = cursor.getInt(0);
                    wordName = null;
                    // Entries are '|'-separated; the word is the value after '=' in the first one.
                    if (cursor.getString(1).contains("|")) {
                        String[] parts = cursor.getString(1).split("\\|");
                        if (parts[0] != null) {
                            // For example, "a=x|b=y" yields the word "x". If the first entry has
                            // no '=', indexing [1] throws, which ends the read loop.
                            wordName = parts[0].split("=")[1];
                        }
                    }
                    WordItem item = new WordItem();
                    item.setId = setId;
                    item.wordName = wordName;
                    all.add(item);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Each collected item becomes one user_staple_word row. A null word name is stored as
            // SQL NULL.
            for (int i = 0; i < all.size(); i++) {
                UserDatabase.getInstance(hostActivity);
                WordItem item = all.get(i);
                ContentValues values = new ContentValues();
                values.put("set_id", item.setId);
                values.put("word_name", item.wordName);
                UserDatabase.database.insert("user_staple_word", null, values);
            }
            return null;
        }

        @Override
        public void
        onPostExecute(Void aVoid) {

        }
    }

}
