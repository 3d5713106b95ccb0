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
 * The screen of NoDocumentActivity: header image, title, description and the decline button. Field names follow the screen's code.
 */
public final class NoDocumentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Toolbar refresh;
    public final ImageView ivHeaderImage;
    public final TextView emptyView;
    public final TextView title;
    public final MaterialButton avatar;

    public NoDocumentBinding(ConstraintLayout root, Toolbar refresh, ImageView ivHeaderImage, TextView emptyView, TextView title, MaterialButton avatar) {
        this.root = root;
        this.refresh = refresh;
        this.ivHeaderImage = ivHeaderImage;
        this.emptyView = emptyView;
        this.title = title;
        this.avatar = avatar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static NoDocumentBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_no_document, null, false);
        for (int id : new int[]{R.id.refresh, R.id.ivHeaderImage, R.id.emptyView, R.id.title, R.id.avatar}) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(id)));
            }
        }
        return new NoDocumentBinding((ConstraintLayout) view,
                (Toolbar) ViewBindings.findChildViewById(view, R.id.refresh),
                (ImageView) ViewBindings.findChildViewById(view, R.id.ivHeaderImage),
                (TextView) ViewBindings.findChildViewById(view, R.id.emptyView),
                (TextView) ViewBindings.findChildViewById(view, R.id.title),
                (MaterialButton) ViewBindings.findChildViewById(view, R.id.avatar));
    }
}
