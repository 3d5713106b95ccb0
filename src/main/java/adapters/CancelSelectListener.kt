package adapters

import br.com.renvavex.plataformamobc.data.models.IrregularityNew

/** Told when an open irregularity of the list is clicked. */
interface CancelSelectListener {

    fun onIrregularitySelected(irregularity: IrregularityNew)
}
