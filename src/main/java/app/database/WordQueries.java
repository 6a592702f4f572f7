package app.database;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.model.Category2;
import app.model.Question2;
import app.model.Question3;
import app.util2.AppUtil;
import app.util2.GameConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

@SuppressWarnings({"ALL", "DeprecatedIsStillUsed", "RedundantIfStatement"})
public class WordQueries {

    // database is shared by all instances and must be open before any query here runs. No method
    // in this class assigns it or instance.
    public static WordQueries instance = null;
    public static SQLiteDatabase database;

    /**
     * Gets categories.
     *
     * @param context the context
     * @return the categories
     */
// **** Categories Fetch From Category Table based on category type as "Supercategory" *****

    public ArrayList<Category2> getCategories(Context context) {
        ArrayList<Category2> categories = new ArrayList<Category2>();
        ArrayList<String> selectedCategories = new ArrayList<String>();
        SharedPreferences pref_in_Game = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit_in_Game = pref_in_Game.edit();
        // The flag starts false on every call. It becomes true only through the fewer-than-three
        // rule below, and it is rewritten only when the language appears in
        // GameConstants.categoryLanguages.
        edit_in_Game.putBoolean("is_change_previous_selected_category_in_game", false).apply();
        // Cursor columns are 0 cat_id, 1 the column named by AppUtil.currentDownloadUrl, 2 english
        // and 3 game_cat_activies. The indices read below depend on this order, and rows come in
        // cat_order.
        String selectQuery = " select cat_id , [" + AppUtil.currentDownloadUrl + "] ," + "english" + "," +
                "game_cat_activies from category where type = 'super category' order by " +
                "cat_order";
        boolean isTestWithAllSelected = false;
        boolean isAreas = false;
        // isAreas is set when either the target language or currentDownloadUrl matches an entry,
        // ignoring case. The loop does not stop at the first match, so a later match repeats the
        // same lookups.
        for (int i = 0; i < GameConstants.categoryLanguages.length; i++) {
            if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.categoryLanguages[i])
                    || AppUtil.currentDownloadUrl.equalsIgnoreCase(GameConstants.categoryLanguages[i])) {
                isAreas = true;
                selectedCategories = getSuperCategories();
                isTestWithAllSelected = areAllCategoriesActive();
            }
        }
        System.out.println("selected categories list size :- " + selectedCategories.size());
        Cursor cursor = database.rawQuery(selectQuery, null);
        Category2 category;
        cursor.moveToFirst();
        int selectCount = 0;
        while (!cursor.isAfterLast()) {
            category = new Category2(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            // Words are counted by the name in column 1, not by cat_id. Categories with a count of
            // zero are left out of the result and do not add to selectCount.
            int count = WordQueries.getInstance(context).countCategorySets(context, cursor.getString(1));
            System.out.println(" Words count in category :- " + count);
            // Only the value 1 marks a category active. The rule at the end of the method can
            // still turn every category on.
            category.gameActive = cursor.getInt(3) == 1 ? true : false;
            if (isAreas) {
                if (!isTestWithAllSelected) {
                    // selectCount rises once for each saved selection equal to this row's English
                    // name, ignoring case. A name saved twice counts twice.
                    for (int i = 0; i < selectedCategories.size(); i++) {
                        if (selectedCategories.get(i).equalsIgnoreCase(cursor.getString(2))) {
                            if (count != 0) {
                                selectCount++;
                            }
                        }
                    }
                }
            }
            if (count != 0) {
                categories.add(category);
            }
            cursor.moveToNext();
        }
        if (isAreas) {
            if (!isTestWithAllSelected) {
                // When fewer than three saved categories that still have words match, every
                // returned category is switched to active and the flag records that the earlier
                // selection was overridden. For example, two matching selections make all
                // categories active and set the flag to true.
                if (selectCount < 3) {
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).gameActive = true;
                    }
                    edit_in_Game.putBoolean("is_change_previous_selected_category_in_game",
                            true).apply();
                }
            } else {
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
        final String target = AppUtil.targetLanguage;
        System.out.println("target id:- " + targetId);
        String selectQuery = "";
        // More rows are requested than will be returned, because rows are dropped later. Requests
        // of 1 to 15 get 5 extra and 16 to 25 get 10 extra. For example, 10 becomes 15 and 20
        // becomes 30; 0 or 30 stay unchanged.
        int MaximumAllowedLengthInc = maximumAllowedLength;

        if ((maximumAllowedLength > 0) && (maximumAllowedLength <= 15)) {
            MaximumAllowedLengthInc += 5;
        } else if (15 < maximumAllowedLength && maximumAllowedLength <= 25) {
            MaximumAllowedLengthInc += 10;
        }
        // Mandarin limits length on the English column, other languages on the target column. Each
        // '_' matches one character, so 'meaning=___%' means at least three characters and
        // 'meaning=' followed by nineteen '_' and '%' excludes words of nineteen or more. Other
        // languages: level 0 allows 3 to 18 characters, levels up to 6 allow 4 or 5, higher levels
        // allow 7 to 18.
        if (target.equalsIgnoreCase("mandarin")) {
            if (levelId == 0) {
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
                selectQuery = "select english , [" + target + "] from masterword where " +
                        "english NOT LIKE 'meaning=%?%|phonetic%'" +
                        "  AND english NOT LIKE 'meaning=%-%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%!%|phonetic%'" +
                        " AND english NOT LIKE 'meaning=%.%|phonetic%'" +
                        " AND ([english] like 'meaning=____|phonetic%')" +
                        "  OR ([english] like 'meaning=_____|phonetic%' )" +
                        " OR ([english] like 'meaning=______|phonetic%' )" +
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
                        "  AND ([english] like 'meaning=_______%|phonetic%' )" +
                        "  AND ([english] Not like 'meaning=___________________%|phonetic%' )" +
                        " AND english NOT LIKE 'meaning=null|phonetic%'" +
                        "  AND ([" + target + "] Not like 'meaning=null|phonetic%' )" +
                        "AND super_category IN (" + supCatId + ")" +
                        " ORDER BY RANDOM() LIMIT " + MaximumAllowedLengthInc;
            }
            System.out.println("categories : " + selectQuery);
        } else {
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
        Cursor cursor = database.rawQuery(selectQuery, null);
        Question3 cardItem;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            // Each stored value has the form "meaning=<word>|phonetic...", so the word is the text
            // before the first '|' and after the first '='. For example, "meaning=
            // casa|phonetic..." gives " casa", and the leading space is then dropped, leaving
            // "casa".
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
            if (!targetName.equalsIgnoreCase("null") && !english.equalsIgnoreCase("null")) {
                cardItem = new Question3(english, targetName, target.toUpperCase());
                pairwords.add(cardItem);
            }
            cursor.moveToNext();
        }
        System.out.println("categories : " + pairwords.size());
        cursor.close();
        // A pair is dropped only when its base word (lowercased, trimmed) appeared earlier and its
        // target word (trimmed, ignoring case) matches the target of an earlier pair. The same
        // base word with a different translation is kept. items2 holds every earlier pair,
        // including ones already marked for removal.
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
                items1.add(pairwords.get(i).baseWord.toLowerCase().trim());
            }
            items2.add(pairwords.get(i));
        }
        // RemoveDuplicate
        Collections.sort(indexToRemove1, Collections.reverseOrder());
        for (Integer index : indexToRemove1) {
            pairwords.remove((int) index);
        }
        ArrayList<Question3> correctInOrder = new ArrayList<>();
        // Only the first maximumAllowedLength pairs are kept, and their order is already random
        // from the query. A shorter list is returned as it is.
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
        // Requests of 1 to 15 fetch 5 extra rows to make up for duplicates dropped below. For
        // example, 6 fetches 11.
        if (QuestionItemCount > 0 && QuestionItemCount <= 15) {
            QuestionItemCount += 5;
        }
        // On SDK above 18, SQL cuts the word out with substr and instr. For
        // "meaning=gato|phonetic...", '=' is at 8 and '|' at 13, so substr starts at 9 with length
        // 13-8-1=4, giving "gato". Grouping on that word returns one row per word.
        if (Build.VERSION.SDK_INT > 18) {
            // A maximum of 0 allows words up to 25 characters, 4 with 6 allows 4 to 6, and any
            // other pair of bounds falls to 7 to 25.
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
            // Without the SQL cut, the same length limits come from LIKE patterns. Twenty-six '_'
            // exclude words of 26 or more characters, so the cap is 25. Three exact patterns allow
            // 4, 5 or 6 characters, and '_______%' requires at least 7.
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
        // Any exception while querying or reading ends the loop. Items already collected are still
        // deduplicated and returned.
        try {
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // On the newer path column 1 is already the word. Otherwise it is cut in Java as
                // in getRandomWordPairs, but without dropping a leading space.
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
        HashSet<String> items1 = new HashSet<String>();
        ArrayList<Question2> items2 = new ArrayList<>();

        ArrayList<Integer> indexToRemove1 = new ArrayList<>();
        // Duplicates are judged by the target word alone, lowercased and trimmed. The first
        // occurrence is kept.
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

        Collections.sort(indexToRemove1, Collections.reverseOrder());
        for (Integer index : indexToRemove1) {
            System.out.println("duplicate indexToRemove :- " + index);
            correctWords.remove((int) index);
        }
        System.out.println("duplicate correctWords list  size :- " + correctWords.size());
        ArrayList<Question2> finalCorrectWords = new ArrayList<>();
        // A list of any size other than six is replaced by its first six items. QuestionItemCount
        // only sets how many rows are fetched.
        if (correctWords.size() != 6) {
            for (int i = 0; i < 6; i++) {
                finalCorrectWords.add(correctWords.get(i));
            }
            correctWords = finalCorrectWords;
        }
        System.out.println("duplicate finalCorrectWords list  size :- " + correctWords.size());
        return correctWords;
    }

}
