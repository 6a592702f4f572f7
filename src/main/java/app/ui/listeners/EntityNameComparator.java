package app.ui.listeners;

import com.seltavik.ld.lang.activity.FavouriteActivity;

import app.model.WordItem2;

import java.util.Comparator;

/**
 * Sorts WordItem2 by upper-cased base word, so case is ignored. A null base word throws.
 */
public class EntityNameComparator implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        WordItem2 entity1 = (WordItem2) o1;
        WordItem2 entity2 = (WordItem2) o2;
        return entity1.baseWord.toUpperCase().compareTo(entity2.baseWord.toUpperCase());
    }

    public EntityNameComparator(FavouriteActivity.UploadFavouritesTask.MergeFavouritesTask task) {}
}
