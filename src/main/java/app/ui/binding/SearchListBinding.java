/*
 * Wraps list and search screens of many layout variants in one binding whose kind selects, in
 * getRoot, the expected root class. Each static factory inflates or binds one layout, checks its
 * required children, and then calls one of several five- or six-argument constructors. Which
 * constructor runs depends on the static argument types, so the same field receives different
 * views in each factory. Nested layouts are wrapped as ListScreenBinding objects and stored in
 * Object fields. inflateBuyPass alone does no null checks and can yield null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

public final class SearchListBinding implements ViewBinding {
    // Layout variant this binding was created for; decides the root's type.
    public final int kind;
    public final ViewGroup root;
    public final View header;
    /**
     * These three slots are Object so they can hold a nested ListScreenBinding as well as views.
     */
    public final Object list;
    public final Object searchField;
    public final Object toolbar;

    public SearchListBinding(ViewGroup root, View header, View list, TextView searchField, TextView toolbar,
            int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.list = list;
        this.searchField = searchField;
        this.toolbar = toolbar;
    }

    /**
     * group supplies layout parameters only; the view is not attached.
     */
    public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(2131558560, group, false);
        int id = 2131362105;
        ConstraintLayout layout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362105);
        if (layout != null) {
            id = 2131362259;
            AppCompatEditText text = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362259);
            if (text != null) {
                id = 2131362592;
                // The included layout is bound as a nested ListScreenBinding before the next
                // lookup.
                View includedView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362592);
                if (includedView != null) {
                    ListScreenBinding includedBinding = ListScreenBinding.bind(includedView);
                    // The root is cast only at this point, so a wrong root type surfaces as
                    // ClassCastException only after the first three children were found.
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    id = 2131362876;
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362876);
                    if (recyclerView != null) {
                        // Kind 10 falls under the ConstraintLayout case in `getRoot()`. The
                        // constructor taken is root, header, toolbar, searchField, list, so here
                        // the edit text lands in `toolbar` and the recycler view in `list`.
                        return new SearchListBinding(rootLayout, layout, text, includedBinding, recyclerView, 10);
                    }
                }
            }
        }
        // id names the lookup that returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The credit packages screen (activity_buy_credits): the title in header, the packages in list. */
    public static SearchListBinding inflateCredits(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the root.
        View view = inflater.inflate(R.layout.activity_buy_credits, null, false);
        int id = R.id.buyCreditsTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = R.id.buyCreditsList;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (list != null) {
                // The casts on the two nulls make the call resolve to the root, header, toolbar,
                // searchField, list, kind constructor, which leaves toolbar and searchField null.
                // Kind 10 maps to ConstraintLayout in getRoot.
                return new SearchListBinding((ConstraintLayout) view, title, (View) null, (Object) null, list, 10);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** The pass rates screen (activity_buy_pass): the toolbar, the description, the empty state in header, the rates in list. */
    public static SearchListBinding inflateBuyPass(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_buy_pass, null, false);
        // No null checks here: a missing view leaves its field null instead of throwing.
        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        TextView description = ViewBindings.findChildViewById(view, R.id.buyPassDescription);
        ConstraintLayout empty = ViewBindings.findChildViewById(view, R.id.buyPassEmpty);
        RecyclerView list = ViewBindings.findChildViewById(view, R.id.buyPassRecyclerview);
        // Five arguments with a RecyclerView second select the kind 0 constructor: the empty
        // layout goes to header, the toolbar to toolbar and the description to searchField.
        return new SearchListBinding((ConstraintLayout) view, list, empty, toolbar, description);
    }

    @Override
    public final View getRoot() {
        // Kind 13 returns header, the card its constructor stores. Kind 2 expects
        // CoordinatorLayout, kinds 3, 4 and 15 LinearLayout, kind 8 FrameLayout, and every other
        // kind ConstraintLayout.
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (CoordinatorLayout) root;
            case 3:
                return (LinearLayout) root;
            case 4:
                return (LinearLayout) root;
            case 5:
                return (ConstraintLayout) root;
            case 6:
                return (ConstraintLayout) root;
            case 7:
                return (ConstraintLayout) root;
            case 8:
                return (FrameLayout) root;
            case 9:
                return (ConstraintLayout) root;
            case 10:
                return (ConstraintLayout) root;
            case 11:
                return (ConstraintLayout) root;
            case 12:
                return (ConstraintLayout) root;
            case 13:
                return (MaterialCardView) header;
            case 14:
                return (ConstraintLayout) root;
            case 15:
                return (LinearLayout) root;
            case 16:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Takes the list as a RecyclerView; toolbar and searchField accept null, as inflateCredits
     * relies on.
     */
    public SearchListBinding(ViewGroup root, View header, View toolbar, Object searchField, RecyclerView list,
            int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.toolbar = toolbar;
        this.searchField = searchField;
        this.list = list;
    }

    /**
     * Here list is Object, letting it carry a nested binding, while toolbar and searchField are
     * views.
     */
    public SearchListBinding(ViewGroup root, View header, Object list, View toolbar, View searchField, int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.list = list;
        this.toolbar = toolbar;
        this.searchField = searchField;
    }

    /**
     * Text-heavy variant: every slot except root and header is a TextView.
     */
    public SearchListBinding(ConstraintLayout root, ViewGroup header, TextView searchField, TextView list,
            TextView toolbar, int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.searchField = searchField;
        this.list = list;
        this.toolbar = toolbar;
    }

    /**
     * Keeps an Object in toolbar, so a nested binding can sit there beside a RecyclerView list.
     */
    public SearchListBinding(ConstraintLayout root, ConstraintLayout header, Object toolbar, RecyclerView list,
            View searchField, int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.toolbar = toolbar;
        this.list = list;
        this.searchField = searchField;
    }

    /**
     * Fixes kind 0 and takes list before header, the order inflateBuyPass passes them.
     */
    public SearchListBinding(ConstraintLayout root, RecyclerView list, ConstraintLayout header, Toolbar toolbar,
            TextView searchField) {
        kind = 0;
        this.root = root;
        this.list = list;
        this.header = header;
        this.toolbar = toolbar;
        this.searchField = searchField;
    }

    /**
     * Fixes kind 13: the MaterialCardView goes in header, which getRoot returns for this kind.
     */
    public SearchListBinding(MaterialCardView header, ConstraintLayout root, ImageButton list, TextView searchField,
            TextView toolbar) {
        kind = 13;
        this.header = header;
        this.root = root;
        this.list = list;
        this.searchField = searchField;
        this.toolbar = toolbar;
    }

    /**
     * Binds the usage history list (history_fragment_glass): the empty-list header, the list, the
     * footer text and, in toolbar, the progress layout as a nested ListScreenBinding.
     */
    public static SearchListBinding bind(View view) {
        // Works on an already inflated view; the root itself is cast to ConstraintLayout only when
        // the binding is built.
        int id = R.id.header;
        ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (header != null) {
            id = R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (list != null) {
                id = R.id.searchField;
                TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
                if (footer != null) {
                    id = R.id.progressLayout;
                    ConstraintLayout progressLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (progressLayout != null) {
                        id = R.id.progressBar;
                        // The progress bar is looked up inside progressLayout, not in the whole
                        // view.
                        View progressBar = ViewBindings.findChildViewById(progressLayout, id);
                        if (progressBar != null) {
                            // The nested binding is built directly from the two views already
                            // found, with no further lookup.
                            ListScreenBinding progress = new ListScreenBinding(progressLayout, progressLayout, progressBar, 0);
                            // Kind 1 maps to ConstraintLayout in getRoot.
                            return new SearchListBinding((ConstraintLayout) view, header, progress, list, footer, 1);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
