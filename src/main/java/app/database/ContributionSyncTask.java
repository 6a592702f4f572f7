/*
 * Copies the words the local user database lists as not yet synced into Firestore, as favourite
 * documents of the signed-in user, and then pulls that user's full favourite list back down.
 * doInBackground reads the unsynced ids, looks up each word's name and image, and queues one write
 * per id in a single WriteBatch. onPostExecute commits the batch on the main thread. Only after a
 * successful commit does it start InstalledFlagTask to mark those ids as synced and call
 * loadFavourites, which hands the downloaded ids to FavouriteSyncTask.
 */
package app.database;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

import app.model.WordItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContributionSyncTask extends AsyncTask<Void, Void, ArrayList> {
	public final Context context;
	public final SharedPreferences prefs;
	/**
	 * Created in the constructor, filled by doInBackground and committed once in onPostExecute, so
	 * every queued write of one run lands together or not at all.
	 */
	public WriteBatch writer;
	public String appId;
	public String userId;
	public ArrayList<WordItem2> entities;
	public FirebaseFirestore firestore;
	public String collectionName,entityName,entityImage;

	public ContributionSyncTask(Context context) {
		this.context = context;
		firestore = FirebaseFirestore.getInstance();
		writer = firestore.batch();
		// Assumes a user is already signed in; FirebaseAuth returns no current user otherwise, and
		// construction would then fail on the getUid call.
		userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

		prefs = this.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefs.edit();
		ActionBarHomeActivity.loadLabels();
	}


	@Override
	public ArrayList doInBackground(Void... arg0) {
		ArrayList entityRefIds = null;
		try {
			// If this query throws, entityRefIds stays null, no writes are queued, and null is
			// what reaches onPostExecute.
			entityRefIds = UserDatabase.getInstance(context).getUnsyncedKeyIds();
			System.out.println("no synced entities : " + entityRefIds.size());
		}catch (Exception e){
			e.printStackTrace();
		}

		if(entityRefIds!= null && entityRefIds.size()>0) {
			appId = "26";
			collectionName = "user_contribution";
			String user_id = ""+userId;
			// Word details are paired with the ids by position, so the lookup must return one item
			// per id, in the same order.
			ArrayList<WordItem2> wordItem2s = WordQueries.getInstance(context).getWordDetails(context, entityRefIds);
			for (int i = 0; i < entityRefIds.size(); i++) {
				// For example, id 42 becomes the document "language_42", so writing the same word
				// again overwrites its document instead of adding a duplicate.
				String document_id = "language"+"_"+entityRefIds.get(i);
				entityName = wordItem2s.get(i).name;
				entityImage = wordItem2s.get(i).image;

				DocumentReference fav = firestore.collection(collectionName).document("language")
						.collection("user_collection").document(user_id).collection("favourite_collection").document(document_id);
				Map<String, Object> data = new HashMap<>();
				data.put("entity_id",(Integer) entityRefIds.get(i));
				data.put("entity_name",entityName);
				data.put("entity_table_name","language");
				data.put("entity_image",entityImage);
				data.put("app_id",appId);
				data.put("app_name","Learn Scandinavian Languages");
				int is_anonymous ;

				FirebaseAuth fAuth = FirebaseAuth.getInstance();
				FirebaseUser fUser = fAuth.getCurrentUser();

				// The flag is re-read from the current user for every word and stored as 1 for an
				// anonymous account and 0 otherwise.
				if(fUser.isAnonymous()){
					is_anonymous = 1;
				}else {
					is_anonymous = 0;
				}
				data.put("is_anonymous",is_anonymous);
				writer.set(fav,data);
			}
		}

		return entityRefIds;
	}

	@Override
	public void onPostExecute(final ArrayList keyRefs) {
		super.onPostExecute(keyRefs);
		// The context must be an Activity, since it is cast here to scope the listener. The batch
		// is committed even when nothing was queued.
		writer.commit().addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if (task.isSuccessful()) {
					System.out.println("Data saved for firebase");
					// Local sync flags are set only after Firestore confirmed the commit; after a
					// failure the ids stay unsynced and are picked up by the next run.
					InstalledFlagTask installedFlagTask = new InstalledFlagTask(ContributionSyncTask.this, keyRefs);
					installedFlagTask.execute();
					loadFavourites();

				} else {
					System.out.println("Data not saved :" + task.getException());
				}
			}
		});
	}

	public final void loadFavourites() {
		// Starts a fresh list on every call, so a reload does not carry entries over from an
		// earlier call.
		entities = new ArrayList<>();
		System.out.println("getEdubankListFromFirebaseDb");
		String user_id = ""+userId;
		FirebaseFirestore.getInstance().collection("user_contribution").document("language")
				.collection("user_collection").document(user_id).collection("favourite_collection").get()
				.addOnCompleteListener((Activity)context,new OnCompleteListener<QuerySnapshot>() {
					@Override
					public void onComplete(Task<QuerySnapshot> task) {
						if (task.isSuccessful()) {
							QuerySnapshot querySnapshot = task.getResult();
							for (QueryDocumentSnapshot document : querySnapshot) {
								Log.d("Firestore", document.getId());
								try{
									// Firestore hands whole numbers back as Long even though
									// entity_id was written as an Integer, hence the Long cast and
									// intValue. A document without a numeric entity_id throws here
									// and is skipped.
									WordItem2 wordItem2 = new WordItem2(((Long)document.getData().get("entity_id")).intValue());
									System.out.println("entity : "+wordItem2);
									System.out.println("entity id :" + ((Long) document.getData().get("entity_id")).intValue());
									entities.add(wordItem2);
								}catch (Exception e){
									e.printStackTrace();
								}

							}
							// Started even when no documents were read, in which case
							// FavouriteSyncTask receives an empty list.
							FavouriteSyncTask favouriteSyncTask = new FavouriteSyncTask(entities, context);
							favouriteSyncTask.execute();

						} else {
							Log.d("Firestore", "Error getting documents: ", task.getException());

						}
					}
				});


	}


}
