/*
 * Builds and posts the word-of-the-day notification as an AsyncTask. The constructor reads the
 * stored languages and category from preferences and logs an analytics event. doInBackground loads
 * localized strings and checks that the stored category still has words. If it has none, every
 * user category is re-selected and the preferences are reset to "all". When no usable category
 * remains, a random one is chosen, and then one random sample word from that category is queried.
 * onPostExecute reads the fields filled in the background (messages, wordOfTheDay, targetLang,
 * wodCategoryName) to fill a message template and post a notification that opens SplashActivity.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import com.seltavik.ld.lang.activity.SplashActivity;
import com.ma.ldlang.scandinavian.R;

import app.database.AnalyticsTracker;
import app.database.UserDatabase;
import app.database.WordQueries;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.model.CategoryItem;
import app.model.WordItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class WodNotificationTask extends AsyncTask<Void, Void, Void> {
    public Context context;
    /**
     * Replaced in doInBackground by the queried word, or by null when no row matched;
     * onPostExecute posts nothing when it is null.
     */
    public WordItem2 wordOfTheDay;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * wodCategoryName starts as the stored preference and may be replaced by pickWodCategory; it
     * filters the query and is passed to the opened activity.
     */
    public String targetLang,baseLang,wodCategoryName;
    public int categoryWordCount;
    public ArrayList<String> replaceWords;
    public ArrayList<CategoryItem> wordList;
    public HashMap<String, String> messages;
    public  ArrayList<String> messageKeys;
    public WodNotificationTask(Context context) {

        this.replaceWords = null;
        this.wordList = null;
        this.targetLang = null;
        this.baseLang = null;
        this.wodCategoryName = null;

        this.context = context;
        preferences=context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        targetLang = preferences.getString("target_language_name", "");
        wodCategoryName = preferences.getString("wordOfTheDayCategoryName", "");
        baseLang = preferences.getString("base_language_name", "");
        wordOfTheDay = new WordItem2();
        // Logged once for each task constructed, whether or not a notification is finally shown.
        AnalyticsTracker.getInstance(context).logEvent("wod_notification_count");
    }

    @Override
    public Void doInBackground(Void... params) {
        System.out.println("notification WodGenerateNotification");
        messages = new HashMap<>();
        messageKeys = new ArrayList<>();
        messageKeys.add("msgWordOfTheDay");
        messageKeys.add("lblAppName");
        messageKeys.add("lblsettingIsCalled");
        messageKeys.add("lblSettingIn");
        messageKeys.add("lblWodNotificationMessage");
        messageKeys.add("lblNotificationButtonAll");
        // The map comes from the user database for these keys; a missing lblWodNotificationMessage
        // makes onPostExecute fall back to a built-in English sentence.
        messages = UserDatabase.getInstance(context).getStringValues(messageKeys);

        try {
            // An empty or missing stored category skips the word-count check and goes straight to
            // a random pick; a stored category that still has words is kept as it is.
            if(this.wodCategoryName  != null && !this.wodCategoryName.equalsIgnoreCase("")){
                categoryWordCount = WordQueries.getInstance(context).getCategoryWordCount(context,this.wodCategoryName);
                if(categoryWordCount == 0){
                    this.wordList = new ArrayList<>();
                    this.wordList = UserDatabase.getInstance(context).getUserCategories();
                    if(this.wordList != null && this.wordList.size() > 0){
                        for (int i = 0; i < this.wordList.size(); i++) {
                            // Marks every category as selected, so the later random pick can draw
                            // from all of them.
                            if(!wordList.get(i).selected ){
                                wordList.get(i).selected = true;
                            }
                        }
                        UserDatabase.getInstance(context).updateCategoryActive(wordList);
                        // The chosen category has no words, so fall back to all categories.
                        preferencesEditor.putBoolean("sp_show_wod_notification", true);
                        // Stores the localized "all" label as the shown category name and clears
                        // the stored category name and id, so the settings reflect the fallback.
                        preferencesEditor.putString("sp_word_of_the_day_local_group_cat_name", messages.get("lblNotificationButtonAll"));
                        preferencesEditor.putString("wordOfTheDayCategoryName", "");
                        preferencesEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE",true);
                        preferencesEditor.putInt("wordOfTheDayCategoryId",0);
                        preferencesEditor.putBoolean("categoryclicked",true);
                        preferencesEditor.putBoolean("wod_non_category_selected",false).apply();
                        preferencesEditor.commit();
                    }
                    // Runs even when the user category list is empty, in which case
                    // pickWodCategory draws from all category names.
                    pickWodCategory();
                }
            }else{
                pickWodCategory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        System.out.println("Wodcategoryname : "+wodCategoryName+"targetLang : "+targetLang+"baselang :- "+baseLang);
        System.out.println("notification WodGenerateNotification");
        WordQueries.getInstance(context);
        // pick one random sample word that has a meaning in both languages
        String query = "select set_id , `" + baseLang + "`, `" + targetLang + "` from masterword where is_sample = 1 "
                + " and `" + baseLang + "` not like 'meaning=null|phonetic%'  and `" + targetLang + "` not like 'meaning=null|phonetic%' ";
        // Upper-cased with a fixed English locale, so the comparison with super_category does not
        // depend on the device locale.
        String categoryName = wodCategoryName.toUpperCase(Locale.ENGLISH);
        String[] queryArgs = null;
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            query = query + " and super_category = ? ";
            queryArgs = new String[]{categoryName};
        }
        // RANDOM() with LIMIT 1 returns at most one row, so the loop below runs once or not at
        // all, and word stays null when nothing matches.
        query = query + " ORDER BY RANDOM () LIMIT 1";
        System.out.println("WODCategoryName:- " + query);
        WordItem2 word = null;
        Cursor cursor = null;
        try {
            cursor = WordQueries.database.rawQuery(query, queryArgs);
            cursor.moveToFirst();
            String targetWord = null;
            String baseWord = null;
            while (!cursor.isAfterLast()) {
                // columns hold "meaning=...|phonetic=..."; keep the meaning part
                if (cursor.getString(1).contains("|")) {
                    String[] parts = cursor.getString(1).split("\\|");
                    if (parts[0] != null) {
                        baseWord = parts[0].split("=")[1];
                    }
                }
                if (cursor.getString(2).contains("|")) {
                    String[] parts = cursor.getString(2).split("\\|");
                    if (parts[0] != null) {
                        targetWord = parts[0].split("=")[1];
                    }
                }
                word = new WordItem2(cursor.getInt(0), baseWord, targetWord);
                System.out.println("word data :-  " + cursor.getInt(0) + " , " + baseWord + ", " + targetWord);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        wordOfTheDay = word;
        if(targetLang != null){
            // Replaces the name with the value WordQueries returns for the base language name and
            // the stored target language id; this value is what fills "$" in the message.
            targetLang = WordQueries.getInstance(context).getLanguageColumn(preferences.getString("base_language_name",""),preferences.getInt("target_language_id",0));
        }
        System.out.println("targetLang: "+targetLang);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (wordOfTheDay != null) {

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The template uses "@" for the word, "#" for its translation and "$" for the
            // language.
            String messge =  messages.get("lblWodNotificationMessage");
            if ( messge != null) {
                messge = messge .replace("@", wordOfTheDay.word);
                messge = messge .replace("#",  wordOfTheDay.translation);
                messge =  messge.replace("$",  targetLang);
            } else{
                messge = "'" + wordOfTheDay.word+ "' is called '" +  wordOfTheDay.translation + "' in  " +  targetLang+ "!";
            }




            Intent notifyIntent = new Intent().setClass(context, SplashActivity.class);

            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            System.out.println("WOD word:- "+ wordOfTheDay.word+" & id:- "+wordOfTheDay.id);
            notifyIntent.putExtra("categoryName", "Word of the day");
            notifyIntent.putExtra("wordName",  wordOfTheDay.word);
            System.out.println("Wod category name : = "+wordOfTheDay.word);
            notifyIntent.putExtra("wordId",  wordOfTheDay.id);
            System.out.println("Wod put category name : = "+wodCategoryName);
            notifyIntent.putExtra("wordCategoryName",wodCategoryName);
            notifyIntent.putExtra( "fromWod", true);
            // The flag is cleared each time a notification is posted.
            preferencesEditor.putBoolean("word_of_the_day_dialog_showed", false).apply();
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for each
            // notification, with its extras replaced by the latest word.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0,
                    notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            // Channels exist only from API 26 on; creating the channel with the same id on every
            // run keeps one channel, whose id must match the one given to the builder below.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("Language local notification", "Learn Scandinavian Languages Daily Notification", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Word of the day to make you indulge in the language!");
                notificationChannel.enableLights(true);

                notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.bg_action_bar));
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }


            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, "Language local notification")
                    .setContentIntent(notifyPendingIntent)
                    .setSmallIcon(Build.VERSION.SDK_INT >= 21 ?R.drawable.android_l_logo: R.mipmap.ic_launcher)
                    .setTicker("Learn Scandinavian Languages")
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                    .setAutoCancel(true).setContentTitle( messages.get("msgWordOfTheDay"))
                    .setContentText(messge);

            // The big-text style shows the whole message when the notification is expanded,
            // instead of one truncated line.
            NotificationCompat.BigTextStyle bigStyleNotification = new NotificationCompat.BigTextStyle();

            messge = "" + messge;
            bigStyleNotification.bigText(messge);

            notifyBuilder.setStyle( bigStyleNotification);
            NotificationManager notificationManager1 = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 100 makes each new word-of-the-day notification replace any earlier one
            // still shown.
            notificationManager1.notify(100,
                    notifyBuilder.build());
        }else{
            System.out.println("WOD word:- word empty ");
        }
    }

    /**
     * Sets wodCategoryName to a random candidate. When the user_category table exists and has
     * rows, the candidates are the names of the selected categories. When the table is missing,
     * empty or cannot be probed, the candidates are all category names from WordQueries. An empty
     * candidate list makes nextInt throw IllegalArgumentException; doInBackground catches it, and
     * wodCategoryName stays unchanged.
     */
    public final void pickWodCategory(){

        boolean tableCreated = false;
        // check whether the user category table exists
        UserDatabase.getInstance(context);
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'user_category'";
        try {
            // sqlite_master lists the tables in the schema, so a non-empty result means
            // user_category exists; any error leaves tableCreated false, which selects the
            // fallback to all category names.
            Cursor cursor = UserDatabase.database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                tableCreated = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(tableCreated){
            this.wordList = new ArrayList<>();
            this.wordList = UserDatabase.getInstance(context).getUserCategories();
            if(this.wordList != null && this.wordList.size() > 0 ){
                this.replaceWords = new ArrayList<>();
                for (int i = 0; i < this.wordList.size(); i++) {
                    if(this.wordList.get(i).selected ){
                        this.replaceWords.add(this.wordList.get(i).name);
                    }
                }
                System.out.println("replace words : "+replaceWords.size());

            }else{
                this.replaceWords = new ArrayList<>();
                this.replaceWords = WordQueries.getInstance(context).getCategoryNames(context);
            }
        }else{
            this.replaceWords = new ArrayList<>();
            this.replaceWords = WordQueries.getInstance(context).getCategoryNames(context);
        }
        int i = new Random().nextInt(this.replaceWords.size());
        wodCategoryName = (String)  this.replaceWords.get(i);
    }
}
