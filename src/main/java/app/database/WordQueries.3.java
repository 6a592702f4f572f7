package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.model.Category2;
import app.model.LanguageItem;
import app.model.Question;
import app.model.WordItem2;
import app.util.TextUtils2;
import app.util2.AppUtil;
import app.util2.GameConstants;
import app.util2.PotpourriLanguageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Provides database queries for words, languages and game categories.
 */
public class WordQueries {

    /**
     * Shared by all instances and must be open before any method runs.
     */
    public static SQLiteDatabase database;

    /**
     * Builds the grid for one super category. Row 0 holds headers for the matching non-default
     * languages, column 0 the words from the currentDownloadUrl column, and each other cell the
     * same word in that column's language. When isAvalidata is false only rows with is_sample=1
     * are used.
     */
    public WordItem2[][] buildPotpourriGrid(String superCategoryName, PotpourriLanguageStore potpourriLanguageStore, Boolean isAvalidata, String globalTargetLang) {
        WordItem2[][] potpurriWordsArray = null;
        Boolean isUrduTarget = false;

        // The flag is set when currentDownloadUrl matches any listed language other than "urdu".
        // It then limits both queries below to new_word_status = 0.
        for (int i = 0; i < GameConstants.languages.length; i++) {
            if (GameConstants.languages[i].equalsIgnoreCase(AppUtil.currentDownloadUrl) && !GameConstants.languages[i].equalsIgnoreCase("urdu")) {
                isUrduTarget = true;
            }
        }

        String sqlkeyname2 = TextUtils2.concatThreeStrings("select key_type_name, key_type_id," +
                "[", globalTargetLang, "] from ctrl_language where is_default=0 ");

        TextUtils2.printlnConcat("getSelectedLangPotpurriData :- ", sqlkeyname2, System.out);

        Cursor c2 = database.rawQuery(sqlkeyname2, null);
        c2.moveToFirst();
        int totalLanguage = 0;

        while (c2.isAfterLast() == false) {
            System.out.println(TextUtils2.newBuilderWithInt("Potpurri language  count of checked :-", totalLanguage, " - ").append(c2.getString(0).toUpperCase(Locale.ENGLISH)).append(" - ").append(potpourriLanguageStore.getLanguageName(c2.getString(0).toUpperCase(Locale.ENGLISH))).toString());
            // Only languages whose key_type_name matches, ignoring case, the name the store
            // returns for it are counted. This count sets the grid width.
            if (c2.getString(0).toUpperCase(Locale.ENGLISH).equalsIgnoreCase(potpourriLanguageStore.getLanguageName(c2.getString(0).toUpperCase(Locale.ENGLISH)))) {
                totalLanguage++;
            }
            c2.moveToNext();
        }


        // Single quotes are doubled so the category name stays a single SQL string literal.
        String sqlkeyname3 = TextUtils2.newBuilderWith("select [").append(AppUtil.currentDownloadUrl).append("] , new_word_status from [masterword] where lower([super_category]) = lower('").append(superCategoryName.replaceAll("'", "''")).append("')").toString();

        if (isAvalidata == false) {
            sqlkeyname3 = TextUtils2.concatTwo(sqlkeyname3, " and is_sample=1");
        }
        if (isUrduTarget) {
            sqlkeyname3 = TextUtils2.concatTwo(sqlkeyname3, " and new_word_status = 0");
        }

        TextUtils2.printlnConcat("getSelectedLangPotpurriData :- ", sqlkeyname3, System.out);
        Cursor keyname = database.rawQuery(sqlkeyname3, null);

        // Row 0 holds the selected languages, column 0 the words in the current language.
        potpurriWordsArray = new WordItem2[keyname.getCount() + 1][totalLanguage + 1];
        potpurriWordsArray[0][0] = new WordItem2();

        // The language cursor is walked a second time with the same name test used for
        // totalLanguage, so languageIndex never goes past the column count. c2 stays open until
        // the end for this reason.
        c2.moveToFirst();
        int languageIndex = 1;
        while (c2.isAfterLast() == false) {

            System.out.println(TextUtils2.newBuilderWithInt("Potpurri language name :- ", languageIndex, " -  ").append(c2.getString(0).toUpperCase(Locale.ENGLISH)).append(" ").append(potpourriLanguageStore.getLanguageName(c2.getString(0).toUpperCase(Locale.ENGLISH))).toString());

            if (c2.getString(0).toUpperCase(Locale.ENGLISH).equalsIgnoreCase(potpourriLanguageStore.getLanguageName(c2.getString(0).toUpperCase(Locale.ENGLISH)))) {
                // These headers are read back below: keyName names the masterword column queried
                // for this language, and id is copied into each cell's columnId.
                potpurriWordsArray[0][languageIndex] = new WordItem2(c2.getInt(1), c2.getString(0), c2.getString(2));
                languageIndex++;
            }
            c2.moveToNext();
        }

        keyname.moveToFirst();
        int wordIndex = 1;
        while (keyname.isAfterLast() == false) {
            try {
                // Rows whose value lacks '|' are skipped without advancing wordIndex, so unused
                // rows at the end of the grid stay null. A value with '|' but no third part builds
                // an item that the next row then overwrites.
                if (keyname.getString(0).contains("|") == true) {
                    potpurriWordsArray[wordIndex][0] = new WordItem2();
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

        // Each language column comes from its own query with the same filters. Row r here is the
        // r-th parsed row of that query, so it lines up with column 0 only while both queries
        // return rows in the same order and skip the same rows.
        for (int j = 1; j <= totalLanguage; j++) {

            String sqlPotpurressName = TextUtils2.newBuilderWith("select key_id, [").append(AppUtil.currentDownloadUrl).append("], [").append(potpurriWordsArray[0][j].keyName).append("], new_word_status from [masterword] where lower([super_category]) = lower('").append(superCategoryName.replaceAll("'", "''")).append("') ").toString();
            if (isAvalidata == false) {
                sqlPotpurressName = TextUtils2.concatTwo(sqlPotpurressName, " and is_sample=1");
            }
            if (isUrduTarget) {
                sqlPotpurressName = TextUtils2.concatTwo(sqlPotpurressName, " and new_word_status = 0");
            }
            TextUtils2.printlnConcat("getSelectedLangPotpurriData :- ", sqlPotpurressName, System.out);
            Cursor keylength = database.rawQuery(sqlPotpurressName, null);
            keylength.moveToFirst();
            int row = 1;
            while (keylength.isAfterLast() == false) {
                try {
                    // Cell values have the form "meaning=...|phonetic=...|audio=...". A value with
                    // fewer than three parts or no '=' throws, the row is skipped without
                    // advancing row, and later rows move up one.
                    potpurriWordsArray[row][j] = new WordItem2(keylength.getInt(0), keylength.getString(1).split("\\|")[0].split("=")[1]);
                    potpurriWordsArray[row][j].phonetic = keylength.getString(2).split("\\|")[1].split("=")[1];
                    potpurriWordsArray[row][j].meaning = keylength.getString(2).split("\\|")[0].split("=")[1];
                    potpurriWordsArray[row][j].audio = keylength.getString(2).split("\\|")[2].split("=")[1];
                    potpurriWordsArray[row][j].newWordStatus = keylength.getInt(3);
                    potpurriWordsArray[row][j].columnId = potpurriWordsArray[0][j].id;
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

    /**
     * Writes 1 or 0 for every given category, and count is only logged. A failed update is logged
     * and the remaining updates still run.
     */
    public void setVisibleGameCategories(ArrayList<Category2> superCategories) {
        int count = 0;
        for (int i = 0; i < superCategories.size(); i++) {
            ContentValues newValues = new ContentValues();
            if (superCategories.get(i).active) {
                newValues.put("game_cat_activies", 1);
                count++;
                TextUtils2.printlnWithInt("Game Level : 5. count categories from addVisibleGameCategory:", count, System.out);
            } else {
                newValues.put("game_cat_activies", 0);
            }
            try {
                database.update("category", newValues, "cat_id = " + superCategories.get(i).catId + " and type = 'super category'", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If several rows match, the last one wins. Returns null when no row matches or the query
     * fails.
     */
    public LanguageItem getActiveLanguage() {
        LanguageItem result = null;
        try {
            String sql = "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where fm_active=0 and is_active =1";
            Cursor c2 = database.rawQuery(sql, null);
            c2.moveToFirst();
            while (c2.isAfterLast() == false) {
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

    /**
     * Returns up to questionsNo Question objects picked at random from the categories in buf. The
     * base word comes from the currentDownloadUrl column, and meaning and audio come from the
     * targetLanguage column.
     */
    public ArrayList getRandomWords(int modeNumber, int selectedLevel, int questionsNo, StringBuffer buf) {
        ArrayList correctWords = new ArrayList();
        Cursor cursor;
        String baseName = AppUtil.targetLanguage;
        String keyword = AppUtil.currentDownloadUrl;
        String sql;
        Boolean isUrduTarget = AppUtil.isSupportedLanguage();

        // More rows than needed are fetched so that duplicates can be dropped.
        int queryLimit;
        // For example, 10 questions fetch 15 rows and 20 fetch 30. Counts above 25 or below 1
        // fetch exactly questionsNo.
        if (questionsNo > 0 && questionsNo <= 15) {
            queryLimit = questionsNo + 5;
        } else if (15 < questionsNo && questionsNo <= 25) {
            queryLimit = questionsNo + 10;
        } else {
            queryLimit = questionsNo;
        }

        buildQuery:
        {
            StringBuilder builder;
            if (Build.VERSION.SDK_INT > 18) {
                StringBuilder filteredBuilder;
                // In LIKE each '_' matches exactly one character, so the underscore runs fix
                // meaning lengths. Mode 4 at level 6 takes meanings of three short exact lengths.
                // Other non-zero levels take meanings at least as long as the shorter run and
                // shorter than the long run.
                if (selectedLevel != 0) {
                    if (modeNumber == 4 && selectedLevel == 6) {
                        if (isUrduTarget) {
                            builder = TextUtils2.concatFive("select set_id, [", keyword, "] , [", baseName, "] from masterword where ( [");
                            TextUtils2.appendFour(builder, keyword, "] like 'meaning=____|phonetic%' or [", keyword, "] like 'meaning=_____|phonetic%' or [");
                            TextUtils2.appendFour(builder, keyword, "] like 'meaning=______|phonetic%' )   and [", keyword, "] not like 'meaning=null|phonetic%' and [");
                            // Rows are left out when either column has meaning=null, or when the
                            // base column's value ends in audio=null, since meaning and audio are
                            // both read from the base column later.
                            TextUtils2.appendFour(builder, baseName, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                            // buf is inserted as is, so it must already hold a list valid inside
                            // IN (...), such as quoted category names separated by commas.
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
                        // Rows are grouped by the text between the first '=' and the first '|' of
                        // the keyword column, which keeps one random row per meaning. For
                        // "meaning=cat|phonetic=..." instr gives 8 and 12, so substr takes 4
                        // characters from position 9, which is "cat|".
                        TextUtils2.appendFour(builder, keyword, "],'=')+1, instr([", keyword, "],'|')-instr([");
                        builder.append(keyword);
                        builder.append("],'=')) order by random() limit ");
                        builder.append(queryLimit);
                        sql = builder.toString();
                        break buildQuery;
                    }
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
                // Only the two isUrduTarget paths above reach this shared tail. Every other
                // newer-SDK path leaves the labelled block with break, so this is where those two
                // get the new_word_status = 0 filter.
                TextUtils2.appendFour(filteredBuilder, keyword, "] not like 'meaning=null|phonetic%' and [", baseName, "] not like 'meaning=null|phonetic%' and [");
                filteredBuilder.append(baseName);
                filteredBuilder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                filteredBuilder.append(buf);
                filteredBuilder.append(")  and new_word_status = 0  group by substr([");
                TextUtils2.appendFour(filteredBuilder, keyword, "], instr([", keyword, "],'=')+1, instr([");
                TextUtils2.appendFour(filteredBuilder, keyword, "],'|')-instr([", keyword, "],'=')) order by random() limit ");
                sql = filteredBuilder.append(queryLimit).toString();
            } else {
                // Branch for SDK 18 and below. It has no group by, so repeated words can come back
                // and only the Java pass below removes them. Level 0 here has no length filter at
                // all.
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
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();

            String baseWord = null;
            String audio = null;
            String meaning = null;
            while (cursor.isAfterLast() == false) {
                // baseWord, meaning and audio carry over between rows, so a row without '|' reuses
                // the previous row's values. Any exception stops the reading, and questions
                // already added are kept.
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


        Set<String> includeOnlyOnce = new HashSet<String>();
        ArrayList<Question> uniqueWords = new ArrayList<Question>();
        ArrayList<Integer> duplicateIndexes = new ArrayList<Integer>();

        for (int i = 0; i < correctWords.size(); i++) {
            // A question is dropped only when its lower-cased, trimmed baseWord was seen before
            // and its meaning also equals, ignoring case, the meaning of an earlier row.
            // uniqueWords holds every earlier row, not just the kept ones.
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
        // Indexes are removed from the highest down so that the lower ones stay valid. intValue()
        // selects remove(int) rather than remove(Object).
        Collections.sort(duplicateIndexes, Collections.reverseOrder());
        for (Integer indexToRemove : duplicateIndexes) {
            System.out.println("duplicate indexToRemove :- " + indexToRemove);
            correctWords.remove(indexToRemove.intValue());
        }

        System.out.println(TextUtils2.newBuilderWith("duplicate correctWords list size  :- ").append(correctWords.size()).toString());

        ArrayList finalCorrectWords = new ArrayList<Question>();
        // This is the same as size <= questionsNo, in which case the list is returned as is.
        // Otherwise the first questionsNo are kept. For example, 15 fetched with 2 dropped and 10
        // asked gives 10.
        if (correctWords.size() == questionsNo || correctWords.size() <= questionsNo) {
            finalCorrectWords = correctWords;
        } else {
            for (int k = 0; k < questionsNo; k++)
                finalCorrectWords.add(correctWords.get(k));
        }

        TextUtils2.printListSize(finalCorrectWords, TextUtils2.newBuilderWith("duplicate finalCorrectWords list size  :- "), System.out);

        return finalCorrectWords;
    }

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
        // Every super category is first reset to 0, so any category missing from
        // savedGameCategories ends up hidden. The saved flags are then written on top.
        for (int i = 0; i < systemGameCategories.size(); i++) {
            ContentValues newValues = new ContentValues();
            newValues.put("game_cat_activies", 0);
            try {
                database.update("category", newValues, "cat_id = " + systemGameCategories.get(i) + " and type = 'super category'", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < savedGameCategories.size(); i++) {
            ContentValues newValues = new ContentValues();
            newValues.put("game_cat_activies", savedGameCategories.get(i).active ? 1 : 0);
            try {
                database.update("category", newValues, "cat_id = " + savedGameCategories.get(i).catId + " and type = 'super category'", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
