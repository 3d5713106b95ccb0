/*
 * Binds several list-style screens through one set of fields, with kind choosing in getRoot which
 * field and cast yield the root. The kind 0 inflate fetches views with plain findViewById and no
 * checks. The kind 6 inflate checks each required child in order inside a labelled block and
 * throws naming the first missing one. For kinds 1, 6 and 8 the view returned by getRoot is kept
 * in avatar, and root then holds an inner layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

public final class RefreshListBinding implements ViewBinding {
    // Layout variant this binding was created for; decides the root's type.
    public final int kind;
    public final ViewGroup root;
    public final View avatar;
    /**
     * Typed Object because some kinds store a nested ListScreenBinding or other non-view values in
     * these slots.
     */
    public final Object items;
    public final Object refresh;
    public final View title;
    public final View emptyView;

    public RefreshListBinding(ViewGroup root, View avatar, Object items, Object refresh, TextView title,
            View emptyView, int kind) {
        this.kind = kind;
        this.root = root;
        this.avatar = avatar;
        this.items = items;
        this.refresh = refresh;
        this.title = title;
        this.emptyView = emptyView;
    }

    @Override
    public final View getRoot() {
        // Kinds 1, 6 and 8 return avatar, where their constructors put the root view. Every other
        // kind returns root, and kinds from 9 up expect it to be a MaterialCardView.
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (LinearLayout) avatar;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            case 4:
                return (ConstraintLayout) root;
            case 5:
                return (ConstraintLayout) root;
            case 6:
                return (FrameLayout) avatar;
            case 7:
                return (ConstraintLayout) root;
            case 8:
                return (MaterialCardView) avatar;
            default:
                return (MaterialCardView) root;
        }
    }

    /**
     * Kind 6: the inflated FrameLayout goes in avatar, the profile image in items and the profile
     * header layout in root.
     */
    public RefreshListBinding(FrameLayout avatar, CircleImageView items, ConstraintLayout root, TextView title,
            RecyclerView refresh, TextView emptyView) {
        kind = 6;
        this.avatar = avatar;
        this.items = items;
        this.root = root;
        this.title = title;
        this.refresh = refresh;
        this.emptyView = emptyView;
    }

    /**
     * Inflates the problem list screen as kind 0: back button, report-by-other-channel button,
     * the problem list, the heading and its description.
     */
    public static RefreshListBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_problems, null, false);
        // findViewById is used without null checks, so a missing view leaves its field null
        // instead of throwing. The back button lands in avatar, the other-channel button in items,
        // the list in refresh, the heading in title and the description in emptyView.
        return new RefreshListBinding((ConstraintLayout) view, view.findViewById(R.id.ivBack), view.findViewById(R.id.btOther),
                view.findViewById(R.id.rvProblems), view.findViewById(R.id.tvTitle), view.findViewById(R.id.tvDescription), 0);
    }

    /**
     * Inflates the menu screen as kind 6: the profile header (avatar and name), the option list
     * and the logout row.
     */
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with parent only for layout parameters and added afterwards when
        // attachToParent is true. parent must then be non-null.
        View view = inflater.inflate(R.layout.fragment_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        int id = R.id.clProfile;
        // Any failed lookup breaks out of this block to the throw below, with id still set to the
        // view that was missing.
        missingId: {
            ConstraintLayout profile = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (profile == null) {
                break missingId;
            }
            // The view found under this id is the logout row, kept in emptyView.
            id = R.id.emptyView;
            TextView logout = (TextView) ViewBindings.findChildViewById(view, id);
            if (logout == null) {
                break missingId;
            }
            id = R.id.ivProfile;
            CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(view, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.rvList;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }
            // Six arguments with a FrameLayout first select the kind 6 constructor, so getRoot
            // returns the inflated view through avatar.
            return new RefreshListBinding((FrameLayout) view, avatar, profile, title, list, logout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Kind 1: avatar holds the LinearLayout that getRoot returns.
     */
    public RefreshListBinding(LinearLayout avatar, ConstraintLayout root, ConstraintLayout refresh,
            ListScreenBinding items, RecyclerView title, SwipeRefreshLayout emptyView) {
        kind = 1;
        this.avatar = avatar;
        this.root = root;
        this.refresh = refresh;
        this.items = items;
        this.title = title;
        this.emptyView = emptyView;
    }

    /**
     * Kind 3: the tab layout sits in avatar and the pager in emptyView.
     */
    public RefreshListBinding(ConstraintLayout root, ListScreenBinding items, TabLayout avatar, TextView title,
            TextView refresh, ViewPager emptyView) {
        kind = 3;
        this.root = root;
        this.items = items;
        this.avatar = avatar;
        this.title = title;
        this.refresh = refresh;
        this.emptyView = emptyView;
    }

    public RefreshListBinding(ConstraintLayout root, ConstraintLayout avatar, AppCompatImageView items,
            TextView title, TextView refresh, TextView emptyView) {
        kind = 7;
        this.root = root;
        this.avatar = avatar;
        this.items = items;
        this.title = title;
        this.refresh = refresh;
        this.emptyView = emptyView;
    }

    /**
     * Kind 8: the MaterialCardView in avatar is what getRoot returns.
     */
    public RefreshListBinding(MaterialCardView avatar, ConstraintLayout root, AppCompatImageView items,
            ImageView refresh, TextView title, TextView emptyView) {
        kind = 8;
        this.avatar = avatar;
        this.root = root;
        this.items = items;
        this.refresh = refresh;
        this.title = title;
        this.emptyView = emptyView;
    }
}
