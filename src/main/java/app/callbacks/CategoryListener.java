package app.callbacks;

/**
 * Told when a category is picked in the category list.
 */
public interface CategoryListener {

    default void onCategorySelected(int categoryId, String categoryName) {
        onItemSelected(categoryId, categoryName);
    }

    default void onItemSelected(int categoryId, String categoryName) {
    }
}
