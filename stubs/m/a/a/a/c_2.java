// Stand-in for the ShowCaseView guide overlay (GuideView, minified m.a.a.a.c_2): a plain view that
// dims the screen, frames the target view and shows the hint text beside it. A touch dismisses it and
// calls the dismiss listener with the target view.
package m.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class c_2 extends FrameLayout {

    /** DismissType */
    public enum b {
        outside
    }

    /** Gravity */
    public enum c_3 {
        center
    }

    /** GuideListener */
    public interface d_2 {
        /** onDismiss */
        void a(View view);
    }

    /** Builder */
    public static class a {
        private final Context context;
        /** Target view. */
        public View a;
        /** Text. */
        public String b_3;
        /** Gravity of the text. */
        public c_3 c;
        /** Dismiss type. */
        public b d;
        /** Dismiss listener. */
        public d_2 f;

        public a(Context context) {
            this.context = context;
        }

        /** build */
        public c_2 a() {
            return new c_2(context, this);
        }
    }

    private final View target;
    private final d_2 listener;
    private final TextView text;
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();

    c_2(Context context, a builder) {
        super(context);
        this.target = builder.a;
        this.listener = builder.f;
        setWillNotDraw(false);
        setBackgroundColor(0xB0000000);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        frame.setColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text = new TextView(context);
        text.setText(builder.b_3);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        text.setPadding(padding, padding, padding, padding);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** show: lays the overlay over the whole window. */
    public void d() {
        if (getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the overlay and tells the listener which view it pointed at. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.a(target);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (target != null) {
            int[] own = new int[2];
            int[] at = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(at);
            int x = at[0] - own[0];
            int y = at[1] - own[1];
            targetRect.set(x, y, x + target.getWidth(), y + target.getHeight());
        } else {
            targetRect.set(width / 2, height / 2, width / 2, height / 2);
        }
        // The text is centred on the target, below it when it fits there, else above it.
        int w = text.getMeasuredWidth();
        int h = text.getMeasuredHeight();
        int x = Math.max(0, Math.min(width - w, targetRect.centerX() - w / 2));
        int y = targetRect.bottom + h <= height ? targetRect.bottom : Math.max(0, targetRect.top - h);
        text.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target != null) {
            canvas.drawRect(targetRect, frame);
        }
    }
}
