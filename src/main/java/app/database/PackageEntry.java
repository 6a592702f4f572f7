/*
 * Holds one purchasable package's store data: identifiers, display name, description, price, the
 * billing SkuDetails and, in the second form, a SKU type. Neither constructor stores the title
 * argument.
 */
package app.database;

import com.android.billingclient.api.SkuDetails;

public class PackageEntry {
    public String packageName;
    public String productId;
    public String name;
    public String description;
    public String price;
    public SkuDetails signature;
    public String skuType;


    /**
     * Leaves skuType null.
     */
    public PackageEntry(String packageName, String productId, String title, String name, String description, String price, SkuDetails signature) {
        this.packageName = packageName;
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.price = price;
        this.signature = signature;
    }

    public PackageEntry(String packageName, String productId, String title, String name, String description, String price, SkuDetails signature,String skuType) {
        this.packageName = packageName;
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.price = price;
        this.signature = null;
        this.skuType = skuType;
    }
}
