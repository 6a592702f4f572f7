package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.model.Category;
import app.model.LanguageItem;
import app.model.Question4;
import app.model.WordItem;
import app.model.WordItem2;
import app.util2.AppUtil;
import app.util2.GameConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Singleton over one shared static SQLiteDatabase. Language column names come from AppUtil and are
 * put in brackets in the SQL, so each name must be an existing column. Cells read here look like
 * "meaning=casa|phonetic=kaza"; splitting on '|' and then on '=' takes "casa" from the first
 * segment.
 */
public class WordQueries {
	public static WordQueries instance = null;
	public static SQLiteDatabase database;


	// True when every given word has a "null" meaning in the matching language column(s).
	public boolean checkWordSetValidity(ArrayList<WordItem2> words_detail) {
		int matchCount = 0;
		String edubankLang = null;
		boolean medilang = false;
		// Counts codes equal to either the target language or currentDownloadUrl; a code equal to
		// both counts once. edubankLang keeps the last matching code.
		for (int m = 0; m < GameConstants.languageCodes.length; m++) {
			if (AppUtil.targetLanguage.equalsIgnoreCase(GameConstants.languageCodes[m]) || AppUtil.currentDownloadUrl.equalsIgnoreCase(GameConstants.languageCodes[m])) {
				matchCount++;
				edubankLang = GameConstants.languageCodes[m];
				medilang = true;
			}
		}
		System.out.println("match count edubank :- " + matchCount);
		// With no match the result is false; with one match only that language's column is
		// checked.
		if (matchCount <2){

			if (!medilang){
				return false;
			} else {
				int allWordNull =0;
				boolean check_all_word_translation_null = false;
				for (int k = 0; k <words_detail.size() ; k++) {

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
				// An empty list gives 0 == 0 and so true. Counts are per row, and rows without '|'
				// or whose query failed are not counted, so any such word makes the result false.
				if(allWordNull==words_detail.size()){
					return true;
				}
				else{
					return false;
				}
			}
		}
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
				// One column being "null" for every word is enough.
				if (allWordNull == words_detail.size() || baseCount == words_detail.size()) {
					return true;
				} else {
					return false;
				}

		}
		// Reached only when more than two codes match.
		return false;
	}


	public Question4 getRandomQuestion(int minimum, int maximimum){
		ArrayList<WordItem> languages = new ArrayList<WordItem>();
		ArrayList<WordItem> elements = new ArrayList<WordItem>();
		Question4 q_4 = new Question4();
		// Columns: 0 group name, 1 category id, 2 element, 3 language name, 4 language id. One
		// random group whose name length is within [minimum, maximimum] and one random active
		// language other than id 1 give at most three elements.
		String query = "SELECT A.key_grp_cat_name AS CATEGORY, A.[key_cat_id], B.key_name AS ELEMENTS, C.key_type_name AS LANGUAGE, c.[key_type_id]" +
				" FROM key_cat A, pair_key B, key_type C WHERE A.key_cat_id = B.key_cat_id " +
				" AND A.key_grp_cat_name = ( SELECT  distinct key_grp_cat_name FROM key_cat WHERE LENGTH ( key_grp_cat_name ) BETWEEN "+minimum+" AND "+maximimum+
				" ORDER BY RANDOM() LIMIT 1)"+
				" AND B.key_type_id = ( SELECT key_type_id FROM key_type WHERE key_type_id <> 1 and [is_active]=1"+
				" ORDER BY RANDOM() LIMIT 1)" +
				"  AND C.key_type_id = B.key_type_id LIMIT 3";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		// Category and language come from the first row only; with no row, reading it throws.
		q_4.categoryName = cursor.getString(0);
		q_4.categoryId = cursor.getInt(1);
		languages.add(new WordItem(cursor.getInt(4), AppUtil.capitalize(cursor.getString(3))));
		q_4.languages = languages;
		cursor.moveToFirst();
		while(!cursor.isAfterLast())
		{
			elements.add(new WordItem(cursor.getString(2)));
			cursor.moveToNext();
		}
		q_4.elements = elements;
		cursor.close();
		return q_4;
	}

	public final boolean isWordInCategories(ArrayList<WordItem> correctCategoryNameList, WordItem incorrectWord) {
		ArrayList<String> listCategories = new ArrayList<>();
		String cat_word = null;
		if(incorrectWord.text.contains("|")) {
			String[] split = incorrectWord.text.split("\\|");
			if(split[0]!=null)
				cat_word = split[0].split("=")[1].trim().toLowerCase();
		}

		// correctCategoryNameList needs at least three entries, and only the first three are
		// searched.
		for (int m = 0; m < 3 ; m++){
			listCategories.add(correctCategoryNameList.get(m).name);
		}
		System.out.println("WarGame : incorrectWord = "+ cat_word + ", list size of correct words cat :- "+listCategories.size());

		boolean isWordMatch = false;
		String matchCatName = null;
		for (int i=0; i<listCategories.size(); i++) {
			// SQLite '=' is case-sensitive here, so only super_category values stored in upper
			// case can match.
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
			// The first category holding the word ends the search; matchCatName is only logged.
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
		// e.g. "/files/" and "pkg_iLP_ldprodlangpkg" give "/files/pkg_iLP_ldprodlangpkg/image/",
		// to which each row's image name is appended.
		String imagePath = mainDbPath+dbName+"/image/";


		ArrayList<Category> categories = new ArrayList<Category>();
		// Column 1 is the name in the base language column. The join ignores case, groups by the
		// English name and orders by cat_order.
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
				// Counting is keyed by the base-language name, not by super_category.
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
			e.printStackTrace();
		}
		return categories;
	}

