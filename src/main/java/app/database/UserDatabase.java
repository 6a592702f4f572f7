/*
 * Keeps the app's per-user SQLite store: favourite key tags grouped under user categories,
 * category and word-of-the-day flags, purchase records, package and audio-package install state,
 * high scores, staple-word columns and localized string values. A single static SQLiteDatabase
 * handle is shared by every instance method. getInstance opens it through openDatabase, using a
 * folder path read from shared preferences, so getInstance must run before any other call. Most
 * writes catch and print exceptions instead of passing them on, and most reads walk a Cursor from
 * moveToFirst until isAfterLast before closing it. Staple words are stored as one INTEGER column
 * per category, and several methods derive those column names with the same sanitizing rule;
 * migrateKeyTags also reads the word database held by WordQueries.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.seltavik.ld.lang.application.GlobalApplication;

import app.subscription.model.PurchaseDetail;
import app.model.Category;
import app.model.Category2;
import app.model.CategoryItem;
import app.model.LanguageItem;
import app.model.PackageInfo;
import app.model.WordItem2;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every instance method goes through the static database field, so separate instances all act on
 * the same connection; the public constructor opens nothing.
 */
public class UserDatabase {
    /**
     * Set only by getInstance, which replaces it whenever it or database is null.
     */
    public static UserDatabase instance;
    /**
     * Shared connection used by every method; it stays null if openDatabase threw, and in that
     * case getInstance tries again on its next call.
     */
    public static SQLiteDatabase database;
    /**
     * Assigned by openDatabase and read there for the extraction path; the other methods that use
     * preferences fetch their own handle from a Context.
     */
    public static SharedPreferences prefs;

