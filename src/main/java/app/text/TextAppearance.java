/*
 * Reads a text appearance style resource into fields and applies them to TextPaint objects. The
 * constructor reads size, colors, style, font family and font resource, shadow and letter spacing
 * through two obtainStyledAttributes calls. The typeface is resolved in steps: loadFont loads the
 * font resource synchronously, ensureTypeface falls back to a named or generic family, and
 * fetchFont asks ResourcesCompat for the font asynchronously and reports through a
 * MarkerIconFactory. The methods share the fontResolved flag, which stops repeated loading.
 * updateMeasureState and updateDrawState apply the current typeface at once and apply it again
 * when a font that was not cached arrives.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import styles.TextAttrs;

public final class TextAppearance {
    public final ColorStateList shadowColor;
    public final float shadowDy;
    public final float shadowDx;
    public final float shadowRadius;
    public final ColorStateList textColor;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;

    /**
     * Not final, unlike the other attributes, so it can change after construction; applyToPaint
     * reads it on every call.
     */
    public float textSize;
    /**
     * Generic family code, 1 when the style sets none. ensureTypeface maps 1 to sans-serif, 2 to
     * serif, 3 to monospace and any other value to the default typeface.
     */
    public final int fontFamily;
    public final int textStyle;
    /**
     * Font resource ID, 0 when the style names none; with 0, fetchFont marks the font resolved
     * without loading anything.
     */
    public final int fontResId;
    /**
     * Current typeface; it can be null until ensureTypeface or loadFont has run.
     */
    public Typeface typeface;
    /**
     * True once loading has finished, failed or is not needed; loadFont then returns typeface
     * without touching resources.
     */
    public boolean fontResolved = false;
    /**
     * String value of the same attribute as fontResId, used by Typeface.create by name and in log
     * messages.
     */
    public final String fontFamilyName;
    public TextAppearance(Context context, int resId) {
        // Numbers passed to the getters below are positions in TextAttrs.TEXT_APPEARANCE_ATTRS,
        // not attribute IDs.
        TypedArray appearance = context.obtainStyledAttributes(resId, TextAttrs.TEXT_APPEARANCE_ATTRS);
        this.textSize = appearance.getDimension(0, 0.0F);
        this.textColor = app.compat.ActivityUtils.resolveColorStateList(context, appearance, 3);
        app.compat.ActivityUtils.resolveColorStateList(context, appearance, 4);
        app.compat.ActivityUtils.resolveColorStateList(context, appearance, 5);
        this.textStyle = appearance.getInt(2, 0);
        this.fontFamily = appearance.getInt(1, 1);
        // Position 12 takes priority over 10 when the style sets it, and both fontResId and
        // fontFamilyName read the chosen position.
        int fontFamilyIndex = appearance.hasValue(12) ? 12 : 10;
        this.fontResId = appearance.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = appearance.getString(fontFamilyIndex);
        appearance.getBoolean(14, false);
        this.shadowColor = app.compat.ActivityUtils.resolveColorStateList(context, appearance, 6);
        this.shadowDx = appearance.getFloat(7, 0.0F);
        this.shadowDy = appearance.getFloat(8, 0.0F);
        this.shadowRadius = appearance.getFloat(9, 0.0F);
        // Recycled before the second array is obtained; no field reads from the first array after
        // this point.
        appearance.recycle();
        appearance = context.obtainStyledAttributes(resId, TextAttrs.TEXT_APPEARANCE_SHADOW_ATTRS);
        // Records whether the style set a value, so applyToPaint leaves the paint's spacing alone
        // when it did not, instead of forcing 0.
        this.hasLetterSpacing = appearance.hasValue(0);
        this.letterSpacing = appearance.getFloat(0, 0.0F);
        appearance.recycle();
    }

    /**
     * Fills typeface only while it is null: first from fontFamilyName with textStyle, then from
     * the generic family, and it never replaces a typeface already set. Example: with no family
     * name, fontFamily 3 and textStyle 1 (Typeface.BOLD) give bold monospace.
     */
    public final void ensureTypeface() {
        if (this.typeface == null && this.fontFamilyName != null) {
            this.typeface = Typeface.create(this.fontFamilyName, this.textStyle);
        }
        // Reached when no family name was set or creating by name gave null.
        if (this.typeface == null) {
            switch (this.fontFamily) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    /**
     * Returns the typeface, loading the font resource synchronously at most once; after the first
     * call fontResolved returns the stored value at once. When loading fails or is skipped,
     * ensureTypeface provides a fallback typeface.
     */
    public final Typeface loadFont(Context context) {
        if (this.fontResolved) {
            return this.typeface;
        }

        // A restricted context skips the resource load and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                // A non-null result from ResourcesCompat is given textStyle on the next line; null
                // leaves the fallback to ensureTypeface.
                this.typeface = androidx.core.content.res.ResourcesCompat.f(context, this.fontResId);
                if (this.typeface != null) {
                    this.typeface = Typeface.create(this.typeface, this.textStyle);
                }
            } catch (UnsupportedOperationException | android.content.res.Resources.NotFoundException e) {
            } catch (Exception e) {
                // Other exceptions are logged at debug level, while the two caught above pass
                // silently; in both cases the fallback runs next.
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }

        this.ensureTypeface();
        // Set even after a failure, so later calls never try the resource again.
        this.fontResolved = true;
        return this.typeface;
    }

    /**
     * Resolves the typeface and reports it to callback. When the font is cached, or there is no
     * font resource, it calls applyTypeface with true at once. Otherwise it starts
     * ResourcesCompat.getFont, and a FontRetrievalCallback reports later.
     */
    public final void fetchFont(Context context, app.compat.MarkerIconFactory callback) {
        int fontId = this.fontResId;
        // A non-null result from ResourcesCompat.b counts as a cache hit; nothing else uses the
        // returned value.
        Typeface cachedFont = fontId != 0 ? androidx.core.content.res.ResourcesCompat.b(context, fontId) : null;
        if (cachedFont != null) {
            // loadFont sets fontResolved, so the check below reports without waiting.
            this.loadFont(context);
        } else {
            // Gives a fallback typeface to use until the asynchronous fetch finishes.
            this.ensureTypeface();
        }

        // With no resource to fetch, the fallback from ensureTypeface is final.
        if (fontId == 0) {
            this.fontResolved = true;
        }

        if (this.fontResolved) {
            callback.applyTypeface(this.typeface, true);
        } else {
            try {
                // The null handler argument lets ResourcesCompat run the callback on the UI
                // thread.
                androidx.core.content.res.ResourcesCompat.getFont(context, fontId, new FontRetrievalCallback(this, callback), null);
            } catch (Resources.NotFoundException e) {
                this.fontResolved = true;
                // State 1 is reported when the resource is missing, and -3 for any other
                // exception; both also set fontResolved so no retry happens.
                callback.setCurrentState(1);
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
                this.fontResolved = true;
                callback.setCurrentState(-3);
            }
        }
    }

    /**
     * Sets typeface, size and spacing through updateMeasureState, then the text color and shadow
     * chosen for the paint's drawableState.
     */
    public final void updateDrawState(Context context, TextPaint textPaint, app.compat.MarkerIconFactory callback) {
        this.updateMeasureState(context, textPaint, callback);
        ColorStateList selectedColor = this.textColor;
        // With no textColor, a fixed color constant is used instead of a state lookup.
        textPaint.setColor(
                selectedColor != null
                        ? selectedColor.getColorForState(textPaint.drawableState, selectedColor.getDefaultColor())
                        : -16777216
        );
        ColorStateList shadowColorList = this.shadowColor;
        int shadowColor = shadowColorList != null ? shadowColorList.getColorForState(textPaint.drawableState, shadowColorList.getDefaultColor()) : 0;
        // Always sets a shadow layer; with no shadow color the color is 0 and the radius and
        // offsets keep their values from the style.
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    /**
     * Applies typeface, simulated style, size and letter spacing but no color. When the font is
     * not cached it applies the fallback first, and fetchFont applies the real font to the same
     * paint through TextPaintFontCallback, then notifies callback.
     */
    public final void updateMeasureState(Context context, TextPaint textPaint, app.compat.MarkerIconFactory callback) {
        int fontId = this.fontResId;
        Typeface cachedFont = fontId != 0 ? androidx.core.content.res.ResourcesCompat.b(context, fontId) : null;
        if (cachedFont != null) {
            this.applyToPaint(context, textPaint, this.loadFont(context));
        } else {
            this.ensureTypeface();
            this.applyToPaint(context, textPaint, this.typeface);
            // If fetchFont resolves without waiting, for example when fontResId is 0, the wrapper
            // applies the typeface to textPaint a second time during this call.
            this.fetchFont(context, new TextPaintFontCallback(this, context, textPaint, callback));
        }
    }

    /**
     * Sets the typeface on the paint and simulates any textStyle bits that the typeface itself
     * lacks, then sets size and letter spacing.
     */
    public final void applyToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // A non-null result from a_2.r replaces the given typeface; otherwise the typeface passed
        // in is kept.
        android.graphics.Typeface styledTypeface = android.support.v4.media.session.a_2.r(context.getResources().getConfiguration(), typeface);
        if (styledTypeface != null) {
            typeface = styledTypeface;
        }

        textPaint.setTypeface(typeface);

        int fakeBoldFlag = 1;
        int skewXFlag = 2;

        // style bits the typeface itself lacks are simulated on the paint
        int remainingStyle = this.textStyle & ~typeface.getStyle();
        // Example: textStyle 3 with a bold-only typeface (style 1) leaves 3 & ~1 = 2, so there is
        // no fake bold, and the skew below becomes -0.25.
        textPaint.setFakeBoldText((remainingStyle & fakeBoldFlag) != 0);
        float skewX = (remainingStyle & skewXFlag) != 0 ? -0.25F : 0.0F;
        textPaint.setTextSkewX(skewX);
        textPaint.setTextSize(this.textSize);
        // When the style set no letter spacing, the paint keeps its current value.
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
