package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lookups over the language and word tables. Each column named after a language holds text shaped
 * like "meaning=casa|phonetic=...", and the literal word "null" marks a missing value.
 */
public class WordQueries {

    /**
     * Shared by every instance. It must be assigned an open database before any method here runs.
     */
    public static SQLiteDatabase database;

    public  String keyTypeName(int keyTypeId)
    {
        String keyTypeName = "";
        String query = "select key_type_name from ctrl_language where key_type_id=" + keyTypeId;
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        // The loop keeps the last matching row. With no match, the empty string is returned.
        while (cursor.isAfterLast() == false)
        {
            keyTypeName = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return keyTypeName;
    }

    public  int keyTypeId(String keyTypeName)
    {
        String query = "Select key_type_id from ctrl_language where key_type_name like ?";
        // LIKE without wildcards matches the whole name, ignoring ASCII case. The id comes from
        // the first row, so a matching row is expected.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(keyTypeName)});
        cursor.moveToFirst();
        int keyTypeId = cursor.getInt(0);
        cursor.close();
        return keyTypeId;
    }

    public  String upperKeyTypeName(int keyTypeId) {
        String upperKeyTypeNameValue = null;
        String upperKeyTypeName = "Select key_type_name from ctrl_language where key_type_id=" + keyTypeId;
        Cursor cursor = database.rawQuery(upperKeyTypeName, null);
        // With no matching row, null is returned.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // An English locale keeps the upper-casing the same whatever the device locale is.
            upperKeyTypeNameValue = cursor.getString(0).toUpperCase(Locale.ENGLISH);
            cursor.close();
        }
        return upperKeyTypeNameValue;
    }

