package app.database;

import com.android.billingclient.api.SkuDetails;

public class PackageEntry {
    public String sku;
    public String url;
    public String subTitle;
    public String imageUrl;
    public SkuDetails skuDetails;
    public String language;


    public PackageEntry(String sku, String url, String title, String subTitle, String imageUrl, String language, SkuDetails skuDetails) {
        this.sku = sku;
        this.url = url;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.language = language;
        this.skuDetails = skuDetails;
    }

    public PackageEntry(String sku, String url, String title, String subTitle, String imageUrl, String language, SkuDetails skuDetails,String packageName) {
        this.sku = sku;
        this.url = url;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.language = language;
        this.skuDetails = null;
        this.packageName = packageName;
    }
    public String packageName;
}
