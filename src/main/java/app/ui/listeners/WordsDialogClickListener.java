/*
 * Holds the WordsActivity given at construction and hands it to the static
 * WordsActivity.reloadWordList on each click, without reading or dismissing the dialog argument.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.WordsActivity;

/**
 * Every dialog button, whatever its which value, goes to WordsActivity.reloadWordList.
 */
public class WordsDialogClickListener implements DialogInterface.OnClickListener{
    public final WordsActivity activities;

    public WordsDialogClickListener(WordsActivity activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WordsActivity.reloadWordList(activities);
    }
}
