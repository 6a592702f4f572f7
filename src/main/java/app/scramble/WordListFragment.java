/*
 * Shows the words of one category in a list. onActivityCreated queries WordQueries.database for
 * that category's entries and feeds them to a LanguageAdapter3, and a tap only moves the adapter's
 * highlighted row.
 */
package app.scramble;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.adapter.LanguageAdapter3;
import app.database.WordQueries;
import app.model.WordItem2;

import com.ma.ldlang.scandinavian.R;

import java.util.ArrayList;

public class WordListFragment extends Fragment {
    public LanguageAdapter3 wordAdapter;
    public ListView wordList;
    public ArrayList<WordItem2> words;

    public void onWordSelected(AdapterView<?> parent, View view, int position, long id) {
        this.wordAdapter.selectedPosition = position;
        this.wordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        this.wordList = (ListView) getView().findViewById(R.id.lv_words);
        // The name and the getInstance result below are not kept; only WordQueries.database is
        // used. If no arguments were set, getArguments() returns null and this line throws.
        getArguments().getString("categoryName");
        WordQueries.getInstance(getActivity());
        // categoryId is an int, so only digits enter the SQL string; it defaults to 0 when absent.
        int categoryId = getArguments().getInt("categoryId", 0);
        ArrayList<WordItem2> list = new ArrayList<>();
        String query = "select key_id, key_name, set_id from pair_key where key_type_id=1 and key_cat_id=" + categoryId;
        Cursor cursor = WordQueries.database.rawQuery(query, null);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordItem2 word = new WordItem2(cursor.getInt(cursor.getColumnIndex("key_id")),
                    cursor.getString(cursor.getColumnIndex("key_name")));
            // set_id is read but not stored in the item.
            cursor.getInt(cursor.getColumnIndex("set_id"));
            list.add(word);
            cursor.moveToNext();
        }
        cursor.close();
        this.words = list;
        this.wordAdapter = new LanguageAdapter3(this.words, getActivity());
        this.wordList.setAdapter(this.wordAdapter);
        this.wordList.setOnItemClickListener(this::onWordSelected);
        super.onActivityCreated(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word, container, false);
    }
}
