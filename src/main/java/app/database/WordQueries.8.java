package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.util2.AppUtil;
import app.model.Category;
import app.model.PairKey;
import app.model.WordItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class WordQueries {
    public static SQLiteDatabase database;

    /**
     * Returns true when the word pool for the given level is too small to start the game.
     */
    public final boolean hasInsufficientWords(int levelId, StringBuffer categorys) {
        String languageTarget = AppUtil.targetLanguage;
        String languageBase = AppUtil.baseLanguage;
        String sql = null;
        // Levels 11 and 12 need fewer rows than the others
        boolean hasRows = false;
        switch (levelId) {
            case 0: // Hard — handled separately below
            {
                // A single '_' in LIKE matches exactly one character, so the seven underscores
                // require a meaning of at least seven characters.
                sql = "select  a.[" + languageBase
                        + "] ,b.super_category, b.set_id , b.[" + languageTarget
                        + "]  from category as a , masterword as b  where a.english = b.super_category collate nocase   and b.super_category in ("
                        + categorys + ") and a.type = 'super category' and b.["
                        + languageTarget
                        + "] like 'meaning=_______%|phonetic%' ";

                break;
            }
            case 11: {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // The meaning is cut out of the stored "meaning=...|phonetic..." text, e.g.
                    // "meaning=apple|phonetic=x" has '=' at 8 and '|' at 14, so substr starts at 9
                    // and takes 14-8-1=5 characters, giving "apple". The group by expression keeps
                    // the trailing '|', which still yields one row per distinct meaning.
                    sql = "select set_id, substr([" + languageTarget + "],instr([" + languageTarget + "],'=')+1,(instr([" + languageTarget + "],'|'))-(instr([" + languageTarget + "],'='))-1) as target , image from masterword where length(target)>=7 and length(target)<=25 and target not like 'null'  and image is not null  and Super_category IN (" + categorys + ") group by substr([" + languageTarget + "], instr([" + languageTarget + "],'=')+1, instr([" + languageTarget + "],'|')-instr([" + languageTarget + "],'='))" +
                            "order by random() ";
                    hasRows = true;
                } else {
                    // This branch works on the raw column without instr/substr. The leading run of
                    // single-character '_' wildcards requires a meaning of at least seven
                    // characters, and the longer run in the NOT LIKE sets the upper bound.
                    sql = "select set_id, [" + languageTarget + "], image from masterword where [" + languageTarget + "] like 'meaning=_______%|phonetic%'and [" + languageTarget + "] Not like 'meaning=__________________________%|phonetic%'  and image is not null  and Super_category IN (" + categorys + ") order by random() ";
                    hasRows = true;
                }

                break;
            }
            case 12: {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    sql = "select substr([" + languageBase + "],instr([" + languageBase + "],'=')+1,(instr([" + languageBase + "],'|'))-(instr([" + languageBase + "],'='))-1) as base," +
                            "substr([" + languageTarget + "],instr([" + languageTarget + "],'=')+1,(instr([" + languageTarget + "],'|'))-(instr([" + languageTarget + "],'='))-1) as target " +
                            "from [masterword] " +
                            "where length(target)>=7 and length(target)<=20 AND base Not like 'null'  AND target Not like 'null'  AND super_category IN (" + categorys + ") order by random() ";
                    hasRows = true;
                } else {
                    sql = "select [" + languageTarget + "], [" + languageBase + "] from masterword where [" + languageTarget + "] like 'meaning=_______%|phonetic%'and [" + languageTarget + "] Not like 'meaning=__________________________%|phonetic%'  AND ([" + languageBase + "] Not like 'meaning=null|phonetic%' ) AND ([" + languageTarget + "] Not like 'meaning=null|phonetic%' ) AND super_category IN (" + categorys + ") order by random() ";
                    hasRows = true;
                }

                break;
            }
            case 10: {
                sql = "select set_id, [" + languageTarget + "], [" + languageBase + "], image from masterword where [" + languageTarget + "] like 'meaning=_______%|phonetic%'  and [" + languageTarget + "] not like 'meaning=___________________%|phonetic%'  and [" + languageTarget + "] not like 'meaning=null|phonetic%'  and super_category IN (" + categorys + ")  and image is not null order by random() ";
                break;
            }
            case 13: {
                sql = "select set_id, [" + languageTarget + "], [" + languageBase + "], image from masterword where [" + languageTarget + "] like 'meaning=_______%|phonetic%'  and [" + languageTarget + "] not like 'meaning=___________________%|phonetic%'  and [" + languageTarget + "] not like 'meaning=null|phonetic%'  and super_category IN (" + categorys + ")  and image is not null order by random() ";
                break;
            }
            case 3: {
                if (languageTarget.equalsIgnoreCase("mandarin")) {
                    // For mandarin the length bounds are checked on the english column. Other
                    // targets check them on the target column, and the upper bound also applies to
                    // english.
                    sql = "select english , [" + languageTarget + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%'  AND ([english] like 'meaning=_______%|phonetic%' )  AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%'  AND ([" + languageTarget + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + categorys + ") ORDER BY RANDOM() ";
                } else {
                    sql = "select english , [" + languageTarget + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%'  AND ([" + languageTarget + "] like 'meaning=_______%|phonetic%' )  AND ([" + languageTarget + "] Not like 'meaning=___________________%|phonetic%' ) AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%'  AND ([" + languageTarget + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + categorys + ") ORDER BY RANDOM() ";
                }
                break;
            }
            case 4: {
                sql = "select [" + languageBase + "] , [" + languageTarget + "] from masterword where  [" + languageBase + "] NOT LIKE 'meaning=%?%|phonetic%' AND [" + languageBase + "] NOT LIKE 'meaning=%!%|phonetic%'  AND [" + languageBase + "] NOT LIKE 'meaning=%.%|phonetic%' and ([" + languageTarget + "] like 'meaning=_______%|phonetic%' ) AND ([" + languageTarget + "] Not like 'meaning=___________________%|phonetic%' ) AND [" + languageBase + "] NOT LIKE 'meaning=null|phonetic%'  AND ([" + languageTarget + "] not like 'meaning=null|phonetic%')AND super_category IN (" + categorys + ") ORDER BY RANDOM() ";

                break;
            }
            case 5:
            case 6: {
                // Only when isSupportedLanguage is true are rows restricted to new_word_status =
                // 0. Both branches drop target entries whose audio is null.
                if (AppUtil.isSupportedLanguage()) {
                    sql = "select set_id, [" + languageBase + "] , [" + languageTarget + "] , new_word_status from masterword where [" + languageBase + "] like 'meaning=_______%|phonetic%'  and [" + languageBase + "]  not like 'meaning=____________________%|phonetic%'  and [" + languageBase + "]  not like 'meaning=null|phonetic%'  and [" + languageTarget + "]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  and super_category IN (" + categorys + ")  order by random() ";
                } else {
                    sql = "select set_id, [" + languageBase + "] , [" + languageTarget + "] , new_word_status from masterword where [" + languageBase + "] like 'meaning=_______%|phonetic%'  and [" + languageBase + "]  not like 'meaning=____________________%|phonetic%'  and [" + languageBase + "]  not like 'meaning=null|phonetic%'  and [" + languageTarget + "]  not like 'meaning=%|phonetic%|audio=null'  and super_category IN (" + categorys + ")  order by random() ";
                }
                break;
            }
            case 8: {
                boolean isSpecialLanguage = AppUtil.isSupportedLanguage();
                // On newer SDKs the rows are grouped by the base meaning, so each meaning counts
                // once toward the threshold. The older branches count duplicates.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (isSpecialLanguage) {
                        sql = "select set_id, [" + languageBase + "] , [" + languageTarget + "] from masterword  where [" + languageBase + "] like 'meaning=_______%|phonetic%'  and [" + languageBase + "] not like 'meaning=___________________%|phonetic%' and [" + languageBase + "] not like 'meaning=null|phonetic%' and [" + languageTarget + "] not like 'meaning=null|phonetic%' and [" + languageTarget + "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (" + categorys + ")  and new_word_status = 0  group by substr([" + languageBase + "], instr([" + languageBase + "],'=')+1, instr([" + languageBase + "],'|')-instr([" + languageBase + "],'=')) order by random() ";
                    } else {
                        sql = "select set_id, [" + languageBase + "] , [" + languageTarget + "] from masterword  where [" + languageBase + "] like 'meaning=_______%|phonetic%'  and [" + languageBase + "] not like 'meaning=___________________%|phonetic%' and [" + languageBase + "] not like 'meaning=null|phonetic%' and [" + languageTarget + "] not like 'meaning=null|phonetic%' and [" + languageTarget + "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (" + categorys + ")  group by substr([" + languageBase + "], instr([" + languageBase + "],'=')+1, instr([" + languageBase + "],'|')-instr([" + languageBase + "],'=')) order by random() ";
                    }
                } else {
                    if (isSpecialLanguage) {
                        sql = "select set_id, [" + languageBase + "] , [" + languageTarget + "] from masterword where [" + languageBase + "] like 'meaning=_______%|phonetic%'  and [" + languageBase + "] not like 'meaning=___________________%|phonetic%' and [" + languageBase + "] not like 'meaning=null|phonetic%' and [" + languageTarget + "] not like 'meaning=null|phonetic%' and [" + languageTarget + "] not like 'meaning=%|phonetic%|audio=null' and new_word_status = 0  and super_category IN (" + categorys + ")  order by random() ";
                    } else {
                        sql = "select set_id, [" + languageBase + "] , [" + languageTarget + "] from masterword where [" + languageBase + "] like 'meaning=_______%|phonetic%'  and [" + languageBase + "] not like 'meaning=___________________%|phonetic%' and [" + languageBase + "] not like 'meaning=null|phonetic%' and [" + languageTarget + "] not like 'meaning=null|phonetic%' and [" + languageTarget + "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (" + categorys + ")  order by random() ";
                    }
                }
                break;
            }

        }

        // sql is set only for levels 0, 3, 4, 5, 6, 8, 10, 11, 12 and 13. checkInsufficientWords
        // calls this method for exactly those ids.
        Cursor cursor = database.rawQuery(sql, null);
        // Levels 11 and 12 need 11 rows and every other level needs 25. The threshold is compared
        // against the full, unlimited result count.
        int required = hasRows ? 11 : 25;
        System.out.println("check game hard and easy level :- " + sql + ", " + cursor.getCount() + ", " + required);
        if (levelId == 0) {
            int categoryCount = 0;
            ArrayList<String> categoryList = new ArrayList<String>();
            // The first moveToNext moves from before the first row onto row 0, so every row is
            // visited.
            for (cursor.moveToNext(); !cursor.isAfterLast(); cursor.moveToNext()) {
                if (cursor.getString(1) != null) {
                    if (categoryList.size() == 0 || !categoryList.contains(cursor.getString(1))) {
                        categoryList.add(cursor.getString(1));
                        categoryCount++;
                    }
                }
            }
            System.out.println("categoryCountHard :- " + categoryCount);
            // The hard level needs rows from at least three distinct non-null super categories as
            // well as the row minimum below.
            if (categoryCount < 3) {
                return true;
            }
            if (cursor.getCount() < required) {
                return true;
            }
        } else if (cursor.getCount() < required) {
            return true;
        }
        cursor.close();
        return false;
    }

    public boolean isLanguageTagShown(int langId) {
        String sql = "select show_lang_tag from ctrl_language where key_type_id = " + langId;
        int showTag = 0;
        try {
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                showTag = cursor.getInt(0);
                cursor.close();
            } else {
                showTag = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a stored value of exactly 1 shows the tag. A missing row or a query error yields
        // false.
        return showTag == 1;
    }

    public void changeDefaultLanguage(int langId, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
        ContentValues values = new ContentValues();
        values.put("is_default", Integer.valueOf(0));
        try {
            // This clears is_default on every row before one row is set, so at most one language
            // is the default. The second update must come after the first, or it would be cleared
            // as well.
            database.update("ctrl_language", values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same ContentValues is reused. put replaces the earlier 0, so only is_default = 1 is
        // written here.
        values.put("is_default", Integer.valueOf(1));
        try {
            database.update("ctrl_language", values, "key_type_id = " + langId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Splash update changeDefaultLanguage:- for langID-" + langId + " and langName-" + AppUtil.baseLanguage);
        editor.putBoolean("changeDefaultLanguageCalled", true);
        // apply writes the flag asynchronously.
        editor.apply();
    }

    public ArrayList<Category> getUserCategories() {
        ArrayList<Category> list = new ArrayList<>();
        String sql = "select cat_id, [" + AppUtil.baseLanguage + "], [" + "english"
                + "] from category where type = 'user category'";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            new ArrayList<>();
            // User categories always get 1 as the last Category argument, where super categories
            // pass their Wod_status.
            list.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2), 1));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public void setWodStatus(String categoryName, int status) {
        ContentValues values = new ContentValues();
        values.put("Wod_status", Integer.valueOf(status));
        try {
            // Only super category rows whose english name equals categoryName are changed. An
            // unmatched name updates nothing.
            database.update("category", values, "english = ? and type like 'super category'", new String[]{categoryName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadTargetLanguage(Context context, String tableName) {
        // A null or empty table name falls back to ctrl_language.
        String table = tableName == null || tableName.equalsIgnoreCase("") ? "ctrl_language" : tableName;
        SharedPreferences.Editor editor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
        String sql = "Select key_type_id, key_type_name from " + table + " where fm_active=1";
        try {
            Cursor cursor = database.rawQuery(sql, null);
            // Only the first active row is used. If no row is active, the previous AppUtil values
            // stay and are still written to preferences below.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                AppUtil.targetLanguageId = cursor.getInt(0);
                AppUtil.targetLanguage = cursor.getString(1);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putInt("target_language_id", AppUtil.targetLanguageId);
        editor.putString("target_language_name", AppUtil.targetLanguage);
        int targetId = AppUtil.targetLanguageId;
        // Only these two target languages need the font check
        if (targetId != 45 && targetId != 37) {
            editor.putBoolean("to_check_ttf_for_target", false);
            AppUtil.checkTtfForTarget = false;
        } else {
            editor.putBoolean("to_check_ttf_for_target", true);
            AppUtil.checkTtfForTarget = true;
        }
        // commit writes synchronously, unlike apply in changeDefaultLanguage.
        editor.commit();
    }

    public void changeTargetLanguage(int langId, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
        ContentValues values = new ContentValues();
        values.put("fm_active", Integer.valueOf(0));
        try {
            // Deactivating every active row first keeps a single fm_active row, which
            // loadTargetLanguage reads.
            database.update("ctrl_language", values, "fm_active = 1", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        values.put("fm_active", Integer.valueOf(1));
        try {
            database.update("ctrl_language", values, "key_type_id = " + langId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putBoolean("changeTargetLanguageCalled", true);
        editor.commit();
    }

    public ArrayList<String> getImages(String tableName, String keyIds) {
        ArrayList<String> list = new ArrayList<>();
        // keyIds must be a comma-separated list valid inside IN. On a query error the images
        // collected so far are returned.
        String sql = " select image from " + tableName + " where key_id in ( " + keyIds + " )";
        try {
            Cursor cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursor.getString(0));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<HashMap<String, String>> getAppMessages(String languageColumn) {
        String sql = "select keys," + languageColumn + " from app_messages";
        HashMap<String, String> map = new HashMap<>();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            // One map instance is filled for every row and added once per row. Every list element
            // is therefore the same map holding all pairs, and a repeated key keeps its last
            // value.
            while (!cursor.isAfterLast()) {
                map.put(cursor.getString(0), cursor.getString(1));
                list.add(map);
                System.out.println("keys and values : " + cursor.getString(0));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public void updateField(String tableName, String keyId, String column, String value) {
        ContentValues values = new ContentValues();
        // keyId is placed into the where clause as given, so it must be a bare key value.
        String where = " key_id = " + keyId;
        try {
            // The column name is wrapped in backticks. Single quotes in the value are doubled and
            // outer whitespace trimmed before storing. A null value throws inside the try, so
            // nothing is updated.
            values.put("`" + column + "`", value.replaceAll("'", "''").trim());
            database.update(tableName, values, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCategoryName(String englishName) {
        String sql = "select [" + AppUtil.baseLanguage + "] from category where type = 'super category' and "
                + "english" + " = ? ";
        String name = null;
        try {
            Cursor cursor = database.rawQuery(sql, new String[]{englishName});
            cursor.moveToFirst();
            // If several super categories share the english name, the last row's name is returned.
            // null is returned when there is no match or the query fails.
            while (!cursor.isAfterLast()) {
                name = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public ArrayList<Category> getSuperCategories(String languageColumn) {
        ArrayList<Category> list = new ArrayList<>();
        String sql = "select cat_id, [" + languageColumn + "],[english], Wod_status  from category where type = 'super category'";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public ArrayList<PairKey> getRandomPairKeys(String excludedKeyIds) {
        ArrayList<PairKey> list = new ArrayList<>();
        // At most six random pair keys are returned. excludedKeyIds must be a comma-separated list
        // valid inside NOT IN.
        String sql = "select key_name, key_id from pair_key where [key_id] not in(" + excludedKeyIds
                + ") order BY RANDOM () LIMIT 6";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new PairKey(cursor.getInt(1), cursor.getString(0)));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public ArrayList<String> getLanguageNames() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select key_type_name from ctrl_language", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Names are upper-cased with Locale.ENGLISH so the result does not depend on the
            // device locale.
            list.add(cursor.getString(0).toUpperCase(Locale.ENGLISH));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public ArrayList<WordItem> getWordDetails(Context context, ArrayList<Integer> wordIds) {
        ArrayList<WordItem> list = new ArrayList<>();
        for (int i = 0; i < wordIds.size(); i++) {
            // One lookup per id, so the result keeps the order of wordIds.
            list.add(getInstance(context).getWordDetail(wordIds.get(i), context));
        }
        System.out.println("size of word detail " + list.size());
        return list;
    }

    public boolean checkInsufficientWords(int levelId, ArrayList categories) {
        // Quoted, upper-cased, comma-separated category list for the IN clause
        StringBuffer buffer = new StringBuffer();
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                // The category list is built as quoted, upper-cased values for the IN clause, e.g.
                // ["fruits","animals"] gives 'FRUITS','ANIMALS'. Locale.ENGLISH keeps the case
                // mapping independent of the device locale. A null or empty list leaves the buffer
                // empty.
                String suffix = i != categories.size() - 1 ? "'," : "'";
                buffer.append("'" + ((String) categories.get(i)).toUpperCase(Locale.ENGLISH) + suffix);
            }
        }
        boolean insufficient;
        boolean levelInsufficient;
        switch (levelId) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
                // Both checks always run. Either one reporting a shortage makes the level
                // insufficient.
                levelInsufficient = hasInsufficientLevelWords(levelId, buffer);
                insufficient = hasInsufficientWords(levelId, buffer);
                break;
            default:
                // Level ids without a query are never reported as insufficient.
                insufficient = false;
                levelInsufficient = false;
                break;
        }
        return levelInsufficient || insufficient;
    }
}
