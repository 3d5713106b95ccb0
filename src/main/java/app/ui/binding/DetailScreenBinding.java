/*
 * Holds the already-found views of one detail screen so callers reach them through typed final
 * fields instead of looking them up. The only constructor takes every view in field order and
 * stores each unchanged, and getRoot returns the root. Nothing here inflates a layout or checks
 * for missing views, so whoever constructs it must have found the views first.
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
 * Immutable after construction: every field is final and set once by the constructor, so a screen
 * whose views change needs a new binding.
 */
public final class DetailScreenBinding implements ViewBinding {
    /**
     * getRoot returns this view and no other.
     */
    public final ConstraintLayout root;

    public final MaterialButton primaryButton;

    public final TextView titleText;

    public final MaterialButton secondaryButton;

    /**
     * Its checked-change listener also fires when setChecked is called from code.
     */
    public final SwitchMaterial switchControl;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout bodyLayout;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout panelLayout;

    public final ConstraintLayout sectionLayout;

    public final ConstraintLayout cardLayout;

    public final ConstraintLayout detailLayout;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout summaryLayout;

    public final ImageButton backButton;

    public final ImageView iconMain;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final ImageView iconBadge;

    public final ImageButton shareButton;

    public final AppCompatImageButton menuButton;

    public final ImageView avatar;

    public final ProgressBar progressBar;

    /**
     * A nested binding rather than a View: the included list layout's views are reached through
     * it, and its bindingType says which of its slots are filled.
     */
    public final ListScreenBinding includedList;

    /**
     * Each of the two lists needs its own adapter and layout manager before it shows anything.
     */
    public final RecyclerView primaryRecycler;

    public final RecyclerView secondaryRecycler;

    /**
     * The group reports which of the MaterialButtons inside it are checked.
     */
    public final MaterialButtonToggleGroup toggleGroup;

    public final AppCompatImageButton leftActionButton;

    public final AppCompatImageButton rightActionButton;

    /**
     * The eleven labels differ only by their position in the constructor.
     */
    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    public final TextView labelSix;

    public final TextView labelSeven;

    public final TextView labelEight;

    public final TextView labelNine;

    public final TextView labelTen;

    public final TextView labelEleven;

    /**
     * All arguments are positional and many share a type, so swapping two of the same type still
     * compiles but binds the wrong view; each is stored unchecked, nulls included, in the same
     * order as the fields.
     */
    public DetailScreenBinding(ConstraintLayout root, MaterialButton primaryButton,
            TextView titleText, MaterialButton secondaryButton, SwitchMaterial switchControl,
            ConstraintLayout headerLayout, ConstraintLayout bodyLayout,
            ConstraintLayout footerLayout, ConstraintLayout panelLayout,
            ConstraintLayout sectionLayout, ConstraintLayout cardLayout,
            ConstraintLayout detailLayout, ConstraintLayout contentLayout,
            ConstraintLayout summaryLayout, ImageButton backButton, ImageView iconMain,
            ImageView iconLeft, ImageView iconRight, ImageView iconBadge,
            ImageButton shareButton, AppCompatImageButton menuButton, ImageView avatar,
            ProgressBar progressBar, ListScreenBinding includedList, RecyclerView primaryRecycler,
            RecyclerView secondaryRecycler, MaterialButtonToggleGroup toggleGroup,
            AppCompatImageButton leftActionButton, AppCompatImageButton rightActionButton,
            TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
            TextView labelFive, TextView labelSix, TextView labelSeven, TextView labelEight,
            TextView labelNine, TextView labelTen, TextView labelEleven) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.switchControl = switchControl;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.panelLayout = panelLayout;
        this.sectionLayout = sectionLayout;
        this.cardLayout = cardLayout;
        this.detailLayout = detailLayout;
        this.contentLayout = contentLayout;
        this.summaryLayout = summaryLayout;
        this.backButton = backButton;
        this.iconMain = iconMain;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.iconBadge = iconBadge;
        this.shareButton = shareButton;
        this.menuButton = menuButton;
        this.avatar = avatar;
        this.progressBar = progressBar;
        this.includedList = includedList;
        this.primaryRecycler = primaryRecycler;
        this.secondaryRecycler = secondaryRecycler;
        this.toggleGroup = toggleGroup;
        this.leftActionButton = leftActionButton;
        this.rightActionButton = rightActionButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
    }

    /**
     * Always the root field; this binding has no variants to choose between.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
