package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the add-vehicle tab (layout fragment_add_vehicle): the vehicle types, the plate,
 * model, year, state and city fields and the send button.
 */
public final class FragmentAddVehicleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AutoCompleteTextView autoCompleteState;
    @NonNull
    public final MaterialButton btNewVehicle;
    @NonNull
    public final TextInputEditText editTextCity;
    @NonNull
    public final TextInputEditText editTextModel;
    @NonNull
    public final TextInputEditText editTextPlacaLetras;
    @NonNull
    public final TextInputEditText editTextPlacaLetrasConfirm;
    @NonNull
    public final TextInputEditText editTextYear;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentAddVehicleBinding(@NonNull ConstraintLayout rootView, @NonNull AutoCompleteTextView autoCompleteState, @NonNull MaterialButton btNewVehicle, @NonNull TextInputEditText editTextCity, @NonNull TextInputEditText editTextModel, @NonNull TextInputEditText editTextPlacaLetras, @NonNull TextInputEditText editTextPlacaLetrasConfirm, @NonNull TextInputEditText editTextYear, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.autoCompleteState = autoCompleteState;
        this.btNewVehicle = btNewVehicle;
        this.editTextCity = editTextCity;
        this.editTextModel = editTextModel;
        this.editTextPlacaLetras = editTextPlacaLetras;
        this.editTextPlacaLetrasConfirm = editTextPlacaLetrasConfirm;
        this.editTextYear = editTextYear;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_vehicle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static FragmentAddVehicleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.autoCompleteState;
            AutoCompleteTextView autoCompleteState = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteState == null) {
                break missingId;
            }
            id = R.id.btNewVehicle;
            MaterialButton btNewVehicle = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btNewVehicle == null) {
                break missingId;
            }
            id = R.id.editTextCity;
            TextInputEditText editTextCity = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextCity == null) {
                break missingId;
            }
            id = R.id.editTextModel;
            TextInputEditText editTextModel = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextModel == null) {
                break missingId;
            }
            id = R.id.editTextPlacaLetras;
            TextInputEditText editTextPlacaLetras = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextPlacaLetras == null) {
                break missingId;
            }
            id = R.id.editTextPlacaLetrasConfirm;
            TextInputEditText editTextPlacaLetrasConfirm = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextPlacaLetrasConfirm == null) {
                break missingId;
            }
            id = R.id.editTextYear;
            TextInputEditText editTextYear = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextYear == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new FragmentAddVehicleBinding((ConstraintLayout) rootView, autoCompleteState, btNewVehicle, editTextCity, editTextModel, editTextPlacaLetras, editTextPlacaLetrasConfirm, editTextYear, progressBar, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
