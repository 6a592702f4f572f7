/*
 * Paints the area uncovered while a RecyclerView row is swiped. A swipe to the right fills it with
 * one colour and puts the edit icon at the left edge; a swipe to the left uses another colour and
 * puts the delete icon at the right edge. Icons are rebuilt as bitmaps on every frame and scaled
 * into a square one third of the row height. Subclasses still supply the ItemTouchHelper movement
 * and swipe handling.
 */
package app.ui.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.ldlang.scandinavian.R;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public abstract class SwipeActionCallback extends ItemTouchHelper.Callback {
    public Context context;
    public Drawable deleteIcon;
    public Drawable editIcon;


    public Paint clearPaint;
    /**
     * One paint is shared by both directions; its colour is set again before each fill, and the
     * same paint is passed when drawing the icon bitmap.
     */
    public Paint backgroundPaint=new Paint();


    public SwipeActionCallback(Context context) {
        this.context = context;
        ColorDrawable background = new ColorDrawable();
        int backgroundColor = Color.parseColor("#b80f0a");
        int backgroundColor1 = Color.parseColor("#388E3C");
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteIcon =AppCompatResources.getDrawable(context, R.drawable.delete);
        editIcon = AppCompatResources.getDrawable(context, R.drawable.edit);

        int intrinsicWidth = deleteIcon.getIntrinsicWidth();
        int intrinsicHeight = deleteIcon.getIntrinsicHeight();

        int iconHeight=editIcon.getIntrinsicHeight();
        int iconWidth=editIcon.getIntrinsicWidth();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 1 is the swipe action state
        if(actionState == 1){
            View itemView = viewHolder.itemView;

            // margin is a third of the row height, so a 90 px row gives 30, and the icon is a 30
            // by 30 square set 30 px in from the row's edge, top and bottom.
            float margin=((float)itemView.getBottom()-itemView.getTop())/3;

            if(dX > 0){
                backgroundPaint.setColor(Color.parseColor("#A3CFA4"));
                RectF background = new RectF((float)itemView.getLeft(),(float)itemView.getTop(), dX,(float)itemView.getBottom());
                c.drawRect(background, backgroundPaint);

                Bitmap bitmap = drawableToBitmap(context,R.drawable.edit);

                RectF icon = new RectF((float) itemView.getLeft() + margin,(float)itemView.getTop() + margin,(float) itemView.getLeft() + 2*margin,(float)itemView.getBottom() - margin);
                c.drawBitmap(bitmap, null,icon,backgroundPaint);


            } else if(dX < 0){
                backgroundPaint.setColor(Color.parseColor("#ECABAB"));
                // dX is negative here, so for a right edge of 1080 and a dX of -200 the fill spans
                // 880 to 1080, the part the row has moved off.
                RectF background = new RectF((float)itemView.getRight() + dX, (float)itemView.getTop(), (float)itemView.getRight(), (float)itemView.getBottom());
                c.drawRect(background, backgroundPaint);

                Bitmap bitmap =  drawableToBitmap(context,R.drawable.delete);

                RectF icon = new RectF( (float)itemView.getRight()-2*margin,(float)itemView.getTop()+margin, (float)itemView.getRight()-margin, (float)itemView.getBottom()-margin);
                c.drawBitmap(bitmap, null,icon,backgroundPaint);
            }
        }
        // Called after the background is drawn so the default handling still offsets the row
        // itself by dX and dY.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public static Bitmap drawableToBitmap(Context context, int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);

        // On Lollipop and earlier the drawable is wrapped and mutated so state changes apply to
        // this copy, not the shared resource.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        // The bitmap takes the drawable's intrinsic size, which must be above zero, since
        // createBitmap rejects a width or height of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


}
