/*
 * Binds several different layouts through one class, with bindingType recording which layout
 * filled the generic view slots. Each static factory inflates its layout without attaching it,
 * finds every required child by id in a fixed order, and hands the found views to a constructor
 * that sets bindingType. The widget type stored in a slot therefore depends on the variant, so
 * callers cast only after checking bindingType. A lookup that returns null stops the chain with a
 * NullPointerException naming that id's resource. No state is kept beyond the final view
 * references, and getRoot returns root in every variant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class was bound
    public final int bindingType;

    public final ConstraintLayout root;

    /**
     * A MaterialButton in variant 1, an ImageView in 2, a ConstraintLayout in 4 and a TextView in
     * 7, hence the View type.
     */
    public final View leftButton;

    /**
     * A MaterialButton in variant 1, an ImageView in 2, a CardView in 4 and a RecyclerView in 7.
     */
    public final View rightButton;

    /**
     * A TextView in variant 1, an ImageView in 2, an AppCompatImageButton in 4 and an uncast View
     * in 7.
     */
    public final View iconView;

    /**
     * An ImageButton in variant 1, a TextView in 4, and a plain View in 2 and 7.
     */
    public final View toggleView;

    /**
     * A ProgressBar in variants 1 and 7, a TextView in 2 and 4.
     */
    public final View spinnerView;

    /**
     * The one slot typed TextView in every variant; in variant 1 it holds a TextInputEditText, so
     * its text is user-editable there.
     */
    public final TextView labelText;

    /**
     * Takes bindingType from the caller and checks no argument, so nulls are stored as given; the
     * factories for variants 4 and 7 go through here.
     */
    public CardItemBinding(ConstraintLayout root, View leftButton, View rightButton,
            View iconView, View toggleView, View spinnerView, TextView labelText, int bindingType) {
        this.bindingType = bindingType;
        this.root = root;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.iconView = iconView;
        this.toggleView = toggleView;
        this.spinnerView = spinnerView;
        this.labelText = labelText;
    }

    /**
     * Fixes bindingType at 2, with image views in three slots and TextViews in spinnerView and
     * labelText.
     */
    public CardItemBinding(ConstraintLayout root, ImageView iconView, ImageView leftButton,
            ImageView rightButton, View toggleView, TextView spinnerView, TextView labelText) {
        this.bindingType = 2;
        this.root = root;
        this.iconView = iconView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.toggleView = toggleView;
        this.spinnerView = spinnerView;
        this.labelText = labelText;
    }

    /**
     * Fixes bindingType at 1; the final TextView parameter goes to iconView, so argument order
     * differs from field order.
     */
    public CardItemBinding(ConstraintLayout root, MaterialButton leftButton,
            MaterialButton rightButton, ImageButton toggleView, ProgressBar spinnerView,
            TextInputEditText labelText, TextView iconView) {
        this.bindingType = 1;
        this.root = root;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.toggleView = toggleView;
        this.spinnerView = spinnerView;
        this.labelText = labelText;
        this.iconView = iconView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Builds variant 4; each nested test runs only if the previous lookup found its view.
     */
    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558599, parent, false);
        int id;
        // Presence check only; this view is required but not stored.
        if ((AppCompatImageView) ViewBindings.findChildViewById(root, 2131361887) != null) {
            ConstraintLayout iconButton = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131362023);
            if (iconButton != null) {
                // The root doubles as the binding root; the cast throws ClassCastException if the
                // layout's top view is not a ConstraintLayout.
                ConstraintLayout swipeCard = (ConstraintLayout) root;
                CardView cardRow = (CardView) ViewBindings.findChildViewById(root, 2131362187);
                if (cardRow != null) {
                    AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, 2131362462);
                    if (menuButton != null) {
                        TextView helperText = (TextView) ViewBindings.findChildViewById(root, 2131363180);
                        if (helperText != null) {
                            TextView hintText = (TextView) ViewBindings.findChildViewById(root, 2131363425);
                            if (hintText != null) {
                                TextView labelText = (TextView) ViewBindings.findChildViewById(root, 2131363443);
                                if (labelText != null) {
                                    // Positional mapping: iconButton becomes leftButton, cardRow
                                    // rightButton, menuButton iconView, helperText toggleView and
                                    // hintText spinnerView.
                                    return new CardItemBinding(swipeCard, iconButton, cardRow, menuButton, helperText, hintText, labelText, 4);
                                }
                                // Each else branch records the id that came back null, so the
                                // message names the first missing view in lookup order.
                                id = 2131363443;
                            } else {
                                id = 2131363425;
                            }
                        } else {
                            id = 2131363180;
                        }
                    } else {
                        id = 2131362462;
                    }
                } else {
                    id = 2131362187;
                }
            } else {
                id = 2131362023;
            }
        } else {
            id = 2131361887;
        }
        // getResourceName gives the package:type/entry form of the id for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the promotional code screen (variant 1): leftButton opens the QR scanner,
     * rightButton sends the code, toggleView goes back, spinnerView shows the request, labelText is
     * the code field and iconView the title.
     */
    /**
     * The card list page of the wallet (fragment_credit_cards): leftButton is the add-card button,
     * rightButton the list, iconView the list's frame, toggleView the empty state, spinnerView the
     * progress and labelText the description.
     */
    public static CardItemBinding inflateCardList(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_credit_cards, parent, false);
        // The loop checks ids in this order and the constructor call reads views back by these
        // indexes, so the two must change together.
        int[] ids = {R.id.cardsAddButton, R.id.cardsList, R.id.cardsListFrame, R.id.cardsEmpty, R.id.cardsProgress,
                R.id.cardsDescription};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // The first null stops the loop; ids after it are not looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Casts run only after every lookup succeeded; a view of another type throws
        // ClassCastException here, and bindingType becomes 7.
        return new CardItemBinding((ConstraintLayout) root, (TextView) views[0], (RecyclerView) views[1], views[2],
                views[3], (ProgressBar) views[4], (TextView) views[5], 7);
    }

    public static CardItemBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so root gets no LayoutParams from a parent and is not
        // attached.
        View root = inflater.inflate(R.layout.activity_rallazo, null, false);
        // id is set before each lookup, so when one returns null the chain falls through with that
        // id still held; a missing code field, for example, leaves id at R.id.rallazo_code.
        int id = R.id.rallazo_back;
        ImageButton back = (ImageButton) ViewBindings.findChildViewById(root, id);
        if (back != null) {
            id = R.id.rallazo_code;
            TextInputEditText code = (TextInputEditText) ViewBindings.findChildViewById(root, id);
            if (code != null) {
                id = R.id.rallazo_progress;
                ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, id);
                if (progress != null) {
                    id = R.id.rallazo_scan;
                    MaterialButton scan = (MaterialButton) ViewBindings.findChildViewById(root, id);
                    if (scan != null) {
                        id = R.id.rallazo_send;
                        MaterialButton send = (MaterialButton) ViewBindings.findChildViewById(root, id);
                        if (send != null) {
                            id = R.id.rallazo_title;
                            TextView title = (TextView) ViewBindings.findChildViewById(root, id);
                            if (title != null) {
                                // Resolves by argument types to the constructor that fixes
                                // bindingType at 1.
                                return new CardItemBinding((ConstraintLayout) root, scan, send, back, progress, code, title);
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
