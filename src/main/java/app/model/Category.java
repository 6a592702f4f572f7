package app.model;

/**
 * A category, super category or language row: id, name, English name, image and counts.
 */
public class Category {
    public int id;
    public int categoryId;
    public String name;
    public String categoryName;
    public String englishName;
    public String superCategory;
    public String imagePath;
    public int count;
    public int status;
    public int wordCount;
    public Boolean open;
    public Boolean selected;

    public Category(int id, String name) {
        this.id = id;
        this.categoryId = id;
        this.name = name;
        this.categoryName = name;
    }

    public Category(int id, String name, String imagePath) {
        this(id, name);
        this.imagePath = imagePath;
    }

    /** A category row: cat_id, localized name, English name and its Wod_status (1 for user categories). */
    public Category(int id, String name, String englishName, int status) {
        this(id, name);
        this.englishName = englishName;
        this.status = status;
    }
}
