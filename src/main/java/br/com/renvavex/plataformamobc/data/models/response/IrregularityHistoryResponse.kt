/*
 * Models the irregularity history reply: an "erro" text and a nested payload with a flag, a list
 * of entries and a screen title.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import com.google.gson.annotations.SerializedName

class IrregularityHistoryResponse {

    @SerializedName("erro")
    var erro: String? = null

    /**
     * The nested payload is reached through a field named data, not response.
     */
    @SerializedName("IrregularityHistoryResponse")
    var data: IrregularityHistoryResponse? = IrregularityHistoryResponse()

    /**
     * With these defaults, a body that lacks the keys reads as no irregularity, an empty list and
     * a blank title.
     */
    data class IrregularityHistoryResponse(
        @SerializedName("hasIrregularity")
        var hasIrregularity: Boolean? = false,
        @SerializedName("irregularitiesList")
        var irregularitiesList: ArrayList<IrregularityHistory>? = ArrayList(),
        @SerializedName("screenTitle")
        var screenTitle: String? = "",
    ) : RootResponse()
}
