package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.button.MaterialButton;

import br.com.renvavex.plataformamobc.R;

/**
 * The selfie intro screen of SelfieActivity: header image, the sc1 texts, the start button and the footer link.
 */
public final class SelfieBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Toolbar toolbar;
    public final ImageView ivHeaderImage;
    public final TextView subtitleText;
    public final TextView titleText;
    public final MaterialButton actionButton;
    public final TextView footerText;

    public SelfieBinding(ConstraintLayout root, Toolbar toolbar, ImageView ivHeaderImage, TextView subtitleText, TextView titleText, MaterialButton actionButton, TextView footerText) {
        this.root = root;
        this.toolbar = toolbar;
        this.ivHeaderImage = ivHeaderImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SelfieBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_selfie, null, false);
        for (int id : new int[]{R.id.toolbar, R.id.ivHeaderImage, R.id.subtitleText, R.id.titleText, R.id.actionButton, R.id.footerText}) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(id)));
            }
        }
        return new SelfieBinding((ConstraintLayout) view,
                (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar),
                (ImageView) ViewBindings.findChildViewById(view, R.id.ivHeaderImage),
                (TextView) ViewBindings.findChildViewById(view, R.id.subtitleText),
                (TextView) ViewBindings.findChildViewById(view, R.id.titleText),
                (MaterialButton) ViewBindings.findChildViewById(view, R.id.actionButton),
                (TextView) ViewBindings.findChildViewById(view, R.id.footerText));
    }
}
