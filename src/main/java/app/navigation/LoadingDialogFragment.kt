/*
 * Shows a full-screen, transparent-backed dialog with a text and a close button. onCreate reads
 * the message from the arguments. onCreateView inflates the layout, checks that each required
 * child view exists and wraps the root and the text view in a CounterBinding. onViewCreated then
 * copies the message into that text and attaches a ClickListener with kind 15 to the close button.
 * The binding lives only from onCreateView to onDestroyView, and the !! accesses depend on that
 * order.
 */
package app.navigation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.runnables.ClickListener
import app.ui.binding.CounterBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton

class LoadingDialogFragment : DialogFragment() {
    /**
     * Stays empty when there are no arguments; Bundle.getString gives null when arguments exist
     * but lack the key.
     */
    var message: String? = ""
    var binding: CounterBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            message = it.getString("")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558559, container, false)
        // id always holds the view being looked up, so the exception at the end names the first
        // one that is missing.
        var id = 2131361925
        if (view.findViewById<MaterialButton>(id) != null) {
            id = 2131362571
            if (view.findViewById<AppCompatImageView>(id) != null) {
                id = 2131362790
                if (view.findViewById<ProgressBar>(id) != null) {
                    id = 2131362865
                    if (view.findViewById<ConstraintLayout>(id) != null) {
                        val layout = view as ConstraintLayout
                        id = 2131363431
                        val messageView = view.findViewById<TextView>(id)
                        if (messageView != null) {
                            binding = CounterBinding(layout, messageView, 0)
                            dialog?.apply {
                                // Requested while building the view, before the dialog's content
                                // is set, since window features cannot be requested after that.
                                window?.requestFeature(Window.FEATURE_NO_TITLE)
                            }
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the numeric id
        // into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so no view is referenced after the view is destroyed; any later binding!! access
        // throws.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window: Window? = dialog!!.window
        val wlp: WindowManager.LayoutParams? = window?.attributes

        // Changes the window attributes object in place to set the enter and exit animation style.
        wlp?.windowAnimations = R.style.TriagemDialogAutoAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.context
        // Makes the window background transparent so only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding!!.titleText.text = message

        (view.findViewById<View>(R.id.close_button) as Button).setOnClickListener(ClickListener(this, 15))
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Fills the screen in both directions; done in onStart, once the dialog and its window
            // exist.
            window!!.setLayout(width, height)
        }
    }
}
