package adapters

import br.com.renvavex.plataformamobc.data.models.IrregularityHistory

/** Told when an irregularity of the history list is clicked. */
interface CancelListener {

    fun onIrregularityClick(irregularity: IrregularityHistory)
}
