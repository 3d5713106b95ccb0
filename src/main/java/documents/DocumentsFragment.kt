/*
 * Shows the document-type choice screen. It inflates the layout, checks and binds the child views,
 * then fills their texts and images from a LayoutCAF passed in the arguments. The three cards, the
 * others text and the next button each get a DocumentClickListener whose action code decides what
 * a tap does. Those listeners write documentType back into this fragment and read binding. binding
 * exists only between onCreateView and onDestroyView, and onViewCreated relies on onCreateView
 * having already set it.
 */
package documents

import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.ui.binding.FragmentDocumentsBinding
import document.DocumentType
import com.squareup.picasso.Picasso

class DocumentsFragment : BaseFragment() {

    /**
     * Read from the "LayoutCAF" argument in onViewCreated; while it is null, every text filled
     * from it is set to null.
     */
    var layout: LayoutCAF? = null
    /**
     * Written by card taps in DocumentClickListener and read when the detector is built; it stays
     * ANY until a card is tapped.
     */
    var documentType: DocumentType = DocumentType.ANY
    /**
     * Set to null in onDestroyView so the fragment keeps no views after they are torn down; any
     * binding!! after that point throws.
     */
    var binding: FragmentDocumentsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container, because the fragment
        // framework adds the returned root itself.
        val view = inflater.inflate(2131558536, container, false)

        // Every child is required; the first missing one aborts with its resource name.
        val button = ViewBindings.findChildViewById(view, 2131361936) as MaterialButton?
            ?: throw NullPointerException(missingId(view, 2131361936))

        // These three ConstraintLayouts, and the two Views further down, are only checked for
        // presence and are not kept in the binding.
        ViewBindings.findChildViewById(view, 2131362045) as ConstraintLayout?
            ?: throw NullPointerException(missingId(view, 2131362045))
        ViewBindings.findChildViewById(view, 2131362101) as ConstraintLayout?
            ?: throw NullPointerException(missingId(view, 2131362101))
        ViewBindings.findChildViewById(view, 2131362122) as ConstraintLayout?
            ?: throw NullPointerException(missingId(view, 2131362122))

        val cnhImage = ViewBindings.findChildViewById(view, 2131362509) as ImageView?
            ?: throw NullPointerException(missingId(view, 2131362509))
        val rgImage = ViewBindings.findChildViewById(view, 2131362556) as ImageView?
            ?: throw NullPointerException(missingId(view, 2131362556))
        val uploadImage = ViewBindings.findChildViewById(view, 2131362570) as ImageView?
            ?: throw NullPointerException(missingId(view, 2131362570))

        val cnhCard = ViewBindings.findChildViewById(view, 2131362672) as MaterialCardView?
            ?: throw NullPointerException(missingId(view, 2131362672))
        val rgCard = ViewBindings.findChildViewById(view, 2131362677) as MaterialCardView?
            ?: throw NullPointerException(missingId(view, 2131362677))
        val uploadCard = ViewBindings.findChildViewById(view, 2131362678) as MaterialCardView?
            ?: throw NullPointerException(missingId(view, 2131362678))

        val cnhDescription = ViewBindings.findChildViewById(view, 2131363191) as TextView?
            ?: throw NullPointerException(missingId(view, 2131363191))
        val cnhTitle = ViewBindings.findChildViewById(view, 2131363192) as TextView?
            ?: throw NullPointerException(missingId(view, 2131363192))
        val othersText = ViewBindings.findChildViewById(view, 2131363337) as TextView?
            ?: throw NullPointerException(missingId(view, 2131363337))
        val rgDescription = ViewBindings.findChildViewById(view, 2131363386) as TextView?
            ?: throw NullPointerException(missingId(view, 2131363386))
        val rgTitle = ViewBindings.findChildViewById(view, 2131363387) as TextView?
            ?: throw NullPointerException(missingId(view, 2131363387))
        val headerText = ViewBindings.findChildViewById(view, 2131363395) as TextView?
            ?: throw NullPointerException(missingId(view, 2131363395))
        val uploadDescription = ViewBindings.findChildViewById(view, 2131363456) as TextView?
            ?: throw NullPointerException(missingId(view, 2131363456))
        val uploadTitle = ViewBindings.findChildViewById(view, 2131363457) as TextView?
            ?: throw NullPointerException(missingId(view, 2131363457))

