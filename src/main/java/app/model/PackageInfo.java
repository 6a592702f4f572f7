package app.model;

/**
 * An installable pack (an all_package row or a pack's metadata.xml). The constructors take the
 * first all_package columns in order: product_id, type, name, description, icon path and db
 * name.
 */
public class PackageInfo {
    public String productId;
    public String type;
    public String name;
    public String description;
    public String iconPath;
    public String iconImage;
    public String dbName;
    public String zipName;
    public String version;
    public String latestVersion;
    public String bundleId;
    public boolean installed;
    public boolean isPackage;

    public PackageInfo() {
    }

    public PackageInfo(String productId, String type, String name, String dbName) {
        this.productId = productId;
        this.type = type;
        this.name = name;
        this.dbName = dbName;
    }

    public PackageInfo(String productId, String type, String name, String description, String iconPath,
                       String dbName, boolean installed) {
        this(productId, type, name, dbName);
        this.description = description;
        this.iconPath = iconPath;
        this.iconImage = iconPath;
        this.installed = installed;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
        this.productId = bundleId;
    }
}
