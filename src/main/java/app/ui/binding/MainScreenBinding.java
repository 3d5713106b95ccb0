/*
 * Holds the already-found views of the main screen in typed final fields so callers reach them
 * without lookups. Its single constructor stores each argument unchanged in field order, and
 * getRoot returns root. No layout is inflated and nothing is checked here, so the views must be
 * found before construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and assigned once, so an instance mirrors one set of found views for its
 * whole life.
 */
public final class MainScreenBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final MaterialButton actionButton;

    public final TextView titleText;

    /**
     * Its checked-change listener also fires on setChecked calls made from code.
     */
    public final SwitchMaterial switchControl;

    public final ConstraintLayout container;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout bodyLayout;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout panelLayout;

    public final ConstraintLayout sectionLayout;

    public final ConstraintLayout cardLayout;

    public final ImageButton closeButton;

    public final ImageView iconMain;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final ImageView iconBadge;

    public final AppCompatImageButton menuButton;

    public final ImageView avatar;

    public final ProgressBar progressBar;

    /**
     * A nested binding for an included list layout; check its bindingType before casting its
     * generic slots.
     */
    public final ListScreenBinding includedList;

    /**
     * The two lists are independent, and each needs its own adapter and layout manager before it
     * shows items.
     */
    public final RecyclerView primaryRecycler;

    public final RecyclerView secondaryRecycler;

    /**
     * The group reports which of the MaterialButtons inside it are checked.
     */
    public final MaterialButtonToggleGroup toggleGroup;

    public final AppCompatImageButton overflowButton;

    public final TextView labelPrimary;

    public final TextView labelSecondary;

    public final TextView subtitleText;

    public final TextView captionText;

    public final TextView hintText;

    public final TextView valueText;

    public final TextView detailText;

    public final TextView statusText;

    public final TextView summaryText;

    public final TextView footnoteText;

    /**
     * Arguments bind by position and several share a type, so reordering two ImageViews or
     * TextViews still compiles but swaps the views; nothing is checked, so a null is stored as is.
     */
    public MainScreenBinding(ConstraintLayout root, MaterialButton actionButton,
            TextView titleText, SwitchMaterial switchControl, ConstraintLayout container,
            ConstraintLayout headerLayout, ConstraintLayout bodyLayout,
            ConstraintLayout footerLayout, ConstraintLayout panelLayout,
            ConstraintLayout sectionLayout, ConstraintLayout cardLayout, ImageButton closeButton,
            ImageView iconMain, ImageView iconLeft, ImageView iconRight, ImageView iconBadge,
            AppCompatImageButton menuButton, ImageView avatar, ProgressBar progressBar,
            ListScreenBinding includedList, RecyclerView primaryRecycler,
            RecyclerView secondaryRecycler, MaterialButtonToggleGroup toggleGroup,
            AppCompatImageButton overflowButton, TextView labelPrimary, TextView labelSecondary,
            TextView subtitleText, TextView captionText, TextView hintText, TextView valueText,
            TextView detailText, TextView statusText, TextView summaryText, TextView footnoteText) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.switchControl = switchControl;
        this.container = container;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.panelLayout = panelLayout;
        this.sectionLayout = sectionLayout;
        this.cardLayout = cardLayout;
        this.closeButton = closeButton;
        this.iconMain = iconMain;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.iconBadge = iconBadge;
        this.menuButton = menuButton;
        this.avatar = avatar;
        this.progressBar = progressBar;
        this.includedList = includedList;
        this.primaryRecycler = primaryRecycler;
        this.secondaryRecycler = secondaryRecycler;
        this.toggleGroup = toggleGroup;
        this.overflowButton = overflowButton;
        this.labelPrimary = labelPrimary;
        this.labelSecondary = labelSecondary;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.footnoteText = footnoteText;
    }

    /**
     * Returns root unconditionally; there is no bindingType to switch on here.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
