/*
 * Adapts the asynchronous font callback from ResourcesCompat to a TextAppearance and a
 * MarkerIconFactory. On success or failure it sets the appearance's fontResolved flag, so later
 * loadFont calls return the stored typeface without loading again, and then reports to the
 * callback.
 */
package app.text;

import androidx.core.content.res.ResourcesCompat;

public final class FontRetrievalCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance textAppearance;
    public final app.compat.MarkerIconFactory callback;

    public FontRetrievalCallback(TextAppearance textAppearance, app.compat.MarkerIconFactory callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int failureType) {
        // Set even on failure, so the resource is not loaded again; the fallback typeface from
        // ensureTypeface stays in place.
        textAppearance.fontResolved = true;
        // The failure type from ResourcesCompat is passed on unchanged as the state.
        callback.setCurrentState(failureType);
    }

    @Override
    public final void onFontRetrieved(android.graphics.Typeface typeface) {
        TextAppearance appearance = textAppearance;
        // Applies the appearance's textStyle to the retrieved font before storing it, as loadFont
        // does.
        appearance.typeface = android.graphics.Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        android.graphics.Typeface toApply = appearance.typeface;
        // Passes false here, whereas fetchFont passes true when it resolves the typeface without
        // waiting.
        callback.applyTypeface(toApply, false);
    }
}
