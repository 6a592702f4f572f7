/*
 * Binds a list of Category entries into RecyclerView rows that show a capitalized name and an
 * arrow icon. One row is highlighted with a green arrow: the row at selectedPosition, or row 0
 * when defaultSelect is set and no position has been chosen yet. Each bound row gets a fresh
 * StapleClickListener built from this adapter and the row position. That listener reaches back to
 * the listener field when the row is tapped.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.ldlang.scandinavian.R;

import app.model.Category;
import app.util2.AppUtil;
import app.util.TextUtils2;

import java.io.PrintStream;
import java.util.ArrayList;
import androidx.appcompat.content.res.AppCompatResources;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Category> items;
    public Context context;
    public LayoutInflater inflater;
    public CategoryListener listener;
    /**
     * -1 means no row is chosen; binding then highlights row 0 only if defaultSelect is true.
     */
    public int selectedPosition = -1;
    public boolean defaultSelect;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.list_item_games, viewGroup, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i) {
        CategoryHolder holder = (CategoryHolder) b0Var;
        // The raw name is logged next to the capitalized one, so both forms appear in the output.
        String name = AppUtil.capitalizeFirst(items.get(i).name);
        PrintStream out = System.out;
        TextUtils2.printAppended(TextUtils2.newBuilderThree("category name :- ", name, " _ "), items.get(i).name, out);
        holder.nameText.setText(name);
        holder.mainLayout.setBackgroundResource(R.color.list_bg_white_black);
        // With defaultSelect true and selectedPosition -1, row 0 gets the green arrow; with
        // selectedPosition 3, only row 3 does.
        if (i == selectedPosition || (defaultSelect && i == 0 && selectedPosition == -1))
            holder.arrowIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.arrow_green));
        else
            holder.arrowIcon.setImageDrawable(holder.defaultArrow);
        // A new listener is built on each bind and carries this position. StapleClickListener
        // casts listener to StaplesPhoneFragment.LaunchHelper.
        holder.mainLayout.setOnClickListener(new StapleClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CategoryAdapter(Context context, ArrayList<Category> items, boolean defaultSelect, CategoryListener listener) {
        this.items = items;
        this.defaultSelect = defaultSelect;
        this.context = context;
        this.listener = listener;
        // The inflater comes from the given context, so that context must be non-null before any
        // row is created.
        this.inflater = LayoutInflater.from(this.context);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public ImageView arrowIcon;
        private Drawable defaultArrow;
        public RelativeLayout mainLayout;
        public TextView nameText;

        public CategoryHolder(View row) {
            super(row);
            this.mainLayout = row.findViewById(R.id.rl_main_layout);
            this.nameText = row.findViewById(R.id.tv_game_name);
            this.arrowIcon = row.findViewById(R.id.iv_arrow);
            // Keeps the arrow drawable as inflated from the layout, so binding can restore it
            // after a row was highlighted.
            this.defaultArrow = this.arrowIcon.getDrawable();

        }

    }

    /**
     * Declares no methods; StapleClickListener casts the stored listener to a concrete type to
     * reach its fragment.
     */
    public interface CategoryListener {
    }

}
