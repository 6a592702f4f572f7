/*
 * Feeds a RecyclerView of LanguageItem rows, each showing a main name, a capitalized target word
 * and a watch-video icon, with a background color picked at random on every bind. Row clicks go to
 * the OnItemClickListener given at construction, along with the holder's current adapter position.
 * Several purchase flags read from SharedPreferences hide the watch-video icon, as does an item
 * whose name equals AppUtil.currentDownloadUrl.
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

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.scandinavian.R;

import app.listener.OnItemClickListener;
import app.model.LanguageItem;
import app.util.TextUtils2;
import app.util2.AppUtil;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener itemClickListener;
    /**
     * When true the main text shows the capitalized target word, so both text fields carry the
     * same value; when false it shows localName unchanged.
     */
    public final boolean showBaseName;
    public final LayoutInflater inflater;
    public final ArrayList<LanguageItem> items;
    public final SharedPreferences prefs;
    /**
     * Fourteen color resource ids; one is drawn at random per bind.
     */
    public int colorIds[] = null;
    public Random random;

    // Number of items in the list
    @Override
    public int getItemCount() {
        return items.size();
    }

    // Binds the item at the given position to its view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.nameText.setText(
                (showBaseName ? capitalizeWords(items.get(position).targetWord) : items.get(position).localName));
        holder1.baseNameText.setText(capitalizeWords(items.get(position).targetWord));
        holder1.watchVideoIcon.setImageResource(R.drawable.watch_video);
        // The comparison ignores case.
        if (items.get(position).name.equalsIgnoreCase(AppUtil.currentDownloadUrl)) {
            holder1.watchVideoIcon.setVisibility(View.INVISIBLE);
        } else {
            holder1.watchVideoIcon.setVisibility(View.VISIBLE);
        }
        // Any one of the four purchase flags hides the icon, overriding the visible state set just
        // above.
        if (prefs.getBoolean("to_check_inapp_for_global_package", false) ||
                prefs.getBoolean("to_check_remove_ads_inapp", false) ||
                prefs.getBoolean("isBasePurchased", false) ||
                prefs.getBoolean("to_check_inapp_for_base_language_switch", false)) {
            holder1.watchVideoIcon.setVisibility(View.INVISIBLE);
        }
        // The color is drawn anew on each bind, so a row scrolled away and back may change color.
        int i = this.colorIds[random.nextInt(this.colorIds.length)];
        TextUtils2.printStringInt("color : ", i, System.out);
        // The condition holds for every position from 0 up, so each bound row gets the drawn
        // color.
        if (position == 0 || position % 2 == 1 || position % 2 == 0) {
            holder1.itemLayout.setBackgroundResource(i);
        }
    }

    // Creates a view holder for a list item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects moves since binding; it can
                // be RecyclerView.NO_POSITION (-1), for example after the item is removed, and the
                // listener receives that value as is.
                itemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

    public WordListAdapter(ArrayList<LanguageItem> items, Context context, boolean isShowBaseName,
                           OnItemClickListener onItemClickListener) {
        super();
        this.items = items;
        this.itemClickListener = onItemClickListener;
        this.prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ActionBarHomeActivity actionBarHomeActivity = new ActionBarHomeActivity();
        this.showBaseName = isShowBaseName;
        colorIds = new int[]{R.color.item1_color, R.color.item2_color, R.color.item3_color, R.color.item4_color,
                R.color.item5_color, R.color.item6_color, R.color.item7_color, R.color.item8_color,
                R.color.item9_color, R.color.item10_color, R.color.item11_color, R.color.item12_color,
                R.color.item13_color, R.color.item14_color};
        random = new Random();
    }

    /**
     * Caches the four child views of list_item so binding avoids repeated findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView baseNameText;
        public ImageView watchVideoIcon;
        public TextView nameText;
        public RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.baseNameText = (TextView) itemView.findViewById(R.id.tv_base_name);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.watchVideoIcon = (ImageView) itemView.findViewById(R.id.img_watch_vedio);
            this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_list_items);
        }
    }

    /**
     * Same word capitalization as in TranslationListAdapter: each run of ASCII letters gets an
     * upper-case first letter and a lower-case rest, so "nORSK språk" becomes "Norsk SpråK",
     * because å splits the word.
     */
    public final CharSequence capitalizeWords(String s) {
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        while (m.find()) {
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(sb).toString();
    }
}