	public ArrayList<String> getCategoryNames(Context context) {
		ArrayList<String> catNameList = new ArrayList<String>();
		ArrayList<Category> catList = getCategoryList(context);
		for(int i=0; i<catList.size(); i++) {
			// Names come from masterword's super_category, in cat_order, with empty categories
			// already left out.
			catNameList.add(catList.get(i).superCategory);
		}
		return catNameList;
	}

	public ArrayList<WordItem2> filterDuplicateWords(
			ArrayList<WordItem2>  words_detail, Context activity) {

		ArrayList<WordItem2> duplicate_word_detail = new ArrayList<WordItem2>();
		for (int w = 0; w <words_detail.size(); w++) {
			getInstance(activity);
			activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
			WordItem2 word_detail = new WordItem2();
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
				// The base meaning comes from the currentDownloadUrl column and the target from
				// the targetLanguage column; each cell needs at least three '|' segments, each
				// holding '='.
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
				word_detail.image = cursor.getString(4);
				word_detail.newWordStatus = cursor.getInt(5);
				word_detail.targetWord = targetWord;
				word_detail.targetPhonetic = targetPhonetic;
				word_detail.targetExtra = targetExtra;
				word_detail.baseWord = baseWord;
				word_detail.baseExtra = baseExtra;
				cursor.moveToNext();
			}
			cursor.close();
			// One entry is added per input word, in input order.
			duplicate_word_detail.add(word_detail);
		}
		System.out.println("size of word detail " + duplicate_word_detail.size());

		HashSet<String> set = new HashSet<String>();
		// unique_word_detail gets every word, duplicates included, at the end of each pass, so its
		// indexes always equal those in duplicate_word_detail; that is why index z is later
		// removed from duplicate_word_detail.
		ArrayList<WordItem2>  unique_word_detail = new ArrayList<WordItem2>();
		ArrayList<Integer>  removeIndex = new ArrayList<Integer>();
		for (int y = 0; y < duplicate_word_detail.size(); y++) {
			System.out.println("duplicate "+" base word:- " +duplicate_word_detail.get(y).baseWord.toLowerCase().trim());
			// A base word seen before is compared by target word, ignoring case, with earlier
			// words. Only the first match decides: if the later word is a sample the earlier one
			// goes, otherwise the later one goes.
			if (!set.add(duplicate_word_detail.get(y).baseWord.toLowerCase().trim())) {
				System.out.println("duplicate base word :- " + duplicate_word_detail.get(y).baseWord.toLowerCase().trim() +" is duplicated");
				for (int z = 0; z < unique_word_detail.size(); z++) {
					System.out.println("duplicate"+" :- " + duplicate_word_detail.get(y).targetWord.trim() +" _ "+ unique_word_detail.get(z).targetWord.trim());
					if (duplicate_word_detail.get(y).targetWord.trim().equalsIgnoreCase(unique_word_detail.get(z).targetWord.trim())) {
						System.out.println("dublicate"+" :- " + duplicate_word_detail.get(y).targetWord + " is duplicated");
						if (duplicate_word_detail.get(y).isSample == 1) {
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

		// Removing from the highest index down keeps lower indexes valid; with [1,3] in ascending
		// order, removing 1 first would move the word at 3 to 2.
		Collections.sort(removeIndex, Collections.reverseOrder());
		for (int rm : removeIndex)
			duplicate_word_detail.remove(rm);
		removeIndex.clear();
		// Words whose base or target meaning is the text "null" are dropped only after duplicates
		// are settled.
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
		// A null database also forces a new instance, so a failed open is retried on the next
		// call. The SQLException is only printed, so the instance returned may still have no
		// database.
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
		// Closing after the try also covers a query that failed part way.
		if (cursor != null)
			cursor.close();
		return list;
	}

	public static ArrayList getLanguagesExceptEnglish(Context context, String translate) {
		SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", context.MODE_PRIVATE);
		ArrayList list = new ArrayList();
		String query;
		if (translate != null && !translate.equalsIgnoreCase(""))
			query = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation," +
					"[" + translate + "] from ctrl_language where package_scandinavian_lang =1";
		else
			query = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation," +
					"'' as localizedLanguage from ctrl_language where package_scandinavian_lang =1";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// English is left out by name, ignoring case; rows are chosen by
			// package_scandinavian_lang, not is_active.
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
		// Inactive languages are included; translation must name a column of ctrl_language.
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
		// e.g. "/files/" with the default name gives
		// "/files/pkg_iLP_ldprodlangpkg/pkg_iLP_ldprodlangpkg.db".
		String dbPath = mainDbPath+dbName+"/"+dbName+".db";
		// Up to API 27 the file is opened directly. Later versions open it through the helper
		// first, then reopen its path read-write.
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
		String query = "select category.cat_id from category,masterword " +
			"where masterword.category = category.english collate nocase and set_id =" + itemId;
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		// Reading throws when set_id has no matching category.
		int id = cursor.getInt(0);
		cursor.close();
		return id;
	}

	public ArrayList<String> getSuperCategories(){
		ArrayList<String> list = new ArrayList<String>();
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
			do {
				cursor = database.rawQuery(query, null);
			} while (cursor.getCount() != 3);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String getImageName = cursor.getString(0);
				// Rows whose image is the text "null" are dropped, so fewer than three names can
				// come back.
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
		// selectedLanguage is not bracketed, so it must be a plain column name. A failing read
		// returns whatever entries were gathered, possibly none.
		String query = "select keys,"+selectedLanguage +" from app_messages";
		HashMap<String, String> map = new HashMap<String,String> ();
		Cursor c = null;
		try {
			c = database.rawQuery(query, null);
			c.moveToFirst();
			while(!c.isAfterLast())
			{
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

	}
