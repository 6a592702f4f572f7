/*
 * Picasso transformation that crops the centre square of a bitmap and paints it through a shader
 * as a circle on a new bitmap of the same side.
 */
package app.database;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Crops a bitmap to a centred square and draws it as a circle. */
public class CircleTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap bitmap) {
        Bitmap bitmap3;
        // Example: a 300×200 bitmap gives min 200 and offsets 50 and 0, so the crop is the middle
        // 200×200 square.
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int width = (bitmap.getWidth() - min) / 2;
        int height = (bitmap.getHeight() - min) / 2;
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, width, height, min, min);
        if (createBitmap != null) {
            // The input is recycled only when the crop is a separate object, so the shader never
            // reads a recycled bitmap.
            if (createBitmap != bitmap) {
                bitmap.recycle();
            }
            bitmap3 = Bitmap.createBitmap(min, min, bitmap.getConfig());
            if (bitmap3 != null) {
                Canvas canvas = new Canvas(bitmap3);
                Paint paint = new Paint();
                paint.setShader(new BitmapShader(createBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                paint.setAntiAlias(true);
                // Centre and radius are both min/2, so the circle touches all four edges of the
                // square.
                float f2 = min / 2.0F;
                canvas.drawCircle(f2, f2, f2, paint);
                createBitmap.recycle();
            }
        } else {
            bitmap3 = null;
        }
        return bitmap3;
    }

    @Override
    public String key() {
        // Picasso uses this string to tell transformed results apart in its cache.
        return "circle";
    }
}
