/*
 * Handles clicks on DescriptionDialog's views by kind: 0 starts ImageBUActivity without
 * dismissing, 1 submits the text, and any other kind only dismisses.
 */
package app.navigation

import android.content.Intent
import android.view.View
import android.widget.EditText

import br.com.renvavex.plataformamobc.ui.fragments.dialog.ImageBUActivity

class DialogButtonListener(val owner: DescriptionDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 ->  {
                val intent = Intent(owner.requireContext(), ImageBUActivity::class.java)
                owner.startActivity(intent)
            }

            // Passes the typed text to the callback, if one is attached, before dismissing.
            1 -> {
                // Fails on binding!! if the dialog's view is already destroyed.
                val description = (owner.binding!!.toolbar as EditText).text.toString()
                owner.callback?.onSubmit(description)
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }

}
