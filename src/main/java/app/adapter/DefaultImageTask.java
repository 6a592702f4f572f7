/*
 * Runnable that, when run while the adapter's isSpeechEnabled flag is false, cancels Picasso loads
 * tagged "WordImages" and shows the default drawable in the holder's profile image, disabling that
 * view. The flag is read at run time, so a change made after scheduling is seen.
 */
package app.adapter;

import android.util.Log;

import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;

public class DefaultImageTask implements Runnable {

    public final WordListAdapter2 adapterHolder;

    public final WordListAdapter2.WordViewHolder holder;


    public DefaultImageTask(WordListAdapter2 adapterHolder, WordListAdapter2.WordViewHolder holder) {
        this.adapterHolder = adapterHolder;
        this.holder = holder;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        if (!adapterHolder.isSpeechEnabled) {
            String TAG = "WordImages";
            // Cancelling first keeps a pending tagged load from replacing the default image
            // afterwards.
            Picasso.get().cancelTag(TAG);

            this.holder.profileImage.setImageDrawable(AppCompatResources.getDrawable(adapterHolder.context, R.drawable.default_image));
            this.holder.profileImage.setEnabled(false);
        }
    }
}
