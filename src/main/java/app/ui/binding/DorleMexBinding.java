package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ncorti.slidetoact.SlideToActView;

import br.com.renvavex.plataformamobc.R;

/**
 * The document-and-selfie screen of DorleMexActivity: the three step rows, the button that the
 * slide control replaces at the last step, and the loading overlay (held as a ListScreenBinding
 * whose scrollView is the overlay).
 */
public final class DorleMexBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Toolbar toolbar;
    public final ImageView ivTakePhotos;
    public final TextView tvTakePhotos;
    public final ImageView ivTakeSelfie;
    public final TextView tvTakeSelfie;
    public final ImageView ivAllDone;
    public final TextView tvAllDone;
    public final MaterialButton button;
    public final SlideToActView slideToAct;
    public final ListScreenBinding loading;

    public DorleMexBinding(ConstraintLayout root, Toolbar toolbar, ImageView ivTakePhotos, TextView tvTakePhotos,
            ImageView ivTakeSelfie, TextView tvTakeSelfie, ImageView ivAllDone, TextView tvAllDone,
            MaterialButton button, SlideToActView slideToAct, ListScreenBinding loading) {
        this.root = root;
        this.toolbar = toolbar;
        this.ivTakePhotos = ivTakePhotos;
        this.tvTakePhotos = tvTakePhotos;
        this.ivTakeSelfie = ivTakeSelfie;
        this.tvTakeSelfie = tvTakeSelfie;
        this.ivAllDone = ivAllDone;
        this.tvAllDone = tvAllDone;
        this.button = button;
        this.slideToAct = slideToAct;
        this.loading = loading;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DorleMexBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_dorle_mex, null, false);
        int[] ids = {R.id.toolbar, R.id.ivTakePhotos, R.id.tvTakePhotos, R.id.ivTakeSelfie, R.id.tvTakeSelfie,
                R.id.ivAllDone, R.id.tvAllDone, R.id.button, R.id.slideToAct, R.id.loading, R.id.progressBar};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(id)));
            }
        }
        ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.loading);
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
        return new DorleMexBinding((ConstraintLayout) view,
                (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar),
                (ImageView) ViewBindings.findChildViewById(view, R.id.ivTakePhotos),
                (TextView) ViewBindings.findChildViewById(view, R.id.tvTakePhotos),
                (ImageView) ViewBindings.findChildViewById(view, R.id.ivTakeSelfie),
                (TextView) ViewBindings.findChildViewById(view, R.id.tvTakeSelfie),
                (ImageView) ViewBindings.findChildViewById(view, R.id.ivAllDone),
                (TextView) ViewBindings.findChildViewById(view, R.id.tvAllDone),
                (MaterialButton) ViewBindings.findChildViewById(view, R.id.button),
                (SlideToActView) ViewBindings.findChildViewById(view, R.id.slideToAct),
                new ListScreenBinding(loadingLayout, loadingLayout, progressBar, 0));
    }
}
