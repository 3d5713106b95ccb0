package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The included full-screen progress overlay; its root is the container a screen shows while a
 * request runs.
 */
public final class ProgressOverlayBinding implements ViewBinding {
    public final ConstraintLayout container;

    public ProgressOverlayBinding(ConstraintLayout container) {
        this.container = container;
    }

    /** Binds the overlay's root view, found by the including layout. */
    public static ProgressOverlayBinding bind(View view) {
        return new ProgressOverlayBinding((ConstraintLayout) view);
    }

    @Override
    public View getRoot() {
        return container;
    }
}
