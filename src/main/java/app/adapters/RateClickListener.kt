package app.adapters

import br.com.renvavex.plataformamobc.data.models.OpenRate

/** Told when an open rate of the list is clicked, with its position. */
interface RateClickListener {

    fun onOpenRateClick(position: Int, openRate: OpenRate)
}
