package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

import com.google.android.material.button.MaterialButton;

/**
 * The views of the introduction screen (layout activity_introduction). headerLayout is the
 * included header, held as the binding of its root.
 */
public final class ActivityIntroductionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btnBegin;
    @NonNull
    public final MaterialButton btnLater;
    @NonNull
    public final ViewBinding headerLayout;
    @NonNull
    public final ImageView imgIntroduction;
    @NonNull
    public final ImageView imgLogoZaeIntro;
    @NonNull
    public final ImageView imgSideLeftB;
    @NonNull
    public final ImageView imgSideRightB;
    @NonNull
    public final ImageView imgUpperLeftR;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textViewDescrition;
    @NonNull
    public final TextView textViewIntroLink;

    private ActivityIntroductionBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnBegin,
            @NonNull MaterialButton btnLater, @NonNull ViewBinding headerLayout, @NonNull ImageView imgIntroduction,
            @NonNull ImageView imgLogoZaeIntro, @NonNull ImageView imgSideLeftB, @NonNull ImageView imgSideRightB,
            @NonNull ImageView imgUpperLeftR, @NonNull ImageView ivBackground, @NonNull TextView textView,
            @NonNull TextView textViewDescrition, @NonNull TextView textViewIntroLink) {
        this.rootView = rootView;
        this.btnBegin = btnBegin;
        this.btnLater = btnLater;
        this.headerLayout = headerLayout;
        this.imgIntroduction = imgIntroduction;
        this.imgLogoZaeIntro = imgLogoZaeIntro;
        this.imgSideLeftB = imgSideLeftB;
        this.imgSideRightB = imgSideRightB;
        this.imgUpperLeftR = imgUpperLeftR;
        this.ivBackground = ivBackground;
        this.textView = textView;
        this.textViewDescrition = textViewDescrition;
        this.textViewIntroLink = textViewIntroLink;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_introduction, null, false));
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityIntroductionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBegin;
            MaterialButton btnBegin = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnBegin == null) {
                break missingId;
            }
            id = R.id.btnLater;
            MaterialButton btnLater = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnLater == null) {
                break missingId;
            }
            id = R.id.headerLayout;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            ViewBinding headerLayout = () -> headerView;
            id = R.id.imgIntroduction;
            ImageView imgIntroduction = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgIntroduction == null) {
                break missingId;
            }
            id = R.id.imgLogoZaeIntro;
            ImageView imgLogoZaeIntro = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgLogoZaeIntro == null) {
                break missingId;
            }
            id = R.id.imgSideLeftB;
            ImageView imgSideLeftB = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSideLeftB == null) {
                break missingId;
            }
            id = R.id.imgSideRightB;
            ImageView imgSideRightB = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSideRightB == null) {
                break missingId;
            }
            id = R.id.imgUpperLeftR;
            ImageView imgUpperLeftR = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgUpperLeftR == null) {
                break missingId;
            }
            id = R.id.ivBackground;
            ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }
            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.textViewDescrition;
            TextView textViewDescrition = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewDescrition == null) {
                break missingId;
            }
            id = R.id.textViewIntroLink;
            TextView textViewIntroLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewIntroLink == null) {
                break missingId;
            }
            return new ActivityIntroductionBinding((ConstraintLayout) rootView, btnBegin, btnLater, headerLayout,
                    imgIntroduction, imgLogoZaeIntro, imgSideLeftB, imgSideRightB, imgUpperLeftR, ivBackground,
                    textView, textViewDescrition, textViewIntroLink);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
