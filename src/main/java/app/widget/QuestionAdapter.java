package app.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Small popup picker (the turbo-play repeat and delay choices). Each added option becomes a row
 * (orientation 1) or a column (0); a tap reports the option's index and value to pickCallback and
 * closes the popup, and closing reports to dismissCallback. Owners pass this object to
 * popupWindow.setOnDismissListener themselves.
 */
public class QuestionAdapter implements PopupWindow.OnDismissListener {

    public interface DismissCallback {
        void onDismiss();
    }

    public interface PickCallback {
        void onPick(QuestionAdapter picker, int index, int value);
    }

    public final Activity activity;
    public final int orientation;
    public final ArrayList<PickerOption> options = new ArrayList<>();
    public final LinearLayout optionLayout;
    public final PopupWindow popupWindow;
    public DismissCallback dismissCallback;
    public PickCallback pickCallback;

    public QuestionAdapter(Activity activity, int orientation) {
        this.activity = activity;
        this.orientation = orientation;
        optionLayout = new LinearLayout(activity);
        optionLayout.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        optionLayout.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(optionLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void addOption(PickerOption option) {
        final int index = options.size();
        options.add(option);
        TextView row = new TextView(activity);
        row.setText(option.label);
        row.setTextColor(Color.BLACK);
        row.setTextSize(18);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        row.setOnClickListener(v -> {
            if (pickCallback != null) {
                pickCallback.onPick(this, index, options.get(index).value);
            }
            popupWindow.dismiss();
        });
        optionLayout.addView(row);
    }

    /** Shows the options just below the given view. */
    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onDismiss() {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
