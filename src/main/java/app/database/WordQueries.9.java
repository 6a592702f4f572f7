package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util2.AppUtil;
import app.model.WordItem;
import app.model.Category2;
import java.util.ArrayList;

public class WordQueries {

	/**
	 * Shared by every method. Only getLanguageColumn and getSuperCategoryNames check it for null,
	 * and they return null when it is unset.
	 */
	public static SQLiteDatabase database;

    public ArrayList<String> getRandomMeanings2(int maxcount, int level, int catId) {
		ArrayList<String> meaningPhonetics = new ArrayList<String>();
		StringBuilder query ;
		// Length filters on the meaning, since each "_" in LIKE matches exactly one character:
		// level 0 needs at least 2 characters, level 6 with maxcount 4 needs exactly 4, 5 or 6,
		// and any other level needs at least 7.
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
				cursor = database.rawQuery(query1, null);
			} while (cursor.getCount() != 3);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if(cursor.getString(0).contains("|"))
				{				
				// The stored value reads "meaning=X|phonetic=...". The pipe is escaped because
				// split takes a regex. Only the text between the first and second "=" is kept, so
				// "meaning=cat|phonetic=kat" yields "cat".
				String[] parts = cursor.getString(0).split("\\|");
				if (parts[0] != null) {
					meaningPhonetic = parts[0].split("=")[1];

				}
				}
				// A stored literal "null" meaning is skipped, so fewer than three entries can be
				// returned.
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
    /**
     * Returns null when the database is unset, no row matches, or the query fails.
     */
    public String getLanguageColumn(String baseLanguage, int currentIMELanguageType) {
		String languageColumn = null;
		if(database != null){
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
	/**
	 * The column named by AppUtil.targetLanguage is read. For supported languages only rows with
	 * new_word_status 0 qualify.
	 */
	public ArrayList<String> getRandomWordsExcludingSet(int catId, Context context) {
		
		context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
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
			
						// The word is the third field, so "meaning=a|phonetic=b|audio=c" yields
						// "c". Rows whose value ends in "audio=null" are already excluded by the
						// query.
						word = parts[2].split("=")[1];
					}
				}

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
	/**
	 * True only when no row with new_word_status 0 has a super_category containing sCategory. Any
	 * "%" or "_" inside sCategory also acts as a wildcard. Returns false on error.
	 */
	public boolean isCategoryEmpty(String sCategory) {
		boolean empty=false;
		System.out.println("engCatName :- " + sCategory);
		String query ="select set_id from masterword where" +" super_category like ?" +" and new_word_status = 0";
		System.out.println("query  :- " + query);
		try{
			Cursor cursor = database.rawQuery(query, new String[] { "%" + sCategory + "%" });
			if(cursor!=null && cursor.getCount() == 0){
					empty = true;
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
			return empty;

	}
    /**
     * Returns up to six random key names outside category catId, in random order.
     */
    public ArrayList<WordItem> getRandomKeyPairs(int keyId, int catId) {
		ArrayList<WordItem> keyPairs = new ArrayList<WordItem>();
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
		String query = "Select key_type_id , key_type_name from ctrl_language where key_type_id = " + keyType;
		try {
			Cursor cursor = database.rawQuery(query , null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Unlike hasKeyType, query failures propagate to the caller instead of yielding false.
	 */
	public boolean keyTypeExists(int keyTypeId) {
		String query = "select key_type_id from ctrl_language where key_type_id=" + keyTypeId;
		Cursor cursor = database.rawQuery(query, null);
		boolean isExist=cursor.getCount()>0;
		cursor.close();
		return isExist;
	}

	/**
	 * Decided by the first row with is_active 0. True only for "super category", ignoring case. No
	 * row, any other type, or an error gives false.
	 */
	public boolean hasSuperCategoryType() {
		String superCategoryOrCategory = null ;
		 
		String query = "select type from category where is_active =0 limit 1";
		
		try {
			Cursor cursor = database.rawQuery(query , null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				superCategoryOrCategory = cursor.getString(0);
				cursor.moveToNext();
			}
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
	 
	/**
	 * Ids are collected and the cursor closed before updating. A failed update for one id does not
	 * stop the rest.
	 */
	public void enableSuperCategories() {
		ArrayList<Integer> transactionIds = new ArrayList<Integer>();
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
		// With no super categories, both counts are 0, so this returns true.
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
	
	/**
	 * A null or empty dbTable falls back to ctrl_language. If there is no is_default row, getInt
	 * throws, the exception is caught, and nothing is stored or saved.
	 */
	public void loadDefaultLanguage(Context context, String dbTable) {
		if(dbTable==null || dbTable.equalsIgnoreCase(""))
		dbTable = "ctrl_language";
		SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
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
			
			// Only ids 45 and 37 set both flags true. Every other id clears them.
			if(AppUtil.scriptCode == 45 || AppUtil.scriptCode == 37) {
				editor.putBoolean("to_check_ttf_for_base",true);
				AppUtil.isSubscribed=true;
			}else{
				editor.putBoolean("to_check_ttf_for_base",false);
				AppUtil.isSubscribed = false;
			}
			// Both preference keys are written in one apply, together with the static fields, so
			// they stay consistent.
			editor.apply();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Keeps only super categories with a nonzero word count. If an error occurs, the list holds
	 * the names added before it.
	 */
	public ArrayList<String> getSuperCategoryNames(
			Context applicationContext) {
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
