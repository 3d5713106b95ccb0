/*
 * Asks for confirmation before acting on a ticket row, taking the dialog title and text from the
 * adapter's listener as ScreenLanguages. Confirm hands off to TicketConfirmListener; cancel uses
 * DialogClickListener type 0.
 */
package app.adapter

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialog.TicketConfirmListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket

class TicketClickListener(
    private val adapter: MixedListAdapter,
    private val position: Int,
    private val ticket: Ticket,
    private val holder: TicketViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        AlertDialog.Builder(adapter.context).apply {
            // A null listener leaves the title and message empty instead of failing.
            val screen = adapter.listener as ScreenLanguages?
            setTitle(screen?.title)
            create()

            setMessage(screen?.description)

            setPositiveButton(
                adapter.context.getString(R.string.text_confirm),
                TicketConfirmListener(adapter, position, ticket, holder)
            )

            // Type 0 flips the row's renew switch back when the user cancels.
            setNegativeButton(
                adapter.context.getText(R.string.text_cancel),
                DialogClickListener(holder, 0)
            )

            show()
        }
    }
}
