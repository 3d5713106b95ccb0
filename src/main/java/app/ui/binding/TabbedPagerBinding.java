/*
 * Binds tabbed, paged and list screens through a small set of slots, with kind telling getRoot
 * which root class to expect. Every factory inflates or binds one layout and looks up its required
 * children in order. It tracks the current id so that a miss throws NullPointerException naming
 * that view, then hands the found views to a constructor whose slots mean different things per
 * kind. Only the kind 12 constructor fills list; all others set it to null. Some lookups only
 * confirm that a view exists and keep nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

import br.com.renvavex.plataformamobc.R;

public final class TabbedPagerBinding implements ViewBinding {
    // Layout variant this binding was created for; decides the root's type.
    public final int kind;
    public final ViewGroup root;
    /**
     * What tabs, actionButton and pager hold depends on kind. For example, kind 7 keeps a button,
     * an image and a text in them.
     */
    public final View tabs;
    public final Object actionButton;
    public final Object pager;
    // The purchase history's expandable list (kind 12); null for every other kind.
    public final ExpandableListView list;

    /**
     * General constructor: the caller picks kind, and list is always null.
     */
    public TabbedPagerBinding(ViewGroup root, View tabs, Object actionButton, Object pager, int kind) {
        this.kind = kind;
        this.root = root;
        this.tabs = tabs;
        this.actionButton = actionButton;
        this.pager = pager;
        this.list = null;
    }

    /**
     * Kind 12, the purchase history screen: `tabs` is the layout shown when there is no history,
     * `pager` the loading overlay and `list` the expandable list.
     */
    public TabbedPagerBinding(ConstraintLayout root, View tabs, ListScreenBinding pager, ExpandableListView list) {
        // Kind 12 has no case of its own in getRoot and falls to the ConstraintLayout default,
        // which matches the root type taken here.
        this.kind = 12;
        this.root = root;
        this.tabs = tabs;
        this.actionButton = null;
        this.pager = pager;
        this.list = list;
    }

    /**
     * Inflates the purchase history screen (fragment_purchase_history, kind 12), adding it to
     * `parent` when `attachToParent` is set.
     */
    public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives layout parameters only. The view is added to it afterwards when
        // attachToParent is set, which needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_purchase_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        int id = R.id.emptyLayout;
        View emptyLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (emptyLayout != null) {
            id = R.id.exList;
            ExpandableListView list = (ExpandableListView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (list != null) {
                id = R.id.progressLayout;
                ConstraintLayout progressLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (progressLayout != null) {
                    id = R.id.progressBar;
                    // Searched inside progressLayout, so a progress bar elsewhere in the screen
                    // does not satisfy it.
                    ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(progressLayout, id);
                    if (progressBar != null) {
                        // The loading binding is assembled from the progress layout and bar
                        // already found, without another lookup.
                        ListScreenBinding loading = new ListScreenBinding(progressLayout, progressLayout, progressBar, 0);
                        return new TabbedPagerBinding((ConstraintLayout) view, emptyLayout, loading, list);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the irregularity detail screen (tabbed_pager, kind 14): `tabs` is the content shown
     * for an irregularity, `actionButton` the layout shown without one and `pager` the list.
     */
    public static TabbedPagerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; the caller attaches the root.
        View view = inflater.inflate(R.layout.tabbed_pager, null, false);
        int id = R.id.content;
        ConstraintLayout content = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (content != null) {
            id = R.id.emptyLayout;
            View emptyLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (emptyLayout != null) {
                id = R.id.list;
                RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (list != null) {
                    // Kind 14 uses getRoot's ConstraintLayout default.
                    return new TabbedPagerBinding((ConstraintLayout) view, content, emptyLayout, list, 14);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the usage history screen (history_fragment_glass, kind 13): `tabs` is the layout
     * shown when there is no history, `actionButton` the loading overlay and `pager` the list.
     */
    public static TabbedPagerBinding inflateUsageHistory(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Same attach rule as the purchase history inflate: the view is added to parent only when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.history_fragment_glass, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        int id = R.id.header;
        ConstraintLayout header = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (header != null) {
            id = R.id.list;
            RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (list != null) {
                id = R.id.progressLayout;
                ConstraintLayout progressLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (progressLayout != null) {
                    id = R.id.progressBar;
                    View progressBar = androidx.viewbinding.ViewBindings.findChildViewById(progressLayout, id);
                    if (progressBar != null) {
                        ListScreenBinding loading = new ListScreenBinding(progressLayout, progressLayout, progressBar, 0);
                        // Kind 13, like 12 and 14, falls to the ConstraintLayout default in
                        // getRoot.
                        return new TabbedPagerBinding((ConstraintLayout) view, header, loading, list, 13);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Binds an already inflated layout as kind 7: the image button goes in tabs, the image in
     * actionButton and the text in pager.
     */
    public static TabbedPagerBinding bind(View view) {
        // The root cast comes first, so a root that is not a ConstraintLayout throws
        // ClassCastException before any lookup.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = 2131362497;
        ImageButton button = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362497);
        if (button != null) {
            id = 2131362569;
            ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362569);
            if (image != null) {
                id = 2131363420;
                TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363420);
                if (text != null) {
                    return new TabbedPagerBinding(layout, button, image, text, 7);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Binds a timer row as kind 11: the Chronometer goes in tabs, the root itself in actionButton
     * and the text in pager.
     */
    public static TabbedPagerBinding bindTimer(View view) {
        int id = 2131362020;
        Chronometer chronometer = (Chronometer) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362020);
        if (chronometer != null) {
            // The root is cast only after the chronometer is found, so a missing chronometer is
            // reported before a wrong root type.
            ConstraintLayout layout = (ConstraintLayout) view;
            id = 2131363417;
            TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363417);
            if (text != null) {
                // The same layout object fills both root and actionButton.
                return new TabbedPagerBinding(layout, chronometer, layout, text, 11);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TabbedPagerBinding inflateTabs(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(2131558563, group, false);
        int id = 2131361886;
        // The app bar is required but only checked for presence.
        if ((AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361886) != null) {
            id = 2131362976;
            TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362976);
            if (tabLayout != null) {
                id = 2131363120;
                View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363120);
                if (toolbarView != null) {
                    // The toolbar is wrapped in a MultiLayoutBinding, built with the value 10 and
                    // the Toolbar passed twice, and that binding is stored in actionButton.
                    Toolbar toolbar = (Toolbar) toolbarView;
                    MultiLayoutBinding toolbarBinding = new MultiLayoutBinding(10, toolbar, toolbar);
                    id = 2131363545;
                    ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363545);
                    if (viewPager != null) {
                        // Kind 3: the TabLayout goes in tabs and the ViewPager in pager.
                        return new TabbedPagerBinding((ConstraintLayout) view, tabLayout, toolbarBinding, viewPager,
                                3);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Checks six views, of which the app bar, a ConstraintLayout and a text view are only
     * confirmed present.
     */
    public static TabbedPagerBinding inflateActions(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(2131558578, group, false);
        int id = 2131361886;
        if ((AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361886) != null) {
            id = 2131362126;
            if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362126) != null) {
                id = 2131362153;
                ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362153);
                if (viewPager != null) {
                    id = 2131362497;
                    ImageButton button = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362497);
                    if (button != null) {
                        id = 2131362976;
                        TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362976);
                        if (tabLayout != null) {
                            id = 2131363365;
                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363365) != null) {
                                // The four-argument order ViewPager, ImageButton, TabLayout
                                // selects the kind 6 constructor.
                                return new TabbedPagerBinding((ConstraintLayout) view, viewPager, button, tabLayout);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds kind 9 after confirming that a card, two texts and a final view are present.
     */
    public static TabbedPagerBinding inflateCard(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(2131558630, group, false);
        int id = 2131362172;
        if ((MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362172) != null) {
            id = 2131362574;
            ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362574);
            if (image != null) {
                // The root cast happens only after the card and image are found, in the middle of
                // the lookup chain.
                ConstraintLayout layout = (ConstraintLayout) view;
                id = 2131363021;
                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363021) != null) {
                    id = 2131363150;
                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363150) != null) {
                        id = 2131363174;
                        TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363174);
                        if (text != null) {
                            id = 2131363526;
                            if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363526) != null) {
                                // The image goes in tabs, the root layout again in actionButton
                                // and the text in pager.
                                return new TabbedPagerBinding(layout, image, layout, text, 9);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Kind 0 expects CoordinatorLayout and kind 1 LinearLayout. All other kinds, including 11
        // to 14 through the default, expect ConstraintLayout.
        switch (kind) {
            case 0:
                return (CoordinatorLayout) root;
            case 1:
                return (LinearLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            case 4:
                return (ConstraintLayout) root;
            case 5:
                return (ConstraintLayout) root;
            case 6:
                return (ConstraintLayout) root;
            case 7:
                return (ConstraintLayout) root;
            case 8:
                return (ConstraintLayout) root;
            case 9:
                return (ConstraintLayout) root;
            case 10:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Kind 6: the parameters come in pager, actionButton, tabs order, unlike the field
     * declarations.
     */
    public TabbedPagerBinding(ConstraintLayout root, ViewPager pager, ImageButton actionButton, TabLayout tabs) {
        kind = 6;
        this.root = root;
        this.pager = pager;
        this.actionButton = actionButton;
        this.tabs = tabs;
        this.list = null;
    }
}
