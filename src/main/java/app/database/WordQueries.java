/*
 * Answers the game, word-list, language and category lookups of the app from one shared SQLite
 * database, mostly the masterword, ctrl_language, category and pair_key tables. Most word methods
 * put the column names held in AppUtil.targetLanguage and AppUtil.currentDownloadUrl into SQL
 * text, pick rows by the length of the meaning with LIKE patterns or length() and ORDER BY
 * RANDOM(), then split each 'meaning=...|phonetic=...|audio=...' cell on '|' and '=' in Java.
 * After that they drop repeated words and cut the list to the size the caller asked for.
 * getInstance or openDatabase has to run first, since the queries here go through the static
 * database field. A smaller group of methods writes flags back (game_cat_activies, is_default,
 * fm_active, Wod_status, single word columns) or copies language choices into shared preferences
 * and AppUtil statics that the query builders read on later calls.
 */
package app.database;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.model.Category;
import app.model.Category2;
import app.model.LanguageItem;
import app.model.Question;
import app.model.Question2;
import app.model.Question3;
import app.model.Question4;
import app.model.WordItem;
import app.model.WordItem2;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.GameConstants;
import app.util2.PotpourriLanguageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Builds and runs the word, question, language and search queries against the masterword,
 * ctrl_language and category tables. It also filters the parsed rows for duplicates.
 *
 * Provides database queries for words, languages and game categories.
 *
 * Queries on the word database that build random word lists, key pairs and category tables.
 *
 * Singleton over one shared static SQLiteDatabase. Language column names come from AppUtil and are
 * put in brackets in the SQL, so each name must be an existing column. Cells read here look like
 * "meaning=casa|phonetic=kaza"; splitting on '|' and then on '=' takes "casa" from the first
 * segment.
 *
 * Lookups over the language and word tables. Each column named after a language holds text shaped
 * like "meaning=casa|phonetic=...", and the literal word "null" marks a missing value.
 */
@SuppressWarnings({"ALL", "DeprecatedIsStillUsed", "RedundantIfStatement"})
public class WordQueries {

    // database is shared by all instances and must be open before any query here runs. Only
    // getInstance and openDatabase assign it or instance.
    public static WordQueries instance = null;
    // getInstance reopens the database only while this field is null, and openDatabase assigns a
    // fresh handle each time it runs, so every method here sees whichever handle was opened last.
    public static SQLiteDatabase database;

    /**
     * Gets categories.
     *
     * @param context the context
     * @return the categories
     */
// **** Categories Fetch From Category Table based on category type as "Supercategory" *****

    public ArrayList<Category2> getCategories(Context context) {
        // Ends up holding only categories with at least one word set whose base and target
        // meanings are both present, in the cat_order sequence the query returns.
        ArrayList<Category2> categories = new ArrayList<Category2>();
        // Stays empty unless the target or base language is listed in
        // GameConstants.categoryLanguages; in that case it holds the English names of super
        // categories whose game_cat_activies is 1.
        ArrayList<String> selectedCategories = new ArrayList<String>();
        SharedPreferences pref_in_Game = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit_in_Game = pref_in_Game.edit();
        // The flag is cleared before any other work, so callers read true only when the fallback
        // further down has just marked every returned category as selected.
        edit_in_Game.putBoolean("is_change_previous_selected_category_in_game", false).apply();
        // Column 1 is the category name in the base-language column named by
        // AppUtil.currentDownloadUrl, column 2 the English name and column 3 the stored
        // game_cat_activies flag. The base-language name is put in brackets as a column name, so
        // it must be an existing column of category.
        String selectQuery = " select cat_id , [" + AppUtil.currentDownloadUrl + "] ," + "english" + "," +
                "game_cat_activies from category where type = 'super category' order by " +
                "cat_order";
        boolean isTestWithAllSelected = false;
        boolean isAreas = false;
        // The loop does not stop at the first match, so when both languages are listed the two
        // lookups simply run twice and give the same result both times.
        for (int i = 0; i < GameConstants.categoryLanguages.length; i++) {
            if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.categoryLanguages[i])
                    || AppUtil.currentDownloadUrl.equalsIgnoreCase(GameConstants.categoryLanguages[i])) {
                isAreas = true;
                selectedCategories = getSuperCategories();
                isTestWithAllSelected = areAllCategoriesActive();
            }
        }
        System.out.println("selected categories list size :- " + selectedCategories.size());
        // The cursor is read from moveToFirst until isAfterLast; an empty result skips the loop
        // body and returns an empty list.
        Cursor cursor = database.rawQuery(selectQuery, null);
        Category2 category;
        cursor.moveToFirst();
        int selectCount = 0;
        while (!cursor.isAfterLast()) {
            category = new Category2(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            // countCategorySets maps this base-language name back to its English name and counts
            // word sets whose base and target meanings are both not the word null; zero means the
            // category cannot feed a game.
            int count = WordQueries.getInstance(context).countCategorySets(context, cursor.getString(1));
            System.out.println(" Words count in category :- " + count);
            // selected starts from the stored flag: game_cat_activies 1 becomes true, any other
            // value false.
            category.selected = cursor.getInt(3) == 1 ? true : false;
            // selectCount is only tallied when not all categories are active. It counts rows whose
            // English name appears in the active list, compared without case, and that have at
            // least one usable word set.
            if (isAreas) {
                if (!isTestWithAllSelected) {
                    for (int i = 0; i < selectedCategories.size(); i++) {
                        if (selectedCategories.get(i).equalsIgnoreCase(cursor.getString(2))) {
                            if (count != 0) {
                                selectCount++;
                            }
                        }
                    }
                }
            }
            // A category with no usable words is left out of the result; the selectCount check
            // above already ignored it as well.
            if (count != 0) {
                categories.add(category);
            }
            cursor.moveToNext();
        }
        // This check applies only to languages that needed the category lookup above; for other
        // languages the stored flags are returned untouched.
        if (isAreas) {
            if (!isTestWithAllSelected) {
                // Example: active categories A and B have words and active C has none, so
                // selectCount is 2, below 3. Every returned category is then marked selected and
                // the flag is stored as true, so callers know the stored choice was replaced. With
                // three or more usable active categories, the stored flags are kept.
                if (selectCount < 3) {
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).selected = true;
                    }
                    edit_in_Game.putBoolean("is_change_previous_selected_category_in_game",
                            true).apply();
                }
            } else {
                // With all categories active the flag is written false again, the same value set
                // at the start.
                edit_in_Game.putBoolean("is_change_previous_selected_category_in_game",
                        false).apply();
            }
        }
        cursor.close();
        return categories;
    }

    /**
     * Gets random word pairs for the given super categories, generally used for vocab games.
     *
     * @param context              the context
     * @param levelId              Current level Id
     * @param maximumAllowedLength the number of word pairs to return
     * @param supCatId             the super categories the words are taken from
     * @return the random word pairs
     */
// *****Fetch Multiple word pairs in a Question3 and passes the same for a Certain Game****

    public ArrayList getRandomWordPairs(Context context, int levelId, int maximumAllowedLength, StringBuffer supCatId) {
        SharedPreferences pref_in_Game = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);
        ArrayList<Question3> pairwords = new ArrayList<Question3>();
        int targetId = pref_in_Game.getInt("target_language_id", 0);
        // The target column comes from AppUtil.targetLanguage at call time, so it must already be
        // set and must name an existing masterword column.
        final String target = AppUtil.targetLanguage;
        System.out.println("target id:- " + targetId);
        String selectQuery = "";
        // Requests of 1 to 15 pairs fetch 5 extra rows and 16 to 25 fetch 10 extra, so pairs
        // dropped as duplicates can be made up; e.g. 10 asks the database for 15 rows, 20 for 30,
        // and 30 for exactly 30. The list is cut back to maximumAllowedLength at the end.
        int MaximumAllowedLengthInc = maximumAllowedLength;

        if ((maximumAllowedLength > 0) && (maximumAllowedLength <= 15)) {
            MaximumAllowedLengthInc += 5;
        } else if (15 < maximumAllowedLength && maximumAllowedLength <= 25) {
            MaximumAllowedLengthInc += 10;
        }
        // For Mandarin the length bands are tested on the english column; for other targets they
        // are tested on the target column while the english meaning is only capped in length.
        if (target.equalsIgnoreCase("mandarin")) {
            // levelId 0 takes the widest band, 1 to 6 (and any negative id) the short band, higher
            // ids the long band. In LIKE, '_' matches exactly one character and '%' any run, so
            // 'meaning=__%|phonetic%' needs two or more characters before '|phonetic', and the
            // long run of underscores in the NOT LIKE sets the upper limit.
            if (levelId == 0) {
                // The NOT LIKE tests drop english meanings containing '?', '-', '!' or '.', and
                // rows whose english or target meaning is the literal word null. SQLite LIKE
                // ignores case for ASCII letters.
                selectQuery = "select english , [" + target + "] from masterword where " +
                        "english NOT LIKE 'meaning=%?%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%-%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%.%|phonetic%'" +
                        "  AND ([english] like 'meaning=__%|phonetic%' )" +
                        " AND ([english] Not like 'meaning=___________________%|phonetic%' )" +
                        " AND english NOT LIKE 'meaning=null|phonetic%'" +
                        "  AND ([" + target + "] Not like 'meaning=null|phonetic%' )" +
                        "AND super_category IN (" + supCatId + ")" +
                        " ORDER BY RANDOM() LIMIT " + MaximumAllowedLengthInc;
            } else if (levelId <= 6) {
                // Four, five or six underscores followed directly by '|phonetic' accept meanings
                // of exactly four, five or six characters; e.g. 'meaning=house|phonetic=...'
                // passes with five letters, 'meaning=horse s|...' does not.
                selectQuery = "select english , [" + target + "] from masterword where " +
                        "english NOT LIKE 'meaning=%?%|phonetic%'" +
                        "  AND english NOT LIKE 'meaning=%-%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%.%|phonetic%'" +
                        " AND (([english] like 'meaning=____|phonetic%')" +
                        "  OR ([english] like 'meaning=_____|phonetic%' )" +
                        " OR ([english] like 'meaning=______|phonetic%' ))" +
                        " AND english NOT LIKE 'meaning=null|phonetic%'" +
                        "  AND ([" + target + "] Not like 'meaning=null|phonetic%' )" +
                        "AND super_category IN (" + supCatId + ")" +
                        " ORDER BY RANDOM() LIMIT " + MaximumAllowedLengthInc;
            } else {
                // Seven underscores followed by '%' require seven or more characters, with the
                // same upper cap as the level-0 query.
                selectQuery = "select english , [" + target + "] from masterword where " +
                        "english NOT LIKE 'meaning=%?%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%-%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%.%|phonetic%'" +
                        "  AND ([english] like 'meaning=_______%|phonetic%' )" +
                        "  AND ([english] Not like 'meaning=___________________%|phonetic%' )" +
                        " AND english NOT LIKE 'meaning=null|phonetic%'" +
                        "  AND ([" + target + "] Not like 'meaning=null|phonetic%' )" +
                        "AND super_category IN (" + supCatId + ")" +
                        " ORDER BY RANDOM() LIMIT " + MaximumAllowedLengthInc;
            }
            System.out.println("categories : " + selectQuery);
        } else {
            // For other targets, level 0 needs at least three target characters, levels 1 to 6
            // need four or five, and higher levels seven or more; each variant also caps the
            // length of both meanings.
            if (levelId == 0) {
                selectQuery = "select english , [" + target + "] from masterword where " +
                        "english NOT LIKE 'meaning=%?%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%-%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%.%|phonetic%'" +
                        "  AND ([" + target + "] like 'meaning=___%|phonetic%' )" +
                        " AND ([" + target + "] Not like 'meaning=___________________%|phonetic%' )" +
                        " AND ([english] Not like 'meaning=___________________%|phonetic%' )" +
                        " AND english NOT LIKE 'meaning=null|phonetic%'" +
                        "  AND ([" + target + "] Not like 'meaning=null|phonetic%' )" +
                        "AND super_category IN (" + supCatId + ")" +
                        " ORDER BY RANDOM() LIMIT " + MaximumAllowedLengthInc;
            } else if (levelId <= 6) {
                // '____%' together with NOT '______%' keeps target meanings of four or five
                // characters only: six underscores followed by '%' already match a six-character
                // meaning, so six and above are excluded.
                selectQuery = "select english , [" + target + "] from masterword where " +
                        "english NOT LIKE 'meaning=%?%|phonetic%'" +
                        "  AND english NOT LIKE 'meaning=%-%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%.%|phonetic%'" +
                        " AND ([" + target + "] like 'meaning=____%|phonetic%')" +
                        "  AND ([" + target + "] NOT like 'meaning=______%|phonetic%')" +
                        "  AND ([english] Not like 'meaning=___________________%|phonetic%' )" +
                        " AND english NOT LIKE 'meaning=null|phonetic%'" +
                        "  AND ([" + target + "] Not like 'meaning=null|phonetic%' )" +
                        "AND super_category IN (" + supCatId + ")" +
                        " ORDER BY RANDOM() LIMIT " + MaximumAllowedLengthInc;
            } else {
                selectQuery = "select english , [" + target + "] from masterword where " +
                        "english NOT LIKE 'meaning=%?%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%-%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%.%|phonetic%'" +
                        "  AND ([" + target + "] like 'meaning=_______%|phonetic%' )" +
                        "  AND ([" + target + "] Not like 'meaning=___________________%|phonetic%' )" +
                        " AND ([english] Not like 'meaning=___________________%|phonetic%' )" +
                        " AND english NOT LIKE 'meaning=null|phonetic%'" +
                        "  AND ([" + target + "] Not like 'meaning=null|phonetic%' )" +
                        "AND super_category IN (" + supCatId + ")" +
                        " ORDER BY RANDOM() LIMIT " + MaximumAllowedLengthInc;

            }
        }
        System.out.println("categories : " + selectQuery);
        String english = null, targetName = null;
        // supCatId is placed inside IN (...) as it stands, so it must already hold quoted,
        // comma-separated category names, such as hasWordsForLevel builds.
        Cursor cursor = database.rawQuery(selectQuery, null);
        Question3 cardItem;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            // Trace for 'meaning= casa|phonetic=kaza': splitting on '|' gives 'meaning= casa',
            // splitting that on '=' gives ' casa', and the space check below yields 'casa'. A cell
            // without '|' leaves english at the previous row's value, since the variable lives
            // outside the loop.
            if (cursor.getString(0).contains("|")) {
                String[] splited = cursor.getString(0).split("\\|");
                if (splited[0] != null) {
                    english = splited[0];
                    String[] para2 = english.split("=");
                    english = para2[1];
                    // Drop a leading space from the word
                    if (english.charAt(0) == 32) {
                        english = english.substring(1);
                    }
                }
            }
            if (cursor.getString(1).contains("|")) {
                String[] splited = cursor.getString(1).split("\\|");
                if (splited[0] != null) {
                    targetName = splited[0];
                    String[] para2 = targetName.split("\\=");
                    targetName = para2[1];
                    // Drop a leading space from the word
                    if (targetName.charAt(0) == 32) {
                        targetName = targetName.substring(1);
                    }
                }
            }
            // Pairs whose text reads null on either side are skipped, case ignored. This also
            // catches cells such as 'meaning= null|...', which slip past the SQL pattern but
            // become 'null' once the leading space is removed.
            if (!targetName.equalsIgnoreCase("null") && !english.equalsIgnoreCase("null")) {
                // Each Question3 holds the English word, the target word and the target language
                // name in upper case, e.g. ('house', 'casa', 'PORTUGUESE').
                cardItem = new Question3(english, targetName, target.toUpperCase());
                pairwords.add(cardItem);
            }
            cursor.moveToNext();
        }
        System.out.println("categories : " + pairwords.size());
        cursor.close();
        // Duplicate rule: a pair is dropped only when its base word, lower-cased and trimmed, was
        // already seen and its target word, trimmed and compared without case, equals that of an
        // earlier pair. Example: ('Cat','gato') then ('cat','Gato') drops the second;
        // ('cat','gata') would stay. items2 holds every earlier pair, including ones already
        // marked for removal.
        HashSet<String> items1 = new HashSet<String>();
        ArrayList<Question3> items2 = new ArrayList<>();
        ArrayList<Integer> indexToRemove1 = new ArrayList<>();
        for (int i = 0; i < pairwords.size(); i++) {
            System.out.println("duplicate  base word:- " + pairwords.get(i).baseWord.toLowerCase().trim());
            if (!items1.add(pairwords.get(i).baseWord.toLowerCase().trim())) {
                System.out.println("duplicate base word :- " + pairwords.get(i).baseWord.toLowerCase().trim()
                        + " is duplicated");
                for (int j = 0; j < items2.size(); j++) {
                    System.out.println("duplicate :- " + pairwords.get(i).targetWord.trim()
                            + " _ " + items2.get(j).targetWord.trim());
                    if (pairwords.get(i).targetWord.trim().equalsIgnoreCase(items2.get(j).targetWord.trim())) {
                        System.out.println("dublicate :- " + pairwords.get(i).targetWord + " is duplicated");
                        indexToRemove1.add(i);
                        break;
                    }
                }
            } else {
                System.out.println("duplicate not contain :- "
                        + pairwords.get(i).baseWord.toLowerCase().trim());
                // The add inside the condition has already stored the word, so this second add
                // changes nothing.
                items1.add(pairwords.get(i).baseWord.toLowerCase().trim());
            }
            items2.add(pairwords.get(i));
        }
        // RemoveDuplicate
        Collections.sort(indexToRemove1, Collections.reverseOrder());
        for (Integer index : indexToRemove1) {
            // The int cast selects List.remove(int index); passing the Integer object would call
            // remove(Object) and look for an equal element instead.
            pairwords.remove((int) index);
        }
        ArrayList<Question3> correctInOrder = new ArrayList<>();
        // The query already ordered rows at random, so the first maximumAllowedLength pairs are a
        // random sample; e.g. 15 pairs left and 10 asked keeps the first 10. A list that is not
        // longer is returned as it is, so callers can get fewer pairs than asked.
        if (maximumAllowedLength != pairwords.size() && pairwords.size() > maximumAllowedLength) {
            for (int i = 0; i < maximumAllowedLength; i++) {
                correctInOrder.add(pairwords.get(i));
            }
            pairwords = correctInOrder;
        }
        return pairwords;
    }

    /**
     * Gets image match question items.
     *
     * @param minimumAllowedLength   Start of text length
     * @param maximumAllowedLength   End of text length
     * @param context                the context
     * @param QuestionItemCount      Count of Items to be served to the UI
     * @param supersupCategoryString the super categories the words are taken from
     * @return the image match items
     */
