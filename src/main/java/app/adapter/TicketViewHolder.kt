package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScannerPanelBinding

/**
 * Caches the bound views so the adapter does not look them up again for each bind.
 */
class TicketViewHolder(
    private val adapter: MixedListAdapter,
    val binding: ScannerPanelBinding)
    : RecyclerView.ViewHolder(binding.root) {

    val reserveButton = binding.btnReservar

    val releaseButton = binding.btnRetirar

    val expireText = binding.tvExpire

    val titleText = binding.tvTitleTicket

    val typeText = binding.tvType

    /**
     * Type 0 in DialogClickListener toggles this switch back when the user cancels.
     */
    val renewSwitch = binding.scRenew

    val chronometerLayout = binding.clChronometer

    val cardView = binding.cvTicket

}
