package app.adapter

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui.binding.ScannerPanelBinding
import app.ui.binding.TabbedPagerBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Caches the bound views so the adapter does not look them up again for each bind. The slots of
 * ScannerPanelBinding hold the ticket_card views in the order MixedListAdapter passes them.
 */
class TicketViewHolder(
    val adapter: MixedListAdapter,
    val binding: ScannerPanelBinding)
    : RecyclerView.ViewHolder(binding.root) {

    val actionButton = binding.header as MaterialButton

    val secondaryButton = binding.primaryButton as MaterialButton

    val clockBinding = binding.secondaryButton as TabbedPagerBinding

    val cardView = binding.progressBar as MaterialCardView

    /**
     * Type 0 in DialogClickListener toggles this switch back when the user cancels.
     */
    val renewSwitch = binding.scanner as SwitchCompat

    val statusText = binding.title

    val ticketTypeText = binding.subtitle

    val expiresText = binding.footer as TextView

}
