/*
 * Text span that draws and measures with a given Typeface. Both state updates go through
 * applyTypeface, so measured width follows the same faked styling as drawing.
 */
package app.ui.listeners;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public StyledTypefaceSpan(String str, Typeface typeface) {
        super(str);
        this.typeface = typeface;
    }

    // Fakes bold and italic styles of the current paint that the new typeface lacks
    public static void applyTypeface(Paint paint, Typeface typeface) {
        int style;
        Typeface oldStyle = paint.getTypeface();
        if (oldStyle == null) {
            style = 0;
        } else {
            style = oldStyle.getStyle();
        }
        // fake keeps the style bits the paint had but the new typeface lacks, since x ^ -1 is ~x.
        // Example: a bold-italic paint (3) and a plain typeface (0) give 3, so both bold and skew
        // are faked.
        int fake = (typeface.getStyle() ^ -1) & style;
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    public void updateDrawState(TextPaint drawState) {
        applyTypeface(drawState, this.typeface);
    }

    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }
}
