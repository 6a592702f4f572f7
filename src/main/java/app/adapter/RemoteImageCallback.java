package app.adapter;

import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;

import e.g.b.e_2;

public class RemoteImageCallback implements e_2 {

    public final WordListAdapter2 owner;
    public final WordListAdapter2.WordViewHolder              holder;

    public RemoteImageCallback(WordListAdapter2 owner, WordListAdapter2.WordViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void a() {
        owner.isSpeechEnabled = true;
        holder.profileImage.setEnabled(true);
    }

    @Override
    public void b(Exception exception) {
        owner.isSpeechEnabled = true;
        holder.profileImage.setImageDrawable(AppCompatResources.getDrawable(owner.context, R.drawable.default_image));
        holder.profileImage.setEnabled(false);
    }

}
