package app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.seltavik.ld.lang.activity.WordsActivity;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.ma.ldlang.scandinavian.R;

import app.database.UserDatabase;
import app.database.WordQueries;
import app.model.LanguageItem;
import app.scramble.LaunchAfterAnimationListener;

import java.util.ArrayList;

/**
 * Listener for {@link CategoryAdapter}.
 */
public class StapleClickListener implements View.OnClickListener {
    public final int position;

    public final CategoryAdapter owner;


    @Override
    public void onClick(View view) {
        StaplesPhoneFragment.LaunchHelper staplesListener =
                (StaplesPhoneFragment.LaunchHelper) owner.listener;
        // The cast assumes the adapter's listener is always a LaunchHelper, and a
        // ClassCastException is thrown otherwise. The owning fragment is read from its fragment
        // field.
        StaplesPhoneFragment fragment = staplesListener.fragment;
        // Ignore further taps until the current one has been handled
        if (!fragment.pendingFlag) {
            // The flag is set here and never cleared in this method, so every later tap is ignored
            // until the flag is reset.
            fragment.pendingFlag = true;
            // launchIntent is assigned only for an existing category (status == 1) or one in the
            // user database. In any other case the previously stored intent stays as it was.
            if (fragment.displayedCategories.get(position).status == 1
                    || UserDatabase.getInstance(fragment.hostActivity).hasStapleWord(fragment.displayedCategories.get(position).name)) {
                LanguageItem language = WordQueries.getInstance(fragment.getActivity()).getActiveLanguage();
                Intent intent = new Intent(fragment.getActivity(), WordsActivity.class);
                intent.putExtra("categoryId", fragment.displayedCategories.get(position).id);
                intent.putExtra("categoryName", fragment.displayedCategories.get(position).name);
                intent.putExtra("isExistingCategory", fragment.displayedCategories.get(position).status);
                intent.putExtra("fromStaple", true);
                intent.putExtra("selLangId", language.id);
                intent.putExtra("language", language.name);
                fragment.launchIntent = intent;
            }
            ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(view.findViewById(R.id.iv_arrow), "alpha", 0.3f, 1.0f);
            ArrayList<ObjectAnimator> animators = new ArrayList<>();
            animators.add(arrowAnimator);
            animators.add(ObjectAnimator.ofFloat(view.findViewById(R.id.tv_game_name), "alpha", 0.3f, 1.0f));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators.toArray(new ObjectAnimator[animators.size()]));
            // The intent above is stored before start(), so it is in place whenever the animation
            // listener runs.
            set.addListener(new LaunchAfterAnimationListener(staplesListener));
            set.setDuration(300L);
            set.setInterpolator(new AccelerateInterpolator(2.0f));
            set.start();
        }
    }

    public StapleClickListener(CategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
