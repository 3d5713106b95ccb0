/*
 * Constraint helper that, once attached inside a ConstraintLayout, copies its visibility to the
 * views it references and adds its elevation to their translation Z. Two flags read from layout
 * attributes decide which of these happen. loadAttributes sets the flags and onAttachedToWindow
 * applies them, while setVisibility, setElevation and updatePreLayout pass the parent layout to
 * applyToReferencedViews. Subclasses supply measure.
 */
package constraintlayout.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import widgets.WidgetGroup;

/**
 * Helper that can pass its own visibility and elevation on to the views it references.
 */
abstract public class ReferencedViewHelper extends ConstraintHelper {
    /**
     * Only ever set to true, in loadAttributes; nothing here clears either flag.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    public ReferencedViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void updatePreLayout(ConstraintLayout container) {
        applyToReferencedViews(container);
    }

    @Override
    public void loadAttributes(AttributeSet attrs) {
        super.loadAttributes(attrs);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, InstallTime.layoutAttrs);
            final int indexCount = a.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = a.getIndex(i);
                // 6 enables passing on visibility, 22 passing on elevation
                if (attr == 6) {
                    applyVisibility = true;
                } else if (attr == 22) {
                    applyElevation = true;
                }
            }
            // Releases the TypedArray after all indexes are read; it must not be used after this
            // call.
            a.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(applyVisibility || applyElevation) {
            final ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout parent2 = (ConstraintLayout) parent;
                int v = getVisibility() ;
                float elevated = getElevation();
                // Loops over referencedCount entries of referencedIds, and skips any id that has
                // no child in the parent's id map.
                int count = referencedCount ;
                for (int i = 0; i < count; i++) {
                    View ref = parent2.mChildrenByIds.get(referencedIds[i]);
                    if (ref == null) continue;
                    if (applyVisibility)  ref.setVisibility(v);
                    // Elevation is added, not assigned, so a reference at translation Z 2 under a
                    // helper with elevation 4 ends at 6. Zero or negative elevation leaves it
                    // unchanged.
                    if (applyElevation && elevated > 0)  ref.setTranslationZ(ref.getTranslationZ() + elevated);
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = getParent();
        // Calls made before the helper has a ConstraintLayout parent only update the helper
        // itself.
        if (parent != null && parent instanceof ConstraintLayout) {
            applyToReferencedViews((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            applyToReferencedViews((ConstraintLayout) parent);
        }
    }

    public abstract void measure(WidgetGroup group, int widthMeasureSpec, int heightMeasureSpec);
}
