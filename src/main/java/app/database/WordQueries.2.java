package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Category;
import app.model.LanguageItem;
import app.model.Question;
import app.model.Question3;
import app.model.WordItem2;
import app.util.TextUtils2;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Builds and runs the word, question, language and search queries against the masterword,
 * ctrl_language and category tables. It also filters the parsed rows for duplicates.
 */
public class WordQueries {
    /**
     * Shared by every instance, and must be opened before any method here runs.
     */
    public static SQLiteDatabase database;

    public ArrayList loadCategoryWords(int className, int context, int hindiGenusVer, StringBuffer gameAttempt) {
        String s;
        ArrayList meaningOfTheWord = new ArrayList();
        // The first text column selected is AppUtil.targetLanguage and the second is
        // AppUtil.baseLanguage. The parsing below reads them in that order, as column 1 and column
        // 2.
        String baseLanguageHeader = AppUtil.targetLanguage;
        String targetLanguageHeader = AppUtil.baseLanguage;
        TextUtils2.printStringInt("categories :- ", context, System.out);
        // Fetch more rows than requested so duplicates can be dropped afterwards
        int limit;
        // With a requested count of 10 the query asks for 15 rows, and with 20 it asks for 30. A
        // count of 0, a negative count or one above 25 is used unchanged. A count of 0 therefore
        // gives LIMIT 0 and an empty result.
        if (hindiGenusVer > 0 && hindiGenusVer <= 15) {
            limit = hindiGenusVer + 5;
        } else if (15 < hindiGenusVer && hindiGenusVer <= 25) {
            limit = hindiGenusVer + 10;
        } else {
            limit = hindiGenusVer;
        }
        StringBuilder sb = new StringBuilder();
        if (context != 0) {
            // Only the pair className 4 with context 6 selects meanings of exactly 4, 5 or 6
            // characters. Each '_' in a LIKE pattern matches exactly one character.
            if (className == 4 && context == 6) {
                StringBuilder sb2 = new StringBuilder();
                if (baseLanguageHeader.equalsIgnoreCase("urdu")) {
                    sb2.append("select set_id, [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("], [");
                    sb2.append(targetLanguageHeader);
                    sb2.append("], image from masterword where ( [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("] like 'meaning=____");
                    sb2.append("|phonetic%'");
                    sb2.append(" or [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("] like 'meaning=_____");
                    sb2.append("|phonetic%'");
                    sb2.append(" or [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("] like 'meaning=______");
                    sb2.append("|phonetic%'");
                    sb2.append(" )");
                    sb2.append("  and [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("] not like 'meaning=null|phonetic%'");
                    sb2.append("  and super_category IN (");
                } else {
                    sb2.append("select set_id, [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("], [");
                    sb2.append(targetLanguageHeader);
                    sb2.append("], image from masterword where ( [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("] like 'meaning=____");
                    sb2.append("|phonetic%'");
                    sb2.append(" or [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("] like 'meaning=_____");
                    sb2.append("|phonetic%'");
                    sb2.append(" or [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("] like 'meaning=______");
                    sb2.append("|phonetic%'");
                    sb2.append(" )");
                    sb2.append("  and [");
                    sb2.append(baseLanguageHeader);
                    sb2.append("] not like 'meaning=null|phonetic%'");
                    sb2.append("  and [");
                    sb2.append(baseLanguageHeader);
                    // Non-Urdu columns also drop rows whose entry ends in audio=null. The Urdu
                    // branch keeps such rows.
                    sb2.append("] not like 'meaning%|phonetic%|audio=null'");
                    sb2.append("  and super_category IN (");
                }
                // gameAttempt is inserted verbatim into IN (...). It must already be a
                // comma-separated list of SQL values.
                sb2.append(gameAttempt);
                sb2.append(") and image is not null order by random() limit ");
                sb2.append(limit);
                s = sb2.toString();
            } else {
                // Any other non-zero context needs a meaning of 7 to 18 characters. At least seven
                // characters must follow "meaning=", and nineteen or more are excluded.
                sb.append("select set_id, [");
                sb.append(baseLanguageHeader);
                sb.append("], [");
                sb.append(targetLanguageHeader);
                sb.append("], image from masterword where [");
                if (baseLanguageHeader.equalsIgnoreCase("urdu")) {
                    sb.append(baseLanguageHeader);
                    sb.append("] like 'meaning=_______%");
                    sb.append("|phonetic%'");
                    sb.append(" ");
                    sb.append(" and [");
                    sb.append(baseLanguageHeader);
                    sb.append("] not like 'meaning=___________________%");
                    sb.append("|phonetic%'");
                    sb.append(" ");
                    sb.append(" and [");
                    sb.append(baseLanguageHeader);
                    sb.append("] not like 'meaning=null|phonetic%'");
                    sb.append("  and super_category IN (");
                } else {
                    sb.append(baseLanguageHeader);
                    sb.append("] like 'meaning=_______%");
                    sb.append("|phonetic%'");
                    sb.append(" ");
                    sb.append(" and [");
                    sb.append(baseLanguageHeader);
                    sb.append("] not like 'meaning=___________________%");
                    sb.append("|phonetic%'");
                    sb.append(" ");
                    sb.append(" and [");
                    sb.append(baseLanguageHeader);
                    sb.append("] not like 'meaning=null|phonetic%'");
                    sb.append("  and [");
                    sb.append(baseLanguageHeader);
                    sb.append("] not like 'meaning%|phonetic%|audio=null'");
                    sb.append("  and super_category IN (");
                }
                sb.append(gameAttempt);
                sb.append(")  and image is not null");
                sb.append(" order by random() limit ");
                sb.append(limit);
                s = sb.toString();
            }
        } else {
            // A context of 0 only caps the meaning below 19 characters; there is no minimum
            // length.
            StringBuilder sb3 = new StringBuilder();
            if (baseLanguageHeader.equalsIgnoreCase("urdu")) {
                sb3.append("select set_id, [");
                sb3.append(baseLanguageHeader);
                sb3.append("], [");
                sb3.append(targetLanguageHeader);
                sb3.append("], image from masterword where [");
                sb3.append(baseLanguageHeader);
                sb3.append("] not like 'meaning=___________________%");
                sb3.append("|phonetic%'");
                sb3.append("  and [");
                sb3.append(baseLanguageHeader);
                sb3.append("] not like 'meaning=null|phonetic%'");
                sb3.append("  and super_category IN (");
            } else {
                sb3.append("select set_id, [");
                sb3.append(baseLanguageHeader);
                sb3.append("], [");
                sb3.append(targetLanguageHeader);
                sb3.append("], image from masterword where [");
                sb3.append(baseLanguageHeader);
                sb3.append("] not like 'meaning=___________________%");
                sb3.append("|phonetic%'");
                sb3.append("  and [");
                sb3.append(baseLanguageHeader);
                sb3.append("] not like 'meaning=null|phonetic%'");
                sb3.append("  and [");
                sb3.append(baseLanguageHeader);
                sb3.append("] not like 'meaning%|phonetic%|audio=null'");
                sb3.append("  and super_category IN (");
            }
            sb3.append(gameAttempt);
            sb3.append(")  and image is not null");
            sb3.append(" order by random() limit ");
            sb3.append(limit);
            s = sb3.toString();
        }
        String selectCategoryWordsList = s;
        TextUtils2.printConcatenated("categories :- ", selectCategoryWordsList, System.out);
        try {
            Cursor categoryWordsCur = database.rawQuery(s, null);
            categoryWordsCur.moveToFirst();
            String baseLanguage = null;
            String baseText = null;
            String phoneticText = null;
            while (!categoryWordsCur.isAfterLast()) {
                // Entries have the form meaning=...|field|field. Field 0 gives the word and field
                // 2 gives the third value after its '='. A column without '|' leaves the values
                // from the previous row in place.
                if (categoryWordsCur.getString(1).contains("|")) {
                    String[] value = categoryWordsCur.getString(1).split("\\|");
                    if (value[0] != null) {
                        baseLanguage = value[0].split("=")[1];
                    }
                    if (value[2] != null) {
                        phoneticText = value[2].split("=")[1];
                    }
                }
                if (categoryWordsCur.getString(2).contains("|")) {
                    String[] value2 = categoryWordsCur.getString(2).split("\\|");
                    if (value2[0] != null) {
                        baseText = value2[0].split("=")[1];
                    }
                    if (value2[2] != null) {
                        String audio = value2[2].split("=")[1];
                    }
                }
                Question categoryItem = new Question();
                categoryItem.text = baseLanguage;
                categoryItem.baseText = baseText;
                categoryItem.translation = phoneticText;
                categoryItem.setId = categoryWordsCur.getInt(0);
                categoryItem.image = categoryWordsCur.getString(3);
                meaningOfTheWord.add(categoryItem);
                categoryWordsCur.moveToNext();
            }
            categoryWordsCur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("categories :- " + meaningOfTheWord.size());
        HashSet<String> findduplicate = new HashSet<>();
        ArrayList listtobeshown = new ArrayList();
        ArrayList listtobereturn = meaningOfTheWord;
        ArrayList indexToRemove = new ArrayList();
        int i = 0;
        while (i < listtobereturn.size()) {
            // An item is dropped only when its lower-cased, trimmed baseText was already seen and
            // its trimmed text also equals, ignoring case, the text of an earlier item. A repeated
            // baseText with a different text is kept. HashSet.add returns false for a value
            // already present, so the add below never changes the set.
            if (findduplicate.add(((Question) listtobereturn.get(i)).baseText.toLowerCase().trim())) {
                System.out.println("duplicate not contain :- " + ((Question) listtobereturn.get(i)).baseText.toLowerCase().trim());
                findduplicate.add(((Question) listtobereturn.get(i)).baseText.toLowerCase().trim());
            } else {
                System.out.println("duplicate base word :- " + ((Question) listtobereturn.get(i)).baseText.toLowerCase().trim() + " is duplicated");
                int j = 0;
                while (true) {
                    if (j >= listtobeshown.size()) {
                        break;
                    }
                    if (!((Question) listtobereturn.get(i)).text.trim().equalsIgnoreCase(((Question) listtobeshown.get(j)).text.trim())) {
                        j++;
                    } else {
                        System.out.println("duplicate :- " + ((Question) listtobereturn.get(i)).text + " is duplicated");
                        indexToRemove.add(Integer.valueOf(i));
                        break;
                    }
                }
            }
            // Every item is appended here, even one just marked for removal, so later items are
            // compared against all earlier rows.
            listtobeshown.add((Question) listtobereturn.get(i));
            i++;
        }
        // Indices are removed from highest to lowest so that each removal leaves the positions
        // still waiting in indexToRemove unchanged.
        Collections.sort(indexToRemove, Collections.reverseOrder());
        Iterator it = indexToRemove.iterator();
        while (it.hasNext()) {
            Integer i2 = (Integer) it.next();
            System.out.println("duplicate indexToRemove :- " + i2);
            // intValue() makes this the remove(int index) overload; passing the Integer itself
            // would call remove(Object) and search for an equal element instead of dropping that
            // position.
            listtobereturn.remove(i2.intValue());
        }
        System.out.println("duplicate words list size  :- " + listtobereturn.size());
        ArrayList listtobereturn2 = new ArrayList();
        // This condition is the same as size <= hindiGenusVer; the list is then returned as is.
        // Otherwise the first hindiGenusVer items are kept. Since the query ordered rows randomly,
        // this is a random subset.
        if (hindiGenusVer == listtobereturn.size() || listtobereturn.size() <= hindiGenusVer) {
            listtobereturn2 = listtobereturn;
        } else {
            for (int i3 = 0; i3 < hindiGenusVer; i3++) {
                listtobereturn2.add((Question) listtobereturn.get(i3));
            }
        }
        return listtobereturn2;
    }

    /**
     * Lists only languages with is_default=0 and is_active=1. Each item's image path is built from
     * the extraction path and database name stored in preferences.
     */
    public ArrayList<LanguageItem> getLanguages(Context activity) {
        SharedPreferences pref = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        String tempPath = pref.getString("mainDBextractionPath", "");
        String dbName = pref.getString("dbName", "pkg_iLP_ldprodlangpkg");
        String folderName = "/image/";
        // Example: tempPath "/data/x/" and dbName "db" give "/data/x/db/image/", which the image
        // file name is appended to. An empty tempPath yields a path starting with dbName.
        String extractedImagesPath = tempPath + dbName + folderName;
        ArrayList<LanguageItem> languageList = new ArrayList<>();
        String selectLanguageQuery = "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where is_default=0 and is_active=1";
        Cursor result = database.rawQuery(selectLanguageQuery, null);
        result.moveToFirst();
        while (!result.isAfterLast()) {
            String extractedName = AppUtil.capitalize(result.getString(result.getColumnIndex("key_type_name")));
            LanguageItem item = new LanguageItem(result.getInt(result.getColumnIndex("key_type_id")), extractedName, extractedImagesPath + result.getString(result.getColumnIndex("key_type_image")), result.getString(result.getColumnIndex("key_code")));
            item.wordCount = countKeyTypeRows(item.languageId);
            languageList.add(item);
            result.moveToNext();
        }
        result.close();
        return languageList;
    }

    /**
     * Unlike getLanguages, this includes inactive languages. open is TRUE only when is_active
     * equals 1.
     */
    public ArrayList<Category> getLanguageOptions() {
        ArrayList<Category> languageList = new ArrayList<>();
        String selectLanguageQuery = "select key_type_id, key_type_name, is_active from ctrl_language where is_default=0";
        Cursor result = database.rawQuery(selectLanguageQuery, null);
        result.moveToFirst();
        while (!result.isAfterLast()) {
            String extractedName = AppUtil.capitalize(result.getString(1));
            Category item = new Category(result.getInt(0), extractedName);
            item.open = result.getInt(2) == 1 ? Boolean.TRUE : Boolean.FALSE;
            languageList.add(item);
            result.moveToNext();
        }
        result.close();
        return languageList;
    }

    public ArrayList loadQuestions(Context activity, int className, int context, StringBuffer hindiGenusVer) {
        SharedPreferences prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        ArrayList questions = new ArrayList();
        int targetLanguageId = prefs.getInt("target_language_id", 0);
        String targetLanguage = AppUtil.targetLanguage;
        TextUtils2.printStringInt("target id:- ", targetLanguageId, System.out);
        // Fetch more rows than requested so duplicates can be dropped afterwards
        int limit;
        // Same headroom rule as loadCategoryWords: 10 becomes 15, 20 becomes 30, and anything
        // outside 1..25 is used as is.
        if (context > 0 && context <= 15) {
            limit = context + 5;
        } else if (15 < context && context <= 25) {
            limit = context + 10;
        } else {
            limit = context;
        }
        StringBuilder sb = new StringBuilder();
        // className picks the target meaning length. Values 1..6 (and negatives) require 4 to 6
        // characters. Values above 6 require 7 to 18. A value of 0 requires 2 to 18.
        if (className != 0) {
            if (className <= 6) {
                sb.append("select [");
                sb.append(AppUtil.baseLanguage);
                sb.append("] , [");
                sb.append(targetLanguage);
                sb.append("] from masterword  where [");
                sb.append(AppUtil.baseLanguage);
                // Base meanings containing '?', '!' or '.' are excluded, which leaves single words
                // or phrases.
                sb.append("] NOT LIKE 'meaning=%?%|phonetic%' AND [");
                sb.append(AppUtil.baseLanguage);
                sb.append("] NOT LIKE 'meaning=%!%|phonetic%'  AND [");
                sb.append(AppUtil.baseLanguage);
                sb.append("] NOT LIKE 'meaning=%.%|phonetic%'  ");
                sb.append(" and ([");
                sb.append(targetLanguage);
                sb.append("] like 'meaning=____%");
                sb.append("|phonetic%'");
                sb.append(" )");
                sb.append(" ");
                sb.append(" AND ([");
                sb.append(targetLanguage);
                sb.append("] not like 'meaning=_______%");
                sb.append("|phonetic%')");
                sb.append(" AND [");
                sb.append(AppUtil.baseLanguage);
                sb.append("] NOT LIKE 'meaning=null|phonetic%'");
                sb.append(" ");
                sb.append(" AND ([");
                sb.append(targetLanguage);
                sb.append("] not like 'meaning=null|phonetic%')");
                sb.append("AND super_category IN (");
                sb.append(hindiGenusVer);
                sb.append(")");
                sb.append("ORDER BY RANDOM() LIMIT ");
            } else {
                sb.append("select [");
                sb.append(AppUtil.baseLanguage);
                sb.append("] , [");
                sb.append(targetLanguage);
                sb.append("] from masterword where ");
                sb.append(" [");
                sb.append(AppUtil.baseLanguage);
                sb.append("] NOT LIKE 'meaning=%?%|phonetic%' AND [");
                sb.append(AppUtil.baseLanguage);
                sb.append("] NOT LIKE 'meaning=%!%|phonetic%'  AND [");
                sb.append(AppUtil.baseLanguage);
                sb.append("] NOT LIKE 'meaning=%.%|phonetic%'");
                sb.append(" and ([");
                sb.append(targetLanguage);
                sb.append("] like 'meaning=_______%");
                sb.append("|phonetic%'");
                sb.append(" )");
                sb.append(" AND ([");
                sb.append(targetLanguage);
                sb.append("] Not like 'meaning=___________________%");
                sb.append("|phonetic%'");
                sb.append(" )");
                sb.append(" AND [");
                sb.append(AppUtil.baseLanguage);
                sb.append("] NOT LIKE 'meaning=null|phonetic%'");
                sb.append(" ");
                sb.append(" AND ([");
                sb.append(targetLanguage);
                sb.append("] not like 'meaning=null|phonetic%')");
                sb.append("AND super_category IN (");
                sb.append(hindiGenusVer);
                sb.append(")");
                sb.append(" ORDER BY RANDOM() LIMIT ");
            }
        } else {
            sb.append("select [");
            sb.append(AppUtil.baseLanguage);
            sb.append("] , [");
            sb.append(targetLanguage);
            sb.append("] from masterword where [");
            sb.append(AppUtil.baseLanguage);
            sb.append("] NOT LIKE 'meaning=%?%|phonetic%' AND [");
            sb.append(AppUtil.baseLanguage);
            sb.append("] NOT LIKE 'meaning=%!%|phonetic%'  AND [");
            sb.append(AppUtil.baseLanguage);
            sb.append("] NOT LIKE 'meaning=%.%|phonetic%' ");
            sb.append(" and ([");
            sb.append(targetLanguage);
            sb.append("] like 'meaning=__%");
            sb.append("|phonetic%'");
            sb.append(" ) AND ([");
            sb.append(targetLanguage);
            sb.append("] Not like 'meaning=___________________%");
            sb.append("|phonetic%'");
            sb.append(" ) AND [");
            sb.append(AppUtil.baseLanguage);
            sb.append("] NOT LIKE 'meaning=null|phonetic%'");
            sb.append("  AND ([");
            sb.append(targetLanguage);
            sb.append("] not like 'meaning=null|phonetic%')");
            sb.append("AND super_category IN (");
            sb.append(hindiGenusVer);
            sb.append(")");
            sb.append(" ORDER BY RANDOM() LIMIT ");
        }
        String sqlQuery = sb.append(limit).toString();
        TextUtils2.printConcatenated("run query :- ", sqlQuery, System.out);
        Cursor c = database.rawQuery(sqlQuery, null);
        c.moveToFirst();
        String baseText = null;
        String baseText2 = null;
        while (!c.isAfterLast()) {
            String text = c.getString(0);
            if (text.contains("|")) {
                String[] obj = text.split("\\|");
                if (obj[0] != null) {
                    baseText = obj[0].split("=")[1];
                    // Only one leading space after '=' is removed. Trailing spaces are kept, and
                    // the duplicate check trims them later.
                    if (baseText.charAt(0) == ' ') {
                        baseText = baseText.substring(1);
                    }
                }
            }
            String targetText = c.getString(1);
            if (targetText.contains("|")) {
                String[] obj2 = targetText.split("\\|");
                if (obj2[0] != null) {
                    baseText2 = obj2[0].split("\\=")[1];
                    if (baseText2.charAt(0) == ' ') {
                        baseText2 = baseText2.substring(1);
                    }
                }
            }
            // Rows whose meaning text is the literal word null on either side are skipped and not
            // counted toward the limit.
            if (!baseText2.equalsIgnoreCase("null") && !baseText.equalsIgnoreCase("null")) {
                Question3 question = new Question3(baseText, baseText2, targetLanguage.toUpperCase());
                questions.add(question);
            }
            c.moveToNext();
        }
        c.close();
        HashSet<String> findduplicate = new HashSet<>();
        ArrayList listtobereturn = new ArrayList();
        ArrayList totallistbeforeemoving = questions;
        ArrayList indexToRemove = new ArrayList();
        // listtobereturn only collects earlier items for the text comparison. The method returns
        // finalQuestions.
        ArrayList listtobeshown = new ArrayList();
        int index = 0;
        while (index < totallistbeforeemoving.size()) {
            // Same rule as in loadCategoryWords. A row is dropped only if both its baseText and
            // its trimmed text repeat an earlier row, ignoring case.
            if (findduplicate.add(((Question3) totallistbeforeemoving.get(index)).baseText.toLowerCase().trim())) {
                System.out.println("duplicate not contain :- " + ((Question3) totallistbeforeemoving.get(index)).baseText.toLowerCase().trim());
                findduplicate.add(((Question3) totallistbeforeemoving.get(index)).baseText.toLowerCase().trim());
            } else {
                System.out.println("duplicate base word :- " + ((Question3) totallistbeforeemoving.get(index)).baseText.toLowerCase().trim() + " is duplicated");
                int index2 = 0;
                while (true) {
                    if (index2 < listtobereturn.size()) {
                        if (!((Question3) totallistbeforeemoving.get(index)).text.trim().equalsIgnoreCase(((Question3) listtobereturn.get(index2)).text.trim())) {
                            index2++;
                        } else {
                            System.out.println("duplicate :- " + ((Question3) totallistbeforeemoving.get(index)).text + " is duplicated " + index);
                            indexToRemove.add(Integer.valueOf(index));
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            listtobereturn.add((Question3) totallistbeforeemoving.get(index));
            index = index + 1;
        }
        Collections.sort(indexToRemove, Collections.reverseOrder());
        Iterator it = indexToRemove.iterator();
        while (it.hasNext()) {
            Integer i = (Integer) it.next();
            System.out.println("duplicate reverse order :- " + i);
            // intValue() selects remove(int); removing in descending order keeps the remaining
            // indices valid.
            totallistbeforeemoving.remove(i.intValue());
        }
        ArrayList finalQuestions = new ArrayList();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("duplicate userTotalQuestions :- ");
        sb3.append(context);
        sb3.append(", list size of questions :- ");
        sb3.append(totallistbeforeemoving.size());
        System.out.println(sb3.toString());
        // The list is cut to context items only when more survived the duplicate filter. Fewer
        // results are returned unpadded.
        if (context == totallistbeforeemoving.size() || totallistbeforeemoving.size() <= context) {
            finalQuestions = totallistbeforeemoving;
        } else {
            for (int j = 0; j < context; j++) {
                Question3 item = (Question3) totallistbeforeemoving.get(j);
                finalQuestions.add(item);
            }
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append("duplicate userTotalQuestions :- ");
        sb4.append(context);
        sb4.append(", list size of finalquestions :- ");
        TextUtils2.printListSize(finalQuestions, sb4, System.out);
        return finalQuestions;
    }

    public ArrayList<WordItem2> searchWords(String extractedImagesPath, Context activity) {
        ArrayList<WordItem2> list = new ArrayList<>();
        long time = System.currentTimeMillis();
        SharedPreferences preferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("select is_sample , [");
        sb2.append(AppUtil.baseLanguage);
        sb2.append("] , set_id , super_category, [");
        sb2.append(AppUtil.targetLanguage);
        sb2.append("] from masterword where [");
        sb2.append(AppUtil.baseLanguage);
        sb2.append("] like 'meaning=%");
        // The first parameter is matched as a substring of the base-language meaning. Single
        // quotes are doubled to keep it inside the string literal, while '%' and '_' in it still
        // act as LIKE wildcards.
        sb2.append(extractedImagesPath.replace("'", "''"));
        sb2.append("%|phonetic%'");
        String myquery = sb2.toString();
        TextUtils2.printConcatenated("select query :- ", myquery, System.out);
        try {
            Cursor c2 = database.rawQuery(myquery, null);
            c2.moveToFirst();
            String baseLanguage = null;
            String translationItem = null;
            while (!c2.isAfterLast()) {
                String phoneticText = c2.getString(1);
                if (phoneticText.contains("|")) {
                    String[] obj = phoneticText.split("\\|");
                    if (obj[0] != null) {
                        baseLanguage = obj[0].split("=")[1];
                    }
                }
                String extractedImagesPath2 = c2.getString(4);
                if (extractedImagesPath2.contains("|")) {
                    String[] obj2 = extractedImagesPath2.split("\\|");
                    if (obj2[0] != null) {
                        translationItem = obj2[0].split("=")[1];
                    }
                }
                System.out.println("select query base_text :- " + baseLanguage);
                String superCategoryItem = null;
                StringBuilder sb3 = new StringBuilder();
                sb3.append("select [");
                sb3.append(AppUtil.baseLanguage);
                sb3.append("]  from category where english like  '");
                // String.valueOf turns a NULL super_category into the text "null" before the
                // lookup.
                sb3.append(String.valueOf(c2.getString(3)).replace("'", "''"));
                sb3.append("' and type = 'super category'");
                Cursor categoryGUri = database.rawQuery(sb3.toString(), null);
                categoryGUri.moveToFirst();
                String baseLanguage2 = baseLanguage;
                // If several category rows match, the last one wins.
                while (!categoryGUri.isAfterLast()) {
                    superCategoryItem = categoryGUri.getString(0);
                    categoryGUri.moveToNext();
                }
                // Entries whose base or target meaning is the literal text null are left out of
                // the results.
                if (!baseLanguage2.equalsIgnoreCase("null") && !translationItem.equalsIgnoreCase("null")) {
                    // With no localized super-category name found, the raw super_category value
                    // from masterword is shown instead. The label has the form " word [Language -
                    // Category]", with a leading space.
                    if (superCategoryItem == null) {
                        WordItem2 wordItem = new WordItem2(c2.getInt(2), " " + baseLanguage2 + " [" + AppUtil.capitalize(preferences.getString("base_language_translation_name", "")) + " - " + AppUtil.capitalizeFirst(c2.getString(3)) + "]", c2.getString(3));
                        wordItem.sample = c2.getInt(0);
                        list.add(wordItem);
                    } else {
                        WordItem2 wordItem2 = new WordItem2(c2.getInt(2), " " + baseLanguage2 + " [" + AppUtil.capitalize(preferences.getString("base_language_translation_name", "")) + " - " + AppUtil.capitalizeFirst(superCategoryItem) + "]", c2.getString(3));
                        wordItem2.sample = c2.getInt(0);
                        list.add(wordItem2);
                    }
                }
                categoryGUri.close();
                c2.moveToNext();
            }
            c2.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return list;
    }

}
