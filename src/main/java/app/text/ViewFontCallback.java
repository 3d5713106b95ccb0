/*
 * MarkerIconFactory that pushes a typeface into the TypefaceTarget held by a TaggedHolder and
 * clears its pending flag only when the typeface actually changed. While the cancelled flag is
 * true, both callbacks do nothing.
 */
package app.text;

import app.core.TaggedHolder;
import savedstate.TypefaceTarget;

public final class ViewFontCallback extends app.compat.MarkerIconFactory {
    public final TaggedHolder holder;
    public final android.graphics.Typeface typeface;
    /**
     * Public and mutable; each callback checks it before touching the target.
     */
    public boolean cancelled;  // initialized false

    public ViewFontCallback(TaggedHolder holder, android.graphics.Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void setCurrentState(int state) {
        // On a state report it falls back to the typeface given at construction instead of a newly
        // loaded one.
        if (!cancelled) {
            // holder.value must hold a TypefaceTarget, or the cast throws ClassCastException.
            TypefaceTarget target = (TypefaceTarget) holder.value;
            if (target.setTypefaceIfChanged(typeface)) {
                target.setPending(false);
            }
        }
    }

    @Override
    public final void applyTypeface(android.graphics.Typeface typeface, boolean fromXml) {
        if (!cancelled) {
            TypefaceTarget target = (TypefaceTarget) holder.value;
            // Pending is cleared only when setTypefaceIfChanged returns true, so an unchanged
            // typeface leaves the pending state as it was.
            if (target.setTypefaceIfChanged(typeface)) {
                target.setPending(false);
            }
        }
    }
}
