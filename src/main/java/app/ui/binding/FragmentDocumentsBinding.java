package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of the document choice screen (layout fragment_documents): the RG, CNH and upload
 * cards with their image, title and description, the header, the "others" text and the next
 * button. DocumentsFragment looks the views up and builds it.
 */
public final class FragmentDocumentsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btnNext;
    @NonNull
    public final ImageView ivCnh;
    @NonNull
    public final ImageView ivRg;
    @NonNull
    public final ImageView ivUploadDocument;
    @NonNull
    public final MaterialCardView cardCnh;
    @NonNull
    public final MaterialCardView cardRg;
    @NonNull
    public final MaterialCardView cardUploadDocument;
    @NonNull
    public final TextView tvCnhDescription;
    @NonNull
    public final TextView tvCnhTitle;
    @NonNull
    public final TextView tvOthers;
    @NonNull
    public final TextView tvRgDescription;
    @NonNull
    public final TextView tvRgTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvUploadDocumentDescription;
    @NonNull
    public final TextView tvUploadDocumentTitle;

    public FragmentDocumentsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext, @NonNull ImageView ivCnh, @NonNull ImageView ivRg, @NonNull ImageView ivUploadDocument, @NonNull MaterialCardView cardCnh, @NonNull MaterialCardView cardRg, @NonNull MaterialCardView cardUploadDocument, @NonNull TextView tvCnhDescription, @NonNull TextView tvCnhTitle, @NonNull TextView tvOthers, @NonNull TextView tvRgDescription, @NonNull TextView tvRgTitle, @NonNull TextView tvDescription, @NonNull TextView tvUploadDocumentDescription, @NonNull TextView tvUploadDocumentTitle) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.ivCnh = ivCnh;
        this.ivRg = ivRg;
        this.ivUploadDocument = ivUploadDocument;
        this.cardCnh = cardCnh;
        this.cardRg = cardRg;
        this.cardUploadDocument = cardUploadDocument;
        this.tvCnhDescription = tvCnhDescription;
        this.tvCnhTitle = tvCnhTitle;
        this.tvOthers = tvOthers;
        this.tvRgDescription = tvRgDescription;
        this.tvRgTitle = tvRgTitle;
        this.tvDescription = tvDescription;
        this.tvUploadDocumentDescription = tvUploadDocumentDescription;
        this.tvUploadDocumentTitle = tvUploadDocumentTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
