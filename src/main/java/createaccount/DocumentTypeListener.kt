/*
 * Switches the account creation form between two document types when a radio button changes. Every
 * change first clears the three validity flags and the document text. It then shows the fields for
 * the chosen type, sets the name hint and installs a fresh DocumentMaskTextWatcher with that
 * type's mask and validity flag. The listener keeps the last watcher it added to each field, so a
 * later switch can remove it before adding the new one.
 */
package createaccount

import android.view.View
import android.widget.RadioGroup

import app.parking.DocumentMaskTextWatcher

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

class DocumentTypeListener ( private val activity: CreateAccountActivity,
    private var cpfWatcher : DocumentMaskTextWatcher? = null ) :
    RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the watcher last attached to tieCnpj; it starts null, unlike cpfWatcher, which can be
     * passed in.
     */
    private var cnpjWatcher : DocumentMaskTextWatcher? = null

    override fun onCheckedChanged( group : RadioGroup?, checkedId : Int ) {
        // Resetting all three flags first means no validity from the previous type carries over.
        activity.cpfValid.set(false)
        activity.documentValid.set(false)
        activity.cnpjValid.set(false)
        val form = activity.form
        form.tieDocument.setText("")

        val textWatcher : DocumentMaskTextWatcher
        when(checkedId){
            // rb_cpf sets hasDocument false and validates through cpfValid; any other checked id
            // gets the CNPJ layout.
            R.id.rb_cpf -> {
                activity.hasDocument = false
                form.cpfFieldsLayout.visibility = View.VISIBLE
                form.cpfExtraFieldsLayout.visibility = View.VISIBLE
                form.cnpjFieldsLayout.visibility = View.GONE
                form.nameLayout.hint = activity.getString(R.string.nome)
                textWatcher = DocumentMaskTextWatcher(
                    activity,
                    form.tieCpf,
                    activity,
                    "###.###.###-##",
                    activity.cpfValid)
                // A new watcher is added on every switch to this type; the earlier watcher on the
                // same field is removed first.
                cpfWatcher?.let { form.tieCpf.removeTextChangedListener(it) }
                cpfWatcher = textWatcher
                form.tieCpf.addTextChangedListener(textWatcher)
            }else -> {
                activity.hasDocument = true
                // cnpjValid is set true right after the reset, while the mask watcher in this
                // branch reports into documentValid.
                activity.cnpjValid.set(true)
                form.cpfFieldsLayout.visibility = View.GONE
                form.cpfExtraFieldsLayout.visibility = View.GONE
                form.cnpjFieldsLayout.visibility = View.VISIBLE
                form.nameLayout.hint = activity.getString(R.string.company_name)
                textWatcher = DocumentMaskTextWatcher(
                    activity,
                    form.tieCnpj,
                    activity,
                    "##.###.###/####-##",
                    activity.documentValid)
                cnpjWatcher?.let { form.tieCnpj.removeTextChangedListener(it) }
                cnpjWatcher = textWatcher
                form.tieCnpj.addTextChangedListener(textWatcher)
                }
            }
        }
}
