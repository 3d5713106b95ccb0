/*
 * Holds the child views of one inflated screen in a fixed set of fields, with kind recording which
 * layout variant filled them so getRoot can cast root to that variant's type. The static inflate
 * builds kind 0 from the browser layout. It looks up each required child in a fixed order and
 * throws on the first one that is missing. The constructor at the end builds kind 1 around a
 * ConstraintLayout root. Callers read the public final fields directly after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

public final class BadgeImageBinding implements ViewBinding {
    // Layout variant this binding was created for; decides the root's type.
    public final int kind;
    /**
     * Top view of the inflated layout. Its runtime class has to match the cast getRoot picks for
     * kind, or getRoot throws ClassCastException.
     */
    public final ViewGroup root;
    public final View badge;
    public final View icon;
    public final View image;
    public final View placeholder;
    public final View spinner;
    public final TextView label;
    public final View overlay;

    public BadgeImageBinding(ViewGroup root, View badge, View icon, View image, View placeholder, View spinner,
            TextView label, View overlay, int kind) {
        this.kind = kind;
        this.root = root;
        this.badge = badge;
        this.icon = icon;
        this.image = image;
        this.placeholder = placeholder;
        this.spinner = spinner;
        this.label = label;
        this.overlay = overlay;
    }

    @Override
    public final View getRoot() {
        // Kind 0 expects a CoordinatorLayout; kind 1 and every other value fall to
        // ConstraintLayout.
        switch (kind) {
            case 0:
                return (CoordinatorLayout) root;
            case 1:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Inflates the browser screen (kind 0): placeholder closes it, icon is the toolbar's close
     * button, badge and image step back and forward, spinner shows a page loading and overlay is
     * the WebView.
     */
    public static BadgeImageBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so placing the root into a hierarchy is left
        // to the caller.
        View view = inflater.inflate(R.layout.activity_browser, null, false);
        // id always holds the view currently being looked up, so after a failed lookup it still
        // names that view for the exception message. For example, if the close button is absent,
        // the chain stops there with id set to imageButtonToolbarClose.
        int id = R.id.imageViewContentActionToolbarLeft;
        View badge = ViewBindings.findChildViewById(view, id);
        if (badge != null) {
            id = R.id.imageButtonToolbarClose;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.imageViewContentActionToolbarRight;
                View image = ViewBindings.findChildViewById(view, id);
                if (image != null) {
                    id = R.id.imageButtonToolbarBack;
                    View placeholder = ViewBindings.findChildViewById(view, id);
                    if (placeholder != null) {
                        id = R.id.progressBar;
                        ProgressBar spinner = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (spinner != null) {
                            id = R.id.textViewToolbarTitle;
                            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
                            if (label != null) {
                                id = R.id.webView;
                                WebView overlay = (WebView) ViewBindings.findChildViewById(view, id);
                                if (overlay != null) {
                                    // The CoordinatorLayout cast matches case 0 of getRoot. A
                                    // layout with another root type throws ClassCastException here
                                    // rather than later.
                                    return new BadgeImageBinding((CoordinatorLayout) view, badge, icon, image,
                                            placeholder, spinner, label, overlay, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id of the first missing view into its readable
        // resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Builds kind 1. Because root is typed ConstraintLayout here, getRoot's cast for this kind
     * cannot fail.
     */
    public BadgeImageBinding(ConstraintLayout root, AppCompatImageView placeholder, ImageView badge, ImageView icon,
            ImageView image, ProgressBar spinner, TextView label, TextView overlay) {
        kind = 1;
        this.root = root;
        this.placeholder = placeholder;
        this.badge = badge;
        this.icon = icon;
        this.image = image;
        this.spinner = spinner;
        this.label = label;
        this.overlay = overlay;
    }
}
