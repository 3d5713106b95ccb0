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
 * confirming only calls T.
 */
class ActionDialog : DialogFragment() {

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
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(id))

        val firstButton = android.support.v4.media.session.a_2.l(2131361964, layoutView) as MaterialButton?
            ?: throw missingView(2131361964)
        val secondButton = android.support.v4.media.session.a_2.l(2131361982, layoutView) as MaterialButton?
            ?: throw missingView(2131361982)
        val editText = android.support.v4.media.session.a_2.l(2131362256, layoutView) as EditText?
            ?: throw missingView(2131362256)
        // The image views and text view are only checked for presence; a layout without them
        // throws on creation.
        android.support.v4.media.session.a_2.l(2131362506, layoutView) as ImageView?
            ?: throw missingView(2131362506)
        android.support.v4.media.session.a_2.l(2131362515, layoutView) as AppCompatImageView?
            ?: throw missingView(2131362515)
        android.support.v4.media.session.a_2.l(2131363300, layoutView) as TextView?
            ?: throw missingView(2131363300)
        val layout = layoutView as ConstraintLayout
        binding = DialogBinding2(layout, firstButton, secondButton, editText, 0)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this@ActionDialog.binding!!.confirmButton.setOnClickListener(ActionButtonListener(this, 0))
        this@ActionDialog.binding!!.cancelButton.setOnClickListener(ActionButtonListener(this, 1))

    }

    /**
     * Binding is tied to the view lifetime; click listeners dereference it and must not run after
     * this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Released before detaching so the host is not kept past this dialog.
     */
    override fun onDetach() {
        callback = null
        super.onDetach()
    }

}