        ViewBindings.findChildViewById(view, 2131363526) as View?
            ?: throw NullPointerException(missingId(view, 2131363526))
        ViewBindings.findChildViewById(view, 2131363527) as View?
            ?: throw NullPointerException(missingId(view, 2131363527))

        // The root is cast to ConstraintLayout, and the views are passed by position, so
        // reordering these arguments would bind views to the wrong fields.
        binding = FragmentDocumentsBinding(
            view as ConstraintLayout,
            button,
            cnhImage, rgImage, uploadImage,
            cnhCard, rgCard, uploadCard,
            cnhDescription, cnhTitle, othersText, rgDescription, rgTitle, headerText, uploadDescription, uploadTitle
        )

        return binding!!.root
    }

    /**
     * getResourceName turns the numeric id into its package:type/name form, so the thrown message
     * names the missing view.
     */
    private fun missingId(view: View, id: Int): String {
        return "Missing required view with ID: ${view.resources.getResourceName(id)}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The let only checks that arguments exist; requireArguments then reads the same bundle,
        // and a missing "LayoutCAF" key leaves layout null.
        arguments?.let {
            layout = requireArguments().getParcelable("LayoutCAF")
        }

        (activity as? DorleMexActivity)?.updateActionBarTitle()
        binding!!.let {
            it.tvDescription.text = layout?.layout_sc3?.description
            // Options are read by index: 0 fills the RG card, 1 the CNH card, 2 the others text
            // and 3 the upload card. A null URL reaches Picasso as the string "null" through
            // toString.
            Picasso.get().load(layout?.layout_sc3?.options?.get(0)?.urlImage.toString()).into(it.ivRg as ImageView)
            it.tvRgTitle.text = layout?.layout_sc3?.options?.get(0)?.title
            it.tvRgDescription.text = layout?.layout_sc3?.options?.get(0)?.description
            Picasso.get().load(layout?.layout_sc3?.options?.get(1)?.urlImage.toString()).into(it.ivCnh)
            it.tvCnhTitle.text = layout?.layout_sc3?.options?.get(1)?.title
            it.tvCnhDescription.text = layout?.layout_sc3?.options?.get(1)?.description
            // Title and description share one TextView, joined by a newline; with a null layout
            // the text becomes "null", a newline, then "null".
            val others: String = "${layout?.layout_sc3?.options?.get(2)?.title}\n${layout?.layout_sc3?.options?.get(2)?.description}"
            Picasso.get().load(layout?.layout_sc3?.options?.get(3)?.urlImage.toString()).into(it.ivUploadDocument as ImageView)
            it.tvUploadDocumentTitle.text = layout?.layout_sc3?.options?.get(3)?.title
            (it.tvUploadDocumentDescription as TextView).text = layout?.layout_sc3?.options?.get(3)?.description
            it.tvOthers.text = others
            it.btnNext.text = layout?.layout_sc3?.buttonLabel
            // The button stays disabled until a card tap in DocumentClickListener enables it.
            it.btnNext.isEnabled = false
            (it.cardRg as MaterialCardView).setOnClickListener(DocumentClickListener(this, 0))
            (it.cardCnh as MaterialCardView).setOnClickListener(DocumentClickListener(this, 1))
            (it.cardUploadDocument as MaterialCardView).setOnClickListener(DocumentClickListener(this, 2))
            // Action 3 starts the fraud-check request, and action 4, which no card uses, falls
            // through to the listener's detector branch.
            it.tvOthers.setOnClickListener(DocumentClickListener(this, 3))
            it.btnNext.setOnClickListener(DocumentClickListener(this, 4))
        }
    }
}
