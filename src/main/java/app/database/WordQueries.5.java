package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util2.AppUtil;
import app.model.Question;
import app.model.Question4;
import app.model.WordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class WordQueries {
	public static SQLiteDatabase database;
	// builds the questions of the categories game
		public ArrayList<Question4> buildCategoryQuestions(Context context,int levelSetFlag,int gameType, int currentNumberOfQuestions, StringBuffer categories, ArrayList<String> gameCategoryList) {
			ArrayList<WordItem> correctWords = new ArrayList<>();
			ArrayList<WordItem> incorrectWords = new ArrayList<>();
			ArrayList<String> mainCategoryList = new ArrayList<>();
			ArrayList<Question4> finalCorrectWords = new ArrayList<>();
			System.out.println("categories limits :- "+categories+" "+levelSetFlag+" "+gameType);
			int currentUserLanguageId = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getInt("target_language_id", 0);
				String targetlang=AppUtil.targetLanguage;
				System.out.println("target id:- "+currentUserLanguageId);
				// Column order matters: 0 is the category label, 1 super_category, 2 set_id and 3
				// the target text, read in that order by the WordItem constructor. categories is
				// placed directly inside IN (...), so it must already be a comma-separated list of
				// SQL literals.
				String str = "select  a.[" + AppUtil.currentDownloadUrl + "] ,b.super_category, b.set_id , b.["+targetlang+"]  from category as a , masterword as b  where a.english = b.super_category collate nocase  and b.super_category in (" + categories + ") and a.type = 'super category'";
				if (levelSetFlag != 0 && gameType != 0) {
					// In LIKE, each '_' matches exactly one character. Here meanings of exactly 4,
					// 5 or 6 characters match; '_______%' needs at least 7, and '__%' at least 2.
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
							meaning = temp[0].split("=")[1];
						}
					}
					// The literal text "null" marks a missing meaning. meaning keeps the previous
					// row's value when this row's column has no '|'.
					if (!meaning.equalsIgnoreCase("null")) {
							correctWords.add(new WordItem(dataWordsCursor.getString(0),dataWordsCursor.getString(1),dataWordsCursor.getInt(2),dataWordsCursor.getString(3)));

							// Collects each super category once, in first-seen order.
							if(mainCategoryList.size()==0) {
								mainCategoryList.add(dataWordsCursor.getString(1));
							}else{
								if (!mainCategoryList.contains(dataWordsCursor.getString(1))){
								mainCategoryList.add(dataWordsCursor.getString(1));}}
					}
					dataWordsCursor.moveToNext();
				}
				System.out.println("categories main size:- " + correctWords.size());
			// With 6 or fewer game categories, options come from words outside the chosen
			// categories. After that, mainCategoryList becomes the game list, so the later "> 6"
			// test counts the game's categories.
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
					System.out.println("categories incorrect query :- " + incorrectWords.size());
					mainCategoryList = gameCategoryList;
				}else{
					System.out.println("categories  dataCategorylist :- " +mainCategoryList.size());
					System.out.println("categories  gamecategoryList :- " +gameCategoryList.size());
				// Options are fetched only when the categories found differ in number from the
				// game list and number at most 6. Otherwise the game list is used as is.
				if(gameCategoryList.size()!=mainCategoryList.size() && mainCategoryList.size()<=6) {
						System.out.println("categories  gamecategoryList :- " +mainCategoryList.size());
						// lower() on both sides matches case-insensitively, as collate nocase does
						// in the other queries.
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
						System.out.println("categories incorrect size :- " +incorrectWords.size());
				} else {
					mainCategoryList = gameCategoryList;
				}
		}
			// for number of incorrect answer ( 6 ) select minimum 100 correct question
			int correctWordStartIndex = 0;
			// The scan runs to at least 100 steps, or to the word count when that is larger. Each
			// addition resets i to 0, and the loop's i++ then makes index 1 the next probe.
			int correctWordlimit = 100;
			if (correctWords.size() > 100)
				correctWordlimit = correctWords.size();
			// Extra questions are built to cover ones later dropped for repeated translations. For
			// example, 10 requested gives 15 and 20 gives 30; above 25 nothing is added.
			int correctQuestion = currentNumberOfQuestions;
			if (currentNumberOfQuestions <= 15)
					correctQuestion = correctQuestion + 5;
			else if (15 < currentNumberOfQuestions && currentNumberOfQuestions <= 25)
				correctQuestion = correctQuestion + 10;

			for (int p = 0; p < correctQuestion; p++) {
				Collections.shuffle(correctWords);
				Collections.shuffle(incorrectWords);
				double rand = Math.random();
				int range = correctWords.size();
				double fraction = rand * range;
				int start = (int) fraction + 0;
				ArrayList<WordItem> subset = new ArrayList<>();
				System.out.println("categoriesWar p :- " + 0 + " " + p);
				int z = 0;
				// The subset is built in this layout: entries 0 to 2 are three words with
				// different text, ignoring case, which form the question; after them come up to
				// six options that pass isWordInCategories. z counts the options and stops at 6,
				// so a subset holds at most 9 words.
				for (int i = correctWordStartIndex; i < correctWordlimit; i++) {
					if (subset.size() == 0) {
						System.out.println("categoriesWar MainWords:- " + i + " " + correctWords.get(start).word.toLowerCase());
						subset.add(correctWords.get(start));
					} else if (subset.size() == 1) {
						// i wraps to 0 at the list end because correctWordlimit can exceed the
						// list size. With 40 words and a limit of 100, i reaches 40 and starts
						// over.
						if (i == correctWords.size())
							i = 0;
						System.out.println("categoriesWar MainWords:- " + i + " " + subset.size() + " " + subset.get(0).word + " " + correctWords.get(i).word.toLowerCase());
						if (!subset.get(0).word.equalsIgnoreCase(correctWords.get(i).word.toLowerCase())) {
							System.out.println("categoriesWar MainWords:- " + i + " " + subset.size() + " " + subset.get(0).word + " " + correctWords.get(i).word);
							subset.add(correctWords.get(i));
							i = 0;
						}
					}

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
						// With more than 6 categories, options are drawn from correctWords itself
						// and must differ in text from the three question words and in id from the
						// last added entry. Otherwise they come from incorrectWords.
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

							// Wraps when i reaches the size of either list, since i indexes
							// incorrectWords here.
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
					// Entries 0 to 2 fill words with their category and translations with their
					// meaning; entries from 3 on become options.
					for (int t = 0; t < subset.size(); t++) {
						String meaningMeaning = "";
						// words without a parsable meaning are skipped
						if (subset.get(t).meaning.contains("|")) {
							if (t < 3) {
								categoriesWar.languageName = targetlang.toUpperCase();
								categoriesWar.languageId = currentUserLanguageId;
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
								options.add(new WordItem(subset.get(t).id, meaningMeaning));//incorrect
								continue;
							}
							System.out.println("categoriesWar  SubsetWords:- "+t+" "+subset.get(t).category+" "+meaningMeaning);
							words.add(new WordItem(subset.get(t).category));
							wordstranslation.add(new WordItem(subset.get(t).id, meaningMeaning));
						}
					}
					categoriesWar.words = words;
					categoriesWar.translations = wordstranslation;
					categoriesWar.options = options;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The question is added even when building it threw, holding whatever fields were
				// set before the exception.
				finalCorrectWords.add(categoriesWar);
				System.out.println("categoriesWar  questions :- " + finalCorrectWords.size());

			}
			dataWordsCursor.close();
			// remove questions whose translations repeat
			ArrayList<Integer> indexToRemove = new ArrayList<>();
			// A question is marked for removal when two of its translations are equal after
			// trimming. The comparison is case-sensitive.
			for (int i = 0; i < finalCorrectWords.size(); i++) {
				ArrayList<WordItem> wordstranslation=finalCorrectWords.get(i).translations;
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
			// Indexes are sorted highest first so that each removal leaves the positions still to
			// be removed unchanged; for example, removing 2 and then 5 would instead drop the item
			// that started at 6.
			Collections.sort(indexToRemove, Collections.reverseOrder());
			// remove by index, highest first
			for (Integer index : indexToRemove) {
				// intValue() makes this call ArrayList.remove(int), which removes by position;
				// passing the Integer itself would call remove(Object), which looks for an element
				// equal to it.
				finalCorrectWords.remove(index.intValue());
			}
			ArrayList<Question4> list =new ArrayList<>();
			// Trims to the requested count. When fewer remain, all are returned, so the result can
			// be shorter than requested.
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

			context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
			// w1 requires a meaning of at least 7 characters. w2 has a longer run of '_', so "like
			// w1 and not like w2" also caps the length.
			String w1 = "meaning=_______%|phonetic%";
			String w2 = "meaning=____________________%|phonetic%";

			String targetlang=AppUtil.targetLanguage;
			boolean isSupportedLanguageFile= AppUtil.isSupportedLanguage();
			// extra rows are fetched to make up for removed duplicates
			int queryLimit;
			// Examples: 10 requested fetches 15 and 20 fetches 30. 0 or more than 25 fetches
			// exactly the requested count, so 0 returns no rows.
			if (currentNumberOfQuestions > 0 && currentNumberOfQuestions <= 15) {
				queryLimit = currentNumberOfQuestions + 5;
			} else if (15 < currentNumberOfQuestions && currentNumberOfQuestions <= 25) {
				queryLimit = currentNumberOfQuestions + 10;
			} else {
				queryLimit = currentNumberOfQuestions;
			}
			String str;

			// With currentSet 0, only the upper length bound from w2 applies. Level 4 set 6 keeps
			// meanings of 4 to 6 characters. A supported language file adds new_word_status = 0.
			if(currentSet!=0){
				if (currentLevel==4 && currentSet==6) {
					if(isSupportedLanguageFile) {
						// Rows whose target audio is the literal "null", or whose base meaning is
						// "null", are excluded.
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
					// correctWord and audio keep the previous row's values when a column has no
					// '|'.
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
						// The audio value is the third '|' segment, so temp[2] needs at least
						// three segments.
						if (temp[2] != null) {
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
			for (int i = 0; i < finalCorrectWords.size(); i++) {
				// Duplicates are found by lowercased, trimmed word; the first occurrence is kept.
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
	}
