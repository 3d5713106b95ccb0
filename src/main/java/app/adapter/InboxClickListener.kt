/*
 * Forwards a tap on an inbox row to the adapter's listener, passing the row's item view and the
 * message this listener was built with: onItemClick for action 0, onItemSelected for any other
 * action.
 */
package app.adapter

import android.view.View
import app.listener.ItemClickListener
import br.com.renvavex.plataformamobc.data.models.InboxMessage

@Suppress("UNCHECKED_CAST")
class InboxClickListener (val adapter: ReportListener,
                          val holder: InboxMessageViewHolder,
                          val message: InboxMessage,
                          val action: Int) : View.OnClickListener {

    // action 0 opens the message, any other value removes it
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (adapter.listener as ItemClickListener<InboxMessage>).onItemClick(holder.itemView, message)
            }
            else -> {
                (adapter.listener as ItemClickListener<InboxMessage>).onItemSelected(holder.itemView, message)
            }
        }
    }
}
