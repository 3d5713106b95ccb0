/*
 * Binds several list-style layouts through one class, with bindingType recording which variant
 * filled the slots and so what each generic field holds. The factories inflate a layout or take an
 * inflated one, look up required children in a fixed order, throw a NullPointerException naming
 * the first missing id, and pass the found views to a constructor. inflate(LayoutInflater,
 * ViewGroup) calls bind on its included loading layout, so a missing view inside that layout fails
 * the outer inflate too. getRoot returns the ScrollView for variant 4 and root for all others.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import br.com.renvavex.plataformamobc.R;

public final class ListScreenBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class was bound
    public final int bindingType;

    /**
     * A ScrollView in variant 4, the message container in 0, a ConstraintLayout in 3 and root
     * itself in 7; null in 8 and in the generic form.
     */
    public final View scrollView;

    public final ConstraintLayout root;

    /**
     * A ProgressBar in variants 4 and 8, but a RecyclerView in 3, a LinearLayout in 7 and null in
     * 0 and in the generic form.
     */
    public final View progressBar;

    // Set only by the generic eight-argument constructor; null in the other variants.
    public final View actionButton;
    public final Object contentLayout;
    /**
     * Besides the generic form, variant 8 also sets this slot; typed Object, so readers cast by
     * bindingType.
     */
    public final Object emptyLayout;
    /**
     * Variant 8 points this at the same ExpandableListView as exList.
     */
    public final View recyclerView;
    public final Object loading;
    public final View swipeRefresh;

    // The expandable list of the history layouts (variants 4 and 8); null in the other variants.
    public final ExpandableListView exList;

    /**
     * Variant 4 keeps root, but getRoot hands out scrollView instead.
     */
    public ListScreenBinding(ScrollView scrollView, ConstraintLayout root,
            ExpandableListView listView, ProgressBar progressBar) {
        this.bindingType = 4;
        this.scrollView = scrollView;
        this.root = root;
        this.progressBar = progressBar;
        this.actionButton = null;
        this.contentLayout = null;
        this.emptyLayout = null;
        this.recyclerView = null;
        this.loading = null;
        this.swipeRefresh = null;
        this.exList = listView;
    }

    /**
     * Variant 8, the purchase history screen (list_screen): the expandable list, its progress bar
     * and the layout shown when there is no history.
     */
    public ListScreenBinding(ConstraintLayout root, ExpandableListView exList, ProgressBar progressBar,
            ConstraintLayout emptyLayout) {
        this.bindingType = 8;
        this.scrollView = null;
        this.root = root;
        this.progressBar = progressBar;
        this.actionButton = null;
        this.contentLayout = null;
        this.emptyLayout = emptyLayout;
        this.recyclerView = exList;
        this.loading = null;
        this.swipeRefresh = null;
        this.exList = exList;
    }

    /**
     * Shared by inflate(LayoutInflater) with type 0, inflate(LayoutInflater, ViewGroup) with type
     * 3 and bind with type 7, each putting different views in the two middle slots.
     */
    public ListScreenBinding(ConstraintLayout root, View scrollView, View progressBar,
            int bindingType) {
        this.bindingType = bindingType;
        this.root = root;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.actionButton = null;
        this.contentLayout = null;
        this.emptyLayout = null;
        this.recyclerView = null;
        this.loading = null;
        this.swipeRefresh = null;
        this.exList = null;
    }

    /**
     * Generic constructor for the list screens with an action button, content and empty layouts,
     * a list, an included loading layout and a refresh container; which widget sits in each slot
     * depends on the screen, `bindingType` records it.
     */
    public ListScreenBinding(ConstraintLayout root, View actionButton, Object contentLayout, Object emptyLayout,
            View recyclerView, Object loading, View swipeRefresh, int bindingType) {
        this.bindingType = bindingType;
        this.root = root;
        this.scrollView = null;
        this.progressBar = null;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.loading = loading;
        this.swipeRefresh = swipeRefresh;
        this.exList = null;
    }

    @Override
    public View getRoot() {
        // Case 4 casts scrollView, which the four-argument history constructor fills with a
        // ScrollView; every other type returns root.
        switch (bindingType) {
            case 4:
                return (ScrollView) scrollView;
            default:
                return root;
        }
    }

    /**
     * Inflates the message screen: the fragment_content container that holds the message list.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater) {
        // No parent is given, and root must be a ConstraintLayout for the cast below.
        View root = inflater.inflate(R.layout.activity_message, null, false);
        View container = root.findViewById(R.id.fragment_content);
        // The container fills the scrollView slot, progressBar stays null, and the type is 0.
        return new ListScreenBinding((ConstraintLayout) root, container, null, 0);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Nothing is attached to parent; parent only supplies LayoutParams.
        View root = inflater.inflate(2131558570, parent, false);
        int id;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131362132);
        if (content != null) {
            // Presence check only; this ImageView is required but not kept.
            if ((ImageView) ViewBindings.findChildViewById(root, 2131362428) != null) {
                View loadingView = ViewBindings.findChildViewById(root, 2131362829);
                if (loadingView != null) {
                    // Validates the included layout; throws if one of its views is missing
                    bind(loadingView);
                    RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, 2131362880);
                    if (recycler != null) {
                        // Type 3 keeps the content layout in scrollView and the RecyclerView in
                        // progressBar; the loading binding built by bind is not stored.
                        return new ListScreenBinding((ConstraintLayout) root, content, recycler, 3);
                    }
                    id = 2131362880;
                } else {
                    id = 2131362829;
                }
            } else {
                id = 2131362428;
            }
        } else {
            id = 2131362132;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds the purchase history screen (list_screen, variant 8); rootView must be a
     * ConstraintLayout.
     */
    public static ListScreenBinding bindHistory(View rootView) {
        // id is updated before each lookup, so on failure it names the first view not found; for
        // example, with exList present and progressBar absent, the chain falls through with id
        // equal to R.id.progressBar.
        int id = R.id.exList;
        ExpandableListView exList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
        if (exList != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.emptyLayout;
                ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (emptyLayout != null) {
                    // rootView is cast only after all three views are found, so a wrong root type
                    // surfaces only when the layout is otherwise complete.
                    return new ListScreenBinding((ConstraintLayout) rootView, exList, progressBar, emptyLayout);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds a view that is already inflated, such as the included loading layout; four children
     * are required, one is kept, and rootView fills both root and scrollView with type 7.
     */
    public static ListScreenBinding bind(View rootView) {
        int id;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362031) != null) {
            // The cast comes after the first check but before the others, so a root of another
            // type throws ClassCastException even if later views are missing.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            LinearLayout swipeUpHint = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362620);
            if (swipeUpHint != null) {
                if ((ProgressBar) ViewBindings.findChildViewById(rootView, 2131362798) != null) {
                    if ((TextView) ViewBindings.findChildViewById(rootView, 2131363474) != null) {
                        return new ListScreenBinding(rootLayout, rootLayout, swipeUpHint, 7);
                    }
                    id = 2131363474;
                } else {
                    id = 2131362798;
                }
            } else {
                id = 2131362620;
            }
        } else {
            id = 2131362031;
        }
        // The message names the first id that came back null in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
