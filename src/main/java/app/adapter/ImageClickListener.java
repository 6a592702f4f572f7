/*
 * Tap handler that builds a one-item list with the word's image name and shows it in a
 * FullscreenImageDialog tagged "image".
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * A tap on a word's picture shows it full screen.
 */
public class ImageClickListener implements View.OnClickListener {
    public final WordListAdapter2 adapter;
    public final int position;

    public ImageClickListener(WordListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Showing the dialog needs a FragmentActivity's support fragment manager, so with any
        // other context the tap is ignored.
        if (!(adapter.context instanceof FragmentActivity)) {
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        // position is fixed when the listener is made, so this reads whatever word sits at that
        // index at tap time.
        images.add(adapter.words.get(position).imageName);
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("image", images);
        FullscreenImageDialog imageDialog = new FullscreenImageDialog();
        imageDialog.setArguments(arguments);
        imageDialog.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), "image");
    }
}
