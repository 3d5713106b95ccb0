/*
 * Holds the views of four row layouts in one binding type, with bindingType telling which variant
 * filled the slots. The four constructors set bindingType to 0, 1, 2 or 3 and accept different
 * widget types under the same slot names, which is why several fields are declared as View or
 * Object. The inflate factory builds only variant 2: it inflates a row for parent without
 * attaching it, looks up its required children one by one, and throws a NullPointerException
 * naming the first missing id. getRoot returns root in every variant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding implements ViewBinding {
    // Tells which of the layouts sharing this binding class was bound
    public final int bindingType;

    public final ConstraintLayout root;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView timeText;

    /**
     * A TextView in variants 0, 1 and 2 and a TextInputEditText in variant 3, where its text is
     * editable.
     */
    public final TextView inputField;

    /**
     * Typed View because variant 3 stores a TextInputLayout, which is not a TextView; the other
     * variants store a TextView.
     */
    public final View inputLayout;

    public final ImageView avatar;

    /**
     * An ImageButton in variant 0, a MaterialButton in 1 and 3, and a TextView in 2; cast only
     * after checking bindingType.
     */
    public final View iconButton;

    /**
     * An ImageView in variants 0 and 1, a TextView in 2 and a MaterialButton in 3.
     */
    public final View divider;

    /**
     * Typed Object rather than View since variant 0 stores a ListScreenBinding; variants 1 and 2
     * store a TextView, and variant 3 a ProgressBar.
     */
    public final Object contentHolder;

    /**
     * An AppCompatRatingBar in variant 0, a TextView in 1 and 2 and a ScrollView in 3.
     */
    public final View scroller;

    /**
     * Variant 0 takes a nested binding for contentHolder, so its view is reached through that
     * binding's getRoot, not through the field itself.
     */
    public ItemRowBinding(ConstraintLayout root, ImageButton iconButton, ImageView avatar,
            ImageView divider, ListScreenBinding contentHolder, AppCompatRatingBar scroller,
            TextView titleText, TextView subtitleText, TextView dateText, TextView timeText,
            TextView inputField, TextView inputLayout) {
        this.bindingType = 0;
        this.root = root;
        this.iconButton = iconButton;
        this.avatar = avatar;
        this.divider = divider;
        this.contentHolder = contentHolder;
        this.scroller = scroller;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
    }

    /**
     * Variant 2, the one the inflate factory builds: every slot except root and avatar is a
     * TextView.
     */
    public ItemRowBinding(ConstraintLayout root, TextView titleText, TextView subtitleText,
            TextView dateText, TextView timeText, TextView inputField, TextView inputLayout,
            ImageView avatar, TextView iconButton, TextView divider, TextView contentHolder,
            TextView scroller) {
        this.bindingType = 2;
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.avatar = avatar;
        this.iconButton = iconButton;
        this.divider = divider;
        this.contentHolder = contentHolder;
        this.scroller = scroller;
    }

    /**
     * Variant 1 differs from variant 0 by taking a MaterialButton and TextViews in place of the
     * ImageButton, nested binding and rating bar.
     */
    public ItemRowBinding(ConstraintLayout root, MaterialButton iconButton, ImageView avatar,
            ImageView divider, TextView titleText, TextView subtitleText, TextView dateText,
            TextView timeText, TextView inputField, TextView inputLayout, TextView contentHolder,
            TextView scroller) {
        this.bindingType = 1;
        this.root = root;
        this.iconButton = iconButton;
        this.avatar = avatar;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.contentHolder = contentHolder;
        this.scroller = scroller;
    }

    /**
     * Variant 3 holds an input form: a TextInputLayout with its TextInputEditText, two
     * MaterialButtons, a ProgressBar and a ScrollView.
     */
    public ItemRowBinding(ConstraintLayout root, MaterialButton iconButton, MaterialButton divider,
            ImageView avatar, ProgressBar contentHolder, ScrollView scroller,
            TextInputEditText inputField, TextInputLayout inputLayout, TextView titleText,
            TextView subtitleText, TextView dateText, TextView timeText) {
        this.bindingType = 3;
        this.root = root;
        this.iconButton = iconButton;
        this.divider = divider;
        this.avatar = avatar;
        this.contentHolder = contentHolder;
        this.scroller = scroller;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.timeText = timeText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Each lookup runs only if the previous one found its view; each else branch sets id to the
     * lookup that failed.
     */
    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false gives root LayoutParams from parent while leaving
        // the attach to the caller.
        View root = inflater.inflate(2131558532, parent, false);
        int id;
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, 2131361952);
        if (titleText != null) {
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, 2131361954);
            if (subtitleText != null) {
                TextView dateText = (TextView) ViewBindings.findChildViewById(root, 2131361955);
                if (dateText != null) {
                    TextView timeText = (TextView) ViewBindings.findChildViewById(root, 2131361958);
                    if (timeText != null) {
                        TextView inputField = (TextView) ViewBindings.findChildViewById(root, 2131361965);
                        if (inputField != null) {
                            TextView inputLayout = (TextView) ViewBindings.findChildViewById(root, 2131361981);
                            if (inputLayout != null) {
                                ImageView avatar = (ImageView) ViewBindings.findChildViewById(root, 2131362531);
                                if (avatar != null) {
                                    // Presence check only; this ProgressBar is required by the
                                    // layout but kept in no field.
                                    if ((ProgressBar) ViewBindings.findChildViewById(root, 2131362829) != null) {
                                        TextView iconButton = (TextView) ViewBindings.findChildViewById(root, 2131363056);
                                        if (iconButton != null) {
                                            TextView divider = (TextView) ViewBindings.findChildViewById(root, 2131363215);
                                            if (divider != null) {
                                                TextView contentHolder = (TextView) ViewBindings.findChildViewById(root, 2131363413);
                                                if (contentHolder != null) {
                                                    TextView scroller = (TextView) ViewBindings.findChildViewById(root, 2131363458);
                                                    if (scroller != null) {
                                                        // Arguments map by position to the variant 2
                                                        // constructor, so the local names here match its
                                                        // parameters one for one.
                                                        return new ItemRowBinding((ConstraintLayout) root, titleText, subtitleText, dateText, timeText, inputField, inputLayout, avatar, iconButton, divider, contentHolder, scroller);
                                                    }
                                                    // For example, if every lookup up to contentHolder
                                                    // succeeds but the last returns null, id ends as
                                                    // that last id and the message names it.
                                                    id = 2131363458;
                                                } else {
                                                    id = 2131363413;
                                                }
                                            } else {
                                                id = 2131363215;
                                            }
                                        } else {
                                            id = 2131363056;
                                        }
                                    } else {
                                        id = 2131362829;
                                    }
                                } else {
                                    id = 2131362531;
                                }
                            } else {
                                id = 2131361981;
                            }
                        } else {
                            id = 2131361965;
                        }
                    } else {
                        id = 2131361958;
                    }
                } else {
                    id = 2131361955;
                }
            } else {
                id = 2131361954;
            }
        } else {
            id = 2131361952;
        }
        // getResourceName yields the package:type/entry name for the message, and itself throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = root.getResources().getResourceName(id);
        // A missing required view always ends in this exception; no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
