package app.listener;

/**
 * Told by the category and pack lists when their selection or their packs change. Its two
 * callbacks, one without and one with a boolean, are named differently by each screen, so the
 * names the lists call hand on to each of those names; a screen overrides only its own.
 */
public interface CategoryPickerListener {

    /** The installed packs changed. */
    default Void onPackagesChanged() {
        getNullValue();
        reloadPacks();
        onItemSelectionChanged();
        onNoCategoriesSelected();
        onSelectionDone();
        return null;
    }

    /** Whether every row is now selected. */
    default Void setAllSelected(boolean allSelected) {
        getNullValueFor(allSelected);
        onPacksChanged(allSelected);
        onAllItemsChecked(allSelected);
        setSelectAllChecked(allSelected);
        return null;
    }

    default Void onAllSelectedChanged(boolean allSelected) {
        return setAllSelected(allSelected);
    }

    default Void onSelectionChanged(boolean allSelected) {
        return setAllSelected(allSelected);
    }

    default Void getNullValue() {
        return null;
    }

    default Void getNullValueFor(boolean allSelected) {
        return null;
    }

    default Void reloadPacks() {
        return null;
    }

    default Void onPacksChanged(boolean allSelected) {
        return null;
    }

    default Void onItemSelectionChanged() {
        return null;
    }

    default Void onAllItemsChecked(boolean allSelected) {
        return null;
    }

    default Void onNoCategoriesSelected() {
        return null;
    }

    default Void onSelectionDone() {
        return null;
    }

    default Void setSelectAllChecked(boolean allSelected) {
        return null;
    }
}
