/*
 * Inflates the dialog layout, checks that six child views exist and wraps the root, both buttons
 * and the text field in a DialogBinding2, throwing a NullPointerException that names the resource
 * of any missing view. onViewCreated then gives the two buttons ActionButtonListener kinds 0 and
 * 1, which read binding and callback back from this fragment. The binding lives from onCreateView
 * to onDestroyView and the callback from onAttach to onDetach, so listeners that run outside those
 * windows meet nulls.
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

import app.payment.CvvListener
import app.ui.binding.DialogBinding2

/**
 * Dialog for entering a CVV; the host activity gets it when it implements CvvListener, otherwise
 * confirming only dismisses it.
 */
class ActionDialog : DialogFragment() {

    /**
     * Held only between onAttach and onDetach; ActionButtonListener reaches it with a safe call,
     * so null skips delivery.
     */
    var callback: CvvListener? = null
    var binding: DialogBinding2? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CvvListener) {
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutView = inflater.inflate(2131558539, container, false)
        // Only builds the exception; each lookup below throws it when findChildViewById returns
        // null.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(id))

        val firstButton = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131361964) as MaterialButton?
            ?: throw missingView(2131361964)
        val secondButton = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131361982) as MaterialButton?
            ?: throw missingView(2131361982)
        val editText = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362256) as EditText?
            ?: throw missingView(2131362256)
        // These three views are only checked for presence; the binding keeps none of them.
        androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362506) as ImageView?
            ?: throw missingView(2131362506)
        androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362515) as AppCompatImageView?
            ?: throw missingView(2131362515)
        androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131363300) as TextView?
            ?: throw missingView(2131363300)
        // A root that is not a ConstraintLayout fails here with a ClassCastException.
        val layout = layoutView as ConstraintLayout
        binding = DialogBinding2(layout, firstButton, secondButton, editText, 0)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this@ActionDialog.binding!!.customButton1.setOnClickListener(ActionButtonListener(this, 0))
        this@ActionDialog.binding!!.customButton2.setOnClickListener(ActionButtonListener(this, 1))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; a click handled after this would fail on binding!!.
        binding = null
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

}
