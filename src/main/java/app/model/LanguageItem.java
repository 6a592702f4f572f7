package app.model;

/**
 * One language row of ctrl_language (key_type_id, key_type_name, key_type_image, key_code,
 * key_type_translation, name in the base language). Readers name the same values differently
 * (id/languageId, name/languageName, image/iconPath, code/languageCode/script,
 * nativeName/localName, translationName/displayName/targetWord/packageId), so the constructors fill each of those
 * names.
 */
public class LanguageItem {
    public int id;
    public int languageId;

    public int wordCount;
    public int rowCount;
    public boolean selected;

    public String name;
    public String languageName;
    public String baseName;
    public String image;
    public String iconPath;
    public String code;
    public String languageCode;
    public String script;
    public String translationName;
    public String nativeName;
    public String localName;
    public String displayName;
    public String packageId;
    public String targetWord;

    public LanguageItem(int id, String name, String image, String code) {
        this.id = id;
        this.languageId = id;
        this.name = name;
        this.languageName = name;
        this.baseName = name;
        this.image = image;
        this.iconPath = image;
        this.code = code;
        this.languageCode = code;
        this.script = code;
    }

    /**
     * nativeName is the language's own name (key_type_translation), translationName its name in
     * the base language.
     */
    public LanguageItem(int id, String name, String image, String code, String nativeName, String translationName) {
        this(id, name, image, code);
        this.nativeName = nativeName;
        this.localName = nativeName;
        this.translationName = translationName;
        this.displayName = translationName;
        this.targetWord = translationName;
        this.packageId = translationName;
    }
}
