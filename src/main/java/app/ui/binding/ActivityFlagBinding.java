package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/** The views of the country picker (layout activity_flag): the search field and the list. */
public final class ActivityFlagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final EditText edtSearch;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityFlagBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtSearch,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFlagBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_flag, null, false));
    }

    /** Both views are required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityFlagBinding bind(@NonNull View rootView) {
        int id = R.id.edtSearch;
        EditText edtSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (edtSearch != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new ActivityFlagBinding((ConstraintLayout) rootView, edtSearch, recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
