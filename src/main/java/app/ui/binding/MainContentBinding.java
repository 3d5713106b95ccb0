package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/**
 * An included content layout (layout_main_content) with its main ConstraintLayout mainCl.
 */
public final class MainContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout mainCl;

    private MainContentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainCl) {
        this.rootView = rootView;
        this.mainCl = mainCl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_main_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static MainContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mainCl;
            ConstraintLayout mainCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainCl == null) {
                break missingId;
            }
            return new MainContentBinding((ConstraintLayout) rootView, mainCl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
