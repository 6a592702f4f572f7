package app.model;

/**
 * A game/word category (a category or user_category row, or a super category) with its
 * selection flags.
 */
public class Category2 {
    public int id;
    public String catId;
    public String name;
    public String englishName;
    public String nameEnglish;
    public String displayName;
    public String key;
    public int order;
    public int isActive;
    public int status;
    public boolean active;
    public boolean gameActive;
    public boolean locked;
    public boolean checked;
    public boolean selected;
    public boolean isSelected;

    public Category2(int id, String name) {
        this.id = id;
        this.catId = String.valueOf(id);
        this.name = name;
    }

    public Category2(int id, String name, String englishName) {
        this(id, name);
        this.englishName = englishName;
        this.nameEnglish = englishName;
        this.displayName = englishName;
        this.key = englishName;
    }

    /** A ctrl_language row: displayName is the language's name in the current base language. */
    public Category2(int id, String name, String englishName, String displayName) {
        this(id, name, englishName);
        this.displayName = displayName;
        this.key = displayName;
    }

    /** The third value is is_active where UserDatabase reads it and cat_order where SettingSelectionActivity copies the order. */
    public Category2(int id, String name, int isActive) {
        this(id, name);
        setActive(isActive);
        this.order = isActive;
    }

    public Category2(int id, String name, String englishName, int isActive) {
        this(id, name, englishName);
        setActive(isActive);
    }

    /** The category's is_active or Wod_status column. */
    private void setActive(int isActive) {
        this.isActive = isActive;
        this.status = isActive;
        this.active = isActive == 1;
        this.gameActive = this.active;
    }
}
