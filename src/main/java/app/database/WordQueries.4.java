package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util2.AppUtil;
import app.model.Question2;
import app.model.WordItem;
import app.model.Question4;
import app.model.WordItem2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

// Queries on the word database that build random word lists, key pairs and category tables.
public class WordQueries {

    public static SQLiteDatabase database;

    public ArrayList<Question2> getRandomWords(int superCategory, int category, Context ctx, int length, StringBuffer keyIds) {
        ArrayList<Question2> arrayList = new ArrayList<>();
        ctx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String langFrom = AppUtil.targetLanguage;
        String langTo = AppUtil.currentDownloadUrl;
        String longval = "";
        Cursor cursor = null;
        int len = length;
        // Asks for five extra rows when 1 to 15 are wanted, so rows dropped as duplicates or
        // "null" still leave enough; for example, a length of 6 becomes a limit of 11.
        if (length > 0 && length <= 15) {
            len = length + 5;
        }

        // Only this branch uses instr() in SQL; the other reads whole columns, filters with LIKE
        // and cuts the meaning out in Java.
        if (android.os.Build.VERSION.SDK_INT > 18) {
            // The meaning part of each column is cut out in SQL
            if (category != 0) {
                if (superCategory == 4 && category == 6) {
                    // Columns hold "meaning=...|phonetic...", and substr takes the text between
                    // the first '=' and the first '|'. For example, "meaning=casa|phonetic=x"
                    // gives "casa". Here the target is 4 to 6 characters long.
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
            // keyIds is pasted in as it stands, so it must already be a comma-separated list of
            // values that SQL accepts.
            longval += keyIds + ") order by random() limit " + len;


        } else {
            // Whole columns are read and the meaning part is cut out below
            if (category != 0) {
                if (superCategory == 4 && category == 6) {
                    // Each '_' in LIKE matches one character. At least 4 but not 7 characters
                    // after "meaning=" keeps meanings of 4 to 6 characters, the same range as the
                    // instr branch.
                    longval = "select [" + langFrom + "], [" + langTo + "] from masterword where ( [" + langFrom +
                            "] like 'meaning=____%|phonetic%' " +
                            " and [" + langFrom + "] not like 'meaning=_______%|phonetic%') " +
                            " AND ([" + langTo + "] Not like 'meaning=null|phonetic%' ) " +
                            "AND ([" + langFrom + "] Not like 'meaning=null|phonetic%' ) " +
                            "AND super_category IN (" + keyIds + ")order by random() limit " + len;
                } else {
                    // At least 7 and fewer than 26 characters, so meanings of 7 to 25 characters.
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
                // Meanings of 2 to 25 characters.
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
                if (android.os.Build.VERSION.SDK_INT > 18) {
                    // The SQL aliases are crossed over here and again below. Either way,
                    // targetWord ends up from the AppUtil.targetLanguage column and baseWord from
                    // the AppUtil.currentDownloadUrl column.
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

                // Skips rows whose meaning is the text "null" in any case. Any exception in this
                // loop ends it and keeps the rows read so far.
                if (!target.equalsIgnoreCase("null") && !base.equalsIgnoreCase("null")) {
                    Question2 model = new Question2();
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
            // Base words count as repeated after lower-casing and trimming.
            if (!set.add(arrayList.get(pos).baseWord.toLowerCase().trim())) {
                System.out.println("duplicate base word :- " + arrayList.get(pos).baseWord.toLowerCase().trim()
                        + " is duplicated");
                // actCorrectWord holds every earlier entry, repeats included. A repeated base word
                // is queued once its target word matches an earlier one.
                for (int pos1 = 0; pos1 < actCorrectWord.size(); pos1++) {
                    if (arrayList.get(pos).targetWord.trim().equalsIgnoreCase(actCorrectWord.get(pos1).targetWord.trim())) {
                        System.out.println("dublicate :- " + arrayList.get(pos).targetWord + " is duplicated");
                        indexToRemove1.add(pos);
                        break;
                    }
                }
                // A repeated base word with no target match is queued only while nothing else has
                // been queued yet.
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

        // Removing from the highest index down keeps the lower queued indexes valid. Each position
        // is queued at most once.
        Collections.sort(indexToRemove1, Collections.<Integer>reverseOrder());

        // The int loop variable unboxes the index, so remove(int) drops by position, not by value.
        for (int index : indexToRemove1) {
            System.out.println("duplicate indexToRemove :- " + index);
            arrayList.remove(index);
        }
        System.out.println("duplicate words list size after remove :- " + arrayList.size());

        // Keep at most six entries with distinct target words
        ArrayList<Question2> removeDuplicateWords = new ArrayList<>();
        int correctWords = 0;
        HashSet<String> duplicateWords = new HashSet<String>();

        // Exactly six entries are returned as they are, without the target-word check.
        if (arrayList.size() == 6) {
            return arrayList;
        } else {
            for (int j = 0; j < arrayList.size(); j++) {
                System.out.println("duplicate words items :- " + arrayList.get(j).baseWord + ","
                        + arrayList.get(j).targetWord);
                // Target words are compared case-sensitively and untrimmed. The list stops at six
                // entries and may hold fewer.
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


    public Question4 getKeyPairs(int minLength, int maxLength) {
        ArrayList<WordItem> codeList = new ArrayList<WordItem>();
        ArrayList<WordItem> nameList = new ArrayList<WordItem>();
        Question4 model = new Question4();
        WordItem sModel;
        WordItem keyModel;
        String query;
        Cursor cursor;

        // Picks one random type-1 key whose name length lies in [minLength, maxLength], both ends
        // inclusive. It then returns that key's set entries for up to three random key types other
        // than 1.
        query =
                "SELECT a.key_name AS eng, b.key_name,b.key_id,c.key_type_name AS trans " +
                        "FROM pair_key a,pair_key b,key_type c " +
                        "WHERE a.key_type_id=1 AND a.set_id=b.set_id AND b.key_type_id=c.key_type_id  " +
                        "AND  a.key_id in ( select key_id from pair_key where key_type_id =1 and length(key_name) between " + minLength + " AND " + maxLength + " order by random () limit 1)" +
                        " AND b.[key_type_id] in (select [key_type_id] from [key_type] WHERE [key_type_id]<>1 ORDER BY RANDOM () LIMIT 3)";

        cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        // With no matching key the cursor is empty and getString throws here.
        model.word = cursor.getString(0);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // languages and translations are filled in step, so the same index refers to the same
            // row in both.
            sModel = new WordItem(AppUtil.capitalize(cursor.getString(3)));
            keyModel = new WordItem(cursor.getInt(2), cursor.getString(1));
            codeList.add(sModel);
            nameList.add(keyModel);
            cursor.moveToNext();
        }
        model.languages = codeList;
        model.translations = nameList;
        cursor.close();
        return model;
    }


    public WordItem2 getSetWord(Integer id, Context ctx) {
        ctx.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String val = null;
        WordItem2 sm = new WordItem2();
        String qur = "select  [" + AppUtil.currentDownloadUrl + "], image " +
                "from masterword where set_id =  " + id;
        Cursor cursor = database.rawQuery(qur, null);
        cursor.moveToFirst();
        // Only the last row's values are kept. With no rows, the fields of sm stay unset.
        while (!cursor.isAfterLast()) {
            if (cursor.getString(0).contains("|")) {
                String[] sModel = cursor.getString(0).split("\\|");
                if (sModel[0] != null) {
                    val = sModel[0].split("=")[1];
                }
            }
            sm.image = cursor.getString(1);
            sm.text = val;
            cursor.moveToNext();
        }
        cursor.close();
        return sm;
    }


    public WordItem2[][] getCategoryTable(String category, HashMap langCodeList, Boolean isFreeApk) {
        WordItem2[][] sModelArr;
        String query, query1;
        Cursor cursor, cursor1, cursor2;
        int numberOfLanguages = 0;

        // The column count is the number of non-default languages whose key_type_name appears
        // among the map's values.
        query = "select key_type_name, key_type_id from ctrl_language where is_default=0 ";
        cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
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
        // There is one header row plus one row per word, and column 0 plus one column per counted
        // language. Rows that fail to parse below leave null slots at the end.
        sModelArr = new WordItem2[cursor1.getCount() + 1][numberOfLanguages + 1];
        sModelArr[0][0] = new WordItem2();
        // First row: one header entry per selected language
        cursor.moveToFirst();
        // This second pass over the same cursor must pass the same filter as the count above, so
        // the headers fill columns 1 to numberOfLanguages exactly.
        while (!cursor.isAfterLast()) {
            if (langCodeList.containsValue(cursor.getString(0))) {
                sModelArr[0][col] = new WordItem2(cursor.getInt(1), cursor.getString(0));
                col++;
            }
            cursor.moveToNext();
        }

        // First column: one entry per word of the category
        cursor1.moveToFirst();
        col = 1;

        while (!cursor1.isAfterLast()) {
            try {
                if (cursor1.getString(0).contains("|")) {
                    String[] sModel = cursor1.getString(0).split("\\|");

                    sModelArr[col][0] = new WordItem2();
                    sModelArr[col][0].text = sModel[0].split("=")[1];
                    // The third '|' field is read as the detail. A row without it throws, is
                    // skipped and does not advance col.
                    sModelArr[col][0].detail = sModel[2].split("=")[1];
                    col++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            cursor1.moveToNext();
        }

        for (int i = 1; i <= numberOfLanguages; i++) {
            // This uses the same filter as cursor1 and no ORDER BY. Its rows are expected to line
            // up with the word rows, but a failed row shifts later ones up by one.
            query1 =
                    "select key_id, [" + AppUtil.currentDownloadUrl + "], " +
                            "[" + sModelArr[0][i].text + "] from [masterword] " +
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
                    // The language column is split as translation|phonetic|detail, at positions 0,
                    // 1 and 2.
                    sModelArr[index][i].phonetic = cursor2.getString(2).split("\\|")[1].split("=")[1];
                    sModelArr[index][i].translation = cursor2.getString(2).split("\\|")[0].split("=")[1];
                    sModelArr[index][i].detail = cursor2.getString(2).split("\\|")[2].split("=")[1];
                    sModelArr[index][i].languageId = sModelArr[0][i].id;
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

}