// *****Fetch game items in array to get a Sets (Question2) and pass the same for a ImageMatch Game Type****

    public ArrayList<Question2> getImageMatchItems(int minimumAllowedLength, int maximumAllowedLength, Context context, int QuestionItemCount, StringBuffer supersupCategoryString) {
        context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);
        ArrayList<Question2> correctWords = new ArrayList<Question2>();
        final String target = AppUtil.targetLanguage;
        System.out.println("ImageMatchGame upperlimit : " + maximumAllowedLength);
        String selectQuery;
        // Only counts of 1 to 15 are padded, by 5; larger counts fetch exactly QuestionItemCount
        // rows.
        if (QuestionItemCount > 0 && QuestionItemCount <= 15) {
            QuestionItemCount += 5;
        }
        // Above API level 18 SQL cuts the meaning out: substr starts after the first '=' and takes
        // instr('|') - instr('=') - 1 characters. For 'meaning=casa|phonetic=kaza', '=' is at
        // position 8 and '|' at 13, so substr(cell, 9, 4) gives 'casa'. SQLite lets the WHERE
        // clause test that alias, target, directly.
        if (Build.VERSION.SDK_INT > 18) {
            // maximumAllowedLength 0 accepts meanings up to 25 characters, the pair 4 and 6
            // accepts 4 to 6, and any other values 7 to 25; minimumAllowedLength matters only in
            // the 4-and-6 test. GROUP BY on the cut-out meaning folds rows that share a meaning,
            // so each word is offered once.
            if (maximumAllowedLength == 0)
                selectQuery = "select set_id, substr([" + target + "],instr([" + target + "],'=')+1,(instr(["
                        + target + "],'|'))-(instr([" + target + "],'='))-1) as target , image from masterword where "
                        + "length(target)<=25  and target not like 'null'  and image is not null "
                        + " and Super_category IN (" + supersupCategoryString + ") group by substr([" + target
                        + "], instr([" + target + "],'=')+1, instr([" + target + "],'|')-instr([" + target
                        + "],'='))order by random() limit " + QuestionItemCount;
            else if (minimumAllowedLength == 4 && maximumAllowedLength == 6)
                selectQuery = "select set_id, substr([" + target + "],instr([" + target + "],'=')+1,(instr(["
                        + target + "],'|'))-(instr([" + target + "],'='))-1) as target , image from masterword where "
                        + "length(target)>=4 and length(target)<=6  and target not like 'null' and image is not null "
                        + " and Super_category IN (" + supersupCategoryString + ") group by substr([" + target
                        + "], instr([" + target + "],'=')+1, instr([" + target + "],'|')-instr([" + target
                        + "],'=')) order by random() limit " + QuestionItemCount;
            else
                selectQuery = "select set_id, substr([" + target + "],instr([" + target + "],'=')+1,(instr(["
                        + target + "],'|'))-(instr([" + target + "],'='))-1) as target , image from masterword where "
                        + "length(target)>=7 and length(target)<=25 and target not like 'null'  and image is not null "
                        + " and Super_category IN (" + supersupCategoryString + ") group by substr([" + target
                        + "], instr([" + target + "],'=')+1, instr([" + target + "],'|')-instr([" + target
                        + "],'='))order by random() limit " + QuestionItemCount;
        } else {
            // At API 18 and below the whole cell is selected and the meaning is cut out in Java;
            // LIKE patterns stand in for the length() tests, e.g. '____|phonetic%' accepts exactly
            // four characters.
            if (maximumAllowedLength == 0)
                selectQuery = "select set_id, [" + target + "], image from masterword where   [" + target
                        + "] Not like 'meaning=__________________________%|phonetic%'  and [" + target
                        + "] not like 'meaning=null|phonetic%'  and image is not null "
                        + " and Super_category IN (" + supersupCategoryString + ") order by random() limit "
                        + QuestionItemCount;
            else if (minimumAllowedLength == 4 && maximumAllowedLength == 6)
                selectQuery = "select set_id, [" + target + "], image from masterword where ( [" + target
                        + "] like 'meaning=____|phonetic%' or [" + target
                        + "] like 'meaning=_____|phonetic%' or [" + target
                        + "] like 'meaning=______|phonetic%' ) and image is not null  and [" + target
                        + "] not like 'meaning=null|phonetic%'  and Super_category IN (" + supersupCategoryString
                        + ")  order by random() limit " + QuestionItemCount;
            else
                selectQuery = "select set_id, [" + target + "], image from masterword where [" + target
                        + "] like 'meaning=_______%|phonetic%'and [" + target
                        + "] Not like 'meaning=__________________________%|phonetic%'  and [" + target
                        + "] not like 'meaning=null|phonetic%'  and image is not null "
                        + " and Super_category IN (" + supersupCategoryString + ") order by random() limit "
                        + QuestionItemCount;
        }
        System.out.println("ImageMatchGame query : " + selectQuery);
        String targeName = null;
        Question2 item;
        try {
            // Any exception while querying or reading lands in the catch below; entries collected
            // before it are kept and still go through de-duplication.
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // The branch must match the query shape: above API 18 column 1 is already the bare
                // meaning, at 18 and below it is the full cell.
                if (Build.VERSION.SDK_INT > 18) {
                    targeName = cursor.getString(1);
                } else {
                    if (cursor.getString(1).contains("|")) {
                        String[] splited = cursor.getString(1).split("\\|");
                        if (splited[0] != null) {
                            targeName = splited[0];
                            String[] para2 = targeName.split("=");
                            targeName = para2[1];
                        }
                    }
                }

                // Words whose meaning reads null, case ignored, are left out of the list.
                if (!targeName.equalsIgnoreCase("null")) {
                    item = new Question2();
                    System.out.println("target name: " + targeName);
                    item.targetWord = targeName;
                    cursor.getInt(0);
                    item.image = cursor.getString(2);
                    correctWords.add(item);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        System.out.println(" size :" + correctWords.size());
        // Duplicates here are judged by target word alone, lower-cased and trimmed; the first
        // occurrence stays, e.g. of 'Casa' and 'casa ' only 'Casa' is kept.
        HashSet<String> items1 = new HashSet<String>();
        ArrayList<Question2> items2 = new ArrayList<>();

        ArrayList<Integer> indexToRemove1 = new ArrayList<>();
        for (int i = 0; i < correctWords.size(); i++) {
            if (!items1.add(correctWords.get(i).targetWord.toLowerCase().trim())) {
                System.out.println("duplicate base word :- " + correctWords.get(i).targetWord.toLowerCase().trim()
                        + " is duplicated");
                indexToRemove1.add(i);
            } else {
                System.out.println("duplicate not contain :- "
                        + correctWords.get(i).targetWord.toLowerCase().trim());
                items1.add(correctWords.get(i).targetWord.toLowerCase().trim());
            }
        }

        // Removal runs from the highest index down so earlier indexes keep their positions.
        Collections.sort(indexToRemove1, Collections.reverseOrder());
        for (Integer index : indexToRemove1) {
            System.out.println("duplicate indexToRemove :- " + index);
            correctWords.remove((int) index);
        }
        System.out.println("duplicate correctWords list  size :- " + correctWords.size());
        ArrayList<Question2> finalCorrectWords = new ArrayList<>();
        // Any size other than six is cut to the first six entries; the loop reads indexes 0 to 5,
        // so at least six entries must remain after de-duplication.
        if (correctWords.size() != 6) {
            for (int i = 0; i < 6; i++) {
                finalCorrectWords.add(correctWords.get(i));
            }
            correctWords = finalCorrectWords;
        }
        System.out.println("duplicate finalCorrectWords list  size :- " + correctWords.size());
        return correctWords;
    }

    // Builds picture-word questions: hindiGenusVer is the number of items wanted, gameAttempt the
    // quoted super-category list placed inside IN (...), and className with context choose the
    // length band. Each Question carries both language meanings, the third part of the first cell,
    // the set id and the image name.
    public ArrayList loadCategoryWords(int className, int context, int hindiGenusVer, StringBuffer gameAttempt) {
        String s;
        ArrayList meaningOfTheWord = new ArrayList();
        // The first text column selected is AppUtil.targetLanguage and the second is
        // AppUtil.currentDownloadUrl. The parsing below reads them in that order, as column 1 and column
        // 2.
        String baseLanguageHeader = AppUtil.targetLanguage;
        String targetLanguageHeader = AppUtil.currentDownloadUrl;
        TextUtils2.printStringInt("categories :- ", context, System.out);
        // Fetch more rows than requested so duplicates can be dropped afterwards
        int limit;
        // Same padding as the other fetchers: 1 to 15 adds 5 rows, 16 to 25 adds 10, other values
        // none; e.g. 12 fetches 17 and 40 fetches 40.
        if (hindiGenusVer > 0 && hindiGenusVer <= 15) {
            limit = hindiGenusVer + 5;
        } else if (15 < hindiGenusVer && hindiGenusVer <= 25) {
            limit = hindiGenusVer + 10;
        } else {
            limit = hindiGenusVer;
        }
        StringBuilder sb = new StringBuilder();
        // context 0 sets only an upper length limit; className 4 with context 6 accepts exactly
        // four to six characters; any other pair asks for seven or more, capped.
        if (context != 0) {
            if (className == 4 && context == 6) {
                StringBuilder sb2 = new StringBuilder();
                // The Urdu and non-Urdu SQL differ only in the audio test: for other languages,
                // rows whose first cell ends in 'audio=null' are also dropped.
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
                    // The pattern ends without '%', so it matches only cells whose text ends in
                    // 'audio=null', e.g. 'meaning=gato|phonetic=ga|audio=null'.
                    sb2.append("] not like 'meaning%|phonetic%|audio=null'");
                    sb2.append("  and super_category IN (");
                }
                sb2.append(gameAttempt);
                // Only rows that carry an image take part; the limit applies after all filters.
                sb2.append(") and image is not null order by random() limit ");
                sb2.append(limit);
                s = sb2.toString();
            } else {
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
            // Column 1 is the AppUtil.targetLanguage cell and column 2 the
            // AppUtil.currentDownloadUrl cell; both are cut on '|' and '=' below.
            Cursor categoryWordsCur = database.rawQuery(s, null);
            categoryWordsCur.moveToFirst();
            String baseLanguage = null;
            String baseText = null;
            String phoneticText = null;
            while (!categoryWordsCur.isAfterLast()) {
                if (categoryWordsCur.getString(1).contains("|")) {
                    // From the first cell, part 0 gives the text and part 2, the third '|' part,
                    // goes to translation. A cell with fewer than three parts throws here; the
                    // catch then ends the loop, keeping the items already built.
                    String[] value = categoryWordsCur.getString(1).split("\\|");
                    if (value[0] != null) {
                        baseLanguage = value[0].split("=")[1];
                    }
                    if (value[2] != null) {
                        phoneticText = value[2].split("=")[1];
                    }
                }
                // From the second cell only part 0 is kept, as baseText; it is the value the
                // duplicate check below compares first.
                if (categoryWordsCur.getString(2).contains("|")) {
                    String[] value2 = categoryWordsCur.getString(2).split("\\|");
                    if (value2[0] != null) {
                        baseText = value2[0].split("=")[1];
                    }
                    if (value2[2] != null) {
                        String audio = value2[2].split("=")[1];
                    }
                }
                // baseLanguage, baseText and phoneticText are declared outside the loop, so a cell
                // without '|' reuses the previous row's values.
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
        // Duplicate rule: an item is removed when its baseText was seen before, lower-cased and
        // trimmed, and its text equals an earlier item's text, case ignored; the first of each
        // such pair stays.
        HashSet<String> findduplicate = new HashSet<>();
        ArrayList listtobeshown = new ArrayList();
        ArrayList listtobereturn = meaningOfTheWord;
        ArrayList indexToRemove = new ArrayList();
        int i = 0;
        while (i < listtobereturn.size()) {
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
            listtobeshown.add((Question) listtobereturn.get(i));
            i++;
        }
        // Indexes go from highest to lowest so positions still to remove do not shift.
        Collections.sort(indexToRemove, Collections.reverseOrder());
        Iterator it = indexToRemove.iterator();
        while (it.hasNext()) {
            Integer i2 = (Integer) it.next();
            System.out.println("duplicate indexToRemove :- " + i2);
            listtobereturn.remove(i2.intValue());
        }
        System.out.println("duplicate words list size  :- " + listtobereturn.size());
        ArrayList listtobereturn2 = new ArrayList();
        // The list is cut to the first hindiGenusVer items only when it is longer; a shorter list
        // is returned whole, so callers can receive fewer items than asked.
        if (hindiGenusVer == listtobereturn.size() || listtobereturn.size() <= hindiGenusVer) {
            listtobereturn2 = listtobereturn;
        } else {
            for (int i3 = 0; i3 < hindiGenusVer; i3++) {
                listtobereturn2.add((Question) listtobereturn.get(i3));
            }
        }
        return listtobereturn2;
    }

    public ArrayList<LanguageItem> getLanguages(Context activity) {
        SharedPreferences pref = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        // Image paths are built as extraction root + database name + '/image/' + file name, e.g.
        // 'root/' + 'pack' + '/image/' + 'fr.png' gives 'root/pack/image/fr.png'. The root comes
        // from the mainDBextractionPath preference and is empty when unset.
        String tempPath = pref.getString("mainDBextractionPath", "");
        String dbName = pref.getString("dbName", "pkg_iLP_ldprodlangpkg");
        String folderName = "/image/";
        String extractedImagesPath = tempPath + dbName + folderName;
        ArrayList<LanguageItem> languageList = new ArrayList<>();
        // Only rows that are active and not marked as the default language are returned.
        String selectLanguageQuery = "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where is_default=0 and is_active=1";
        Cursor result = database.rawQuery(selectLanguageQuery, null);
        result.moveToFirst();
        while (!result.isAfterLast()) {
            // Columns are looked up by name here, so the order in the select list does not matter.
            String extractedName = AppUtil.capitalize(result.getString(result.getColumnIndex("key_type_name")));
            LanguageItem item = new LanguageItem(result.getInt(result.getColumnIndex("key_type_id")), extractedName, extractedImagesPath + result.getString(result.getColumnIndex("key_type_image")), result.getString(result.getColumnIndex("key_code")));
            // countKeyTypeRows counts ctrl_language rows with this key_type_id, not words in
            // masterword.
            item.wordCount = countKeyTypeRows(item.languageId);
            languageList.add(item);
            result.moveToNext();
        }
        result.close();
        return languageList;
    }

    public ArrayList<Category2> getLanguageOptions() {
        ArrayList<Category2> languageList = new ArrayList<>();
        // Unlike getLanguages, inactive languages are included; is_active decides selected, 1
        // being true and any other value false.
        String selectLanguageQuery = "select key_type_id, key_type_name, is_active from ctrl_language where is_default=0";
        Cursor result = database.rawQuery(selectLanguageQuery, null);
        result.moveToFirst();
        while (!result.isAfterLast()) {
            String extractedName = AppUtil.capitalize(result.getString(1));
            Category2 item = new Category2(result.getInt(0), extractedName);
            item.selected = result.getInt(2) == 1 ? Boolean.TRUE : Boolean.FALSE;
            languageList.add(item);
            result.moveToNext();
        }
        result.close();
        return languageList;
    }

    // Builds translation questions from the base column (AppUtil.currentDownloadUrl) and the
    // target column (AppUtil.targetLanguage). context is the number of questions wanted, className
    // picks the length band, and hindiGenusVer is the quoted super-category list put inside IN
    // (...).
    public ArrayList loadQuestions(Context activity, int className, int context, StringBuffer hindiGenusVer) {
        SharedPreferences prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        ArrayList questions = new ArrayList();
        int targetLanguageId = prefs.getInt("target_language_id", 0);
        String targetLanguage = AppUtil.targetLanguage;
        TextUtils2.printStringInt("target id:- ", targetLanguageId, System.out);
        // Fetch more rows than requested so duplicates can be dropped afterwards
        int limit;
        // Padding: 1 to 15 questions fetch 5 extra rows, 16 to 25 fetch 10 extra; e.g. 25 fetches
        // 35, 30 fetches 30.
        if (context > 0 && context <= 15) {
            limit = context + 5;
        } else if (15 < context && context <= 25) {
            limit = context + 10;
        } else {
            limit = context;
        }
        StringBuilder sb = new StringBuilder();
        // className 0 accepts target meanings of two or more characters, 1 to 6 (and negative
        // values) four to six, and above 6 seven or more; the long bands are capped by the long
        // run of underscores.
        if (className != 0) {
            if (className <= 6) {
                sb.append("select [");
                sb.append(AppUtil.currentDownloadUrl);
                sb.append("] , [");
                sb.append(targetLanguage);
                sb.append("] from masterword  where [");
                sb.append(AppUtil.currentDownloadUrl);
                // Base meanings containing '?', '!' or '.' are left out, as are rows whose base or
                // target meaning is the word null.
                sb.append("] NOT LIKE 'meaning=%?%|phonetic%' AND [");
                sb.append(AppUtil.currentDownloadUrl);
                sb.append("] NOT LIKE 'meaning=%!%|phonetic%'  AND [");
                sb.append(AppUtil.currentDownloadUrl);
                sb.append("] NOT LIKE 'meaning=%.%|phonetic%'  ");
                sb.append(" and ([");
                sb.append(targetLanguage);
                // '____%' with NOT '_______%' keeps four, five or six characters, since seven
                // underscores followed by '%' already match seven or more.
                sb.append("] like 'meaning=____%");
                sb.append("|phonetic%'");
                sb.append(" )");
                sb.append(" ");
                sb.append(" AND ([");
                sb.append(targetLanguage);
                sb.append("] not like 'meaning=_______%");
                sb.append("|phonetic%')");
                sb.append(" AND [");
                sb.append(AppUtil.currentDownloadUrl);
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
                sb.append(AppUtil.currentDownloadUrl);
                sb.append("] , [");
                sb.append(targetLanguage);
                sb.append("] from masterword where ");
                sb.append(" [");
                sb.append(AppUtil.currentDownloadUrl);
                sb.append("] NOT LIKE 'meaning=%?%|phonetic%' AND [");
                sb.append(AppUtil.currentDownloadUrl);
                sb.append("] NOT LIKE 'meaning=%!%|phonetic%'  AND [");
                sb.append(AppUtil.currentDownloadUrl);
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
                sb.append(AppUtil.currentDownloadUrl);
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
            sb.append(AppUtil.currentDownloadUrl);
            sb.append("] , [");
            sb.append(targetLanguage);
            sb.append("] from masterword where [");
            sb.append(AppUtil.currentDownloadUrl);
            sb.append("] NOT LIKE 'meaning=%?%|phonetic%' AND [");
            sb.append(AppUtil.currentDownloadUrl);
            sb.append("] NOT LIKE 'meaning=%!%|phonetic%'  AND [");
            sb.append(AppUtil.currentDownloadUrl);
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
            sb.append(AppUtil.currentDownloadUrl);
            sb.append("] NOT LIKE 'meaning=null|phonetic%'");
            sb.append("  AND ([");
            sb.append(targetLanguage);
            sb.append("] not like 'meaning=null|phonetic%')");
            sb.append("AND super_category IN (");
            sb.append(hindiGenusVer);
            sb.append(")");
            sb.append(" ORDER BY RANDOM() LIMIT ");
        }
        // The limit is appended once here for all three branches, whose SQL each ends with 'LIMIT
        // '.
        String sqlQuery = sb.append(limit).toString();
        TextUtils2.printConcatenated("run query :- ", sqlQuery, System.out);
        Cursor c = database.rawQuery(sqlQuery, null);
        c.moveToFirst();
        String baseText = null;
        String baseText2 = null;
        while (!c.isAfterLast()) {
            String text = c.getString(0);
            // Cuts 'meaning=x|...' down to 'x' and drops one leading space; a cell without '|'
            // keeps the previous row's text because the variables live outside the loop.
            if (text.contains("|")) {
                String[] obj = text.split("\\|");
                if (obj[0] != null) {
                    baseText = obj[0].split("=")[1];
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
            // Pairs whose text reads null on either side are skipped, case ignored.
            if (!baseText2.equalsIgnoreCase("null") && !baseText.equalsIgnoreCase("null")) {
                Question3 question = new Question3(baseText, baseText2, targetLanguage.toUpperCase());
                questions.add(question);
            }
            c.moveToNext();
        }
        c.close();
        // Duplicate rule: a question is removed when its baseText repeats, lower-cased and
        // trimmed, and its text equals an earlier question's, case ignored. listtobereturn here
        // only collects each question seen so far, to compare against.
        HashSet<String> findduplicate = new HashSet<>();
        ArrayList listtobereturn = new ArrayList();
        ArrayList totallistbeforeemoving = questions;
        ArrayList indexToRemove = new ArrayList();
        ArrayList listtobeshown = new ArrayList();
        int index = 0;
        while (index < totallistbeforeemoving.size()) {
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
        // Removed from the highest index down so lower indexes stay valid.
        Collections.sort(indexToRemove, Collections.reverseOrder());
        Iterator it = indexToRemove.iterator();
        while (it.hasNext()) {
            Integer i = (Integer) it.next();
            System.out.println("duplicate reverse order :- " + i);
            totallistbeforeemoving.remove(i.intValue());
        }
        ArrayList finalQuestions = new ArrayList();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("duplicate userTotalQuestions :- ");
        sb3.append(context);
        sb3.append(", list size of questions :- ");
        sb3.append(totallistbeforeemoving.size());
        System.out.println(sb3.toString());
        // Longer lists are cut to the first context questions, which are already in random order;
        // shorter lists are returned as they are.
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

    // Searches base-language meanings for the text passed as extractedImagesPath and labels each
    // hit with the base language name and its super category. Word sets whose base or target
    // meaning is null are left out.
    public ArrayList<WordItem2> searchWords(String extractedImagesPath, Context activity) {
        ArrayList<WordItem2> list = new ArrayList<>();
        long time = System.currentTimeMillis();
        SharedPreferences preferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("select is_sample , [");
        sb2.append(AppUtil.currentDownloadUrl);
        sb2.append("] , set_id , super_category, [");
        sb2.append(AppUtil.targetLanguage);
        sb2.append("] from masterword where [");
        sb2.append(AppUtil.currentDownloadUrl);
        // The pattern 'meaning=%text%|phonetic%' finds the text anywhere in the base meaning;
        // SQLite LIKE ignores case for ASCII letters, and '%' or '_' in the text still act as
        // wildcards.
        sb2.append("] like 'meaning=%");
        // Doubling single quotes keeps the text inside one SQL string literal, e.g. o'clock
        // becomes o''clock.
        sb2.append(extractedImagesPath.replace("'", "''"));
        sb2.append("%|phonetic%'");
        String myquery = sb2.toString();
        TextUtils2.printConcatenated("select query :- ", myquery, System.out);
        try {
            Cursor c2 = database.rawQuery(myquery, null);
            c2.moveToFirst();
            String baseLanguage = null;
            String translationItem = null;
            // Columns: 0 is_sample, 1 base cell, 2 set_id, 3 super_category in English, 4 target
            // cell.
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
                // Looks up the super category name in the base language; with several matching
                // rows the last one wins, and with none superCategoryItem stays null so the
                // English name is used in the label.
                sb3.append("select [");
                sb3.append(AppUtil.currentDownloadUrl);
                sb3.append("]  from category where english like  '");
                // The category name is quoted the same way; String.valueOf turns a null value into
                // the text null.
                sb3.append(String.valueOf(c2.getString(3)).replace("'", "''"));
                sb3.append("' and type = 'super category'");
                Cursor categoryGUri = database.rawQuery(sb3.toString(), null);
                categoryGUri.moveToFirst();
                String baseLanguage2 = baseLanguage;
                while (!categoryGUri.isAfterLast()) {
                    superCategoryItem = categoryGUri.getString(0);
                    categoryGUri.moveToNext();
                }
                if (!baseLanguage2.equalsIgnoreCase("null") && !translationItem.equalsIgnoreCase("null")) {
                    if (superCategoryItem == null) {
                        // The label is a space, the word, then in brackets the capitalized
                        // base_language_translation_name preference, a dash and the category name,
                        // e.g. ' apple [<language> - <category>]'. The English super category is
                        // passed as the third argument in both branches.
                        WordItem2 wordItem = new WordItem2(c2.getInt(2), " " + baseLanguage2 + " [" + AppUtil.capitalize(preferences.getString("base_language_translation_name", "")) + " - " + AppUtil.capitalizeFirst(c2.getString(3)) + "]", c2.getString(3));
                        wordItem.sample = c2.getInt(0);
                        wordItem.categoryName = c2.getString(3);
                        list.add(wordItem);
                    } else {
                        WordItem2 wordItem2 = new WordItem2(c2.getInt(2), " " + baseLanguage2 + " [" + AppUtil.capitalize(preferences.getString("base_language_translation_name", "")) + " - " + AppUtil.capitalizeFirst(superCategoryItem) + "]", c2.getString(3));
                        wordItem2.sample = c2.getInt(0);
                        wordItem2.categoryName = c2.getString(3);
                        list.add(wordItem2);
                    }
                }
                // Each inner category cursor is closed before the outer cursor moves on, so one
                // inner cursor is open at a time.
                categoryGUri.close();
                c2.moveToNext();
            }
            c2.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return list;
    }

    // Builds a table of one super category's words across languages: row 0 holds one header per
    // counted language, column 0 the words in the base language, and cell [row][col] that word in
    // the header's language with its meaning, phonetic and audio parts.
    public WordItem2[][] buildPotpourriGrid(String superCategoryName, PotpourriLanguageStore potpourriLanguageStore, Boolean isAvalidata, String globalTargetLang) {
        WordItem2[][] potpurriWordsArray = null;
        Boolean isUrduTarget = false;

        // isUrduTarget becomes true when the base language is in GameConstants.languages and is
        // not Urdu; it adds new_word_status = 0 to both word queries below.
        for (int i = 0; i < GameConstants.languages.length; i++) {
            if (GameConstants.languages[i].equalsIgnoreCase(AppUtil.currentDownloadUrl) && !GameConstants.languages[i].equalsIgnoreCase("urdu")) {
                isUrduTarget = true;
            }
        }

        // Column 2 is the ctrl_language column named globalTargetLang, which must exist; it
        // becomes the header's third value.
        String sqlkeyname2 = TextUtils2.concatThreeStrings("select key_type_name, key_type_id," +
                "[", globalTargetLang, "] from ctrl_language where is_default=0 ");

        TextUtils2.printConcatenated("getSelectedLangPotpurriData :- ", sqlkeyname2, System.out);

        Cursor c2 = database.rawQuery(sqlkeyname2, null);
        c2.moveToFirst();
        int totalLanguage = 0;

        while (c2.isAfterLast() == false) {
            System.out.println(TextUtils2.newBuilderWithInt("Potpurri language  count of checked :-", totalLanguage, " - ").append(c2.getString(0).toUpperCase(Locale.ENGLISH)).append(" - ").append(potpourriLanguageStore.getLanguageName(c2.getString(0).toUpperCase(Locale.ENGLISH))).toString());
            // A language is counted when potpourriLanguageStore.getLanguageName returns its own
            // upper-case name, compared without case; totalLanguage sets the grid width.
            if (c2.getString(0).toUpperCase(Locale.ENGLISH).equalsIgnoreCase(potpourriLanguageStore.getLanguageName(c2.getString(0).toUpperCase(Locale.ENGLISH)))) {
                totalLanguage++;
            }
            c2.moveToNext();
        }


        // super_category is compared without case through lower() on both sides, and single quotes
        // in the name are doubled so it stays one literal.
        String sqlkeyname3 = TextUtils2.newBuilderWith("select [").append(AppUtil.currentDownloadUrl).append("] , new_word_status from [masterword] where lower([super_category]) = lower('").append(superCategoryName.replaceAll("'", "''")).append("')").toString();

        // isAvalidata false limits the rows to is_sample=1; the same filter is added to the
        // per-language queries so both sides select the same rows.
        if (isAvalidata == false) {
            sqlkeyname3 = TextUtils2.concatTwo(sqlkeyname3, " and is_sample=1");
        }
        if (isUrduTarget) {
            sqlkeyname3 = TextUtils2.concatTwo(sqlkeyname3, " and new_word_status = 0");
        }

        TextUtils2.printConcatenated("getSelectedLangPotpurriData :- ", sqlkeyname3, System.out);
        Cursor keyname = database.rawQuery(sqlkeyname3, null);

        // Row 0 holds the selected languages, column 0 the words in the current language.
        potpurriWordsArray = new WordItem2[keyname.getCount() + 1][totalLanguage + 1];
        // Example: 12 word rows and 3 counted languages give a 13 by 4 array; the corner cell is
        // an empty WordItem2, and cells stay null where a row is skipped.
        potpurriWordsArray[0][0] = new WordItem2();

        // The second pass walks the same cursor in the same order with the same test, so header j
        // belongs to the j-th counted language.
        c2.moveToFirst();
        int languageIndex = 1;
        while (c2.isAfterLast() == false) {

            System.out.println(TextUtils2.newBuilderWithInt("Potpurri language name :- ", languageIndex, " -  ").append(c2.getString(0).toUpperCase(Locale.ENGLISH)).append(" ").append(potpourriLanguageStore.getLanguageName(c2.getString(0).toUpperCase(Locale.ENGLISH))).toString());

            if (c2.getString(0).toUpperCase(Locale.ENGLISH).equalsIgnoreCase(potpourriLanguageStore.getLanguageName(c2.getString(0).toUpperCase(Locale.ENGLISH)))) {
                // These headers are read back below: word (key_type_name) names the masterword column
                // queried for this language, and id is copied into each cell's columnId.
                potpurriWordsArray[0][languageIndex] = new WordItem2(c2.getInt(1), c2.getString(0), c2.getString(2));
                languageIndex++;
            }
            c2.moveToNext();
        }

        keyname.moveToFirst();
        int wordIndex = 1;
        while (keyname.isAfterLast() == false) {
            try {
                // Rows without '|' are skipped and do not advance wordIndex, so filled rows stay
                // packed at the top.
                if (keyname.getString(0).contains("|") == true) {
                    potpurriWordsArray[wordIndex][0] = new WordItem2();
                    // keyName is the value of part 0 and audio the value of part 2; a cell with
                    // fewer than three parts throws, the catch logs it, and the half-filled row is
                    // overwritten by the next one because wordIndex did not move.
                    potpurriWordsArray[wordIndex][0].keyName = keyname.getString(0).split("\\|")[0].split("=")[1];
                    potpurriWordsArray[wordIndex][0].audio = keyname.getString(0).split("\\|")[2].split("=")[1];
                    potpurriWordsArray[wordIndex][0].newWordStatus = keyname.getInt(1);
                    wordIndex++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            keyname.moveToNext();
        }

        // One query per counted language, with the same WHERE as the first-column query, so rows
        // are placed by position in the same order.
        for (int j = 1; j <= totalLanguage; j++) {

            // The header's word value, the key_type_name, is used as a masterword column name, so
            // each counted language must also be a masterword column.
            String sqlPotpurressName = TextUtils2.newBuilderWith("select key_id, [").append(AppUtil.currentDownloadUrl).append("], [").append(potpurriWordsArray[0][j].word).append("], new_word_status from [masterword] where lower([super_category]) = lower('").append(superCategoryName.replaceAll("'", "''")).append("') ").toString();
            if (isAvalidata == false) {
                sqlPotpurressName = TextUtils2.concatTwo(sqlPotpurressName, " and is_sample=1");
            }
            if (isUrduTarget) {
                sqlPotpurressName = TextUtils2.concatTwo(sqlPotpurressName, " and new_word_status = 0");
            }
            TextUtils2.printConcatenated("getSelectedLangPotpurriData :- ", sqlPotpurressName, System.out);
            Cursor keylength = database.rawQuery(sqlPotpurressName, null);
            keylength.moveToFirst();
            int row = 1;
            while (keylength.isAfterLast() == false) {
                try {
                    // Cell text is the base meaning; phonetic, meaning and audio come from parts
                    // 1, 0 and 2 of the language cell, e.g.
                    // 'meaning=gato|phonetic=ga-to|audio=g.mp3' gives 'ga-to', 'gato' and 'g.mp3'.
                    potpurriWordsArray[row][j] = new WordItem2(keylength.getInt(0), keylength.getString(1).split("\\|")[0].split("=")[1]);
                    potpurriWordsArray[row][j].phonetic = keylength.getString(2).split("\\|")[1].split("=")[1];
                    potpurriWordsArray[row][j].meaning = keylength.getString(2).split("\\|")[0].split("=")[1];
                    potpurriWordsArray[row][j].audio = keylength.getString(2).split("\\|")[2].split("=")[1];
                    potpurriWordsArray[row][j].newWordStatus = keylength.getInt(3);
                    potpurriWordsArray[row][j].columnId = potpurriWordsArray[0][j].id;
                    // row advances only after every field is set, so a row that throws is
                    // overwritten by the next row.
                    row++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                keylength.moveToNext();
            }
            keylength.close();
        }
        keyname.close();
        c2.close();
        return potpurriWordsArray;
    }

    // Writes each category's selected state to game_cat_activies, 1 or 0, by cat_id and only on
    // super category rows. Categories missing from the list keep their stored value; count is only
    // logged.
    public void setVisibleGameCategories(ArrayList<Category2> superCategories) {
        int count = 0;
        for (int i = 0; i < superCategories.size(); i++) {
            ContentValues newValues = new ContentValues();
            if (superCategories.get(i).selected) {
                newValues.put("game_cat_activies", 1);
                count++;
                TextUtils2.printStringInt("Game Level : 5. count categories from addVisibleGameCategory:", count, System.out);
            } else {
                newValues.put("game_cat_activies", 0);
            }
            try {
                // Each update stands alone: a failing one is logged and the loop goes on with the
                // next category.
                database.update("category", newValues, "cat_id = " + superCategories.get(i).catId + " and type = 'super category'", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public LanguageItem getActiveLanguage() {
        LanguageItem result = null;
        try {
            // Selects active languages whose fm_active is 0; each row replaces result, so with
            // several rows the last one is returned, and null comes back when there is none or the
            // query fails.
            String sql = "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where fm_active=0 and is_active =1";
            Cursor c2 = database.rawQuery(sql, null);
            c2.moveToFirst();
            while (c2.isAfterLast() == false) {
                // key_type_image is passed as stored here, whereas getLanguages prefixes it with
                // the image folder path.
                result = new LanguageItem(c2.getInt(0), AppUtil.capitalize(c2.getString(1)), c2.getString(2), c2.getString(3));
                result.rowCount = countKeyTypeRows(result.id);
                c2.moveToNext();
            }
            c2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Returns up to questionsNo Question items (set id, base word, target meaning, target audio)
    // from the categories listed in buf; modeNumber and selectedLevel choose the length band of
    // the base meaning.
    public ArrayList getRandomWords(int modeNumber, int selectedLevel, int questionsNo, StringBuffer buf) {
        ArrayList correctWords = new ArrayList();
        Cursor cursor;
        String baseName = AppUtil.targetLanguage;
        String keyword = AppUtil.currentDownloadUrl;
        String sql;
        // When AppUtil.isSupportedLanguage() is true the queries also require new_word_status = 0.
        Boolean isUrduTarget = AppUtil.isSupportedLanguage();

        // More rows than needed are fetched so that duplicates can be dropped.
        int queryLimit;
        // Padding: 1 to 15 fetches 5 more rows, 16 to 25 fetches 10 more; e.g. 8 fetches 13.
        if (questionsNo > 0 && questionsNo <= 15) {
            queryLimit = questionsNo + 5;
        } else if (15 < questionsNo && questionsNo <= 25) {
            queryLimit = questionsNo + 10;
        } else {
            queryLimit = questionsNo;
        }

        // Each branch of this labeled block assigns sql and leaves with break or by reaching its
        // end, so exactly one query reaches the code after it.
        buildQuery:
        {
            StringBuilder builder;
            // Above API 18 the rows are grouped by the base meaning (substr from after '=' up to
            // and including '|'), so two rows with the same base word come back once.
            if (Build.VERSION.SDK_INT > 18) {
                StringBuilder filteredBuilder;
                if (selectedLevel != 0) {
                    // Mode 4 with level 6 accepts base meanings of exactly four, five or six
                    // characters; any other nonzero level seven or more up to the cap; level 0
                    // only the cap.
                    if (modeNumber == 4 && selectedLevel == 6) {
                        if (isUrduTarget) {
                            builder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword where ( [");
                            TextUtils2.appendFour(builder, keyword, "] like 'meaning=____|phonetic%' or [", keyword, "] like 'meaning=_____|phonetic%' or [");
                            TextUtils2.appendFour(builder, keyword, "] like 'meaning=______|phonetic%' )   and [", keyword, "] not like 'meaning=null|phonetic%' and [");
                            // Target cells ending in 'audio=null' are left out, so each row has an
                            // audio part to read.
                            TextUtils2.appendFour(builder, baseName, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                            builder.append(buf);
                            builder.append(")  and new_word_status = 0  group by substr([");
                            builder.append(keyword);
                            builder.append("], instr([");
                        } else {
                            builder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword where ( [");
                            TextUtils2.appendFour(builder, keyword, "] like 'meaning=____|phonetic%' or [", keyword, "] like 'meaning=_____|phonetic%' or [");
                            TextUtils2.appendFour(builder, keyword, "] like 'meaning=______|phonetic%' )   and [", keyword, "] not like 'meaning=null|phonetic%' and [");
                            TextUtils2.appendFour(builder, baseName, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                            builder.append(buf);
                            builder.append(")  group by substr([");
                            builder.append(keyword);
                            builder.append("], instr([");
                        }
                        TextUtils2.appendFour(builder, keyword, "],'=')+1, instr([", keyword, "],'|')-instr([");
                        builder.append(keyword);
                        builder.append("],'=')) order by random() limit ");
                        builder.append(queryLimit);
                        sql = builder.toString();
                        break buildQuery;
                    }
                    // The non-supported branch is complete here; the supported branch for the same
                    // band continues after this if and gets its tail, with new_word_status = 0,
                    // from the shared code below.
                    if (!isUrduTarget) {
                        StringBuilder levelBuilder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword  where [");
                        TextUtils2.appendFour(levelBuilder, keyword, "] like 'meaning=_______%|phonetic%'  and [", keyword, "] not like 'meaning=___________________%|phonetic%' and [");
                        TextUtils2.appendFour(levelBuilder, keyword, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=null|phonetic%' and [");
                        levelBuilder.append(baseName);
                        levelBuilder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                        levelBuilder.append(buf);
                        levelBuilder.append(")  group by substr([");
                        TextUtils2.appendFour(levelBuilder, keyword, "], instr([", keyword, "],'=')+1, instr([");
                        TextUtils2.appendFour(levelBuilder, keyword, "],'|')-instr([", keyword, "],'=')) order by random() limit ");
                        sql = levelBuilder.append(queryLimit).toString();
                        break buildQuery;
                    }
                    filteredBuilder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword  where [");
                    TextUtils2.appendFour(filteredBuilder, keyword, "] like 'meaning=_______%|phonetic%'  and [", keyword, "] not like 'meaning=___________________%|phonetic%' and [");
                } else {
                    if (!isUrduTarget) {
                        filteredBuilder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword  where  [");
                        TextUtils2.appendFour(filteredBuilder, keyword, "] not like 'meaning=___________________%|phonetic%' and [", keyword, "] not like 'meaning=null|phonetic%' and [");
                        TextUtils2.appendFour(filteredBuilder, baseName, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                        filteredBuilder.append(buf);
                        filteredBuilder.append(")  group by substr([");
                        TextUtils2.appendFour(filteredBuilder, keyword, "], instr([", keyword, "],'=')+1, instr([");
                        TextUtils2.appendFour(filteredBuilder, keyword, "],'|')-instr([", keyword, "],'=')) order by random() limit ");
                        sql = filteredBuilder.append(queryLimit).toString();
                        break buildQuery;
                    }
                    filteredBuilder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword  where  [");
                    filteredBuilder.append(keyword);
                    filteredBuilder.append("] not like 'meaning=___________________%|phonetic%' and [");
                }
                // Shared tail of both supported-language branches above: null meanings and missing
                // audio are dropped, new_word_status = 0 is required, and rows are grouped by base
                // meaning.
                TextUtils2.appendFour(filteredBuilder, keyword, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=null|phonetic%' and [");
                filteredBuilder.append(baseName);
                filteredBuilder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                filteredBuilder.append(buf);
                filteredBuilder.append(")  and new_word_status = 0  group by substr([");
                TextUtils2.appendFour(filteredBuilder, keyword, "], instr([", keyword, "],'=')+1, instr([");
                TextUtils2.appendFour(filteredBuilder, keyword, "],'|')-instr([", keyword, "],'=')) order by random() limit ");
                sql = filteredBuilder.append(queryLimit).toString();
            } else {
                // At API 18 and below there is no grouping; repeated words are only removed in
                // Java afterwards.
                String orderClause;
                if (selectedLevel != 0) {
                    if (modeNumber != 4 || selectedLevel != 6) {
                        if (isUrduTarget) {
                            builder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword where [");
                            TextUtils2.appendFour(builder, keyword, "] like 'meaning=_______%|phonetic%'  and [", keyword, "] not like 'meaning=___________________%|phonetic%' and [");
                            TextUtils2.appendFour(builder, keyword, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=null|phonetic%' and [");
                            builder.append(baseName);
                            builder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                            builder.append(buf);
                            orderClause = ")  and new_word_status = 0  order by random() limit ";
                        } else {
                            builder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword where [");
                            TextUtils2.appendFour(builder, keyword, "] like 'meaning=_______%|phonetic%'  and [", keyword, "] not like 'meaning=___________________%|phonetic%' and [");
                            TextUtils2.appendFour(builder, keyword, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=null|phonetic%' and [");
                            builder.append(baseName);
                            builder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                            builder.append(buf);
                            orderClause = ")  order by random() limit ";
                        }
                    } else {
                        builder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword where ( [");
                        TextUtils2.appendFour(builder, keyword, "] like 'meaning=____|phonetic%' or [", keyword, "] like 'meaning=_____|phonetic%' or [");
                        builder.append(keyword);
                        if (isUrduTarget) {
                            TextUtils2.appendFour(builder, "] like 'meaning=______|phonetic%' )  and [", keyword, "] not like 'meaning=null|phonetic%' and [", baseName);
                            TextUtils2.appendThree(builder, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=%|phonetic%|audio=null' and new_word_status = 0  and super_category IN (");
                        } else {
                            builder.append("] like 'meaning=______|phonetic%' )  and [");
                            TextUtils2.appendFour(builder, keyword, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=null|phonetic%' and [");
                            builder.append(baseName);
                            builder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                        }
                        builder.append(buf);
                        orderClause = ")  order by random() limit ";
                    }
                } else {
                    builder = new StringBuilder();
                    builder.append("select set_id, [");
                    builder.append(keyword);
                    builder.append("] , [");
                    builder.append(baseName);
                    if (isUrduTarget) {
                        TextUtils2.appendFour(builder, "] from masterword where   [", keyword, "] not like 'meaning=null|phonetic%' and [", baseName);
                        builder.append("] not like 'meaning=null|phonetic%' and [");
                        builder.append(baseName);
                        builder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                        builder.append(buf);
                        orderClause = ")  and new_word_status = 0 order by random() limit ";
                    } else {
                        builder.append("] from masterword where   [");
                        TextUtils2.appendFour(builder, keyword, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=null|phonetic%' and [");
                        builder.append(baseName);
                        builder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                        builder.append(buf);
                        orderClause = ")  order by random() limit ";
                    }
                }
                builder.append(orderClause);
                builder.append(queryLimit);
                sql = builder.toString();
            }
        }

        try {
            // Columns: 0 set_id, 1 base cell, 2 target cell. Any failure ends the loop at the
            // catch, keeping the questions built so far.
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();

            String baseWord = null;
            String audio = null;
            String meaning = null;
            while (cursor.isAfterLast() == false) {
                // baseWord, meaning and audio live outside the loop, so a cell without '|' repeats
                // the previous row's value.
                if (cursor.getString(1).contains("|") == true) {
                    String[] words = cursor.getString(1).split("\\|");
                    if (words[0] != null) {
                        baseWord = words[0].split("=")[1];
                    }
                }
                if (cursor.getString(2).contains("|") == true) {
                    String[] words = cursor.getString(2).split("\\|");
                    if (words[0] != null) {
                        meaning = words[0].split("=")[1];
                    }
                }
                if (cursor.getString(2).contains("|") == true) {
                    String[] words = cursor.getString(2).split("\\|");
                    // Part 2 is the audio part; a target cell with fewer than three '|' parts
                    // throws here.
                    if (words[2] != null) {
                        audio = words[2].split("\\=")[1];
                    }
                }
                Question question = new Question();
                question.baseWord = baseWord;
                question.meaning = meaning;
                question.id = cursor.getInt(0);
                question.audio = audio;
                correctWords.add(question);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Duplicate rule: an item is removed when its base word repeats, lower-cased and trimmed,
        // and its meaning equals an earlier one's, case ignored.
        Set<String> includeOnlyOnce = new HashSet<String>();
        ArrayList<Question> uniqueWords = new ArrayList<Question>();
        ArrayList<Integer> duplicateIndexes = new ArrayList<Integer>();

        for (int i = 0; i < correctWords.size(); i++) {
            if (includeOnlyOnce.add(((Question) correctWords.get(i)).baseWord.toLowerCase().trim()) == false) {

                System.out.println(TextUtils2.newBuilderWith("duplicate base word :- ").append(((Question) correctWords.get(i)).baseWord.toLowerCase().trim()).append(" is duplicated").toString());

                for (int k = 0; k < uniqueWords.size(); k++) {
                    if (((Question) correctWords.get(i)).meaning.trim().equalsIgnoreCase(uniqueWords.get(k).meaning.trim())) {

                        System.out.println(TextUtils2.newBuilderWith("dublicate :- ").append(((Question) correctWords.get(i)).meaning).append(" is duplicated").toString());

                        duplicateIndexes.add(i);
                        break;
                    }
                }
            } else {
                System.out.println(TextUtils2.newBuilderWith("duplicate not contain :- ").append(((Question) correctWords.get(i)).baseWord.toLowerCase().trim()).toString());
                includeOnlyOnce.add(((Question) correctWords.get(i)).baseWord.toLowerCase().trim());
            }
            uniqueWords.add((Question) correctWords.get(i));
        }
        Collections.sort(duplicateIndexes, Collections.reverseOrder());
        for (Integer indexToRemove : duplicateIndexes) {
            System.out.println("duplicate indexToRemove :- " + indexToRemove);
            correctWords.remove(indexToRemove.intValue());
        }

        System.out.println(TextUtils2.newBuilderWith("duplicate correctWords list size  :- ").append(correctWords.size()).toString());

        ArrayList finalCorrectWords = new ArrayList<Question>();
        // Longer lists are cut to the first questionsNo items; shorter lists are returned as they
        // are.
        if (correctWords.size() == questionsNo || correctWords.size() <= questionsNo) {
            finalCorrectWords = correctWords;
        } else {
            for (int k = 0; k < questionsNo; k++)
                finalCorrectWords.add(correctWords.get(k));
        }

        TextUtils2.printListSize(finalCorrectWords, TextUtils2.newBuilderWith("duplicate finalCorrectWords list size  :- "), System.out);

        return finalCorrectWords;
    }

    // Resets game_cat_activies to 0 on all super categories, then writes 1 or 0 for each given
    // category, so any category absent from the list ends inactive.
    public void saveGameCategories(ArrayList<Category2> savedGameCategories) {
        ArrayList<Integer> systemGameCategories = new ArrayList<Integer>();
        String visibleGameCat = " select cat_id  from category where type = 'super category' order by cat_order";
        Cursor c2 = database.rawQuery(visibleGameCat, null);
        c2.moveToFirst();
        while (c2.isAfterLast() == false) {
            systemGameCategories.add(c2.getInt(0));
            c2.moveToNext();
        }
        c2.close();
        for (int i = 0; i < systemGameCategories.size(); i++) {
            ContentValues newValues = new ContentValues();
            newValues.put("game_cat_activies", 0);
            try {
                // Updates are single statements without a transaction; a failing one is logged and
                // the next still runs.
                database.update("category", newValues, "cat_id = " + systemGameCategories.get(i) + " and type = 'super category'", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < savedGameCategories.size(); i++) {
            ContentValues newValues = new ContentValues();
            newValues.put("game_cat_activies", savedGameCategories.get(i).selected ? 1 : 0);
            try {
                database.update("category", newValues, "cat_id = " + savedGameCategories.get(i).catId + " and type = 'super category'", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Returns up to six Question2 pairs: targetWord is the AppUtil.targetLanguage meaning and
    // baseWord the AppUtil.currentDownloadUrl meaning. superCategory and category pick the length
    // band, keyIds is the quoted super-category list and length the count asked for.
    public ArrayList<Question2> getRandomWords(int superCategory, int category, Context ctx, int length, StringBuffer keyIds) {
        ArrayList<Question2> arrayList = new ArrayList<>();
        ctx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String langFrom = AppUtil.targetLanguage;
        String langTo = AppUtil.currentDownloadUrl;
        String longval = "";
        Cursor cursor = null;
        int len = length;
        // Only 1 to 15 is padded, by 5; e.g. 6 fetches 11, 20 fetches 20.
        if (length > 0 && length <= 15) {
            len = length + 5;
        }

        if (android.os.Build.VERSION.SDK_INT > 18) {
            // The meaning part of each column is cut out in SQL
            if (category != 0) {
                // Band on the target meaning: 4 to 6 characters when the pair is 4 and 6, 7 to 20
                // for any other nonzero category, and 2 to 20 when category is 0.
                if (superCategory == 4 && category == 6) {
                    // In SQL, base is cut from the currentDownloadUrl column and target from the
                    // targetLanguage column; both aliases are then tested in WHERE, with 'null'
                    // ruled out on each.
                    longval = "select substr([" + langTo + "],instr([" + langTo + "],'=')+1,(instr([" +
                            langTo + "],'|'))-(instr([" + langTo + "],'='))-1) as base," +
                            "substr([" + langFrom + "],instr([" + langFrom + "],'=')+1,(instr([" + langFrom +
                            "],'|'))-(instr([" +
                            langFrom + "],'='))-1) as target from [masterword] where  length(target)>=4 and length(target)<=6 AND base Not like 'null'  AND target Not like 'null'  AND super_category IN (";

                } else {
                    longval = "select substr([" + langTo + "],instr([" + langTo + "],'=')+1,(instr([" +
                            langTo + "],'|'))-(instr([" + langTo + "],'='))-1) as base," +
                            "substr([" + langFrom + "],instr([" + langFrom + "],'=')+1,(instr([" + langFrom +
                            "],'|'))-(instr([" +
                            langFrom + "],'='))-1) as target from [masterword] where length(target)>=7 and length(target)<=20 AND base Not like 'null'  AND target Not like 'null'  AND super_category IN (";
                }
            } else {
                longval = "select substr([" + langTo + "],instr([" + langTo + "],'=')+1,(instr([" + langTo +
                        "],'|'))-(instr([" + langTo + "],'='))-1) as base," +
                        "substr([" + langFrom + "],instr([" + langFrom + "],'=')+1,(instr([" + langFrom + "],'|'))-" +
                        "(instr([" +
                        langFrom + "],'='))-1) as target from [masterword] where length(target)>=2 and length(target)<=20 AND base Not like 'null'  AND target Not like 'null'  AND super_category IN (";
            }
            // keyIds and the limit are appended once here for the three SQL-cut queries.
            longval += keyIds + ") order by random() limit " + len;


        } else {
            // Whole columns are read and the meaning part is cut out below
            if (category != 0) {
                if (superCategory == 4 && category == 6) {
                    // This query already carries keyIds and the limit; the other two older-API
                    // queries get them appended right after their text.
                    longval = "select [" + langFrom + "], [" + langTo + "] from masterword where ( [" + langFrom +
                            "] like 'meaning=____%|phonetic%' " +
                            " and [" + langFrom + "] not like 'meaning=_______%|phonetic%') " +
                            " AND ([" + langTo + "] Not like 'meaning=null|phonetic%' ) " +
                            "AND ([" + langFrom + "] Not like 'meaning=null|phonetic%' ) " +
                            "AND super_category IN (" + keyIds + ")order by random() limit " + len;
                } else {
                    longval = "select [" + langFrom + "], [" + langTo + "] from masterword where [" + langFrom +
                            "] like 'meaning=_______%|phonetic%'" +
                            "and [" + langFrom +
                            "] Not like 'meaning=__________________________%|phonetic%'  " +
                            "AND ([" + langTo + "] Not like 'meaning=null|phonetic%' ) " +
                            "AND ([" + langFrom + "] Not like 'meaning=null|phonetic%' ) " +
                            "AND super_category IN (";
                    longval += keyIds + ") order by random() limit " + len;
                }

            } else {
                longval = "select [" + langFrom + "], [" + langTo + "] from masterword where [" + langFrom +
                        "] like 'meaning=__%|phonetic%'" +
                        "and [" + langFrom +
                        "] Not like 'meaning=__________________________%|phonetic%'  " +
                        "AND ([" + langTo + "] Not like 'meaning=null|phonetic%' ) " +
                        "AND ([" + langFrom + "] Not like 'meaning=null|phonetic%' ) " +
                        "AND super_category IN (";
                longval += keyIds + ") order by random() limit " + len;
            }

        }
        System.out.println(" query : " + longval);
        try {
            cursor = database.rawQuery(longval, null);
            cursor.moveToFirst();
            String base = null;
            String target = null;
            while (cursor.isAfterLast() == false) {
                // Both branches end the same way: above API 18 column 1 holds the targetLanguage
                // meaning and column 0 the base one, below it column 0 is the targetLanguage cell
                // and column 1 the base cell. So base ends up with the targetLanguage word and
                // target with the base word.
                if (android.os.Build.VERSION.SDK_INT > 18) {
                    base = cursor.getString(1);
                    target = cursor.getString(0);
                } else {
                    if (cursor.getString(0).contains("|")) {
                        String[] sModel = cursor.getString(0).split("\\|");
                        if (sModel[0] != null) {
                            base = sModel[0].split("=")[1];
                        }
                    }
                    if (cursor.getString(1).contains("|")) {
                        String[] sModel = cursor.getString(1).split("\\|");
                        if (sModel[0] != null) {
                            target = sModel[0].split("=")[1];
                        }
                    }
                }

                if (!target.equalsIgnoreCase("null") && !base.equalsIgnoreCase("null")) {
                    Question2 model = new Question2();
                    // The names cross here: targetWord gets the targetLanguage word and baseWord
                    // the currentDownloadUrl word, e.g. targetWord 'gato' and baseWord 'cat'.
                    model.targetWord = base;
                    model.baseWord = target;
                    arrayList.add(model);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Collect the indexes of entries whose base word repeats
        HashSet set = new HashSet();
        ArrayList<Question2> actCorrectWord = new ArrayList<>();
        ArrayList<Integer> indexToRemove1 = new ArrayList<Integer>();
        System.out.println("duplicate  correctWords list size :- " + arrayList.size());
        for (int pos = 0; pos < arrayList.size(); pos++) {
            // A repeated base word is queued for removal when its target word matches an earlier
            // entry, case ignored. While nothing is queued yet, a repeated base word is queued
            // even without a target match; once the queue holds any index, such a repeat stays.
            if (!set.add(arrayList.get(pos).baseWord.toLowerCase().trim())) {
                System.out.println("duplicate base word :- " + arrayList.get(pos).baseWord.toLowerCase().trim()
                        + " is duplicated");
                for (int pos1 = 0; pos1 < actCorrectWord.size(); pos1++) {
                    if (arrayList.get(pos).targetWord.trim().equalsIgnoreCase(actCorrectWord.get(pos1).targetWord.trim())) {
                        System.out.println("dublicate :- " + arrayList.get(pos).targetWord + " is duplicated");
                        indexToRemove1.add(pos);
                        break;
                    }
                }
                if (indexToRemove1.size() == 0) {
                    indexToRemove1.add(pos);
                    System.out.println("duplicate base word :- " + arrayList.get(pos).baseWord.toLowerCase().trim()
                            + " is duplicated");
                }
            } else {
                System.out.println("duplicate not contain :- " + arrayList.get(pos).baseWord.toLowerCase().trim());
                set.add(arrayList.get(pos).baseWord.toLowerCase().trim());
            }
            actCorrectWord.add(arrayList.get(pos));
        }

        Collections.sort(indexToRemove1, Collections.<Integer>reverseOrder());

        for (int index : indexToRemove1) {
            System.out.println("duplicate indexToRemove :- " + index);
            arrayList.remove(index);
        }
        System.out.println("duplicate words list size after remove :- " + arrayList.size());

        // Keep at most six entries with distinct target words
        ArrayList<Question2> removeDuplicateWords = new ArrayList<>();
        int correctWords = 0;
        HashSet<String> duplicateWords = new HashSet<String>();

        // Exactly six entries are returned as is. Otherwise the first entries with distinct target
        // words are kept, up to six; the HashSet compares exactly, so 'Gato' and 'gato' both
        // count. Fewer than six come back when there are not enough.
        if (arrayList.size() == 6) {
            return arrayList;
        } else {
            for (int j = 0; j < arrayList.size(); j++) {
                System.out.println("duplicate words items :- " + arrayList.get(j).baseWord + ","
                        + arrayList.get(j).targetWord);
                if (duplicateWords.add(arrayList.get(j).targetWord)) {
                    correctWords++;
                    removeDuplicateWords.add(arrayList.get(j));
                }
                if (correctWords == 6) {
                    break;
                }
            }
        }
        return removeDuplicateWords;
    }


    // Builds one puzzle: a random type-1 key whose name length lies between minLength and
    // maxLength, plus the names of its pair_key set in up to three other random key types.
    public Question4 getKeyPairs(int minLength, int maxLength) {
        ArrayList<WordItem> codeList = new ArrayList<WordItem>();
        ArrayList<WordItem> nameList = new ArrayList<WordItem>();
        Question4 model = new Question4();
        WordItem sModel;
        WordItem keyModel;
        String query;
        Cursor cursor;

        // a is the type-1 key, b the other keys sharing its set_id, and c gives b's type name.
        // Both sub-selects use RANDOM(): the first picks one key, the second up to three key types
        // other than 1.
        query =
                "SELECT a.key_name AS eng, b.key_name,b.key_id,c.key_type_name AS trans " +
                        "FROM pair_key a,pair_key b,key_type c " +
                        "WHERE a.key_type_id=1 AND a.set_id=b.set_id AND b.key_type_id=c.key_type_id  " +
                        "AND  a.key_id in ( select key_id from pair_key where key_type_id =1 and length(key_name) between " + minLength + " AND " + maxLength + " order by random () limit 1)" +
                        " AND b.[key_type_id] in (select [key_type_id] from [key_type] WHERE [key_type_id]<>1 ORDER BY RANDOM () LIMIT 3)";

        cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        // name is read from the first row, so the query must return at least one row; each row
        // repeats the same a.key_name.
        model.name = cursor.getString(0);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // clues and answers are filled in step, so the same index refers to the same
            // row in both.
            sModel = new WordItem(AppUtil.capitalize(cursor.getString(3)));
            // keyModel keeps the key_id and key_name of the other language's key, at the same
            // index as its clue.
            keyModel = new WordItem(cursor.getInt(2), cursor.getString(1));
            codeList.add(sModel);
            nameList.add(keyModel);
            cursor.moveToNext();
        }
        model.clues = codeList;
        model.answers = nameList;
        cursor.close();
        return model;
    }


    // Returns the base meaning, as name, and the image of one word set; with no matching row an
    // empty WordItem2 comes back, and with several the last row wins.
    public WordItem2 getSetWord(Integer id, Context ctx) {
        ctx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String val = null;
        WordItem2 sm = new WordItem2();
        String qur = "select  [" + AppUtil.currentDownloadUrl + "], image " +
                "from masterword where set_id =  " + id;
        Cursor cursor = database.rawQuery(qur, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            if (cursor.getString(0).contains("|")) {
                String[] sModel = cursor.getString(0).split("\\|");
                if (sModel[0] != null) {
                    val = sModel[0].split("=")[1];
                }
            }
            sm.image = cursor.getString(1);
            sm.name = val;
            cursor.moveToNext();
        }
        cursor.close();
        return sm;
    }


    // Builds the same kind of grid as buildPotpourriGrid, but for a category rather than a super
    // category, and for languages whose key_type_name appears among the values of langCodeList.
    // isFreeApk false limits both word queries to is_sample=1.
    public WordItem2[][] getCategoryTable(String category, HashMap langCodeList, Boolean isFreeApk) {
        WordItem2[][] sModelArr;
        String query, query1;
        Cursor cursor, cursor1, cursor2;
        int numberOfLanguages = 0;

        query = "select key_type_name, key_type_id from ctrl_language where is_default=0 ";
        cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // containsValue uses equals, so the key_type_name must match a value of langCodeList
            // with the same case.
            if (langCodeList.containsValue(cursor.getString(0))) {
                numberOfLanguages++;
            }
            cursor.moveToNext();
        }

        query =
                "select [" + AppUtil.currentDownloadUrl + "] from [masterword] where lower([category]) = lower('" + category.replaceAll("'", "''") + "')";

        if (!isFreeApk) {
            query += " and is_sample=1";
        }
        int col = 1;
        cursor1 = database.rawQuery(query, null);
        // Example: 20 word rows and 2 matched languages give a 21 by 3 array; row 0 and column 0
        // are the headers.
        sModelArr = new WordItem2[cursor1.getCount() + 1][numberOfLanguages + 1];
        sModelArr[0][0] = new WordItem2();
        // First row: one header entry per selected language
        cursor.moveToFirst();
        // The language cursor is walked again in the same order with the same test, so header col
        // belongs to the col-th matched language.
        while (!cursor.isAfterLast()) {
            if (langCodeList.containsValue(cursor.getString(0))) {
                sModelArr[0][col] = new WordItem2(cursor.getInt(1), cursor.getString(0));
                // translation repeats the language name, and the header's word value is used below
                // as the masterword column to read for that language.
                sModelArr[0][col].translation = cursor.getString(0);
                col++;
            }
            cursor.moveToNext();
        }

        // First column: one entry per word of the category
        cursor1.moveToFirst();
        // col is reused here as the row index of the first column.
        col = 1;

        while (!cursor1.isAfterLast()) {
            try {
                if (cursor1.getString(0).contains("|")) {
                    String[] sModel = cursor1.getString(0).split("\\|");

                    sModelArr[col][0] = new WordItem2();
                    sModelArr[col][0].keyName = sModel[0].split("=")[1];
                    // The third '|' field is read as the audio. A row without it throws, is
                    // skipped and does not advance col.
                    sModelArr[col][0].audio = sModel[2].split("=")[1];
                    col++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            cursor1.moveToNext();
        }

        // One query per language, with the same WHERE as the first-column query, so cells are
        // placed by row position in the same order.
        for (int i = 1; i <= numberOfLanguages; i++) {
            query1 =
                    "select key_id, [" + AppUtil.currentDownloadUrl + "], " +
                            "[" + sModelArr[0][i].word + "] from [masterword] " +
                            "where lower([category]) = lower('" + category.replaceAll("'", "''") + "') ";
            if (!isFreeApk) {
                query1 += " and is_sample=1";
            }
            cursor2 = database.rawQuery(query1, null);
            cursor2.moveToFirst();
            int index = 1;
            while (!cursor2.isAfterLast()) {
                try {
                    sModelArr[index][i] = new WordItem2(cursor2.getInt(0), cursor2.getString(1).split("\\|")[0].split("=")[1]);
                    // The language column is split as meaning|phonetic|audio, at positions 0,
                    // 1 and 2.
                    sModelArr[index][i].phonetic = cursor2.getString(2).split("\\|")[1].split("=")[1];
                    sModelArr[index][i].meaning = cursor2.getString(2).split("\\|")[0].split("=")[1];
                    sModelArr[index][i].audio = cursor2.getString(2).split("\\|")[2].split("=")[1];
                    // columnId links each cell to the id of its header language.
                    sModelArr[index][i].columnId = sModelArr[0][i].id;
                    index++;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cursor2.moveToNext();
            }
            cursor2.close();
        }

        cursor1.close();
        cursor.close();
        return sModelArr;
    }

	// builds the questions of the categories game
		public ArrayList<Question4> buildCategoryQuestions(Context context,int levelSetFlag,int gameType, int currentNumberOfQuestions, StringBuffer categories, ArrayList<String> gameCategoryList) {
			// correctWords holds words from the chosen super categories; incorrectWords holds
			// words from other super categories, used as distractors when the chosen set is small.
			ArrayList<WordItem> correctWords = new ArrayList<>();
			ArrayList<WordItem> incorrectWords = new ArrayList<>();
			ArrayList<String> mainCategoryList = new ArrayList<>();
			ArrayList<Question4> finalCorrectWords = new ArrayList<>();
			System.out.println("categories limits :- "+categories+" "+levelSetFlag+" "+gameType);
			// The stored target_language_id becomes the id of each question built below.
			int currentUserLanguageId = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getInt("target_language_id", 0);
				String targetlang=AppUtil.targetLanguage;
				System.out.println("target id:- "+currentUserLanguageId);
				// The join keeps masterword rows whose super_category equals a category's English
				// name, case ignored. Columns: 0 category name in the base language, 1 English
				// super category, 2 set_id, 3 target cell.
				String str = "select  a.[" + AppUtil.currentDownloadUrl + "] ,b.super_category, b.set_id , b.["+targetlang+"]  from category as a , masterword as b  where a.english = b.super_category collate nocase  and b.super_category in (" + categories + ") and a.type = 'super category'";
				// Length band on the target meaning: four to six characters when levelSetFlag is 4
				// and gameType 6, seven or more for other nonzero pairs, two or more when either
				// is 0.
				if (levelSetFlag != 0 && gameType != 0) {
					if (levelSetFlag == 4 && gameType == 6)
						str += " and (b.["+targetlang+"] like 'meaning=____|phonetic%' OR b.["+targetlang+"] like 'meaning=_____|phonetic%'  OR b.["+targetlang+"] like 'meaning=______|phonetic%') ";
					else
						str += " and b.["+targetlang+"] like 'meaning=_______%|phonetic%' ";
				} else {
					str += " and b.["+targetlang+"] like 'meaning=__%|phonetic%' ";
				}
				System.out.println("categories main query:- " + str);
				Cursor dataWordsCursor = database.rawQuery(str, null);
				dataWordsCursor.moveToFirst();
				String meaning = null;
				while (!dataWordsCursor.isAfterLast()) {
					// the column holds "meaning=...|phonetic=..."
					if (dataWordsCursor.getString(3).contains("|")) {
						String[] temp = dataWordsCursor.getString(3).split("\\|");
						if (temp[0] != null) {
							// meaning survives across rows, so a cell without '|' is judged by the
							// previous row's meaning.
							meaning = temp[0].split("=")[1];
						}
					}
					if (!meaning.equalsIgnoreCase("null")) {
							correctWords.add(new WordItem(dataWordsCursor.getString(0),dataWordsCursor.getString(1),dataWordsCursor.getInt(2),dataWordsCursor.getString(3)));

							// mainCategoryList gathers the distinct super categories that supplied
							// words, in the order met.
							if(mainCategoryList.size()==0) {
								mainCategoryList.add(dataWordsCursor.getString(1));
							}else{
								if (!mainCategoryList.contains(dataWordsCursor.getString(1))){
								mainCategoryList.add(dataWordsCursor.getString(1));}}
					}
					dataWordsCursor.moveToNext();
				}
				System.out.println("categories main size:- " + correctWords.size());
			// With six or fewer game categories, distractors come from super categories outside
			// the chosen ones, and the band is added only when both flags are nonzero.
			// mainCategoryList is then replaced by gameCategoryList, whose size of six or fewer
			// sends the loop below to the incorrectWords branch.
			if(gameCategoryList.size()<=6) { str = "select  a.["+ AppUtil.currentDownloadUrl +"] ,b.super_category, b.set_id , b.["+targetlang+"]  from category as a , masterword as b  where a.english = b.super_category collate nocase  and b.super_category not in (" + categories + ")and a.type = 'super category' ";
					if (levelSetFlag != 0 && gameType != 0) {
						if (levelSetFlag == 4 && gameType == 6)
							str += " and (b.["+targetlang+"] like 'meaning=____|phonetic%' OR b.["+targetlang+"] like 'meaning=_____|phonetic%'  OR b.["+targetlang+"] like 'meaning=______|phonetic%') ";
						else
							str += " and b.["+targetlang+"] like 'meaning=_______%|phonetic%' ";
					}
					System.out.println("categories incorrect query:- " + str);
					Cursor incorrectWordsCursor = database.rawQuery(str, null);
					incorrectWordsCursor.moveToFirst();
					while (!incorrectWordsCursor.isAfterLast()) {
						if (incorrectWordsCursor.getString(3).contains("|")) {
							String[] temp = incorrectWordsCursor.getString(3).split("\\|");
							if (temp[0] != null) {
								meaning = temp[0].split("=")[1];
							}
						}
						if (!meaning.equalsIgnoreCase("null")) {
							incorrectWords.add(new WordItem(incorrectWordsCursor.getString(0),incorrectWordsCursor.getString(1),incorrectWordsCursor.getInt(2),incorrectWordsCursor.getString(3)));

						}
						incorrectWordsCursor.moveToNext();
					}
					incorrectWordsCursor.close();
					System.out.println("categories incorrect query :- " + incorrectWords.size());
					mainCategoryList = gameCategoryList;
				}else{
					System.out.println("categories  dataCategorylist :- " +mainCategoryList.size());
					System.out.println("categories  gamecategoryList :- " +gameCategoryList.size());
				// With more than six game categories, distractors are loaded only when fewer
				// categories than chosen actually gave words and those number six or fewer;
				// otherwise mainCategoryList becomes gameCategoryList, which holds more than six.
				if(gameCategoryList.size()!=mainCategoryList.size() && mainCategoryList.size()<=6) {
						System.out.println("categories  gamecategoryList :- " +mainCategoryList.size());
						// This query matches names with lower() on both sides instead of collate
						// nocase; the result is the same for ASCII names.
						str = "select  a.["+ AppUtil.currentDownloadUrl +"] ,b.super_category, b.set_id , b.["+targetlang+"]  from category as a , masterword as b  where lower(a.english) = lower(b.super_category)  and b.super_category not in (" + categories + ")and a.type = 'super category' ";
						if (levelSetFlag != 0 && gameType != 0) {
							if (levelSetFlag == 4 && gameType == 6)
								str += " and (b.[" + targetlang + "] like 'meaning=____|phonetic%' OR b.[" + targetlang + "] like 'meaning=_____|phonetic%'  OR b.[" + targetlang + "] like 'meaning=______|phonetic%') ";
							else
								str += " and b.[" + targetlang + "] like 'meaning=_______%|phonetic%' ";
						}
						System.out.println("categories incorrect query :- " + str);
						Cursor incorrectWordsCursor = database.rawQuery(str, null);
						incorrectWordsCursor.moveToFirst();
						while (!incorrectWordsCursor.isAfterLast()) {
							if (incorrectWordsCursor.getString(3).contains("|")) {
								String[] temp = incorrectWordsCursor.getString(3).split("\\|");
								if (temp[0] != null) {
									meaning = temp[0].split("=")[1];
								}
							}
							if (!meaning.equalsIgnoreCase("null")) {
							incorrectWords.add(new WordItem(incorrectWordsCursor.getString(0),incorrectWordsCursor.getString(1),incorrectWordsCursor.getInt(2),incorrectWordsCursor.getString(3)));

						}
							incorrectWordsCursor.moveToNext();
					}
						incorrectWordsCursor.close();
						System.out.println("categories incorrect size :- " +incorrectWords.size());
				} else {
					mainCategoryList = gameCategoryList;
				}
		}
			// for number of incorrect answer ( 6 ) select minimum 100 correct question
			int correctWordStartIndex = 0;
			// correctWordlimit bounds the scan index below: 100, or the number of correct words
			// when that is larger.
			int correctWordlimit = 100;
			if (correctWords.size() > 100)
				correctWordlimit = correctWords.size();
			// Question count padding: up to 15 adds 5 and 16 to 25 adds 10; e.g. 10 builds 15
			// questions, of which the first 10 survive the final cut.
			int correctQuestion = currentNumberOfQuestions;
			if (currentNumberOfQuestions <= 15)
					correctQuestion = correctQuestion + 5;
			else if (15 < currentNumberOfQuestions && currentNumberOfQuestions <= 25)
				correctQuestion = correctQuestion + 10;

			// Each pass builds one question: both pools are shuffled, a random start word opens
			// the subset, two more words with different text follow, then up to six distractors.
			// Words with the same text but different ids count as the same word.
			for (int p = 0; p < correctQuestion; p++) {
				Collections.shuffle(correctWords);
				Collections.shuffle(incorrectWords);
				double rand = Math.random();
				int range = correctWords.size();
				double fraction = rand * range;
				// start lies in 0 to size - 1 because Math.random() is below 1; e.g. 0.73 with 40
				// words gives index 29.
				int start = (int) fraction + 0;
				ArrayList<WordItem> subset = new ArrayList<>();
				System.out.println("categoriesWar p :- " + 0 + " " + p);
				int z = 0;
				// Setting i back to 0 after a pick restarts the scan; with the loop's i++ it
				// resumes at index 1. Wrapping i to 0 at the end of a pool does the same, so the
				// loop ends by break or when i reaches correctWordlimit.
				for (int i = correctWordStartIndex; i < correctWordlimit; i++) {
					if (subset.size() == 0) {
						System.out.println("categoriesWar MainWords:- " + i + " " + correctWords.get(start).word.toLowerCase());
						subset.add(correctWords.get(start));
					} else if (subset.size() == 1) {
						if (i == correctWords.size())
							i = 0;
						System.out.println("categoriesWar MainWords:- " + i + " " + subset.size() + " " + subset.get(0).word + " " + correctWords.get(i).word.toLowerCase());
						if (!subset.get(0).word.equalsIgnoreCase(correctWords.get(i).word.toLowerCase())) {
							System.out.println("categoriesWar MainWords:- " + i + " " + subset.size() + " " + subset.get(0).word + " " + correctWords.get(i).word);
							subset.add(correctWords.get(i));
							i = 0;
						}
					}

					// The size-1 step above can reach size 2 in the same pass, so this check can
					// add the third word right away, scanning from index 0.
					if (subset.size() == 2) {
						if (i == correctWords.size()) {
							i = 0;
							System.out.println("categoriesWar MainWords I 0:- " + i);
						}
						if (!subset.get(0).word.equalsIgnoreCase(correctWords.get(i).word.toLowerCase()) && !subset.get(1).word.equalsIgnoreCase(correctWords.get(i).word.toLowerCase())) {
							System.out.println("categoriesWar MainWords:- " + i + " " + subset.size() + " " + subset.get(0).word + " " + correctWords.get(i).word);
							subset.add(correctWords.get(i));
							i = 0;
						}
					} else if (subset.size() > 2) {
						// More than six categories: distractors are drawn from correctWords. Each
						// must differ in text from the three clue words and in id from the last
						// word added, and isWordInCategories must not find it in the clue
						// categories. Six distractors make a nine-word subset and stop the scan.
						if (mainCategoryList.size() > 6) {

							if (i == correctWords.size()) i = 0;
							if (!subset.get(0).word.equalsIgnoreCase(correctWords.get(i).word)
									&& !subset.get(1).word.equalsIgnoreCase(correctWords.get(i).word)
									&& !subset.get(2).word.equalsIgnoreCase(correctWords.get(i).word)) {
								System.out.println("categoriesWar incorrect MainWords:- " + i + " " + z + " " + subset.size() + " " + correctWords.get(i).id + " " + subset.get(2).id + " " + correctWords.get(i).word);
								if (correctWords.get(i).id != subset.get(subset.size() - 1).id) {
									if (!isWordInCategories(subset, correctWords.get(i))) {
										System.out.println("categoriesWar incorrect wordsID:- " + z + " " + correctWords.get(i).id + " " + subset.get(subset.size() - 1).id + " " + correctWords.get(i).word);
										z++;
										subset.add(correctWords.get(i));
									}
								}
								if (z == 6) break;

							}


						} else {

							// Otherwise distractors come from incorrectWords and are checked only
							// with isWordInCategories; i wraps to 0 when it reaches the size of
							// either pool.
							if ((i == correctWords.size()) || (i == incorrectWords.size()))
								i = 0;
							System.out.println("categoriesWar INcorrectMainWords :- " + z + " " + i + " " + incorrectWords.get(i).id);
							if (!isWordInCategories(subset, incorrectWords.get(i))) {
								subset.add(incorrectWords.get(i));
								z++;
							}
							if (z == 6) break;
						}
					} else if (subset.size() == 9) {
						break;
					}
				}
				Question4 categoriesWar = null;
				try {
					categoriesWar = new Question4();
					ArrayList<WordItem> words = new ArrayList<>();
					ArrayList<WordItem> wordstranslation = new ArrayList<>();
					ArrayList<WordItem> options = new ArrayList<>();
					System.out.println("categoriesWar SubsetWords :- " + subset.size());
					// Entries 0 to 2 fill clues with their category and answers with their
					// meaning; entries from 3 on become distractors.
					for (int t = 0; t < subset.size(); t++) {
						String meaningMeaning = "";
						// words without a parsable meaning are skipped
						if (subset.get(t).meaning.contains("|")) {
							if (t < 3) {
								// name and id are set while reading the clues; name is the target
								// language in upper case.
								categoriesWar.name = targetlang.toUpperCase();
								categoriesWar.id = currentUserLanguageId;
								String[] temp = subset.get(t).meaning.split("\\|");
								if (temp[0] != null) {
									meaningMeaning = temp[0].split("=")[1];
								}
							}
							if (t >= 3) {
								String[] temp = subset.get(t).meaning.split("\\|");
								if (temp[0] != null) {
									meaningMeaning = temp[0].split("=")[1];
								}
								System.out.println("categoriesWar SubsetWords:- "+t+" "+subset.get(t).category+" "+meaningMeaning);
								// Distractors keep the word set id and the target meaning only.
								options.add(new WordItem(subset.get(t).id, meaningMeaning));//incorrect
								continue;
							}
							System.out.println("categoriesWar  SubsetWords:- "+t+" "+subset.get(t).category+" "+meaningMeaning);
							words.add(new WordItem(subset.get(t).category));
							wordstranslation.add(new WordItem(subset.get(t).id, meaningMeaning));
						}
					}
					categoriesWar.clues = words;
					categoriesWar.answers = wordstranslation;
					categoriesWar.distractors = options;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The question is added even when building it threw; it then holds whatever was
				// filled in before the exception.
				finalCorrectWords.add(categoriesWar);
				System.out.println("categoriesWar  questions :- " + finalCorrectWords.size());

			}
			// The main cursor is closed only here, after all questions are built.
			dataWordsCursor.close();
			// remove questions whose translations repeat
			ArrayList<Integer> indexToRemove = new ArrayList<>();
			// A question is removed when two of its answers have the same trimmed text; the
			// comparison keeps case, so 'Casa' and 'casa' count as different.
			for (int i = 0; i < finalCorrectWords.size(); i++) {
				ArrayList<WordItem> wordstranslation=finalCorrectWords.get(i).answers;
				HashSet<String> trans= new HashSet<>();
				for (int j = 0; j < wordstranslation.size(); j++){
					if(!trans.add(wordstranslation.get(j).text.trim())){
						if (!indexToRemove.contains(i)) {
							indexToRemove.add(i);
						}
						System.out.println("duplicate found :- "+j+" - "+wordstranslation.get(j).text);
					}else{
						System.out.println("duplicate not found :- "+j+" - "+wordstranslation.get(j).text);
							trans.add(wordstranslation.get(j).text.trim());
					}
				}
			}
			Collections.sort(indexToRemove, Collections.reverseOrder());
			// remove by index, highest first
			for (Integer index : indexToRemove) {
				finalCorrectWords.remove(index.intValue());
			}
			ArrayList<Question4> list =new ArrayList<>();
			// Cut to currentNumberOfQuestions when more remain; a shorter list is returned whole.
			if(finalCorrectWords.size()!=currentNumberOfQuestions){
				if(finalCorrectWords.size()>currentNumberOfQuestions){
					for (int i = 0; i < currentNumberOfQuestions; i++){
						list.add(finalCorrectWords.get(i));
					}
					return list;
				}
			}
			return finalCorrectWords;

	}
	// load word for audio question
		public ArrayList<Question> loadAudioWords(int currentLevel, int currentSet, Context context, int currentNumberOfQuestions, StringBuffer categories) {

			ArrayList<Question> finalCorrectWords = new ArrayList<>();
			Cursor dataWordsCursor = null;

			context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
			// w1 requires seven or more characters in the base meaning; w2, with its longer run of
			// underscores, is used in NOT LIKE as the upper cap.
			String w1 = "meaning=_______%|phonetic%";
			String w2 = "meaning=____________________%|phonetic%";

			String targetlang=AppUtil.targetLanguage;
			// A supported-language file adds new_word_status = 0 to each query.
			boolean isSupportedLanguageFile= AppUtil.isSupportedLanguage();
			// extra rows are fetched to make up for removed duplicates
			int queryLimit;
			// Padding: 1 to 15 adds 5 rows, 16 to 25 adds 10; e.g. 5 fetches 10.
			if (currentNumberOfQuestions > 0 && currentNumberOfQuestions <= 15) {
				queryLimit = currentNumberOfQuestions + 5;
			} else if (15 < currentNumberOfQuestions && currentNumberOfQuestions <= 25) {
				queryLimit = currentNumberOfQuestions + 10;
			} else {
				queryLimit = currentNumberOfQuestions;
			}
			String str;

			// currentSet 0 applies only the cap; currentLevel 4 with currentSet 6 accepts four to
			// six characters; any other nonzero set seven or more.
			if(currentSet!=0){
				if (currentLevel==4 && currentSet==6) {
					if(isSupportedLanguageFile) {
						str = "select set_id, ["+AppUtil.currentDownloadUrl+"] , ["+targetlang+"] , new_word_status from masterword where ( ["+AppUtil.currentDownloadUrl+"] like 'meaning=____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=_____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=______|phonetic%' ) "
								+ " and ["+AppUtil.currentDownloadUrl+"] " + " not like 'meaning=null|phonetic%' "
								+ " and [" + targetlang + "] " + " not like 'meaning=%|phonetic%|audio=null' "
								+ " and new_word_status = 0 "
								+ " and super_category IN (" + categories
								+ ") order by random() limit " + queryLimit;
							}else {
								str = "select set_id, ["+AppUtil.currentDownloadUrl+"] , ["+targetlang+"] , new_word_status from masterword where ( ["+AppUtil.currentDownloadUrl+"] like 'meaning=____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=_____|phonetic%' or ["+AppUtil.currentDownloadUrl+"] like 'meaning=______|phonetic%' ) "
						+ " and ["+AppUtil.currentDownloadUrl+"] " + " not like 'meaning=null|phonetic%' "
						+ " and [" + targetlang + "] " + " not like 'meaning=%|phonetic%|audio=null' "
								+ " and super_category IN (" + categories
								+ ") order by random() limit " + queryLimit;
							}
				} else {
					if(isSupportedLanguageFile) {
						str = "select set_id, [" + AppUtil.currentDownloadUrl + "] , [" + targetlang + "] , new_word_status from masterword where [" + AppUtil.currentDownloadUrl + "] like '" + w1 + "' " + " and [" + AppUtil.currentDownloadUrl + "] " + " not like '" + w2 + "' "
								+ " and [" + AppUtil.currentDownloadUrl + "]  not like 'meaning=null|phonetic%' "
								+ " and [" + targetlang + "] " + " not like 'meaning=%|phonetic%|audio=null' "
								+ " and new_word_status = 0 "
								+ " and super_category IN (" + categories
								+ ")  order by random() limit " + queryLimit;
					}else {
							str = "select set_id, [" + AppUtil.currentDownloadUrl + "] , [" + targetlang + "] , new_word_status from masterword where [" + AppUtil.currentDownloadUrl + "] like '" + w1 + "' " + " and [" + AppUtil.currentDownloadUrl + "] " + " not like '" + w2 + "' "
									+ " and [" + AppUtil.currentDownloadUrl + "]  not like 'meaning=null|phonetic%' "
									+ " and [" + targetlang + "] " + " not like 'meaning=%|phonetic%|audio=null' "
									+ " and super_category IN (" + categories
									+ ")  order by random() limit " + queryLimit;
						}
				}
			}else {
				if(isSupportedLanguageFile) {
					str = "select set_id, [" + AppUtil.currentDownloadUrl + "] , [" + targetlang + "] , new_word_status from masterword where  [" + AppUtil.currentDownloadUrl + "] " + " not like '" + w2 + "' "
							+ " and [" + AppUtil.currentDownloadUrl + "]  not like 'meaning=null|phonetic%' "
							+ " and [" + targetlang + "] " + " not like 'meaning=%|phonetic%|audio=null' "
							+ " and new_word_status = 0 "
							+ " and super_category IN (" + categories
							+ ")  order by random() limit " + queryLimit;
				}else{
					str = "select set_id, [" + AppUtil.currentDownloadUrl + "] , [" + targetlang + "] , new_word_status from masterword where  [" + AppUtil.currentDownloadUrl + "] " + " not like '" + w2 + "' "
							+ " and [" + AppUtil.currentDownloadUrl + "]  not like 'meaning=null|phonetic%' "
							+ " and [" + targetlang + "] " + " not like 'meaning=%|phonetic%|audio=null' "
							+ " and super_category IN (" + categories
							+ ")  order by random() limit " + queryLimit;}
				}

			System.out.println("aduio game : "+str+"  "+currentSet);

			try {
				String correctWord = null;
				dataWordsCursor = database.rawQuery(str, null);
				dataWordsCursor.moveToFirst();
				String audio = null;
				while (!dataWordsCursor.isAfterLast()) {
					// correctWord and audio are kept across rows, so a cell without '|' repeats
					// the last value read.
					if (dataWordsCursor.getString(1).contains("|")) {
						String[] temp = dataWordsCursor.getString(1).split("\\|");
						if (temp[0] != null) {
							correctWord = temp[0].split("=")[1];
						}
					}

					// the target column holds "meaning=...|phonetic=...|audio=..."
					if (dataWordsCursor.getString(2).contains("|")) {
						String[] temp = dataWordsCursor.getString(2).split("\\|");
						if (temp[0] != null) {
							String meaning = temp[0].split("=")[1];
						}
						if (temp[2] != null) {
							// Audio is the value of part 2 of the target cell; the SQL has already
							// dropped cells ending in 'audio=null'.
							audio = temp[2].split("\\=")[1];
						}
					}

					Question massage = new Question();

					massage.word = correctWord;
					massage.id = dataWordsCursor.getInt(0);
					massage.audio = audio;
						finalCorrectWords.add(massage);
					dataWordsCursor.moveToNext();
				}

				dataWordsCursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			///remove duplicate base word
			HashSet<String> hs = new HashSet<>();
			ArrayList<Question> correctWords = new ArrayList<>();
			ArrayList<Integer> indexToRemove = new ArrayList<>();
			// Duplicates are judged by the word alone, lower-cased and trimmed; the first
			// occurrence stays.
			for (int i = 0; i < finalCorrectWords.size(); i++) {
				if(!hs.add(finalCorrectWords.get(i).word.toLowerCase().trim())){
					System.out.println("duplicate base word :- "+finalCorrectWords.get(i).word.toLowerCase().trim()+" is duplicated");
					indexToRemove.add(i);
				}else{
					System.out.println("duplicate not contain :- "+finalCorrectWords.get(i).word.toLowerCase().trim());
					hs.add(finalCorrectWords.get(i).word.toLowerCase().trim());
				}
			}
			Collections.sort(indexToRemove, Collections.reverseOrder());
			// remove by index, highest first
			for (Integer index : indexToRemove) {
				System.out.println("duplicate indexToRemove :- " + index);
				finalCorrectWords.remove(index.intValue());
			}
			System.out.println("duplicate correctWords list size :- " +finalCorrectWords.size());
			ArrayList<Question> list =new ArrayList<>();

			// Cut to currentNumberOfQuestions when more remain; a shorter list is returned whole.
			if(currentNumberOfQuestions!=finalCorrectWords.size()){
				if(finalCorrectWords.size()>currentNumberOfQuestions){
					for (int i = 0; i < currentNumberOfQuestions; i++){
						list.add(finalCorrectWords.get(i));
					}
					finalCorrectWords=list;
				}
			}
			System.out.println("duplicate finalCorrectWords list size :- " +finalCorrectWords.size());
			return finalCorrectWords;
		}

	// True when every given word has a "null" meaning in the matching language column(s).
	public boolean isFavouriteListEmpty(ArrayList<WordItem2> words_detail) {
		// matchCount is how many entries of GameConstants.languageCodes equal the target or base
		// language, case ignored; edubankLang keeps the last entry that matched.
		int matchCount = 0;
		String edubankLang = null;
		boolean medilang = false;
		for (int m = 0; m < GameConstants.languageCodes.length; m++) {
			if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.languageCodes[m]) || AppUtil.currentDownloadUrl.equalsIgnoreCase(GameConstants.languageCodes[m])) {
				matchCount++;
				edubankLang = GameConstants.languageCodes[m];
				medilang = true;
			}
		}
		System.out.println("match count edubank :- " + matchCount);
		// Fewer than two matches: with none the answer is false; with one, only that language's
		// column is checked.
		if (matchCount <2){

			if (!medilang){
				return false;
			} else {
				int allWordNull =0;
				boolean check_all_word_translation_null = false;
				for (int k = 0; k <words_detail.size() ; k++) {

					// One query per word, by setId; each row whose meaning, trimmed, reads null
					// adds one to allWordNull.
					String query = "select [" + edubankLang + "] from masterword where set_id = "+ words_detail.get(k).setId;

					try {
						Cursor c =database.rawQuery(query, null);
						c.moveToFirst();
						while(!c.isAfterLast()) {
							if(c.getString(0).contains("|")) {
								String[] split = c.getString(0).split("\\|");
								String targetText =null;
								if(split[0]!=null)
									targetText = split[0].split("=")[1].trim();
								System.out.println("WarGame : target_text = " + targetText);
								if(targetText.equalsIgnoreCase("null")) {
									allWordNull++;
								}
							}
							c.moveToNext();
						}
						c.close();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				System.out.println("check all words have null translation :- "+ check_all_word_translation_null);
				// Example: three words whose meanings are all null give 3 == 3, so true; two nulls
				// give false. An empty list gives 0 == 0, so true.
				if(allWordNull==words_detail.size()){
					return true;
				}
				else{
					return false;
				}
			}
		}
		// Two matches: both columns are checked, and the result is true when the null count of
		// either column equals the number of words.
		if(matchCount ==2) {

				int allWordNull = 0;
				int baseCount = 0;
				boolean check_all_word_translation_null = false;
				for (int k = 0; k < words_detail.size(); k++) {
					String query = "select [" + AppUtil.targetLanguage + "] , ["+AppUtil.currentDownloadUrl+"]" +
							"   from masterword where set_id = " + words_detail.get(k).setId;
					System.out.println("query edubank :- " + query);
					try {
						Cursor c = database.rawQuery(query, null);
						c.moveToFirst();
						while (!c.isAfterLast()) {
							if (c.getString(0).contains("|")) {
								String[] split = c.getString(0).split("\\|");
								String targetText = null;
								if (split[0] != null)
									targetText = split[0].split("=")[1].trim();
								System.out.println("WarGame : target_text = " + targetText);
								if (targetText.equalsIgnoreCase("null")) {
									allWordNull++;
								}
							}
							if (c.getString(1).contains("|")) {
								String[] split = c.getString(1).split("\\|");
								String targetBaseText = null;
								if (split[0] != null)
									targetBaseText = split[0].split("=")[1].trim();
								System.out.println("WarGame : base text = " + targetBaseText);
								if (targetBaseText.equalsIgnoreCase("null")) {
									baseCount++;
								}
							}
							c.moveToNext();
						}
						c.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				System.out.println("check all words have null translation :- " + check_all_word_translation_null + ", count = "+allWordNull+", baseCount = "+baseCount);
				if (allWordNull == words_detail.size() || baseCount == words_detail.size()) {
					return true;
				} else {
					return false;
				}

		}
		// With more than two matches the result is false without any query.
		return false;
	}


	public Question4 getRandomKeySet(int minimum, int maximimum){
		ArrayList<WordItem> languages = new ArrayList<WordItem>();
		ArrayList<WordItem> elements = new ArrayList<WordItem>();
		Question4 q_4 = new Question4();
		// The group name is one random distinct key_grp_cat_name whose length lies between minimum
		// and maximimum; the key type is one random active type other than 1. At most three
		// pair_key rows of that group and type come back.
		String query = "SELECT A.key_grp_cat_name AS CATEGORY, A.[key_cat_id], B.key_name AS ELEMENTS, C.key_type_name AS LANGUAGE, c.[key_type_id]" +
				" FROM key_cat A, pair_key B, key_type C WHERE A.key_cat_id = B.key_cat_id " +
				" AND A.key_grp_cat_name = ( SELECT  distinct key_grp_cat_name FROM key_cat WHERE LENGTH ( key_grp_cat_name ) BETWEEN "+minimum+" AND "+maximimum+
				" ORDER BY RANDOM() LIMIT 1)"+
				" AND B.key_type_id = ( SELECT key_type_id FROM key_type WHERE key_type_id <> 1 and [is_active]=1"+
				" ORDER BY RANDOM() LIMIT 1)" +
				"  AND C.key_type_id = B.key_type_id LIMIT 3";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		// The first row supplies the group name, its key_cat_id and the single language clue, so
		// the query must return at least one row.
		q_4.name = cursor.getString(0);
		q_4.id = cursor.getInt(1);
		languages.add(new WordItem(cursor.getInt(4), AppUtil.capitalize(cursor.getString(3))));
		q_4.clues = languages;
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			// answers collect the key names of all returned rows, up to three.
			elements.add(new WordItem(cursor.getString(2)));
			cursor.moveToNext();
		}
		q_4.answers = elements;
		cursor.close();
		return q_4;
	}

	// Tells whether the meaning inside incorrectWord.text is found among the target meanings of
	// any of the first three categories named in correctCategoryNameList.
	public final boolean isWordInCategories(ArrayList<WordItem> correctCategoryNameList, WordItem incorrectWord) {
		ArrayList<String> listCategories = new ArrayList<>();
		String cat_word = null;
		if(incorrectWord.text.contains("|")) {
			String[] split = incorrectWord.text.split("\\|");
			if(split[0]!=null)
				cat_word = split[0].split("=")[1].trim().toLowerCase();
		}

		// Reads the names of the first three entries, so the list must hold at least three;
		// buildCategoryQuestions calls this only once its subset is larger than two.
		for (int m = 0; m < 3 ; m++){
			listCategories.add(correctCategoryNameList.get(m).name);
		}
		System.out.println("WarGame : incorrectWord = "+ cat_word + ", list size of correct words cat :- "+listCategories.size());

		boolean isWordMatch = false;
		String matchCatName = null;
		for (int i=0; i<listCategories.size(); i++) {
			// super_category is compared with '=' against the upper-cased name, so the stored
			// value must be upper case to match.
			String query = "select [" + AppUtil.targetLanguage + "] from masterword where super_category = '" +
				listCategories.get(i).toUpperCase() + "'";
			System.out.println("query  :- " + query);
			try {
				Cursor cursor = database.rawQuery(query, null);
				cursor.moveToFirst();
				isWordMatch = false;
				while (!cursor.isAfterLast()) {
					if (cursor.getString(0).contains("|")) {
						String[] split = cursor.getString(0).split("\\|");
						String targetText = null;
						if(split[0]!=null)
							targetText = split[0].split("=")[1].trim().toUpperCase();
						cat_word = cat_word.trim().toUpperCase();
						System.out.println("WarGame : target_text = "+targetText + " clickWord = "+ cat_word);
						// Comparison ignores case; both sides were already trimmed and
						// upper-cased.
						if (targetText.equalsIgnoreCase(cat_word)) {
							isWordMatch = true;
						}
					}
					cursor.moveToNext();
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("WarGame : isWordMatch = "+ isWordMatch);
			// The scan stops at the first category that holds the word.
			if(isWordMatch == true) {
				matchCatName = listCategories.get(i);
				break;
			}
		}
		System.out.println("WarGame : isWordBelongToCat = "+ isWordMatch + ", matchCatName :- "+matchCatName);
		return isWordMatch;
	}


	// returns the active super categories that contain at least one word
	public ArrayList<Category> getCategoryList(Context activity) {
		SharedPreferences prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		String mainDbPath = prefs.getString("mainDBextractionPath", "");
		String dbName = prefs.getString("dbName", "pkg_iLP_ldprodlangpkg");
		// Same path pattern as getLanguages: root + database name + '/image/', followed by each
		// category's image name.
		String imagePath = mainDbPath+dbName+"/image/";


		ArrayList<Category> categories = new ArrayList<Category>();
		// Column 1 is the category name in the column named by the base_language_name preference,
		// column 4 the English super category; rows are grouped per English name and ordered by
		// cat_order. Only active super categories with at least one masterword row take part.
		String query = "select b.cat_id , b.["+ prefs.getString("base_language_name", "") + "], b.image" +
			" , count(a.set_id) cnt, a.[super_category], sum(a.is_sample) free_cnt from masterword as a, category as b " +
			" where " +
			"(a.[super_category]) = (b.english) collate nocase  " +
			" and b.[is_active]=1 " +
			" and b.type='super category' group by b.english order by b.cat_order";
		System.out.println("categorylist query :- " + query);
		try {
			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				System.out.println("categorylist query :- " + cursor.getString(1) + " "+ cursor.getString(4));
				Category category = new Category(cursor.getInt(0), cursor.getString(1), imagePath+cursor.getString(2));
				// countCategorySets matches this name against the AppUtil.currentDownloadUrl
				// column of category, then counts word sets with both meanings present.
				category.wordCount = getInstance(activity).countCategorySets(activity, cursor.getString(1));
				System.out.println(" Words count in category :- "+ category.wordCount);
				category.superCategory = cursor.getString(4);
				int superCategory_has_freeCount = cursor.getInt(5);
				// if number of words in super category is 0, then filtering the super category
				// here we are showing the super category only if any valid words are present inside it
				if(category.wordCount != 0)
				    categories.add(category);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			// A failure returns the categories collected so far.
			e.printStackTrace();
		}
		return categories;
	}

	// Returns the English super-category names of getCategoryList's result in the same order, so
	// only categories with usable words appear.
	public ArrayList<String> getCategoryNames(Context context) {
		ArrayList<String> catNameList = new ArrayList<String>();
		ArrayList<Category> catList = getCategoryList(context);
		for(int i=0; i<catList.size(); i++) {
			catNameList.add(catList.get(i).superCategory);
		}
		return catNameList;
	}

	// Loads each given word set again by setId, removes duplicates while keeping sample words, and
	// finally drops entries whose base or target meaning reads null.
	public ArrayList<WordItem2> filterDuplicateWords(
			ArrayList<WordItem2>  words_detail, Context activity) {

		ArrayList<WordItem2> duplicate_word_detail = new ArrayList<WordItem2>();
		for (int w = 0; w <words_detail.size(); w++) {
			getInstance(activity);
			activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
			WordItem2 word_detail = new WordItem2();
			// Columns: 0 set_id, 1 is_sample, 2 base cell, 3 target cell, 4 image, 5
			// new_word_status. Base parts 0 and 2 become baseWord and baseAudio; target parts 0, 1
			// and 2 become targetWord, targetPhonetic and targetAudio.
			String query = "select set_id, is_sample , [" + AppUtil.currentDownloadUrl + "] , [" + AppUtil.targetLanguage +
					"] , image , new_word_status from masterword where set_id =  " + words_detail.get(w).setId;
			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
			String baseWord = null;
			String targetWord = null;
			String targetPhonetic = null;
			String targetExtra = null;
			String baseExtra = null;
			while (!cursor.isAfterLast()) {
				if (cursor.getString(2).contains("|")) {
					String[] split = cursor.getString(2).split("\\|");
					if (split[0] != null)
						baseWord = split[0].split("=")[1];
					if (split[2] != null)
						baseExtra = split[2].split("\\=")[1];
				}
				if (cursor.getString(3).contains("|")) {
					String[] split = cursor.getString(3).split("\\|");
					if (split[0] != null)
						targetWord = split[0].split("\\=")[1];
					if (split[1] != null)
						targetPhonetic = split[1].split("\\=")[1];
					if (split[2] != null)
						targetExtra = split[2].split("\\=")[1];
				}
				word_detail.id = cursor.getInt(0);
				word_detail.isSample = cursor.getInt(1);
				word_detail.imageName = cursor.getString(4);
				word_detail.newWordStatus = cursor.getInt(5);
				word_detail.targetWord = targetWord;
				word_detail.targetPhonetic = targetPhonetic;
				word_detail.targetAudio = targetExtra;
				word_detail.baseWord = baseWord;
				word_detail.baseAudio = baseExtra;
				cursor.moveToNext();
			}
			cursor.close();
			// One entry is added per input id even when no row matched; its fields then stay at
			// their defaults.
			duplicate_word_detail.add(word_detail);
		}
		System.out.println("size of word detail " + duplicate_word_detail.size());

		HashSet<String> set = new HashSet<String>();
		ArrayList<WordItem2>  unique_word_detail = new ArrayList<WordItem2>();
		ArrayList<Integer>  removeIndex = new ArrayList<Integer>();
		for (int y = 0; y < duplicate_word_detail.size(); y++) {
			System.out.println("duplicate "+" base word:- " +duplicate_word_detail.get(y).baseWord.toLowerCase().trim());
			// Duplicate rule: when a base word repeats and its target word equals an earlier
			// one's, the outcome depends on is_sample. If the current word has is_sample 1, the
			// earlier one at index z is removed; otherwise the current one at y is removed.
			if (!set.add(duplicate_word_detail.get(y).baseWord.toLowerCase().trim())) {
				System.out.println("duplicate base word :- " + duplicate_word_detail.get(y).baseWord.toLowerCase().trim() +" is duplicated");
				// unique_word_detail receives each entry in order, so index z is also the earlier
				// entry's index in duplicate_word_detail.
				for (int z = 0; z < unique_word_detail.size(); z++) {
					System.out.println("duplicate"+" :- " + duplicate_word_detail.get(y).targetWord.trim() +" _ "+ unique_word_detail.get(z).targetWord.trim());
					if (duplicate_word_detail.get(y).targetWord.trim().equalsIgnoreCase(unique_word_detail.get(z).targetWord.trim())) {
						System.out.println("dublicate"+" :- " + duplicate_word_detail.get(y).targetWord + " is duplicated");
						if (duplicate_word_detail.get(y).isSample == 1) {
							// Example: entry 0 has is_sample 0 and entry 3 repeats it with
							// is_sample 1; index 0 is queued, so the sample word stays in the
							// list.
							removeIndex.add(z);
							System.out.println("duplicate"+" :- " + "removing index is k =" +z);
							break;
						}else{
							if(unique_word_detail.get(z).isSample==1){
								removeIndex.add(y);
								System.out.println("duplicate"+" :- " + "removing index is j =" +y);
							}else {
								removeIndex.add(y);
								System.out.println("duplicate"+" :- " + "not opened removing index is j =" +y);
							}
						}
						break;
					}
				}
			}else{
				System.out.println("duplicate not contain :- "+ duplicate_word_detail.get(y).baseWord.toLowerCase().trim());
				set.add(duplicate_word_detail.get(y).baseWord.toLowerCase().trim());
			}
			unique_word_detail.add(duplicate_word_detail.get(y));
		}

		// Highest index first, so the remaining indexes still point at the right entries.
		Collections.sort(removeIndex, Collections.reverseOrder());
		for (int rm : removeIndex)
			duplicate_word_detail.remove(rm);
		removeIndex.clear();
		// The null check runs after de-duplication, with a fresh list of indexes.
		for (int i = 0; i < duplicate_word_detail.size(); i++){
			if(duplicate_word_detail.get(i).baseWord.equalsIgnoreCase("null") ||
					duplicate_word_detail.get(i).targetWord.equalsIgnoreCase("null") )
			 removeIndex.add(i);
		}

		Collections.sort(removeIndex, Collections.reverseOrder());
		for (int rm : removeIndex)
			duplicate_word_detail.remove(rm);
		return duplicate_word_detail;
	}


	public static synchronized WordQueries getInstance(Context context) {
		// A new instance is made and the database reopened whenever either is null; an
		// SQLException from opening is only logged, so the returned instance can have a null
		// database and the next call tries to open it again.
		if (instance == null || database == null) {
			instance = new WordQueries();
			try {
				openDatabase(context);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	public static ArrayList getLanguages(Context context, String translate) {
		SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", context.MODE_PRIVATE);
		ArrayList list = new ArrayList();
		String query;
		// translate names a ctrl_language column holding each language's name in another language;
		// when it is null or empty, column 5 is an empty string instead.
		if (translate != null && !translate.equalsIgnoreCase(""))
			query = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation," +
					"[" + translate + "] from ctrl_language where is_active =1";
		else
			query = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation," +
					"'' as localizedLanguage from ctrl_language where is_active =1";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				LanguageItem languageItem = new LanguageItem(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
				list.add(languageItem);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cursor is closed after the loop even when reading threw.
		if (cursor != null)
			cursor.close();
		return list;
	}

	public static ArrayList getLanguagesExceptEnglish(Context context, String translate) {
		SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", context.MODE_PRIVATE);
		ArrayList list = new ArrayList();
		String query;
		// Only rows flagged package_scandinavian_lang = 1 are read; English is skipped by name,
		// case ignored.
		if (translate != null && !translate.equalsIgnoreCase(""))
			query = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation," +
					"[" + translate + "] from ctrl_language where package_scandinavian_lang =1";
		else
			query = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation," +
					"'' as localizedLanguage from ctrl_language where package_scandinavian_lang =1";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if (!cursor.getString(1).equalsIgnoreCase("english")) {
				LanguageItem languageItem = new LanguageItem(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
				list.add(languageItem);
			}
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}


	// returns every language listed in ctrl_language
	public static ArrayList getAllLanguages(Context context, String translation) {
		SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", context.MODE_PRIVATE);
		ArrayList list = new ArrayList();
		// Reads all ctrl_language rows whatever their active flags; translation must name an
		// existing column.
		String query = "select key_type_id, key_type_name, key_type_image, key_code,key_type_translation," +
				"[" + translation + "] from ctrl_language";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			LanguageItem item = new LanguageItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
			list.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public static void openDatabase(Context activity) throws SQLException {
		SharedPreferences prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", activity.MODE_PRIVATE);
		String mainDbPath = prefs.getString("mainDBextractionPath", "");
		String dbName = prefs.getString("dbName", "pkg_iLP_ldprodlangpkg");
		// Path example: root 'files/' and name 'pack' give 'files/pack/pack.db'.
		String dbPath = mainDbPath+dbName+"/"+dbName+".db";
		// Up to API 27 the file is opened directly. Later versions first go through
		// PackDatabaseHelper, then open the path it reports read-write; both paths switch
		// write-ahead logging off before use.
		if (Build.VERSION.SDK_INT <= 27) {
			database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
			database.disableWriteAheadLogging();
		} else {
			PackDatabaseHelper helper = new PackDatabaseHelper(activity, dbPath);
			SQLiteDatabase db = helper.getReadableDatabase();
			database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			database.disableWriteAheadLogging();
		}
	}



	public int getCategoryId(int itemId) {
		// Matches the word's category to a category row by English name, case ignored, and returns
		// the first cat_id; the set must exist with a match, since getInt on an empty cursor
		// throws.
		String query = "select category.cat_id from category,masterword " +
			"where masterword.category = category.english collate nocase and set_id =" + itemId;
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		int id = cursor.getInt(0);
		cursor.close();
		return id;
	}

	public ArrayList<String> getSuperCategories(){
		ArrayList<String> list = new ArrayList<String>();
		// English names of super categories whose game_cat_activies is 1, the stored game
		// selection read by getCategories.
		String query =" select english from category where type = 'super category' AND game_cat_activies =1";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			list.add(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	// word_id 0: any word; question 4 with word_id 6: target words of four to six letters;
	// otherwise target words of seven or more letters
	public ArrayList<String> getRandomImages(int currentQuestion, int word_id, int setId,Context context) {
		ArrayList<String> images = new ArrayList<String>();
		SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		String targetLang = AppUtil.targetLanguage;
		String query;
		if (word_id == 0) {
			// setId goes inside NOT IN, so the word's own image is not offered again.
			query = "select image from masterword where set_id not in ("+ setId + ") and [" + targetLang + "]  not like 'meaning=null|phonetic%'  order by random() limit 3";
		} else {
			if (currentQuestion == 4 && word_id == 6) {
				query = "select image from masterword where set_id not in (" + setId + ") and " +
					"( [" + targetLang + "] like 'meaning=____|phonetic%' or [" + targetLang + "] like 'meaning=_____|phonetic%' or" +
					" [" + targetLang + "] like 'meaning=______|phonetic%' ) " +
					"and [" + targetLang + "]  not like 'meaning=null|phonetic%' order by random() limit 3";
			} else {
				query = "select image from masterword where set_id not in (" + setId + ") and [" + targetLang + "] like 'meaning=_______%|phonetic%' " +
					"and [" + targetLang + "]  not like 'meaning=null|phonetic%'  order by random() limit 3";
			}
		}

		try {
			Cursor cursor;
			// The query repeats until it returns exactly three rows, so at least three rows must
			// match for the loop to end.
			do {
				cursor = database.rawQuery(query, null);
			} while (cursor.getCount() != 3);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String getImageName = cursor.getString(0);
				// Image names reading null are dropped, so fewer than three can come back.
				if(!getImageName.equalsIgnoreCase("null"))
				images.add(getImageName);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return images;
	}




	// Returns three target meanings from other word sets, picked with the same bands as
	// getRandomImages; a meaning reading null is not filtered out in Java here.
	public ArrayList getRandomMeanings(int currentQuestion, int word_id, int setId) {
		ArrayList meaning = new ArrayList();
		String targetLang = AppUtil.targetLanguage;

		String query;
		if (word_id != 0) {
			if (currentQuestion == 4 && word_id == 6) {
				query = "select [" + targetLang + "] from masterword where set_id not in (" + setId + ") and " + "" +
					"( [" + targetLang + "] like 'meaning=____|phonetic%' or [" + targetLang + "] like 'meaning=_____|phonetic%' or" +
					" [" + targetLang + "] like 'meaning=______|phonetic%' )  and [" + targetLang + "] not like 'meaning=null|phonetic%'  order by random() limit 3";
			} else {
				query = "select [" + targetLang + "] from masterword where set_id not in (" + setId + ") and [" + targetLang + "] like 'meaning=_______%|phonetic%'  and [" + targetLang + "] not like 'meaning=null|phonetic%'  order by random() limit 3";
			}
		} else {
			query = "select [" + targetLang + "] from masterword where set_id not in (" + setId + ")  and [" + targetLang + "] not like 'meaning=null|phonetic%'  order by random() limit 3";
		}
		try {
			Cursor cursor;
			do {
				cursor = database.rawQuery(query, null);
			} while (cursor.getCount() != 3);

			String targetWord = null;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// targetWord persists across rows, so a cell without '|' repeats the previous
				// meaning.
				if(cursor.getString(0).contains("|")) {
					String[] split = cursor.getString(0).split("\\|");
					if(split[0]!=null)
						targetWord = split[0].split("=")[1];
				}
				meaning.add(targetWord);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return meaning;

	}


	public HashMap<String, String> getAppMessages(String selectedLanguage) {
		// selectedLanguage goes into the SQL without brackets, so it must be a plain column name
		// of app_messages.
		String query = "select keys,"+selectedLanguage +" from app_messages";
		HashMap<String, String> map = new HashMap<String,String> ();
		Cursor c = null;
		try {
			c = database.rawQuery(query, null);
			c.moveToFirst();
			while(!c.isAfterLast())
			{
				// A repeated key keeps its last value.
				map.put(c.getString(0), c.getString(1));
				c.moveToNext();

			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		if(c!=null)
			c.close();
		return map;
	}

    public  String keyTypeName(int keyTypeId)
    {
        String keyTypeName = "";
        // Returns the empty string when no row has this id; with several rows the last one wins.
        String query = "select key_type_name from ctrl_language where key_type_id=" + keyTypeId;
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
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
        // LIKE with a bound argument matches the name without ASCII case and lets '%' or '_' in
        // the name act as wildcards; the first match is returned, and at least one row must exist.
        String query = "Select key_type_id from ctrl_language where key_type_name like ?";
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
        // null when no row matches; Locale.ENGLISH keeps the upper-casing independent of the
        // device locale.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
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
        try
        {
            cursor = database.rawQuery(langISOCodeQuery, null);
            // null when the id is unknown or the query fails.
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
        // count(*) returns exactly one row, so the loop sets the total once; e.g. an id present
        // once gives 1.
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

    // Counts word sets of a super category whose base and target meanings both differ from the
    // word null.
    public  int getCategoryWordCount(Context context,String categoryNmae)
    {
        context.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String targetLang = AppUtil.targetLanguage;
        String baseLang = AppUtil.currentDownloadUrl;

        System.out.println("targetLang :-  "+targetLang+" baseLang :- "+baseLang+" categoryNmae :-  " +categoryNmae);
        String engCatName = categoryNmae;
        System.out.println("engCatName :- "+engCatName);

        String wordSetQuery = "select set_id,[is_sample], ["+baseLang+"] , ["+targetLang+"]  from masterword where super_category like ? order by set_order";
        System.out.println("query  :- "+wordSetQuery);

        String engWord = null, othWord = null;

        // The name is wrapped in '%', so it matches any super_category that contains it, case
        // ignored for ASCII; e.g. 'FRUIT' also counts rows of 'DRIED FRUIT'.
        Cursor cursor = database.rawQuery(wordSetQuery, new String[]{"%" + engCatName + "%"});
        cursor.moveToFirst();
        int totalValidWordset = 0;
        while (cursor.isAfterLast() == false)
        {
            if ((cursor.getString(2).contains("|"))) {
                String[] word = cursor.getString(2).split("\\|");
                // engWord and othWord carry over across rows; a cell without '|' is judged by the
                // previous row's value.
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


    public  int countCategorySets(Context context,String categoryNmae)
    {
        context.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String targetLang = AppUtil.targetLanguage;
        String baseLang = AppUtil.currentDownloadUrl;

        System.out.println("targetLang :-  "+targetLang+" baseLang :- "+baseLang+" categoryNmae :-  " +categoryNmae);

        // First maps the category name in the base-language column back to its English name; with
        // several matches the last one wins.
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

        // LIKE without wildcards works as an equality test that ignores ASCII case. When no
        // category matched, engCatName is null and String.valueOf makes it the text 'null', which
        // matches only a super_category spelled that way.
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
            // A set counts only when neither meaning reads null; e.g. 12 sets with 2 missing
            // targets give 10.
            if(!othWord.equalsIgnoreCase("null") && !engWord.equalsIgnoreCase("null"))
                totalValidWordset += 1 ;

            cursor.moveToNext();
        }
        cursor.close();
        return totalValidWordset;
    }

    // Same count as countCategorySets, except that it returns 0 when the number of valid sets
    // equals the number of valid sets with is_sample 0.
    public  int countEasySets(Context context,String categoryNmae)
    {
        context.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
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
                // totalSampleWordset counts valid sets whose is_sample is 0.
                if (cursor.getInt(1) == 0){
                    totalSampleWordset+=1;
                }
            }
            cursor.moveToNext();
        }
        // Example: 10 valid sets, all with is_sample 0, give 0; if 3 of them have is_sample 1, the
        // result is 10.
        if(totalValidWordset == totalSampleWordset)
            totalValidWordset = 0;
        cursor.close();
        return totalValidWordset;
    }


    // Returns true when the given categories hold too few words for the level type.
    public final boolean isWordPoolSmall(int levelType, StringBuffer levelCategories) {
        String query = null;
        // learnLevel marks levels 11 and 12, which need 11 rows instead of 25.
        boolean learnLevel = false;
        String targetLanguage = AppUtil.targetLanguage;
        String engLanguage = AppUtil.currentDownloadUrl;
        switch (levelType) {
            case 0:
                // Level 0 joins categories so the number of distinct super categories can be
                // checked; it takes target meanings of four to six characters.
                query = "select  a.["+AppUtil.currentDownloadUrl+"] ,b.super_category, b.set_id "
                        +", b.["+targetLanguage+"]  "
                        +"from category as a , masterword as b  where a.english = b.super_category collate nocase   and b.super_category in ("+levelCategories+")"
                        +" and a.type = 'super category' and (b.["+targetLanguage+"] like 'meaning=____|phonetic%'"
                        +" OR b.["+targetLanguage+"] like 'meaning=_____|phonetic%' " + " OR b.["+targetLanguage+"] like 'meaning=______|phonetic%') ";
                break;

            case 3:
                // Level 3 uses the same filters as getRandomWordPairs for levels 1 to 6, but
                // without a limit, so the cursor count is the whole pool.
                if (targetLanguage.equalsIgnoreCase("mandarin")) {
                    query = "select english , ["+targetLanguage+"]"
                            +" from masterword where english NOT LIKE 'meaning=%?%|phonetic%' "
                            +" AND english NOT LIKE 'meaning=%-%|phonetic%'" +" AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                            " AND english NOT LIKE 'meaning=%.%|phonetic%'"+" AND (([english] like 'meaning=____|phonetic%')  "
                            +"OR ([english] like 'meaning=_____|phonetic%' ) OR ([english] like 'meaning=______|phonetic%' ))"
                            +" AND english NOT LIKE 'meaning=null|phonetic%'  AND ([" +targetLanguage+"]"
                            +" Not like 'meaning=null|phonetic%' )AND super_category IN ("+levelCategories+") ORDER BY RANDOM() ";
                } else {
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
                // Level 4 mirrors loadQuestions for levels 1 to 6: target meanings of four to six
                // characters, without a limit.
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
                // Levels 5 and 6: base meanings of four to six characters whose target cell has
                // audio; supported languages also need new_word_status = 0.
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
                    // Above JELLY_BEAN_MR2 (API 18) rows are grouped by base meaning, so repeated
                    // words count once toward the pool.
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
                // Levels 10 and 13: target meanings of four to six characters that have an image.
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
                    // Level 11: image words of four to six characters, grouped by meaning above
                    // API 18.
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
                    // Level 12: pairs whose target meaning has four to six characters.
                    query = "select substr(["+engLanguage+"],instr(["+engLanguage+"],'=')+1,"
                            +"(instr(["+engLanguage+"],'|'))-(instr(["+engLanguage+"],'='))-1) as base,"
                            +"substr(["+targetLanguage+"],instr(["+targetLanguage+"],'=')+1,(instr(["+targetLanguage
                            +"],'|'))-(instr(["+targetLanguage+"],'='))-1) as target from [masterword] where  length(target)>=4 and length(target)<=6 AND base"
                            +" Not like 'null'  AND target Not like 'null'  AND super_category IN ("+levelCategories+") order by random() ";
                }
                else
                {
                    query = "select ["+targetLanguage+"], ["+engLanguage+"] from "
                            +"masterword where ( ["+targetLanguage+"] like 'meaning=____%|phonetic%'  and ["+targetLanguage
                            +"] not like 'meaning=_______%|phonetic%')  AND ([" +engLanguage
                            +"] Not like 'meaning=null|phonetic%' ) AND ([" + targetLanguage
                            +"] Not like 'meaning=null|phonetic%' ) AND super_category IN ("+levelCategories+")order by random() ";

                }

                break;

            default:
                // Other level types leave query null; hasWordsForLevel only passes the listed ids.
                query = null;
                break;
        }

        System.out.println("selectedQuery :- "+query);
        Cursor cursor = database.rawQuery(query,null);
        int minWordCount =0;
        // Example: a level-11 pool of 10 rows is too small (10 < 11); a level-4 pool of 30 rows is
        // enough (30 >= 25).
        if(learnLevel)
            minWordCount= 11;
        else
            minWordCount = 25;
        System.out.println("cursor count  :- "+cursor.getCount()+", "+ minWordCount);

        if(levelType == 0)
        {
            ArrayList<String> categoryCountEasy = new ArrayList<String>();
            // The cursor starts before the first row, so moving first and then reading visits each
            // row once. Distinct super categories from column 1 are collected; e.g. rows from
            // FOOD, FOOD and HOME give 2.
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

            // Fewer than three distinct categories, or fewer than 25 rows, makes level 0 too
            // small.
            if(categoryCountEasy.size() < 3) {
                cursor.close();
                return true;
            }
            else
            {
                if(cursor.getCount() < minWordCount) {
                    cursor.close();
                    return true;
                }
            }
        }else
        {
            if (cursor.getCount() < minWordCount) {
                cursor.close();
                return true;
            }
        }


        cursor.close();
        return false;
    }

    /**
     * Returns true when the word pool for the given level is too small to start the game.
     */
    public final boolean hasInsufficientWords(int levelId, StringBuffer categorys) {
        String languageTarget = AppUtil.targetLanguage;
        String languageBase = AppUtil.currentDownloadUrl;
        String sql = null;
        // Levels 11 and 12 need fewer rows than the others
        boolean hasRows = false;
        switch (levelId) {
            case 0: // Hard — handled separately below
            {
                // Level 0 here requires target meanings of seven or more characters, unlike the
                // four-to-six band in isWordPoolSmall; hasWordsForLevel runs both checks for level
                // 0.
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
                    // Above API 18: image words of 7 to 25 characters, grouped by meaning.
                    sql = "select set_id, substr([" + languageTarget + "],instr([" + languageTarget + "],'=')+1,(instr([" + languageTarget + "],'|'))-(instr([" + languageTarget + "],'='))-1) as target , image from masterword where length(target)>=7 and length(target)<=25 and target not like 'null'  and image is not null  and Super_category IN (" + categorys + ") group by substr([" + languageTarget + "], instr([" + languageTarget + "],'=')+1, instr([" + languageTarget + "],'|')-instr([" + languageTarget + "],'='))" +
                            "order by random() ";
                    hasRows = true;
                } else {
                    sql = "select set_id, [" + languageTarget + "], image from masterword where [" + languageTarget + "] like 'meaning=_______%|phonetic%'and [" + languageTarget + "] Not like 'meaning=__________________________%|phonetic%'  and image is not null  and Super_category IN (" + categorys + ") order by random() ";
                    hasRows = true;
                }

                break;
            }
            case 12: {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Level 12: pairs whose target meaning has 7 to 20 characters.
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
                // Levels 10 and 13 run the same query: seven or more characters, capped, with an
                // image.
                sql = "select set_id, [" + languageTarget + "], [" + languageBase + "], image from masterword where [" + languageTarget + "] like 'meaning=_______%|phonetic%'  and [" + languageTarget + "] not like 'meaning=___________________%|phonetic%'  and [" + languageTarget + "] not like 'meaning=null|phonetic%'  and super_category IN (" + categorys + ")  and image is not null order by random() ";
                break;
            }
            case 13: {
                sql = "select set_id, [" + languageTarget + "], [" + languageBase + "], image from masterword where [" + languageTarget + "] like 'meaning=_______%|phonetic%'  and [" + languageTarget + "] not like 'meaning=___________________%|phonetic%'  and [" + languageTarget + "] not like 'meaning=null|phonetic%'  and super_category IN (" + categorys + ")  and image is not null order by random() ";
                break;
            }
            case 3: {
                if (languageTarget.equalsIgnoreCase("mandarin")) {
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
                if (AppUtil.isSupportedLanguage()) {
                    // Levels 5 and 6 ask for base meanings of seven or more characters, capped,
                    // whose target cell has audio.
                    sql = "select set_id, [" + languageBase + "] , [" + languageTarget + "] , new_word_status from masterword where [" + languageBase + "] like 'meaning=_______%|phonetic%'  and [" + languageBase + "]  not like 'meaning=____________________%|phonetic%'  and [" + languageBase + "]  not like 'meaning=null|phonetic%'  and [" + languageTarget + "]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  and super_category IN (" + categorys + ")  order by random() ";
                } else {
                    sql = "select set_id, [" + languageBase + "] , [" + languageTarget + "] , new_word_status from masterword where [" + languageBase + "] like 'meaning=_______%|phonetic%'  and [" + languageBase + "]  not like 'meaning=____________________%|phonetic%'  and [" + languageBase + "]  not like 'meaning=null|phonetic%'  and [" + languageTarget + "]  not like 'meaning=%|phonetic%|audio=null'  and super_category IN (" + categorys + ")  order by random() ";
                }
                break;
            }
            case 8: {
                boolean isSpecialLanguage = AppUtil.isSupportedLanguage();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (isSpecialLanguage) {
                        // Level 8: grouped by base meaning above API 18; supported languages also
                        // need new_word_status = 0.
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

        // sql is set only for levels 0, 3, 4, 5, 6, 8, 10, 11, 12 and 13. hasWordsForLevel
        // calls this method for exactly those ids.
        Cursor cursor = database.rawQuery(sql, null);
        // Example: level 11 with 9 rows is short (9 < 11); level 3 with 30 rows is enough (30 >=
        // 25).
        int required = hasRows ? 11 : 25;
        System.out.println("check game hard and easy level :- " + sql + ", " + cursor.getCount() + ", " + required);
        if (levelId == 0) {
            int categoryCount = 0;
            ArrayList<String> categoryList = new ArrayList<String>();
            // The loop starts with moveToNext from before the first row, so row 0 is read first;
            // each new non-null super category adds one.
            for (cursor.moveToNext(); !cursor.isAfterLast(); cursor.moveToNext()) {
                if (cursor.getString(1) != null) {
                    if (categoryList.size() == 0 || !categoryList.contains(cursor.getString(1))) {
                        categoryList.add(cursor.getString(1));
                        categoryCount++;
                    }
                }
            }
            System.out.println("categoryCountHard :- " + categoryCount);
            // Fewer than three categories, or fewer than the required rows, makes level 0 short.
            if (categoryCount < 3) {
                cursor.close();
                return true;
            }
            if (cursor.getCount() < required) {
                cursor.close();
                return true;
            }
        } else if (cursor.getCount() < required) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public boolean isShowLangTag(int langId) {
        // true only when the first row's show_lang_tag is 1; no row or a failed query gives false.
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
        return showTag == 1;
    }

    public void changeDefaultLanguage(int langId, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).edit();
        ContentValues values = new ContentValues();
        // First clears is_default on all rows, then sets it on langId, so only langId's rows stay
        // marked default when both updates succeed.
        values.put("is_default", Integer.valueOf(0));
        try {
            database.update("ctrl_language", values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // put replaces the earlier 0 in the same ContentValues object.
        values.put("is_default", Integer.valueOf(1));
        try {
            database.update("ctrl_language", values, "key_type_id = " + langId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Splash update changeDefaultLanguage:- for langID-" + langId + " and langName-" + AppUtil.currentDownloadUrl);
        // The flag changeDefaultLanguageCalled is stored with apply, which writes it in the
        // background.
        editor.putBoolean("changeDefaultLanguageCalled", true);
        editor.apply();
    }

    public ArrayList<Category> getUserCategories() {
        ArrayList<Category> list = new ArrayList<>();
        // User categories, with the name from the base-language column and in English; the
        // constructor gets 1 as its last argument for each row.
        String sql = "select cat_id, [" + AppUtil.currentDownloadUrl + "], [" + "english"
                + "] from category where type = 'user category'";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            new ArrayList<>();
            list.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2), 1));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public void updateSuperCategoryStatus(String categoryName, int status) {
        ContentValues values = new ContentValues();
        values.put("Wod_status", Integer.valueOf(status));
        try {
            // The English name is bound as an argument and compared with '=', so its case must
            // match; type uses LIKE, which ignores ASCII case.
            database.update("category", values, "english = ? and type like 'super category'", new String[]{categoryName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadTargetLanguage(Context context, String tableName) {
        // A null or empty tableName falls back to ctrl_language; any other value goes into the SQL
        // as given.
        String table = tableName == null || tableName.equalsIgnoreCase("") ? "ctrl_language" : tableName;
        SharedPreferences.Editor editor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).edit();
        String sql = "Select key_type_id, key_type_name from " + table + " where fm_active=1";
        try {
            Cursor cursor = database.rawQuery(sql, null);
            // The first row with fm_active = 1 sets AppUtil.pendingCount to its id and
            // AppUtil.targetLanguage to its name; with no row both keep their earlier values,
            // which are still written to preferences.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                AppUtil.pendingCount = cursor.getInt(0);
                AppUtil.targetLanguage = cursor.getString(1);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putInt("target_language_id", AppUtil.pendingCount);
        editor.putString("target_language_name", AppUtil.targetLanguage);
        int targetId = AppUtil.pendingCount;
        // Only these two target languages need the font check
        if (targetId != 45 && targetId != 37) {
            editor.putBoolean("to_check_ttf_for_target", false);
            AppUtil.checkTtfForTarget = false;
        } else {
            editor.putBoolean("to_check_ttf_for_target", true);
            AppUtil.checkTtfForTarget = true;
        }
        // commit writes the preferences synchronously before returning, unlike apply.
        editor.commit();
    }

    public void changeTargetLanguage(int langId, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).edit();
        ContentValues values = new ContentValues();
        values.put("fm_active", Integer.valueOf(0));
        try {
            // The active row is cleared first and then langId is set, so only langId keeps
            // fm_active = 1 when both updates succeed, even if it was already the active one.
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
        // tableName and keyIds go into the SQL as given; keyIds must be a comma-separated list of
        // key ids.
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

    public ArrayList<HashMap<String, String>> getAppMessages2(String languageColumn) {
        String sql = "select keys," + languageColumn + " from app_messages";
        // One map is created before the loop and added once per row, so the list holds the same
        // map N times, each reference showing all pairs; e.g. 3 rows give 3 references to one map
        // with 3 entries.
        HashMap<String, String> map = new HashMap<>();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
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

    public void updateWordColumn(String tableName, String keyId, String column, String value) {
        ContentValues values = new ContentValues();
        // keyId is placed in the WHERE as given, so it must be a valid SQL value such as a number.
        String where = " key_id = " + keyId;
        try {
            // The column name is wrapped in backticks. Outer whitespace in the value is trimmed
            // before storing. A null value throws inside the try, so nothing is updated.
            values.put("`" + column + "`", value.trim());
            database.update(tableName, values, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSuperCategoryTarget(String englishName) {
        // Returns the super category's name in the base language for the given English name; null
        // when none matches, the last row when several do.
        String sql = "select [" + AppUtil.currentDownloadUrl + "] from category where type = 'super category' and "
                + "english" + " = ? ";
        String name = null;
        try {
            Cursor cursor = database.rawQuery(sql, new String[]{englishName});
            cursor.moveToFirst();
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

    public ArrayList<Category2> getSuperCategories(String languageColumn) {
        ArrayList<Category2> list = new ArrayList<>();
        // Each Category2 gets id, name from the given column, English name and Wod_status.
        String sql = "select cat_id, [" + languageColumn + "],[english], Wod_status  from category where type = 'super category'";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new Category2(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public ArrayList<WordItem> getRandomPairKeys(String excludedKeyIds) {
        ArrayList<WordItem> list = new ArrayList<>();
        // Up to six random pair keys whose id is outside excludedKeyIds, a comma-separated list.
        String sql = "select key_name, key_id from pair_key where [key_id] not in(" + excludedKeyIds
                + ") order BY RANDOM () LIMIT 6";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new WordItem(cursor.getInt(1), cursor.getString(0)));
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
            // Locale.ENGLISH keeps upper-casing the same on any device locale, e.g. 'italian'
            // becomes 'ITALIAN' even under a Turkish locale.
            list.add(cursor.getString(0).toUpperCase(Locale.ENGLISH));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public ArrayList<WordItem2> getWordDetails(Context context, ArrayList<Integer> wordIds) {
        ArrayList<WordItem2> list = new ArrayList<>();
        for (int i = 0; i < wordIds.size(); i++) {
            // One getSetWord query per id, in the given order; unknown ids give an empty WordItem2
            // rather than being skipped.
            list.add(getInstance(context).getSetWord(wordIds.get(i), context));
        }
        System.out.println("size of word detail " + list.size());
        return list;
    }

    public boolean hasWordsForLevel(int levelId, ArrayList categories) {
        // Quoted, upper-cased, comma-separated category list for the IN clause
        StringBuffer buffer = new StringBuffer();
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                // Example: ['fruit', 'home'] becomes 'FRUIT','HOME'; the last name gets no
                // trailing comma. A null or empty list leaves the buffer empty, which gives IN ().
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
                // Both checks run with the same category list, and either one reporting too few
                // words makes the result true; other ids give false.
                levelInsufficient = isWordPoolSmall(levelId, buffer);
                insufficient = hasInsufficientWords(levelId, buffer);
                break;
            default:
                insufficient = false;
                levelInsufficient = false;
                break;
        }
        return levelInsufficient || insufficient;
    }

    // Returns up to three base-language meanings from word sets other than catId, which is
    // compared with set_id; maxcount and level pick the band the same way as getRandomMeanings.
    public ArrayList<String> getRandomMeanings2(int maxcount, int level, int catId) {
		ArrayList<String> meaningPhonetics = new ArrayList<String>();
		StringBuilder query ;
		if(level != 0  )
		{
			if(maxcount == 4 && level == 6)
			{
				query =new StringBuilder("select ["  );
				query .append( AppUtil.currentDownloadUrl);
				query.append("] from masterword where set_id not in (");
				query.append( catId);
				query.append(") and ( [");	
				query.append( AppUtil.currentDownloadUrl); 
				query.append("] like 'meaning=____|phonetic%' or ["); 
				query .append( AppUtil.currentDownloadUrl);
				query.append("] like 'meaning=_____|phonetic%' or [");	
				query.append(AppUtil.currentDownloadUrl);
				query.append("] like 'meaning=______|phonetic%' )  and ["); 
				query .append(AppUtil.currentDownloadUrl );
				query.append("]  not like 'meaning=null|phonetic%' order by random() limit 3");	
			}
			else
			{
				query =new StringBuilder("select [" );
			query .append(AppUtil.currentDownloadUrl);
			query.append( "] from masterword where set_id not in (");
			query.append( catId);
			query.append( ") and [");
			query.append( AppUtil.currentDownloadUrl);
			query.append("] like 'meaning=_______%|phonetic%'  and [");
			query .append( AppUtil.currentDownloadUrl);
			query.append(  "]  not like 'meaning=null|phonetic%'  order by random() limit 3");
		}
		}
		else{
				query = new StringBuilder("select [" );
			query .append(AppUtil.currentDownloadUrl);
			query.append( "] from masterword where set_id not in (");
			query.append( catId);
			query.append( ") and [");
			query.append( AppUtil.currentDownloadUrl);
			query.append("] like 'meaning=__%|phonetic%'  and [");
			query .append( AppUtil.currentDownloadUrl);
			query.append(  "]  not like 'meaning=null|phonetic%'  order by random() limit 3");	
		}

		String query1 = query.toString();
		Cursor cursor = null;
		try {
			String meaningPhonetic;
			// query again until exactly three rows come back
			do {
				meaningPhonetic = null;
				// The query repeats until exactly three rows come back, so at least three rows
				// must match for the loop to end.
				cursor = database.rawQuery(query1, null);
			} while (cursor.getCount() != 3);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if(cursor.getString(0).contains("|"))
				{				
				String[] parts = cursor.getString(0).split("\\|");
				if (parts[0] != null) {
					meaningPhonetic = parts[0].split("=")[1];

				}
				}
				// Meanings reading null are dropped, so fewer than three can be returned.
				if(!meaningPhonetic.equalsIgnoreCase("null"))
				{
				meaningPhonetics.add(meaningPhonetic);
				}
				cursor.moveToNext();
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return meaningPhonetics;
	}
    public String getLanguageColumn(String baseLanguage, int currentIMELanguageType) {
		String languageColumn = null;
		if(database != null){
			// Reads the ctrl_language column named baseLanguage for row currentIMELanguageType;
			// null when the database is not open or the read fails.
			String sql = "select [" + baseLanguage + "]" +   " from ctrl_language where key_type_id =" + currentIMELanguageType;
			Cursor cursor = null;
			try {
			   cursor  = database.rawQuery(sql, null);
			   cursor.moveToFirst();
			   languageColumn  = cursor.getString(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (cursor != null) {
				cursor.close();
			}
		}
		return languageColumn;		
	}
	public ArrayList<String> getRandomWordsExcludingSet(int catId, Context context) {
		
		context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		// baseLanguage here holds the target language name from AppUtil.targetLanguage.
		String baseLanguage = AppUtil.targetLanguage;
		StringBuilder query ;
		if(AppUtil.isSupportedLanguage())
		{
		query = new StringBuilder("select [" );
		query .append(baseLanguage);
		query.append( "] , new_word_status from masterword where set_id not in ( ");
		query.append( catId);
		query.append( " ) and [");
		query.append( baseLanguage);
		// Cells ending in 'audio=null' are excluded; supported languages also need new_word_status
		// = 0.
		query.append("]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  order by random () limit 3");

		} else{
			query = new StringBuilder("select [" );
			query .append(baseLanguage);
			query.append( "] , new_word_status from masterword where set_id not in ( ");
			query.append( catId);
			query.append( " ) and [");
			query.append( baseLanguage);
			query.append("]  not like 'meaning=%|phonetic%|audio=null'   order by random () limit 3");

		}
		String query1 = query.toString();
		
		System.out.println("query : - " + query1);

		ArrayList<String> wordList = new ArrayList<String>();
		Cursor cursor = null;
		try {
		  String word;
		  // query again until exactly three rows come back
		  do {
			word = null;
			cursor = database.rawQuery(query1, null);
		 
		  } while ( cursor.getCount() != 3);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String str = cursor.getString(0);
				if(str.contains("|"))
				{				
				String[] parts = str.split("\\|");

					if (parts[2] != null) {
			
						// The value of part 2, the audio part in the meaning|phonetic|audio
						// layout, is what goes into the list.
						word = parts[2].split("=")[1];
					}
				}

				// Values reading null are skipped; word is reset before each query attempt but not
				// between rows.
				if(!word.equalsIgnoreCase("null"))
				{
				wordList.add(word);
				}
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wordList;
	}
	public boolean isCategoryEmpty(String sCategory) {
		boolean empty=false;
		System.out.println("engCatName :- " + sCategory);
		// Counts word sets whose super_category contains the name and whose new_word_status is 0;
		// true when there are none. A failed query gives false.
		String query ="select set_id from masterword where" +" super_category like ?" +" and new_word_status = 0";
		System.out.println("query  :- " + query);
		try{
			Cursor cursor = database.rawQuery(query, new String[] { "%" + sCategory + "%" });
			if(cursor!=null && cursor.getCount() == 0){
					empty = true;
			}
			if(cursor!=null)
				cursor.close();

		}catch (Exception e) {
			e.printStackTrace();
		}
			return empty;

	}
    public ArrayList<WordItem> getRandomKeyPairs(int keyId, int catId) {
		ArrayList<WordItem> keyPairs = new ArrayList<WordItem>();
		// Six random key names of type keyId from categories other than catId.
		String query = "select key_name from pair_key where key_type_id = " + keyId  + " and [key_cat_id] not in(" + catId + ") ORDER BY RANDOM () LIMIT 6";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			keyPairs.add(new WordItem(cursor.getString(0)));
			cursor.moveToNext();
		}
		cursor.close();
		return keyPairs;
	}	
	public boolean hasKeyType(int keyType) {
		// Same test as keyTypeExists, but a failed query gives false instead of throwing.
		String query = "Select key_type_id , key_type_name from ctrl_language where key_type_id = " + keyType;
		try {
			Cursor cursor = database.rawQuery(query , null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			if (cursor != null)
				cursor.close();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	public boolean keyTypeExists(int keyTypeId) {
		// A failed query throws out of this method.
		String query = "select key_type_id from ctrl_language where key_type_id=" + keyTypeId;
		Cursor cursor = database.rawQuery(query, null);
		boolean isExist=cursor.getCount()>0;
		cursor.close();
		return isExist;
	}

	public boolean hasCategoryTable() {
		String superCategoryOrCategory = null ;
		 
		// Looks at one inactive category row: true when its type is 'super category', false when
		// it is 'category', some other type, or when there is no such row.
		String query = "select type from category where is_active =0 limit 1";
		
		try {
			Cursor cursor = database.rawQuery(query , null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				superCategoryOrCategory = cursor.getString(0);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		if(superCategoryOrCategory == null)
			return false;
		
		if(superCategoryOrCategory.toLowerCase().equalsIgnoreCase("category"))
			return false;
		else if (superCategoryOrCategory.toLowerCase().equalsIgnoreCase("super category"))
			return true;
		else
			return false;
				
		 
	}
	 
	public void enableSuperCategories() {
		ArrayList<Integer> transactionIds = new ArrayList<Integer>();
		// Marks each super category active for games, one update per cat_id; a failed update is
		// logged and the rest still run.
		String query = " select cat_id  from category where type = 'super category' order by cat_order";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			transactionIds.add(cursor.getInt(0));
			cursor.moveToNext();
		}
		cursor.close();
		for (int i = 0; i < transactionIds.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("game_cat_activies", 1);// 1 for active
			try {
				database.update("category", values, "cat_id = " + transactionIds.get(i) + " and type = 'super category'", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
 
	public ArrayList<Category2> getSuperCategories2(String lang) {
		 
		ArrayList<Category2> categories = new ArrayList<Category2>();
		// Same as getSuperCategories(String), except the fourth value is is_active instead of
		// Wod_status.
		String query = "select cat_id, [" + lang + "],[english],  is_active from category where type = 'super category'";
		Cursor cursor = database.rawQuery(query, null);	 
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {									 
			categories.add(new Category2(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) ));									
			cursor.moveToNext();
		}
		cursor.close();
		return categories;
	}
/**
	 * check if all the categories are active
	 */
 
	public boolean areAllCategoriesActive () {
		// true when each super category has game_cat_activies 1; with no super categories 0 equals
		// 0 and the result is also true. Example: 8 rows with 7 active give false.
		String query = " select cat_id,english,game_cat_activies from category where type = 'super category'";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		int countCatActive = 0;
		boolean bool = false;
		while (!cursor.isAfterLast()) {
			if(cursor.getInt(2) == 1){
				countCatActive++;
			} 
			cursor.moveToNext();
		}
		System.out.println("Game Level : 1. count categories from getCategorylistSize:" + cursor.getCount() + " " + countCatActive);
		if(cursor.getCount() == countCatActive){
			bool = true;
		}
		cursor.close();
		return bool;
	}
	
	public void loadDefaultLanguage(Context context, String dbTable) {
		if(dbTable==null || dbTable.equalsIgnoreCase(""))
		dbTable = "ctrl_language";
		SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The first is_default = 1 row sets AppUtil.scriptCode to its id and
		// AppUtil.currentDownloadUrl to its lower-cased name, both also saved to preferences. With
		// no row the read throws, the catch logs it and nothing changes.
		String query = "Select key_type_id , key_type_name from " + dbTable + " where is_default=1";
		System.out.println("getDefaultLanguage:- " + query);
		try {
			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();
			AppUtil.scriptCode = cursor.getInt(0);
			AppUtil.currentDownloadUrl = cursor.getString(1).toLowerCase();
			System.out.println("Splash update base lang name from old db :- " + AppUtil.currentDownloadUrl);
			editor.putInt("base_language_id", AppUtil.scriptCode );
			editor.putString("base_language_name", AppUtil.currentDownloadUrl);
			
			// Ids 45 and 37 turn the base font check on and set AppUtil.isSubscribed to true; any
			// other id turns both off.
			if(AppUtil.scriptCode == 45 || AppUtil.scriptCode == 37) {
				editor.putBoolean("to_check_ttf_for_base",true);
				AppUtil.isSubscribed=true;
			}else{
				editor.putBoolean("to_check_ttf_for_base",false);
				AppUtil.isSubscribed = false;
			}
			editor.apply();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public ArrayList<String> getSuperCategoryNames(
			Context applicationContext) {
		// null when the database is not open; otherwise the English names of super categories that
		// getCategoryWordCount finds at least one usable word set for, matched by substring.
		ArrayList<String> categories = null;
		 
		if(database != null){
			 categories = new ArrayList<String>();
			String query = "select [english] from category where type = 'super category'";
			Cursor cursor = null;
			try {
			   cursor = database.rawQuery(query, null);
			   cursor.moveToFirst();
			   while(!cursor.isAfterLast()){
				   	if(getInstance(applicationContext).getCategoryWordCount(applicationContext, cursor.getString(0)) != 0){
						categories.add(cursor.getString(0));			   		
				   }
			   	   cursor.moveToNext();
			   }
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(cursor != null){
				cursor.close();
			}
		}
		return categories;		
	}

}