    /**
     * Synchronized so concurrent first calls do not open two connections. A new instance is built
     * whenever database is still null, so a failed open is retried on the next call. The failure
     * is only printed, and the instance returned in that case has no usable connection.
     */
    public static synchronized UserDatabase getInstance(Context ctx) {
        if (instance == null || database == null) {
            instance = new UserDatabase();
            try {
                openDatabase(ctx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public UserDatabase() {
    }

    /**
     * The file is userDB.db under the folder stored as mainDBextractionPath. openOrCreateDatabase
     * creates an empty file when none exists, and opening alone creates none of the tables these
     * methods query.
     */
    public static void openDatabase(Context activityContext) throws SQLException {
        prefs = activityContext.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);

        // The stored folder is joined to the file name without adding a separator, so it must end
        // with one; for example /data/x/ gives /data/x/userDB.db. With no stored value, the empty
        // default leaves just userDB.db.
        String path = prefs.getString("mainDBextractionPath", "")
                + "userDB.db";
        System.out.println(" db path" + " : " + path);

        String myPath = path;
        database = SQLiteDatabase.openOrCreateDatabase(myPath, null);
    }

    /**
     * Empty names are skipped. Square brackets make SQLite read the name as an identifier, and a
     * failed drop is only printed.
     */
    public void dropTable(String t) {
        if (!t.equalsIgnoreCase("")) {
            try {
                database.execSQL("drop table if exists [" + t + "]");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the user_cat rows for dbName, newest id first, that have at least one key_tag row
     * with the same user_cat_id and db_name. Each category runs a second query that collects key
     * ids only so their count can be tested; the Category2 built from columns 0, 1 and 2 carries
     * no words. dbName is matched with LIKE, so % or _ in it act as wildcards.
     */
    public ArrayList<Category2> loadCategoriesWithKeys(String dbName) {
        String userCategoryQuery = "SELECT * FROM user_cat where db_name like ? ORDER BY user_cat_id DESC";
        ArrayList<Category2> categories = new ArrayList<Category2>();
        Category2 category;
        ArrayList<WordItem2> words;
        Cursor c;
        c = database.rawQuery(userCategoryQuery, new String[]{dbName});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int catId = c.getInt(0);
            words = new ArrayList<WordItem2>();
            Cursor k;
            // The category id is an int read from the row and joined into the text, while dbName
            // is still bound as a parameter.
            String keyTagQuery = "SELECT * FROM key_tag where user_cat_id=" + catId + " and " + "db_name" + " like ?";
            k = database.rawQuery(keyTagQuery, new String[]{dbName});
            k.moveToFirst();
            WordItem2 word;
            while (!k.isAfterLast()) {
                int pair_key_id = k.getInt(2);
                word = new WordItem2(pair_key_id);
                words.add(word);
                k.moveToNext();
            }
            k.close();
            // Categories with no tagged key are dropped; for example, if tag rows exist only for
            // categories 3 and 5, category 4 is left out.
            if (words.size() > 0) {
                category = new Category2(c.getInt(0), c.getString(1), c.getInt(2));
                categories.add(category);
            }
            c.moveToNext();
        }
        c.close();
        return categories;
    }

    /**
     * Returns null only when no connection is open; otherwise it returns a list, which is empty if
     * the query failed. A user_category row is kept only when WordQueries reports a non-zero word
     * count for its column 1 name, so each row costs one extra lookup. A SQLiteException is
     * swallowed silently and leaves whatever rows were collected before it.
     */
    public ArrayList<CategoryItem> getUserCategories() {
        if (database != null) {
            ArrayList<CategoryItem> categories = new ArrayList<>();
            try {
                Cursor cursor = database.rawQuery("select * from user_category", null);
                cursor.moveToFirst();
                CategoryItem category;
                while (!cursor.isAfterLast()) {
                    category = new CategoryItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4));
                    if (WordQueries.getInstance(GlobalApplication.getInstance()).getCategoryWordCount(GlobalApplication.getInstance(), cursor.getString(1)) != 0) {
                        categories.add(category);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (SQLiteException se) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            return categories;
        } else {
            return null;
        }
    }

    /**
     * Picks one installed all_package row whose version differs from latest_version, that is, a
     * package with a newer version recorded. An empty result makes getString throw on the cursor
     * with no row, and any exception returns null. The finally block closes the cursor on both
     * paths. Columns 0, 1, 2 and 5 fill the PackageInfo.
     */
    public PackageInfo getInstalledPackage() {
        PackageInfo p;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from all_package where installed = 1 and version is not latest_version limit 1", null);
            cursor.moveToFirst();
            p = new PackageInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(5));
            // Any positive value in column 9 counts as installed, not just 1.
            if (cursor.getInt(9) > 0) {
                p.installed = true;
            } else {
                p.installed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return p;
    }

    /**
     * Collects column 2, the pair key id, of every key_tag row whose is_sync equals '0';
     * setKeyTagSyncState and markAllKeyTagsUnsynced write that flag. The list can hold the same id
     * twice when one key is tagged under several categories.
     */
    public ArrayList<Integer> getUnsyncedKeyIds() {
        ArrayList<Integer> unsyncedKeyIds = new ArrayList<Integer>();
        String unsyncedKeysQuery = "SELECT * FROM key_tag where is_sync = '0'";
        Cursor c;
        c = database.rawQuery(unsyncedKeysQuery, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int pair_key_id = c.getInt(2);
            unsyncedKeyIds.add(pair_key_id);
            c.moveToNext();
        }
        c.close();
        return unsyncedKeyIds;
    }

    /**
     * Like getUnsyncedKeyIds, but filtered by db_name through LIKE. Each row becomes a WordItem2
     * holding only its key id, and a key tagged in several categories appears once per row.
     */
    public ArrayList<WordItem2> getFavouriteKeys(String dbName) {
        String favouriteQuery = "SELECT * FROM key_tag where db_name like ?";
        ArrayList<WordItem2> word = new ArrayList<>();
        Cursor k;
        k = database.rawQuery(favouriteQuery, new String[]{dbName});
        k.moveToFirst();
        while (!k.isAfterLast()) {
            int pair_key_id = k.getInt(2);
            WordItem2 item = new WordItem2(pair_key_id);
            word.add(item);
            System.out.println("favourite Words :" + k.getInt(2));
            k.moveToNext();
        }
        k.close();
        return word;
    }

    /**
     * Column names are wrapped in single quotes, which SQLite accepts as identifiers in this
     * position. SQLiteDatabase.insert reports a rejected row by returning -1, and that value is
     * ignored here.
     */
    public void insertCategory(int catId, String catNameEn, String catName, int catActive, int wordOfTheDayActive) {
        ContentValues c = new ContentValues();
        c.put("'id_cat'", catId);
        c.put("'Cat_name_english'", catNameEn);
        c.put("'name_cat'", catName);
        c.put("'is_active'", catActive);
        c.put("'wod_active'", wordOfTheDayActive);
        try {
            database.insert("`user_category`",
                    null, c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One ContentValues is reused, and every key is overwritten on each pass, so no value carries
     * over from one category to the next. wod_active is always 1 here, so every category inserted
     * this way starts enabled for word of the day.
     */
    public void insertCategories(ArrayList<Category2> categories) {
        ContentValues c = new ContentValues();
        for (int i = 0; i < categories.size(); i++) {
            c.put("'id_cat'", categories.get(i).id);
            c.put("'Cat_name_english'", categories.get(i).nameEnglish);
            c.put("'name_cat'", categories.get(i).name);
            c.put("'is_active'", categories.get(i).active);
            c.put("'wod_active'", 1);
            System.out.println("category name: " + categories.get(i).nameEnglish + " " + categories.get(i).name);
            try {
                database.insert("`user_category`",
                        null, c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores each PurchaseDetail as a subscription_detail row and maps autoRenewing to 1 or 0; the
     * reused ContentValues is fully overwritten for each item. Existing rows are kept, and
     * deleteSubscriptions is what clears the table.
     */
    public void insertSubscriptions(List<PurchaseDetail> subscription) {
        ContentValues c = new ContentValues();
        for (int i = 0; i < subscription.size(); i++) {
            c.put("'order_id'", subscription.get(i).orderId);
            c.put("'purchase_token'", subscription.get(i).purchaseToken);
            c.put("'sku'", subscription.get(i).sku);
            c.put("'purchase_state'", subscription.get(i).purchaseState);
            c.put("'purchase_time'", subscription.get(i).purchaseTime);
            c.put("'expire_time'", subscription.get(i).expireTime);
            c.put("'is_auto_renewing'", subscription.get(i).autoRenewing == true ? 1 : 0);
            System.out.println("subscription detail of autoRenew insertSubscriptionDetail :- " + subscription.get(i).autoRenewing);
            try {
                database.insert("`subscription_detail`",
                        null, c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a not-installed installed_audio_package row for each language except english (any case)
     * that has no row yet. The count uses LIKE, which in SQLite ignores case for ASCII letters, so
     * French and french count as the same name.
     */
    public void insertAudioPackages(ArrayList<LanguageItem> installedSetupAudioLanguages) {
        for (int i = 0; i < installedSetupAudioLanguages.size(); i++) {
            LanguageItem audio = installedSetupAudioLanguages.get(i);
            if (!audio.name.equalsIgnoreCase("english")) {
                Cursor c = database.rawQuery("select count(*) from installed_audio_package where name like ?", new String[]{audio.name});
                c.moveToFirst();
                int audioCount = c.getInt(0);
                c.close();
                if (audioCount <= 0) {
                    ContentValues v = new ContentValues();
                    v.put("name", audio.name);
                    // A false value is bound as 0, which matches isAudioInstalled's test for 1 and
                    // the installed=0 lookup in getNotInstalledAudioName.
                    v.put("installed", false);
                    try {
                        database.insert("installed_audio_package",
                                null, v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Upserts by product_id. When a row exists, only latest_version is refreshed and its installed
     * flag and version stay as they were; otherwise a full row is inserted as not installed.
     * Keeping version fixed while latest_version moves ahead is what lets getInstalledPackage find
     * the row as outdated.
     */
    public void savePackage(PackageInfo i) {
        ContentValues v = new ContentValues();
        String sql = "select * from all_package where product_id like ?";
        Cursor c = database.rawQuery(sql, new String[]{String.valueOf(i.productId)});
        int existing = c.getCount();
        c.close();
        if (existing > 0) {
            v.put("latest_version", i.latestVersion);
            try {
                database.update("all_package",
                        v, "product_id=?", new String[]{String.valueOf(i.productId)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            v.put("product_id", i.productId);
            v.put("type", i.type);
            v.put("name", i.name);
            v.put("description", i.description);
            v.put("icon_image", i.iconImage);
            v.put("latest_version", i.latestVersion);
            v.put("zip_name", i.zipName);
            v.put("installed", false);
            try {
                database.insert("all_package",
                        null, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes each item's selected state to wod_active on the user_category row with the same
     * id_cat; an id with no row changes nothing.
     */
    public void updateCategoryActive(ArrayList<CategoryItem> setupLanguageCategories) {
        for (int i = 0; i < setupLanguageCategories.size(); i++) {
            ContentValues v = new ContentValues();
            v.put("wod_active", setupLanguageCategories.get(i).selected ? 1 : 0);
            try {
                database.update("`user_category`", v, "id_cat = " + setupLanguageCategories.get(i).id, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when every user_category row has wod_active 1, including when the table is
     * empty (0 rows, 0 active). Otherwise it returns false, and if exactly one row is active it
     * also saves that row's English name as wordOfTheDayCategoryName. Example: 5 rows with only
     * row 3 active returns false and stores row 3's Cat_name_english; 2 of 5 active returns false
     * and stores nothing.
     */
    public boolean syncWordOfTheDayCategory(Context ctx) {
        boolean containsAll = true;
        SharedPreferences.Editor editor = ctx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).edit();
        Cursor c = database.rawQuery(" select id_cat ,name_cat,Cat_name_english, wod_active from `user_category`", null);
        c.moveToFirst();
        int active = 0;
        String catvalue = null;
        while (!c.isAfterLast()) {
            if (c.getInt(3) == 1) {
                active++;
                // Holds the English name of the last active row seen. It is used only when active
                // ends at 1, so it is then the name of the single active row.
                catvalue = c.getString(2);
            }
            c.moveToNext();
        }
        System.out.println("count categories: " + c.getCount() + " " + active);
        if (c.getCount() == active) {
            containsAll = true;
        } else {
            if (active == 1) {
                editor.putString("wordOfTheDayCategoryName", catvalue).apply();
            }
            containsAll = false;
        }
        c.close();
        return containsAll;
    }

    /**
     * Setting version and latest_version to the same value removes the row from
     * getInstalledPackage's query until savePackage raises latest_version again. No row is created
     * when productId has none. An SQLException from update is not caught here.
     */
    public void updateProductInstalled(String productId, String version, boolean isPackage) {
        ContentValues v = new ContentValues();
        v.put("installed", 1);
        v.put("version", version);
        v.put("latest_version", version);
        v.put("is_package", isPackage);
        database.update("all_package",
                v, "product_id=?", new String[]{String.valueOf(productId)});
    }

    /**
     * Returns up to three distinct scores for the given gaming and game values, highest first.
     * Equal scores count once, so scores 9, 9, 7, 5, 3 give 9, 7, 5.
     */
    public ArrayList<Float> getTopHighScores(int cat, int gameType) {
        String highScoresSql = "SELECT distinct score FROM highscore where gaming=" + cat
                + " AND game=" + gameType + " order by score desc limit 3";

        ArrayList<Float> topHighScores = new ArrayList<>();
        Cursor c = database.rawQuery(highScoresSql, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            topHighScores.add(c.getFloat(0));
            c.moveToNext();
        }
        c.close();
        return topHighScores;
    }

    /**
     * Queues a row with status 0 in the contribution table that updateTables creates. image_id
     * goes to post_details and catname to table_name. When audioPath is null the column is left
     * out, so it stays NULL.
     */
    public void insertPendingContribution(String image_id, int post_id, String cat, String date, String catname, String audioPath) {
        ContentValues v = new ContentValues();
        v.put("entity_id", post_id);
        v.put("category", cat);
        v.put("post_details", image_id);
        v.put("timestamp", date);
        v.put("table_name", catname);
        v.put("status", 0);
        if (audioPath != null) {
            v.put("audioPath", audioPath);
        }
        try {
            database.insert("firebase_contribution",
                    null, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Category per user_staple_category row, passing the capitalized name for both name
     * arguments and 0 as the last argument.
     */
    public ArrayList<Category> getStapleCategories() {
        ArrayList<Category> stapleCategories = new ArrayList<>();
        Cursor cursor = database.rawQuery("select cat_id, cat_name from user_staple_category", null);
        cursor.moveToFirst();
        Category category;
        while (!cursor.isAfterLast()) {
            category = new Category(cursor.getInt(0), AppUtil.capitalize(cursor.getString(1)), AppUtil.capitalize(cursor.getString(1)), 0);
            System.out.println("duplicate cat name :- " + cursor.getString(1));
            stapleCategories.add(category);
            cursor.moveToNext();
        }
        System.out.println("duplicate cursor count :- " + cursor.getCount());
        cursor.close();
        return stapleCategories;
    }

    /**
     * Staple membership lives in one INTEGER column per category on user_staple_word. The text is
     * turned into a column name by replacing each non-alphanumeric character with a space, then
     * each space with an underscore, then lowering case; for example, Food & Drink becomes
     * food___drink. That column is set to 1 on the row for setId, and if addStapleColumn never
     * created it, the update fails and the error is only printed.
     */
    public void setStapleWordForSet(int setId, String word) {
        String columnName = word.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        ContentValues c = new ContentValues();
        c.put(columnName, 1);
        try {
            database.update("user_staple_word",
                    c, "set_id = " + setId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same column-name rule as setStapleWordForSet and sets that column to 0 on every
     * row. Android adds no WHERE when the where clause is empty.
     */
    public void clearStapleWordColumn(String word) {
        String columnName =
                word.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        ContentValues c = new ContentValues();
        c.put(columnName, 0);
        try {
            database.update("user_staple_word",
                    c, "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts without checking for an existing row of that name, unlike insertAudioPackages and
     * insertAudioIfMissing.
     */
    public void insertAudioPackage(String audio_name) {
        ContentValues v = new ContentValues();
        v.put("name", audio_name);
        v.put("installed", false);
        try {
            database.insert("installed_audio_package",
                    null, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAudioStatus() {
        // Only isUpdated is changed, on every row.
        ContentValues v = new ContentValues();
        v.put("isUpdated", 0);
        try {
            database.update("installed_audio_package",
                    v, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches case-insensitively by lowering both sides, and only the first matching row is read.
     * The name must already have a row: with no match, getInt throws on the empty cursor.
     */
    public boolean isAudioInstalled(String name) {
        String sql = "select installed from installed_audio_package where lower(name) like ?";
        Cursor c = database.rawQuery(sql, new String[]{name.toLowerCase()});
        c.moveToFirst();
        int installed = c.getInt(0);
        c.close();
        return installed == 1;
    }

    public boolean hasNoSubscription() {
        String subscriptionStatus = "select exists(select 1 from subscription_detail );";
        Cursor subscriptionCursor = database.rawQuery(subscriptionStatus, null);
        subscriptionCursor.moveToFirst();
        // EXISTS yields 1 or 0, so the result is true exactly when subscription_detail has no
        // rows.
        boolean noSubscription = !(subscriptionCursor.getInt(0) == 1);
        subscriptionCursor.close();
        return noSubscription;
    }

    public void deleteSubscriptions() {
        try {
            database.execSQL("delete from subscription_detail");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every subscription_detail row and keeps the last one returned. There is no ORDER BY,
     * so which row comes last follows SQLite's scan order. Returns null when the connection is
     * missing, the table is empty or the query fails.
     */
    public PurchaseDetail getLastSubscription() {
        PurchaseDetail subscription = null;
        if (database != null) {
            try {
                Cursor cursor = database.rawQuery("select * from subscription_detail", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // autoRenewing is true only when column 6 is exactly 1.
                    if (cursor.getInt(6) == 1) {
                        subscription = new PurchaseDetail(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getLong(4), cursor.getLong(5), true);
                    } else {
                        subscription = new PurchaseDetail(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getLong(4), cursor.getLong(5), false);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (SQLiteException se) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return subscription;
    }

    /**
     * True when any row with this name, compared with lower on both sides, has from_alert 1 as
     * written by saveAlertAudio. The initial -1 is always replaced by getCount.
     */
    public boolean isAlertAudio(String name) {
        int r = -1;
        String sql = "SELECT * FROM installed_audio_package where lower(name) = lower(?) and from_alert = 1";
        Cursor cursor = database.rawQuery(sql, new String[]{name});
        r = cursor.getCount();
        cursor.close();
        return r > 0;
    }

    /**
     * True exactly when user_staple_category has no rows; every row is fetched only to be counted.
     */
    public boolean hasNoStapleCategories() {
        String sql = "SELECT * FROM user_staple_category";
        Cursor cursor = database.rawQuery(sql, null);
        int r = cursor.getCount();
        cursor.close();
        return r <= 0;
    }

    /**
     * Checks across all categories and database names; an IN list with a single id behaves like
     * pair_key_id equal to that value.
     */
    public boolean hasKeyTagForPair(int pairKeyId) {
        String keyTagSql = "SELECT * FROM key_tag where pair_key_id in (" + pairKeyId + ")";
        Cursor cursor = database.rawQuery(keyTagSql, null);
        int r = cursor.getCount();
        cursor.close();
        return r > 0;
    }

    /**
     * Updates is_sync on every key_tag row for the key, in every category.
     */
    public void setKeyTagSyncState(int pairKeyId, int isSync) {
        ContentValues c = new ContentValues();
        c.put("is_sync", isSync);
        try {
            database.update("key_tag",
                    c, "pair_key_id = " + pairKeyId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same update as setKeyTagSyncState.
     */
    public void setKeyTagSyncFlag(int pairKeyId, int sync) {
        ContentValues c = new ContentValues();
        c.put("is_sync", sync);
        try {
            database.update("key_tag",
                    c, "pair_key_id = " + pairKeyId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes setStapleWordForSet for one set: same column rule, value 0, and only the row whose
     * set_id matches.
     */
    public void clearStapleWordForSet(int setId, String word) {
        String columnName = word.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        ContentValues c = new ContentValues();
        c.put(columnName, 0);
        try {
            database.update("user_staple_word",
                    c, "set_id = " + setId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null or empty list, returns every key/value pair; otherwise returns only keys that
     * match one of the given strings, ignoring case. Each string is wrapped in single quotes with
     * inner quotes doubled, and the whole list is lowered to compare with lower(key); for example,
     * [Hello, It's] yields in ('hello', 'it''s'). Map keys keep their stored case, and a query
     * error returns whatever was read before it.
     */
    public HashMap<String, String> getStringValues(ArrayList<String> searchStringsFromProps) {
        HashMap<String, String> result = new HashMap<String, String>();
        String sql = "select key, value from string_values";
        if (searchStringsFromProps != null && searchStringsFromProps.size() > 0) {
            StringBuilder searchCommaSeparated = new StringBuilder("");
            for (int i = 0; i < searchStringsFromProps.size(); i++) {
                if (i > 0) {
                    searchCommaSeparated.append(", ");
                }
                searchCommaSeparated.append("'" + searchStringsFromProps.get(i).replaceAll("'", "''") + "'");
            }
            sql = "select key, value from string_values where lower(key) in (" + searchCommaSeparated.toString().toLowerCase() + ")";
        }
        Cursor c = null;
        try {
            c = database.rawQuery(sql, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                result.put(c.getString(0), c.getString(1));
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed outside the try, so the cursor is released even after an exception in the loop.
        if (c != null) {
            c.close();
        }
        return result;
    }

    // Replaces all string values with the entries of the last map in the list.
    public void replaceStringValuesLast(ArrayList<HashMap<String, String>> stringValueMaps) {
        // The row count only decides whether to delete, since clearing an empty table would leave
        // it unchanged. Old rows are removed before any insert, so a failure partway through
        // leaves the table only partly filled.
        Cursor c = database.rawQuery("SELECT * FROM string_values", null);
        ContentValues v = new ContentValues();
        if (c.getCount() > 0) {
            try {
                database.delete("string_values", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        c.close();
        HashMap<String, String> stringValues = new HashMap<>();
        int count = 0;
        // Each pass reassigns stringValues, so only the final map is kept; for example, maps A
        // then B writes only B's pairs. With an empty list, stringValues stays the empty map and
        // the table ends up empty.
        for (int i = 0; i < stringValueMaps.size(); i++) {
            stringValues = stringValueMaps.get(i);
        }
        for (String key : stringValues.keySet()) {
            String value = stringValues.get(key);
            count++;
            System.out.println("keys and values : " + key + count);
            // The reused ContentValues has both keys overwritten on each pass.
            v.put("key", key);
            v.put("value", value);
            try {
                database.insert("string_values", null, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears string_values, then inserts the pairs of every map in list order. A key that appears
     * in several maps is inserted once per map.
     */
    public void replaceStringValues(ArrayList<HashMap<String, String>> stringValueMaps) {
        Cursor c = database.rawQuery("SELECT * FROM string_values", null);
        ContentValues v = new ContentValues();
        if (c.getCount() > 0) {
            try {
                database.delete("string_values", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        c.close();
        Iterator<HashMap<String, String>> iterator = stringValueMaps.iterator();
        while (iterator.hasNext()) {
            for (Map.Entry<String, String> entry : iterator.next().entrySet()) {
                v.put("key", entry.getKey());
                v.put("value", entry.getValue());
                try {
                    database.insert("string_values", null, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the key from every category and database name, not just one.
     */
    public void deleteKeyTag(int unmappedCategoryWordId) {
        try {
            database.delete("key_tag", "pair_key_id = ?", new String[]{"" + unmappedCategoryWordId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every key_tag id and closes that cursor before changing any rows, so the updates do
     * not disturb the iteration. Each id is looked up in old_id_map through WordQueries.database,
     * and a hit rewrites the tag to the mapped set_id. With no mapping, the tag is kept only if
     * masterword has an equal set_id; otherwise it is deleted. A mapped value of 0 is handled the
     * same as no mapping.
     */
    public void migrateKeyTags(Context ctx) {
        ArrayList<Integer> keyTags = new ArrayList<Integer>();
        Cursor c1 = database.rawQuery("SELECT * FROM key_tag", null);
        c1.moveToFirst();
        while (!c1.isAfterLast()) {
            keyTags.add(c1.getInt(2));
            c1.moveToNext();
        }
        c1.close();
        for (int i = 0; i < keyTags.size(); i++) {
            // Called so that WordQueries.database is open before it is read directly below.
            WordQueries.getInstance(ctx);
            int oldKeyTag = keyTags.get(i);
            int unmappedCategoryWordId = 0;
            try {
                String oldIdQuery = "select set_id from old_id_map where old_id = " + oldKeyTag;
                Cursor idCursor = WordQueries.database.rawQuery(oldIdQuery, null);
                idCursor.moveToFirst();
                // When several rows map one old id, the last one read wins.
                while (!idCursor.isAfterLast()) {
                    unmappedCategoryWordId = idCursor.getInt(0);
                    idCursor.moveToNext();
                }
                idCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (unmappedCategoryWordId == 0) {
                WordQueries.getInstance(ctx);
                String wordQuery = "select set_id from masterword where set_id=" + keyTags.get(i);
                boolean wordExists;
                try {
                    Cursor wordCursor = WordQueries.database.rawQuery(wordQuery, null);
                    wordExists = wordCursor.getCount() > 0;
                    wordCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed existence query counts as a missing word, so the tag is deleted.
                    wordExists = false;
                }
                if (!wordExists) {
                    deleteKeyTag(keyTags.get(i));
                }
            } else {
                int oldId = keyTags.get(i);
                try {
                    ContentValues c = new ContentValues();
                    c.put("pair_key_id", unmappedCategoryWordId);
                    // Rewrites all rows holding the old id in one statement, across every
                    // category.
                    database.update("key_tag",
                            c, "pair_key_id = " + oldId, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns column 2 of one row with installed 0, or the empty string when there is none:
     * getString throws on the empty cursor and the catch returns the initial value. The finally
     * block still closes the cursor after either return.
     */
    public String getNotInstalledAudioName() {
        String name = "";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from installed_audio_package where installed=0 limit 1", null);
            cursor.moveToFirst();
            name = cursor.getString(2);
            return name;
        } catch (Exception e) {
            return name;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * gaming and game are the two columns getTopHighScores filters on.
     */
    public void insertHighScore(float score, int cat, int gameType) {
        ContentValues c = new ContentValues();
        c.put("score", score);
        c.put("gaming", cat);
        c.put("game", gameType);
        database.insert("highscore", null, c);
    }

    /**
     * Toggles a key within a category: deletes it if present, otherwise inserts it with the given
     * db_name and sync flag. The presence check ignores db_name, so a row for the same pair under
     * another database name also counts and gets deleted. Two calls in a row therefore add and
     * then remove.
     */
    public void addKeyTag(int user_category_id, int key_tag, String db_name, int currentKeyTagSyncFlag) {
        //check exsistince if exsits then delete else add to key tag
        String checkWordQuery = "SELECT * FROM key_tag where user_cat_id=" + user_category_id + " AND " + "pair_key_id" + " in (" + key_tag + ")";
        Cursor c1 = database.rawQuery(checkWordQuery, null);
        int existing = c1.getCount();
        c1.close();
        if (!(existing > 0)) {
            ContentValues c = new ContentValues();
            c.put("user_cat_id", user_category_id);
            c.put("pair_key_id", key_tag);
            c.put("db_name", db_name);
            c.put("is_sync", currentKeyTagSyncFlag);
            database.insert("key_tag",
                    null, c);
        } else {
            try {
                database.delete("key_tag", "user_cat_id = ? AND pair_key_id = ?", new String[]{"" + user_category_id, "" + key_tag});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the column-name rule from setStapleWordForSet. The query throws if that column was
     * never added, because this method has no catch.
     */
    public ArrayList<Integer> getStapleSetIds(String category) {
        String columnName = category.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        ArrayList<Integer> setIds = new ArrayList<Integer>();
        String favouriteQuery = "SELECT  set_id from user_staple_word where " + columnName + " = 1";
        Cursor cursor = database.rawQuery(favouriteQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int set_id = cursor.getInt(0);
            setIds.add(set_id);
            cursor.moveToNext();
        }
        cursor.close();
        return setIds;
    }

    /**
     * When a row for lang exists, it stamps the row with the current time in milliseconds and
     * from_alert 1, but only if the from_switch_lingo_alert preference is set, and then clears
     * that preference. When no row exists, it inserts one as not installed, adds the stamp under
     * the same condition, and clears the preference either way. getAlertDate and isAlertAudio read
     * these values back.
     */
    public void saveAlertAudio(String lang, Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long currentTime = System.currentTimeMillis();
        Cursor c = database.rawQuery("select count(*) from installed_audio_package where name like ?", new String[]{lang});
        int count = 0;
        // count(*) yields one row even when nothing matches, so count is 0 rather than missing.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            count = c.getInt(0);
        }
        c.close();
        if (count > 0) {
            if (prefs.getBoolean("from_switch_lingo_alert", false)) {
                ContentValues v = new ContentValues();
                v.put("date", currentTime);
                v.put("from_alert", 1);
                try {
                    database.update("installed_audio_package", v, " name like ?", new String[]{lang});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editor.putBoolean("from_switch_lingo_alert", false);
                editor.apply();
            }
        } else {
            ContentValues v = new ContentValues();
            v.put("name", lang);
            v.put("installed", 0);
            if (prefs.getBoolean("from_switch_lingo_alert", false)) {
                v.put("date", currentTime);
                v.put("from_alert", 1);
            }
            try {
                database.insert("installed_audio_package", null, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.putBoolean("from_switch_lingo_alert", false);
            editor.apply();
        }
    }

    /**
     * Inserts a not-installed row when no existing name matches under LIKE, which ignores ASCII
     * case.
     */
    public void insertAudioIfMissing(String name, Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long currentTime = System.currentTimeMillis();
        Cursor c = database.rawQuery("select count(*) from installed_audio_package where name like ?", new String[]{name});
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        if (count <= 0) {
            ContentValues v = new ContentValues();
            v.put("name", name);
            v.put("installed", false);
            try {
                database.insert("installed_audio_package", null, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    /**
     * True when any set has the category's column at 1. It uses the same column rule as
     * getStapleSetIds and also throws when the column does not exist.
     */
    public boolean hasStapleWord(String category) {
        String columnName = category.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        String favouriteQuery = "SELECT  set_id from user_staple_word where " + columnName + " = 1";
        Cursor c1 = database.rawQuery(favouriteQuery, null);
        int r = c1.getCount();
        c1.close();
        return r > 0;
    }

    /**
     * Resets is_sync to 0 one key_tag row at a time. Each update matches by pair_key_id, so a key
     * tagged in several categories is reset once per row. createTables calls this right after
     * adding the is_sync column, so every existing tag then counts as unsynced.
     */
    public final void markAllKeyTagsUnsynced() {
        ContentValues c;
        Cursor cur = database.rawQuery("SELECT * FROM key_tag", null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {

            System.out.println("favourite Words : " + cur.getInt(2));
            String where = "pair_key_id = " + cur.getInt(2);
            c = new ContentValues();
            c.put("is_sync", 0);
            try {
                database.update("key_tag",
                        c, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cur.moveToNext();
        }
        System.out.println("favourite count : " + cur.getCount());

        cur.close();
        return;
    }

    /**
     * Only prints column 2 of each row that markAudioUpdated flagged with isUpdated; no data
     * changes.
     */
    public void logUpdatedAudio() {
        Cursor audioinstalled = database.rawQuery("select * from installed_audio_package where isUpdated = 1 ", null);
        audioinstalled.moveToFirst();
        while (!audioinstalled.isAfterLast()) {
            System.out.println("cur lang :" + audioinstalled.getString(2));
            audioinstalled.moveToNext();
        }
        audioinstalled.close();
    }

    /**
     * Removes the category row but leaves its column on user_staple_word.
     */
    public void deleteStapleCategory(int catId) {
        System.out.println("duplicate cat id :- " + catId);
        try {
            database.delete("user_staple_category", "cat_id = " + catId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a lowered, quote-escaped IN list, so [French, Hindi] gives lower(name) in
     * ('french','hindi'), and sets installed to 1 on the matching rows. A null or empty list
     * changes nothing.
     */
    public void markAudioInstalled(ArrayList<String> installedIOSAudios) {
        StringBuilder commaSeparatedAudioNames = new StringBuilder("");
        if (installedIOSAudios != null && installedIOSAudios.size() > 0) {
            for (int i = 0; i < installedIOSAudios.size(); i++) {
                if (i > 0) {
                    commaSeparatedAudioNames.append(",");
                }
                commaSeparatedAudioNames.append("'" + installedIOSAudios.get(i).toLowerCase().replaceAll("'", "''") + "'");
            }
            String conditionSql = " lower(name) in (" + commaSeparatedAudioNames.toString() + ")";
            try {
                ContentValues c = new ContentValues();
                c.put("installed", 1);
                database.update("installed_audio_package",
                        c, conditionSql, null);
                System.out.println(":- update " + "installed_audio_package" + " set " + "installed =1 " + "where " + conditionSql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first loop only prints the stored names. Each given name is then matched with spaces
     * removed and case ignored on both sides, so Mandarin Chinese matches a stored
     * mandarinchinese, and matching rows get isUpdated 1; updateAudioStatus later resets every row
     * to 0.
     */
    public void markAudioUpdated(ArrayList<String> upgradedAudioNames) {
        ContentValues c;
        Cursor audio = database.rawQuery("select * from installed_audio_package", null);
        audio.moveToFirst();
        while (!audio.isAfterLast()) {
            String lang = audio.getString(2);
            System.out.println("name language in table audio :  " + lang + " " + audio.getString(2));
            audio.moveToNext();
        }
        audio.close();
        for (int i = 0; i < upgradedAudioNames.size(); i++) {
            System.out.println("list item name" + upgradedAudioNames.get(i));
            String where = " lower(replace(name, ' ', '')) = '" + upgradedAudioNames.get(i).toLowerCase().replaceAll(" ", "").replaceAll("'", "''") + "'";
            System.out.println("lang : " + upgradedAudioNames.get(i).toLowerCase().replaceAll(" ", "") + "'");
            c = new ContentValues();
            c.put("isUpdated", 1);
            try {
                database.update("installed_audio_package",
                        c, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets isAudioDelete to 1 on installed rows. An empty name applies it to every installed row,
     * while a non-empty name limits it to that name, ignoring case.
     */
    public void markAudioDeleted(String nameeng) {
        String conditionSql = " installed = 1 ";
        if (!nameeng.equalsIgnoreCase("")) {
            conditionSql +=
                    " and lower(name) = '" + nameeng.toLowerCase().replaceAll("'", "''") + "'";
        }
        try {
            ContentValues c = new ContentValues();
            c.put("isAudioDelete", 1);
            database.update(
                    "installed_audio_package",
                    c, conditionSql, null);
            System.out.println(":- update " + "installed_audio_package" + " set " + "isAudioDelete = 1" + " where " + conditionSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same sanitizing rule as the other staple methods, so the column it adds is the
     * one they read and write. The column defaults to 0, so existing sets start outside the
     * category. Adding a column that already exists raises an SQLException, which is printed.
     */
    public void addStapleColumn(String categoryName) {
        System.out.println("Category name :- " + categoryName);
        categoryName = categoryName.replaceAll("[^a-zA-Z0-9]", " ").replaceAll(" ", "_").toLowerCase();
        System.out.println("Category name after replace:- " + categoryName);
        String stapleColoumnGenerator = "ALTER TABLE user_staple_word ADD COLUMN " + categoryName + " INTEGER DEFAULT 0 ";
        try {
            database.execSQL(stapleColoumnGenerator);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets installed to 0. With a null or empty list, the condition stays installed = 1, so every
     * installed package is marked uninstalled; otherwise only the listed names are changed,
     * lowered and quote-escaped.
     */
    public void markAudioUninstalled(ArrayList<String> oldAudioNames) {
        StringBuilder commaSeparatedAudioNames = new StringBuilder("");
        String conditionSql = "installed = 1";
        if (oldAudioNames != null && oldAudioNames.size() > 0) {
            for (int i = 0; i < oldAudioNames.size(); i++) {
                System.out.println("list item name" + oldAudioNames.get(i));
                if (i > 0) {
                    commaSeparatedAudioNames.append(",");
                }
                commaSeparatedAudioNames.append("'" + oldAudioNames.get(i).toLowerCase().replaceAll("'", "''") + "'");
            }
            conditionSql += " and lower(name) in (" + commaSeparatedAudioNames.toString() + ")";
        }
        try {
            ContentValues c = new ContentValues();
            c.put("installed", 0);
            database.update(
                    "installed_audio_package",
                    c, conditionSql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs schema steps in order: drops two tables, adds isUpdated and is_sync, marks every key
     * tag unsynced, then drops and recreates cross_promotion and contribution empty. Because those
     * two tables are dropped first, their rows are lost on every call. markAllKeyTagsUnsynced has
     * to come after the is_sync column is added, since it writes that column.
     */
    public void createTables() {
        dropTable("add_db_words");
        dropTable("edit_db_words");
        try {
            addColumn("installed_audio_package", "isUpdated", "boolean");
        } catch (Exception e) {
            System.out.println("Column already exists in table");
            e.printStackTrace();
        }
        try {
            addColumn("key_tag", "is_sync", "INTEGER");
        } catch (Exception e) {
            System.out.println("Column already exists in table");
            e.printStackTrace();
        }
        try {
            markAllKeyTagsUnsynced();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dropTable("cross_promotion");

        try {
            database.execSQL("CREATE TABLE if not exists [cross_promotion] ("
                    + "   [id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "   [appName] varchar(255),"
                    + "   [imageUrl] VARCHAR(255),"
                    + "   [storeUrl] VARCHAR(255),"
                    + "   [description] VARCHAR(255),"
                    + "   [featuredApp] INTEGER,"
                    + "   [downloads] VARCHAR(255),"
                    + "   [ratings] VARCHAR(255),"
                    + "   [productLine] VARCHAR(255),"
                    + "   [status] INTEGER" + ");");
        } catch (Exception e) {
        }
        //Contribution
        dropTable("contribution");

        try {
            database.execSQL("CREATE TABLE if not exists [contribution] ("
                    + "  [c_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "   [title] varchar(255),"
                    + "   [imagePath] VARCHAR(255),"
                    + "   [audioPath] VARCHAR(255),"
                    + "   [post_details] VARCHAR(255),"
                    + "   [c_date] VARCHAR(255),"
                    + "   [product_line] VARCHAR(255),"
                    + "   [cat_name] VARCHAR(255),"
                    + "   [status] INTEGER" + ");");

        } catch (Exception e) {

        }
    }

    /**
     * Skips empty names and brackets both identifiers. colType is inserted as written, so it can
     * carry a default, for example INTEGER DEFAULT 0. Adding a column that already exists fails
     * and is printed.
     */
    public void addColumn(String tableName, String colName, String colType) {
        if (!tableName.equalsIgnoreCase("") && !colName.equalsIgnoreCase("")) {
            try {
                database.execSQL("ALTER TABLE [" + tableName + "] ADD [" + colName + "] "
                        + colType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates cross_promotion without IF NOT EXISTS, so once the table exists the create fails and
     * the silent catch leaves it as it is. Adds cat_order to user_category, which prints an error
     * once the column exists. Creates the contribution table used by insertPendingContribution
     * only if it is missing.
     */
    public void updateTables() {
        //Cross promotion;
        try {
            database.execSQL("CREATE TABLE [cross_promotion] ("
                    + "[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "[appName] varchar(255),"
                    + "[imageUrl] VARCHAR(255),"
                    + "[storeUrl] VARCHAR(255),"
                    + "[description] VARCHAR(255),"
                    + "[featuredApp] INTEGER,"
                    + "[downloads] VARCHAR(255),"
                    + "[ratings] VARCHAR(255), "
                    + "[productLine] VARCHAR(255),"
                    + "[status] INTEGER" + ");");
        } catch (Exception e) {
        }

        try {
            database.execSQL("ALTER TABLE  `user_category` ADD COLUMN cat_order INTEGER DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS `firebase_contribution` ( "
                    + "`c_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
                    + "`entity_id` INTEGER NOT NULL, "
                    + "`category` varchar(255), "
                    + "`imagePath` VARCHAR(255), "
                    + "`videoPath` VARCHAR(255), "
                    + "`audioPath` VARCHAR(255), "
                    + "`post_details` VARCHAR(255), "
                    + "`timestamp` VARCHAR(255), "
                    + "`table_name` VARCHAR(255), "
                    + "`status` INTEGER)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is capitalized with AppUtil.capitalize and compared with =, so the match is
     * case-sensitive, unlike the LIKE and lower() lookups elsewhere. Returns the first row's date
     * as text, which saveAlertAudio writes as a millisecond timestamp, or null when no alert row
     * matches or the query fails.
     */
    public String getAlertDate(String audioName) {
        String date = null;
        try {
            String sql = "select date" +
                    " from " + "installed_audio_package" +
                    " where name = ? and from_alert = 1";
            Cursor cursor = database.rawQuery(sql, new String[]{AppUtil.capitalize(audioName)});
            if (cursor.moveToFirst()) {
                date = cursor.getString(0);
            }
            System.out.println("date:- " + date);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Static, so it uses the shared connection directly and needs getInstance to have opened it
     * first. count(*) always yields one row, so moveToFirst always succeeds here.
     */
    public static boolean isCategoryTableEmpty(String string) {
        Cursor c = database.rawQuery("select count(*) from `user_category`", null);
        c.moveToFirst();
        int categoryCount = c.getInt(0);
        c.close();
        return categoryCount == 0;
    }
}
