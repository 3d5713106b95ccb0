/*
 * Binds the terms dialog, the speed screen, the QR scanner screen and further variants through
 * nine shared slots, with kind telling getRoot which root class to expect. Each factory looks up
 * required children in a fixed order, keeps id on the current lookup, and throws
 * NullPointerException naming the first view not found. The found views then go to a constructor
 * that either fixes the kind or is given it. Slot meanings shift with kind: scanner holds a camera
 * view in kind 1 but a progress bar or nested binding in other kinds. Included layouts are bound
 * through ListScreenBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

public final class ScannerPanelBinding implements ViewBinding {
    // Layout variant this binding was created for; decides the root's type.
    public final int kind;
    public final ViewGroup root;
    public final View header;
    /**
     * Typed Object so that, by kind, these slots can hold a nested ListScreenBinding as well as
     * views.
     */
    public final Object primaryButton;
    public final Object secondaryButton;
    public final View progressBar;
    public final Object scanner;
    public final TextView title;
    public final TextView subtitle;
    public final View footer;

    /**
     * General constructor: the root must be a ConstraintLayout, and the kind passed must not be 5,
     * whose getRoot case casts to MaterialCardView.
     */
    public ScannerPanelBinding(ConstraintLayout root, View header, Object primaryButton, Object secondaryButton,
            View progressBar, Object scanner, TextView title, TextView subtitle, TextView footer, int kind) {
        this.kind = kind;
        this.root = root;
        this.header = header;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
        this.scanner = scanner;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    @Override
    public final View getRoot() {
        // Only kind 5 expects a MaterialCardView root; every other kind expects ConstraintLayout.
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            case 4:
                return (ConstraintLayout) root;
            case 5:
                return (MaterialCardView) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Binds the terms dialog: header is the accept button, primaryButton the decline button,
     * secondaryButton the acceptance check box inside the progressBar slot's container, scanner
     * the loading indicator, and footer, title and subtitle the title, subtitle and link texts.
     */
    public static ScannerPanelBinding bind(View view) {
        // Works on a view that is already inflated; nothing is inflated or attached here.
        int id = R.id.terms_accept_button;
        MaterialButton header = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (header != null) {
            id = R.id.terms_deny_button;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (primaryButton != null) {
                id = R.id.terms_check;
                CheckBox secondaryButton = (CheckBox) ViewBindings.findChildViewById(view, id);
                if (secondaryButton != null) {
                    id = R.id.terms_check_layout;
                    // The check box's container is kept only as a plain View.
                    View progressBar = ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        id = R.id.terms_progress;
                        ProgressBar scanner = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (scanner != null) {
                            id = R.id.terms_subtitle;
                            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                id = R.id.terms_link;
                                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (subtitle != null) {
                                    id = R.id.terms_title;
                                    TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (footer != null) {
                                        // Kind 2 maps to ConstraintLayout in getRoot, matching the
                                        // cast applied to view.
                                        return new ScannerPanelBinding((ConstraintLayout) view, header, primaryButton,
                                                secondaryButton, progressBar, scanner, title, subtitle, footer, 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When this line runs, id holds the lookup that came back null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Builds kind 1. The parameter order differs from the slot order, taking primaryButton first
     * and header second.
     */
    public ScannerPanelBinding(ConstraintLayout root, ImageButton primaryButton, MaterialButton header,
            AppCompatImageButton footer, ListScreenBinding secondaryButton, ProgressBar progressBar, TextView title,
            TextView subtitle, ZXingScannerView scanner) {
        kind = 1;
        this.root = root;
        this.primaryButton = primaryButton;
        this.header = header;
        this.footer = footer;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
        this.title = title;
        this.subtitle = subtitle;
        this.scanner = scanner;
    }

    /**
     * Builds kind 0, where header and primaryButton hold buttons and the other six slots hold text
     * views.
     */
    public ScannerPanelBinding(ConstraintLayout root, MaterialButton header, MaterialButton primaryButton,
            TextView title, TextView subtitle, TextView footer, TextView secondaryButton, TextView progressBar,
            TextView scanner) {
        kind = 0;
        this.root = root;
        this.header = header;
        this.primaryButton = primaryButton;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
        this.scanner = scanner;
    }

    /**
     * Builds kind 5 with a MaterialCardView root, which getRoot returns for this kind.
     */
    public ScannerPanelBinding(MaterialCardView root, MaterialCardView header, ImageView primaryButton,
            ImageView progressBar, ImageView scanner, TextView title, TextView subtitle, TextView footer,
            TextView secondaryButton) {
        kind = 5;
        this.root = root;
        this.header = header;
        this.primaryButton = primaryButton;
        this.progressBar = progressBar;
        this.scanner = scanner;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Inflates the speed screen (kind 3): header is the battery divider, primaryButton the toolbar's
     * back button, secondaryButton the battery icon, progressBar the battery label, scanner the loading
     * overlay's binding, and title, subtitle and footer the bike number, speed and battery texts.
     */
    public static ScannerPanelBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so attaching the root is left to the caller.
        View view = inflater.inflate(R.layout.activity_speed, null, false);
        int id = R.id.speed_toolbar;
        // The toolbar is an included layout, and the back button is searched inside it rather than
        // in the whole screen.
        View toolbarView = ViewBindings.findChildViewById(view, id);
        ImageButton toolbar = null;
        if (toolbarView != null) {
            id = R.id.backButton;
            toolbar = (ImageButton) ViewBindings.findChildViewById(toolbarView, id);
        }
        // If the toolbar itself is missing, toolbar stays null and id still names the toolbar, so
        // the message names it. If only the back button is missing, id names the back button.
        if (toolbar != null) {
            id = R.id.speed_bike_number;
            TextView bikeNumber = (TextView) ViewBindings.findChildViewById(view, id);
            if (bikeNumber != null) {
                id = R.id.speed_value;
                TextView speed = (TextView) ViewBindings.findChildViewById(view, id);
                if (speed != null) {
                    id = R.id.speed_battery_label;
                    TextView batteryLabel = (TextView) ViewBindings.findChildViewById(view, id);
                    if (batteryLabel != null) {
                        id = R.id.speed_battery_icon;
                        ImageView batteryIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (batteryIcon != null) {
                            id = R.id.speed_battery_percent;
                            TextView batteryPercent = (TextView) ViewBindings.findChildViewById(view, id);
                            if (batteryPercent != null) {
                                id = R.id.speed_battery_divider;
                                View divider = ViewBindings.findChildViewById(view, id);
                                if (divider != null) {
                                    id = R.id.progressBar;
                                    // The loading overlay uses the progressBar id and is bound as
                                    // a nested ListScreenBinding.
                                    View loadingView = ViewBindings.findChildViewById(view, id);
                                    if (loadingView != null) {
                                        ListScreenBinding loading = ListScreenBinding.bind(loadingView);
                                        // Kind 3 is passed explicitly to the general constructor
                                        // and maps to ConstraintLayout in getRoot.
                                        return new ScannerPanelBinding((ConstraintLayout) view, divider, toolbar,
                                                batteryIcon, batteryLabel, loading, bikeNumber, speed, batteryPercent, 3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the QR code scanner screen (kind 1): header is the back button, primaryButton the
     * manual-code button, footer the flash button, secondaryButton the empty state's binding,
     * progressBar the request indicator, title and subtitle the texts, scanner the camera view.
     */
    public static ScannerPanelBinding inflateScanner(LayoutInflater inflater) {
        // Inflated without a parent; the caller attaches the root.
        View view = inflater.inflate(R.layout.activity_qr_code, null, false);
        int id = R.id.qr_back_button;
        MaterialButton back = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (back != null) {
            id = R.id.qr_empty_state;
            View emptyView = ViewBindings.findChildViewById(view, id);
            if (emptyView != null) {
                // The empty state is bound as soon as it is found, before the remaining lookups
                // run.
                ListScreenBinding emptyState = ListScreenBinding.bind(emptyView);
                id = R.id.qr_flash_button;
                AppCompatImageButton flash = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                if (flash != null) {
                    id = R.id.qr_manual_button;
                    ImageButton manual = (ImageButton) ViewBindings.findChildViewById(view, id);
                    if (manual != null) {
                        id = R.id.qr_progress;
                        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (progress != null) {
                            id = R.id.qr_scanner;
                            // The ZXingScannerView is stored in scanner, which is typed Object so
                            // other kinds can keep different values there.
                            ZXingScannerView scanner = (ZXingScannerView) ViewBindings.findChildViewById(view, id);
                            if (scanner != null) {
                                id = R.id.qr_subtitle;
                                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (subtitle != null) {
                                    id = R.id.qr_title;
                                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (title != null) {
                                        // Nine arguments with an ImageButton second select the
                                        // kind 1 constructor, so kind is not passed here.
                                        return new ScannerPanelBinding((ConstraintLayout) view, manual, back, flash,
                                                emptyState, progress, title, subtitle, scanner);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is left on whichever lookup returned null, and the message reports that view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
