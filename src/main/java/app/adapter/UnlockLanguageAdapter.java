/*
 * Shows the same language rows as the main list but hands click handling to an
 * OnItemClickListener. onCreateViewHolder attaches one listener per holder, which forwards the
 * clicked view and the holder's current adapter position. onBindViewHolder fills in the names,
 * picks a random background and sets the unlock icon. The only preference write is resetting
 * vedio_watch_target_language_id to 0 once the trial-over flag is seen.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import app.listener.OnItemClickListener;
import app.model.LanguageItem;
import app.util.TextUtils2;
import app.util2.TargetLanguageStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnlockLanguageAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final ArrayList<LanguageItem> languages;
	public final Context context;
	public final LayoutInflater inflater;
	public final int[] itemColors;
	public final Random random;
	public final TargetLanguageStore languageHelper;
	public final SharedPreferences prefs;

	public final SharedPreferences.Editor prefsEditor;

	// Define listener member variable
	public OnItemClickListener clickListener;


	/**
	 * Stores languages, context and clickListener, and opens the store and preferences file that
	 * onBindViewHolder reads.
	 */
	public UnlockLanguageAdapter(ArrayList<LanguageItem> languages,
								 Context context, String fromPage, HashMap<String, String> labels, int lastUpdatedLangId, boolean lastUpdatedLangFlag,
								 OnItemClickListener clickListener) {
		this.languages = languages;
		this.context = context;
		this.clickListener = clickListener;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemColors = new int[]{R.color.item1_color, R.color.item2_color, R.color.item3_color,
				R.color.item4_color, R.color.item5_color, R.color.item6_color,
				R.color.item7_color, R.color.item8_color, R.color.item9_color,
				R.color.item10_color, R.color.item11_color, R.color.item12_color,
				R.color.item13_color, R.color.item14_color};

		random = new Random();

		languageHelper = new TargetLanguageStore(context);
		languageHelper.load(context);

		prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		new ActionBarHomeActivity();
		prefsEditor = prefs.edit();
	}

	@Override
	public int getItemCount() {
		return languages.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

		View view = inflater.inflate(R.layout.list_item,
				parent, false);
		final ViewHolder viewHolder = new ViewHolder(view);
		// Attached once per holder rather than per bind. getAdapterPosition is read at click time,
		// so it reflects moves since binding, and it is RecyclerView.NO_POSITION (-1) while the
		// position is pending; the listener receives that value unchecked. clickListener must be
		// non-null when a row is clicked.
		viewHolder.itemView.setOnClickListener(v -> {
			clickListener.onItemClick(v, viewHolder.getAdapterPosition());
		});
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.nameView.setText(languages.get(position).nativeName);

		// Title-case every word of the base-language name
		String myString = languages.get(position).baseName;
		StringBuffer resultString = new StringBuffer();
		Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
		Matcher regexMatcher = regex.matcher(myString);
		while (regexMatcher.find()) {
			regexMatcher.appendReplacement(resultString, regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
		}
		holder.baseNameView.setText(regexMatcher.appendTail(resultString).toString());

		holder.watchIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.unlock_dialog));
		// Matches the saved video-watch language; when the trial-over flag is set, the saved id is
		// reset to 0 so this happens on one bind only.
		if(languages.get(position).id==prefs.getInt("vedio_watch_target_language_id", 0)) {
			if (prefs.getBoolean("VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH", false)) {
				holder.watchIcon.setVisibility(View.VISIBLE);
				prefsEditor.putInt("vedio_watch_target_language_id",0).apply();
			}else {
				holder.watchIcon.setVisibility(View.INVISIBLE);
			}
		}
		// Runs after the video-watch block and sets visibility in both branches, so this test
		// alone decides whether the icon shows. The earlier block's lasting effect is only the id
		// reset.
		if(!languageHelper.hasRecord(languages.get(position).name.toUpperCase(Locale.ENGLISH))) {
			holder.watchIcon.setVisibility(View.VISIBLE);
		}else {
			holder.watchIcon.setVisibility(View.INVISIBLE);
		}
		// Chosen per bind, so a row's colour can change each time it is rebound.
		int color = itemColors[random.nextInt(itemColors.length)];
		TextUtils2.printStringInt("color : ", color, System.out);

		// Every non-negative position passes one of these tests, so each row gets the random
		// colour.
		if (position == 0 || position % 2 == 1 || position % 2 == 0) {
			holder.itemLayout.setBackgroundResource(color);
		}
	}

	/**
	 * Holds the four row views found once per inflated row; onBindViewHolder reuses them on each
	 * bind.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		public TextView nameView;
		public TextView baseNameView;
		public ImageView watchIcon;
		public RelativeLayout itemLayout;

		public ViewHolder(View itemView) {
			super(itemView);

			baseNameView = itemView.findViewById(R.id.tv_base_name);
			nameView = itemView.findViewById(R.id.tv_name);
			watchIcon = itemView.findViewById(R.id.img_watch_vedio);
			itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_list_items);
		}
	}
}
