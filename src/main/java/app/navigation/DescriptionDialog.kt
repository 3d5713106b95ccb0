/*
 * Builds the description dialog by hand: it inflates the layout and requires six child views. It
 * keeps the root, two buttons, the text field and the image in a SearchListBinding, throwing a
 * NullPointerException that names any missing resource. onViewCreated attaches
 * DialogButtonListener kinds 0, 1 and 2, which read binding and callback back from this fragment.
 * The binding exists between onCreateView and onDestroyView and the DescriptionCallback between
 * onAttach and onDetach, so both are nullable and cleared when those windows close.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton

import app.ui.binding.SearchListBinding
import checkout.callbacks.DescriptionCallback

class DescriptionDialog : DialogFragment() {

    var callback: DescriptionCallback? = null
    var binding: SearchListBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the callback leaves it null, and submitting then only
        // dismisses.
        if (context is DescriptionCallback) {
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutView = inflater.inflate(2131558537, container, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(id))

        val firstButton = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131361964) as MaterialButton?
            ?: throw missingView(2131361964)
        val secondButton = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131361982) as MaterialButton?
            ?: throw missingView(2131361982)
        val editText = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362256) as EditText?
            ?: throw missingView(2131362256)
        // Checked for presence only and not kept.
        androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362506) as ImageView?
            ?: throw missingView(2131362506)
        val imageView = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362515) as AppCompatImageView?
            ?: throw missingView(2131362515)
        androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131363300) as TextView?
            ?: throw missingView(2131363300)
        val layout = layoutView as ConstraintLayout
        // SearchListBinding's field names don't describe these views: the casts below treat
        // searchField as the image and header and list as the two buttons, and
        // DialogButtonListener reads toolbar as the text field. A mismatched type throws
        // ClassCastException.
        binding = SearchListBinding(layout, firstButton, secondButton, editText, imageView, 6)
        return layout
    }

    /**
     * The image opens another activity, header submits the text, and list, as kind 2, only
     * dismisses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.searchField as AppCompatImageView).setOnClickListener(DialogButtonListener(this, 0))
        (binding!!.header as MaterialButton).setOnClickListener(DialogButtonListener(this, 1))
        (binding!!.list as MaterialButton).setOnClickListener(DialogButtonListener(this, 2))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding!! in any listener throws.
        binding = null
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

}
