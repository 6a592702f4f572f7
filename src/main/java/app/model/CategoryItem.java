package app.model;

/**
 * A user_category row (id_cat, name_cat, Cat_name_english, wod_active, ...) used for the word
 * of the day and the category settings.
 */
public class CategoryItem {
    public int id;
    public String name;
    public String englishName;
    public int status;
    public boolean wodActive;
    public boolean selected;
    public boolean isSelected;
    public boolean checked;

    public CategoryItem(int id, String name, String englishName) {
        this.id = id;
        this.name = name;
        this.englishName = englishName;
    }

    public CategoryItem(int id, String name, String englishName, int status, int wodActive) {
        this(id, name, englishName);
        this.wodActive = wodActive == 1;
        this.selected = this.wodActive;
        this.isSelected = this.wodActive;
        this.checked = this.wodActive;
        this.status = status;
    }
}
