/*
 * Shows a dialog where the user types a problem description, with two buttons handled by
 * ButtonClickListener. onAttach keeps the host as listener when it implements
 * ReportDescriptionListener, and onDetach clears it. onCreateView inflates the layout, checks five
 * child views, and wraps the two buttons and the text input in a DialogBinding2.
 * ButtonClickListener later reads the binding's messageInput and the listener, so both must still
 * be set when a button is clicked.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.callbacks.ReportDescriptionListener
import app.ui.binding.DialogBinding2
import com.google.android.material.button.MaterialButton

class ReportDescriptionFragment : DialogFragment() {
    var binding: DialogBinding2? = null
    var listener: ReportDescriptionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ReportDescriptionListener) {
            // Otherwise it stays null, and the kind 0 button then only dismisses.
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558548, container, false)
        // id always holds the view being looked up, so the exception names the first missing one.
        var id = 2131361964
        val firstButton = view.findViewById<MaterialButton>(id)
        if (firstButton != null) {
            id = 2131361982
            val secondButton = view.findViewById<MaterialButton>(id)
            if (secondButton != null) {
                id = 2131362256
                val messageInput = view.findViewById<EditText>(id)
                if (messageInput != null) {
                    id = 2131362506
                    if (view.findViewById<ImageView>(id) != null) {
                        id = 2131363300
                        if (view.findViewById<TextView>(id) != null) {
                            val layout = view as ConstraintLayout
                            binding = DialogBinding2(layout, firstButton, secondButton, messageInput, 1)
                            return layout
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, a button click that reads binding!! would throw.
        binding = null
    }

    override fun onDetach() {
        // Cleared so the fragment keeps no reference to a host it has left.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // cancelButton gets kind 0, which submits the report and then dismisses; confirmButton
        // gets kind 1, which only dismisses.
        binding!!.cancelButton.setOnClickListener(ButtonClickListener(this, 0))
        binding!!.confirmButton.setOnClickListener(ButtonClickListener(this, 1))
    }
}