    public  String langIsoCode(int keyTypeId)
    {
        String langISOCode = null;
        Cursor cursor;
        String langISOCodeQuery = "select lang_iso_code from ctrl_language where key_type_id = " + keyTypeId;
        // Any query error is printed and the method returns null.
        try
        {
            cursor = database.rawQuery(langISOCodeQuery, null);
            if((cursor!=null)&&(cursor.getCount()>0))
            {
                cursor.moveToFirst();
                langISOCode = cursor.getString(0);
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return langISOCode;
    }

    public  int countKeyTypeRows(int keyTypeId)
    {
        int totalKeyRows = 0;
        // count(*) always returns exactly one row, so the result is 0 when no row matches.
        String query = "select count(*) from ctrl_language where key_type_id=" + keyTypeId;
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            totalKeyRows = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return totalKeyRows;
    }

    public  int countValidSets(Context context,String categoryNmae)
    {
        context.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", 0);
        String targetLang = AppUtil.targetLanguage;
        String baseLang = AppUtil.currentDownloadUrl;

        System.out.println("targetLang :-  "+targetLang+" baseLang :- "+baseLang+" categoryNmae :-  " +categoryNmae);
        String engCatName = categoryNmae;
        System.out.println("engCatName :- "+engCatName);

        // The bracketed names are SQLite-quoted column identifiers taken from the current base and
        // target language.
        String wordSetQuery = "select set_id,[is_sample], ["+baseLang+"] , ["+targetLang+"]  from masterword where super_category like ? order by set_order";
        System.out.println("query  :- "+wordSetQuery);

        String engWord = null, othWord = null;

        // The category name is wrapped in %, so it matches any super_category that contains it. It
        // is used as given, with no lookup in the category table.
        Cursor cursor = database.rawQuery(wordSetQuery, new String[]{"%" + engCatName + "%"});
        cursor.moveToFirst();
        int totalValidWordset = 0;
        while (cursor.isAfterLast() == false)
        {
            // Only the part before the first '|' is used, and the text after its '=' is the word:
            // "meaning=casa|phonetic=..." gives "casa". When a column has no '|', the word from
            // the previous row is kept because both variables live outside the loop.
            if ((cursor.getString(2).contains("|"))) {
                String[] word = cursor.getString(2).split("\\|");
                if(word[0] != null)
                    engWord = word[0].split("=")[1];
            }
            if ((cursor.getString(3).contains("|"))) {
                String[] word = cursor.getString(3).split("\\|");
                if(word[0] != null)
                    othWord = word[0].split("\\=")[1];
            }
            // A set counts only when both languages have a real word, not the text "null" in any
            // letter case.
            if(!othWord.equalsIgnoreCase("null") && !engWord.equalsIgnoreCase("null"))
                totalValidWordset += 1 ;

            cursor.moveToNext();
        }
        cursor.close();
        return totalValidWordset;
    }


    public  int countCategorySets(Context context,String categoryNmae)
    {
        context.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", 0);
        String targetLang = AppUtil.targetLanguage;
        String baseLang = AppUtil.currentDownloadUrl;

        System.out.println("targetLang :-  "+targetLang+" baseLang :- "+baseLang+" categoryNmae :-  " +categoryNmae);

        String categoryQuery = "select english from category where type = 'super category' and ["+baseLang+"] = ?";
        System.out.println("query 2 :- "+categoryQuery);

        // The loop keeps the last matching row. With no match, engCatName stays null, and
        // String.valueOf turns it into the text "null" in the next query.
        Cursor categoryCursor = database.rawQuery(categoryQuery, new String[]{String.valueOf(categoryNmae)});
        categoryCursor.moveToFirst();
        String engCatName = null;
        while (categoryCursor.isAfterLast() == false)
        {
            engCatName = categoryCursor.getString(0);
            categoryCursor.moveToNext();
        }
        System.out.println("engCatName :- "+engCatName);
        categoryCursor.close();

        String wordSetQuery = "select set_id,[is_sample], ["+baseLang+"] , ["+targetLang+"]  from masterword where super_category like ? order by set_order";
        System.out.println("query  :- "+wordSetQuery);

        String engWord = null, othWord = null;

        // Without wildcards, this LIKE is a whole-value match that ignores ASCII case.
        Cursor cursor = database.rawQuery(wordSetQuery, new String[]{String.valueOf(engCatName)});
        cursor.moveToFirst();
        int totalValidWordset = 0;
        while (cursor.isAfterLast() == false)
        {
            if ((cursor.getString(2).contains("|"))) {
                String[] word = cursor.getString(2).split("\\|");
                if(word[0] != null)
                    engWord = word[0].split("=")[1];
            }
            if ((cursor.getString(3).contains("|"))) {
                String[] word = cursor.getString(3).split("\\|");
                if(word[0] != null)
                    othWord = word[0].split("\\=")[1];
            }
            if(!othWord.equalsIgnoreCase("null") && !engWord.equalsIgnoreCase("null"))
                totalValidWordset += 1 ;

            cursor.moveToNext();
        }
        cursor.close();
        return totalValidWordset;
    }

    public  int countEasySets(Context context,String categoryNmae)
    {
        context.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", 0);
        String targetLang = AppUtil.targetLanguage;
        String baseLang = AppUtil.currentDownloadUrl;

        System.out.println("targetLang :-  "+targetLang+" baseLang :- "+baseLang+" categoryNmae :-  " +categoryNmae);

        String categoryQuery = "select english from category where type = 'super category' and ["+baseLang+"] = ?";
        System.out.println("query 2 :- "+categoryQuery);

        Cursor categoryCursor = database.rawQuery(categoryQuery, new String[]{String.valueOf(categoryNmae)});
        categoryCursor.moveToFirst();
        String engCatName = null;
        while (categoryCursor.isAfterLast() == false)
        {
            engCatName = categoryCursor.getString(0);
            categoryCursor.moveToNext();
        }
        System.out.println("engCatName :- "+engCatName);
        categoryCursor.close();

        String wordSetQuery = "select set_id,[is_sample], ["+baseLang+"] , ["+targetLang+"]  from masterword where super_category like ? order by set_order";
        System.out.println("query  :- "+wordSetQuery);

        String engWord = null, othWord = null;

        Cursor cursor = database.rawQuery(wordSetQuery, new String[]{String.valueOf(engCatName)});
        cursor.moveToFirst();
        int totalValidWordset = 0,totalSampleWordset = 0;
        while (cursor.isAfterLast() == false)
        {
            if ((cursor.getString(2).contains("|"))) {
                String[] word = cursor.getString(2).split("\\|");
                if(word[0] != null)
                    engWord = word[0].split("=")[1];
            }
            if ((cursor.getString(3).contains("|"))) {
                String[] word = cursor.getString(3).split("\\|");
                if(word[0] != null)
                    othWord = word[0].split("\\=")[1];
            }
            if(!othWord.equalsIgnoreCase("null") && !engWord.equalsIgnoreCase("null"))
            {
                totalValidWordset += 1 ;
                // Sets with is_sample 0 are tallied among the valid ones for the check after the
                // loop.
                if (cursor.getInt(1) == 0){
                    totalSampleWordset+=1;
                }
            }
            cursor.moveToNext();
        }
        // When every valid set has is_sample 0, the category reports 0 sets. For example, 8 valid
        // sets that all have is_sample 0 return 0, while 8 valid sets with 2 at is_sample 1 return
        // 8.
        if(totalValidWordset == totalSampleWordset)
            totalValidWordset = 0;
        cursor.close();
        return totalValidWordset;
    }


    // Returns true when the given categories hold too few words for the level type.
    public final boolean isWordPoolSmall(int levelType, StringBuffer levelCategories) {
        String query = null;
        boolean learnLevel = false;
        String targetLanguage = AppUtil.targetLanguage;
        String engLanguage = AppUtil.currentDownloadUrl;
        switch (levelType) {
            case 0:
                // Each '_' in a LIKE pattern matches exactly one character, so the three patterns
                // accept meanings of 4, 5 or 6 characters right before "|phonetic".
                query = "select  a.["+AppUtil.currentDownloadUrl+"] ,b.super_category, b.set_id "
                        +", b.["+targetLanguage+"]  "
                        +"from category as a , masterword as b  where a.english = b.super_category collate nocase   and b.super_category in ("+levelCategories+")"
                        +" and a.type = 'super category' and (b.["+targetLanguage+"] like 'meaning=____|phonetic%'"
                        +" OR b.["+targetLanguage+"] like 'meaning=_____|phonetic%' " + " OR b.["+targetLanguage+"] like 'meaning=______|phonetic%') ";
                break;

            case 3:
                // Mandarin filters on the English column's length instead of the target's.
                if (targetLanguage.equalsIgnoreCase("mandarin")) {
                    query = "select english , ["+targetLanguage+"]"
                            +" from masterword where english NOT LIKE 'meaning=%?%|phonetic%' "
                            +" AND english NOT LIKE 'meaning=%-%|phonetic%'" +" AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                            " AND english NOT LIKE 'meaning=%.%|phonetic%'"+" AND ([english] like 'meaning=____|phonetic%')  "
                            +"OR ([english] like 'meaning=_____|phonetic%' ) OR ([english] like 'meaning=______|phonetic%' )"
                            +" AND english NOT LIKE 'meaning=null|phonetic%'  AND ([" +targetLanguage+"]"
                            +" Not like 'meaning=null|phonetic%' )AND super_category IN ("+levelCategories+") ORDER BY RANDOM() ";
                } else {
                    // A target of at least 4 characters that is not at least 6 leaves targets of 4
                    // or 5 characters. English meanings of 19 or more characters are excluded.
                    query = "select english , ["+targetLanguage+"]"
                            +" from masterword where english NOT LIKE 'meaning=%?%|phonetic%' "
                            +" AND english NOT LIKE 'meaning=%-%|phonetic%'" +" AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                            " AND english NOT LIKE 'meaning=%.%|phonetic%'"+" AND ([" +targetLanguage+"] like 'meaning=____%|phonetic%')  "
                            +"AND ([" +targetLanguage+"] NOT like 'meaning=______%|phonetic%')  "
                            +"AND ([english] Not like 'meaning=___________________%|phonetic%' )"
                            +" AND english NOT LIKE 'meaning=null|phonetic%'  AND ([" +targetLanguage+"]"
                            +" Not like 'meaning=null|phonetic%' )AND super_category IN ("+levelCategories+") ORDER BY RANDOM() ";
                }
                break;

            case 4:
                // Targets must have at least 4 characters and fewer than 7. Base words containing
                // '?', '!' or '.' are dropped.
                query = "select ["+AppUtil.currentDownloadUrl+"] , ["+targetLanguage+"] from masterword  where ["
                        +AppUtil.currentDownloadUrl+"] NOT LIKE 'meaning=%?%|phonetic%' AND ["
                        +AppUtil.currentDownloadUrl+"] NOT LIKE 'meaning=%!%|phonetic%'  AND ["
                        +AppUtil.currentDownloadUrl+"] NOT LIKE 'meaning=%.%|phonetic%'   and (["
                        +targetLanguage+"] like 'meaning=____%|phonetic%' )  "
                        +"AND (["+targetLanguage+"] not like 'meaning=_______%|phonetic%') "
                        +"AND ["+AppUtil.currentDownloadUrl+"] NOT LIKE 'meaning=null|phonetic%'  AND (["+targetLanguage+"]"
                        +" not like 'meaning=null|phonetic%')" +"AND super_category IN ("+levelCategories+")" +
                        "ORDER BY RANDOM() ";
                break;

            case 5:
            case 6:
                // Supported languages also require new_word_status = 0. Both branches drop targets
                // whose audio is "null".
                if (AppUtil.isSupportedLanguage())
                    query = "select set_id, ["+AppUtil.currentDownloadUrl +"] , ["+targetLanguage+"] , new_word_status from masterword where ( ["
                            +AppUtil.currentDownloadUrl+"] like 'meaning=____|phonetic%' or ["+AppUtil.currentDownloadUrl
                            +"] like 'meaning=_____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=______|phonetic%' )  "
                            +"and ["+AppUtil.currentDownloadUrl +"]  not like 'meaning=null|phonetic%' "+" and [" +targetLanguage+"]  not like 'meaning=%|phonetic%|audio=null' " +
                            " and new_word_status = 0 " + " and super_category IN ("+levelCategories+")" +
                            " order by random() ";
                else
                    query = "select set_id, ["+AppUtil.currentDownloadUrl +"] , ["+targetLanguage+"] from masterword where ( ["
                            +AppUtil.currentDownloadUrl+"] like 'meaning=____|phonetic%' or ["+AppUtil.currentDownloadUrl
                            +"] like 'meaning=_____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=______|phonetic%' )  "
                            +"and ["+AppUtil.currentDownloadUrl +"]  not like 'meaning=null|phonetic%' "
                            + " and ["+targetLanguage+"]  not like 'meaning=%|phonetic%|audio=null' "
                            +" and super_category IN ("+levelCategories+") order by random() ";
                break;

            case 8:
                if (AppUtil.isSupportedLanguage()) {
                    // Both branches accept the same 4 to 6 character base meanings. Only the
                    // newer-SDK branch also groups duplicate meanings.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
                    {
                        query = "select set_id, ["+AppUtil.currentDownloadUrl +"] , ["+targetLanguage+"] from masterword where ( ["
                                +AppUtil.currentDownloadUrl+"] like 'meaning=____|phonetic%' or ["+AppUtil.currentDownloadUrl
                                +"] like 'meaning=_____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=______|phonetic%' )   "
                                +"and ["+AppUtil.currentDownloadUrl+"] not like 'meaning=null|phonetic%' and ["+targetLanguage
                                +"] not like 'meaning=null|phonetic%' and ["+targetLanguage+"] not like 'meaning=%|phonetic%|audio=null' "
                                +"and super_category IN ("+levelCategories+")  and new_word_status = 0  group by "
                                + "substr(["+AppUtil.currentDownloadUrl+"], instr(["+AppUtil.currentDownloadUrl+
                                "],'=')+1, instr(["+AppUtil.currentDownloadUrl+"],'|')-instr(["+AppUtil.currentDownloadUrl+
                                "],'=')) order by random() ";
                    }else
                    {
                        query = "select set_id, ["+AppUtil.currentDownloadUrl +"] , ["+targetLanguage+"] from masterword where ( ["
                                +AppUtil.currentDownloadUrl+"] like 'meaning=____|phonetic%' or ["+AppUtil.currentDownloadUrl
                                +"] like 'meaning=_____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=______|phonetic%' )  "
                                +"and ["+AppUtil.currentDownloadUrl+"] not like 'meaning=null|phonetic%' and ["+targetLanguage
                                +"] not like 'meaning=null|phonetic%' and ["+targetLanguage+"] not like 'meaning=%|phonetic%|audio=null' "
                                +"and new_word_status = 0  and super_category IN ("+levelCategories+")  "
                                + "order by random() ";
                    }

                }else
                {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
                    {
                        query = "select set_id, ["+AppUtil.currentDownloadUrl +"] , ["+targetLanguage+"] from masterword where ( ["
                                +AppUtil.currentDownloadUrl+"] like 'meaning=____|phonetic%' or ["+AppUtil.currentDownloadUrl
                                +"] like 'meaning=_____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=______|phonetic%' )   "
                                +"and ["+AppUtil.currentDownloadUrl+"] not like 'meaning=null|phonetic%' and ["+targetLanguage
                                +"] not like 'meaning=null|phonetic%' and ["+targetLanguage+"] not like 'meaning=%|phonetic%|audio=null' "
                                +"and super_category IN ("+levelCategories+")  group by "
                                + "substr(["+AppUtil.currentDownloadUrl+"], instr(["+AppUtil.currentDownloadUrl+
                                "],'=')+1, instr(["+AppUtil.currentDownloadUrl+"],'|')-instr(["+AppUtil.currentDownloadUrl+
                                "],'=')) order by random() ";
                    }else
                    {
                        query = "select set_id, ["+AppUtil.currentDownloadUrl +"] , ["+targetLanguage+"] from masterword where ( ["
                                +AppUtil.currentDownloadUrl+"] like 'meaning=____|phonetic%' or ["+AppUtil.currentDownloadUrl
                                +"] like 'meaning=_____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=______|phonetic%' )  "
                                +"and ["+AppUtil.currentDownloadUrl+"] not like 'meaning=null|phonetic%' and ["+targetLanguage
                                +"] not like 'meaning=null|phonetic%' "
                                +"and ["+targetLanguage+"] not like 'meaning=%|phonetic%|audio=null' "+ "and super_category IN ("+levelCategories
                                +")  order by random() ";
                    }

                }
                break;

            case 10:
            case 13:
                // Picture levels need a non-null image, and the length check applies to the target
                // language.
                query = "select set_id, ["+targetLanguage+"], ["+engLanguage+"], image from masterword where ( ["
                        +targetLanguage+"] like 'meaning=____|phonetic%' or ["+targetLanguage
                        +"] like 'meaning=_____|phonetic%' or ["+targetLanguage+"] like 'meaning=______|phonetic%' )  "
                        +"and ["+targetLanguage+"] not like 'meaning=null|phonetic%' "
                        +" and super_category IN ("+levelCategories+") and image is not null order by random() ";
                break;

            case 11:
                learnLevel = true;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
                {
                    // The length here is one shorter than in the group-by key below, so
                    // "meaning=casa|..." yields "casa". Only targets of 4 to 6 characters that are
                    // not "null" and have an image pass.
                    query = "select set_id, substr(["+targetLanguage+"],instr(["+targetLanguage+"],'=')+1,"
                            +"(instr(["+targetLanguage+"],'|'))-(instr(["+targetLanguage+"],'='))-1) as target ," +
                            " image from masterword where length(target)>=4 and length(target)<=6  and target" +
                            " not like 'null'"+" and image is not null "+" and Super_category IN ("+levelCategories+")" +
                            " group by substr(["+targetLanguage+"]," +
                            " instr(["+targetLanguage+"],'=')+1," +
                            " instr(["+targetLanguage+"],'|')-instr(["+targetLanguage+"],'='))" +
                            " order by random() ";
                }else
                {
                    query = "select set_id, ["+targetLanguage+"], image from " +
                            "masterword where ( ["+targetLanguage+"] like 'meaning=____|phonetic%' " +
                            "or ["+targetLanguage+"] like 'meaning=_____|phonetic%'" +
                            " or [" +targetLanguage+"] like 'meaning=______|phonetic%' )" +
                            " and image is not null "+" and [" +targetLanguage
                            +"] not like 'meaning=null|phonetic%' " +" and Super_category IN ("+levelCategories+")" +
                            "  order by random() ";
                }

                break;

            case 12:
                learnLevel = true;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
                {
                    // The base and target meanings are cut out between '=' and '|'. The target
                    // must be 4 to 6 characters, and neither side may be "null".
                    query = "select substr(["+engLanguage+"],instr(["+engLanguage+"],'=')+1,"
                            +"(instr(["+engLanguage+"],'|'))-(instr(["+engLanguage+"],'='))-1) as base,"
                            +"substr(["+targetLanguage+"],instr(["+targetLanguage+"],'=')+1,(instr(["+targetLanguage
                            +"],'|'))-(instr(["+targetLanguage+"],'='))-1) as target from [masterword] where  length(target)>=4 and length(target)<=6 AND base"
                            +" Not like 'null'  AND target Not like 'null'  AND super_category IN ("+levelCategories+") order by random() ";
                }
                else
                {
                    // Here the length limit is written as LIKE patterns: at least 4 and fewer than
                    // 7 characters before '|'.
                    query = "select ["+targetLanguage+"], ["+engLanguage+"] from "
                            +"masterword where ( ["+targetLanguage+"] like 'meaning=____%|phonetic%'  and ["+targetLanguage
                            +"] not like 'meaning=_______%|phonetic%')  AND ([" +engLanguage
                            +"] Not like 'meaning=null|phonetic%' ) AND ([" + targetLanguage
                            +"] Not like 'meaning=null|phonetic%' ) AND super_category IN ("+levelCategories+")order by random() ";

                }

                break;

            default:
                query = null;
                break;
        }

        System.out.println("selectedQuery :- "+query);
        Cursor cursor = database.rawQuery(query,null);
        // Learn levels (11 and 12) need 11 rows. Every other level needs 25.
        int minWordCount =0;
        if(learnLevel)
            minWordCount= 11;
        else
            minWordCount = 25;
        System.out.println("cursor count  :- "+cursor.getCount()+", "+ minWordCount);

        if(levelType == 0)
        {
            ArrayList<String> categoryCountEasy = new ArrayList<String>();
            // A fresh cursor sits before the first row, so moving first and then checking for the
            // end still reads row one.
            while (cursor.isAfterLast() == false) {
                cursor.moveToNext();
                if (cursor.isAfterLast()) break;
                if (cursor.getString(1) != null)
                    if (categoryCountEasy.size() == 0
                            || !categoryCountEasy.contains(cursor.getString(1))) {
                        categoryCountEasy.add(cursor.getString(1));
                    }
            }
            System.out.println("categoryCountEasy :- "+categoryCountEasy.size());

            // Level 0 also needs words from at least 3 distinct categories. Fewer than 3 reports a
            // small pool even when the row count reaches the minimum.
            if(categoryCountEasy.size() < 3)
                return true;
            else
            {
                if(cursor.getCount() < minWordCount)
                    return true;
            }
        }else
        {
            if (cursor.getCount() < minWordCount) {
                return true;
            }
        }


        cursor.close();
        return false;
    }

}
