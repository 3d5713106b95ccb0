package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * One holder class for several header layouts: a root and four slots whose widgets depend on the
 * layout, recorded by `kind`.
 */
public final class HeaderBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup root;
    public final View header;
    public final View title;
    public final View subtitle;
    public final View footer;

    public HeaderBinding(ViewGroup root, View header, View title, View subtitle, View footer, int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Binds the header band of a ticket card (kind 1); the band is only kept, none of its children
     * is read.
     */
    public static HeaderBinding bindCardHeader(View view) {
        return new HeaderBinding((ViewGroup) view, null, null, null, null, 1);
    }

    /**
     * Binds the screen's top bar (kind 2): header is the back button, title the title text and
     * subtitle the background image.
     */
    public static HeaderBinding bindTopBar(View view) {
        int id = R.id.top_bar_back;
        ImageButton back = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (back != null) {
            id = R.id.top_bar_background;
            ImageView background = (ImageView) ViewBindings.findChildViewById(view, id);
            if (background != null) {
                id = R.id.top_bar_title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    return new HeaderBinding((ViewGroup) view, back, title, background, null, 2);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
