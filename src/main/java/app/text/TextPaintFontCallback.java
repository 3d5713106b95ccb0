/*
 * Wrapper around a MarkerIconFactory that updateMeasureState passes to fetchFont. When a typeface
 * arrives it first applies it to the stored TextPaint through TextAppearance.applyToPaint, then
 * forwards it to the wrapped callback; state reports pass through unchanged.
 */
package app.text;

import android.content.Context;
import android.text.TextPaint;

public final class TextPaintFontCallback extends app.compat.MarkerIconFactory {

    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final app.compat.MarkerIconFactory callback;

    public TextPaintFontCallback(TextAppearance textAppearance, Context context, TextPaint paint, app.compat.MarkerIconFactory callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void setCurrentState(int state) {
        callback.setCurrentState(state);
    }

    @Override
    public final void applyTypeface(android.graphics.Typeface typeface, boolean fromXml) {
        // The paint is updated before the outer callback runs, so that callback sees the paint
        // with the new typeface.
        textAppearance.applyToPaint(context, paint, typeface);
        callback.applyTypeface(typeface, fromXml);
    }
}
