/*
 * Picasso callback with the same handling as LocalImageCallback: both outcomes turn the adapter's
 * isSpeechEnabled on, success enables the row's image view, and failure puts default_image in it
 * and disables it.
 */
package app.adapter;

import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Callback;

public class RemoteImageCallback implements Callback {

    public final WordListAdapter2 owner;
    public final WordListAdapter2.WordViewHolder              holder;

    public RemoteImageCallback(WordListAdapter2 owner, WordListAdapter2.WordViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        owner.isSpeechEnabled = true;
        holder.profileImage.setEnabled(true);
    }

    @Override
    public void onError(Exception exception) {
        // The flag is set on failure too, so a failed image load still ends with speech enabled.
        owner.isSpeechEnabled = true;
        holder.profileImage.setImageDrawable(AppCompatResources.getDrawable(owner.context, R.drawable.default_image));
        holder.profileImage.setEnabled(false);
    }

}
