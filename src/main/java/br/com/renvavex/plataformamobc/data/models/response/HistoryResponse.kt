/*
 * Holds the history reply: an "erro" text and, under "HistoryResponse", a nested object with
 * separate usage and purchase lists.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import com.google.gson.annotations.SerializedName

class HistoryResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("HistoryResponse")
    var response: HistoryResponse? = HistoryResponse()

    /**
     * Both lists default to null rather than to empty lists, so callers must null-check them when
     * a history key is missing.
     */
    data class HistoryResponse(
        @SerializedName("usageHistory")
        var usageHistory: ArrayList<UsageHistory>? = null,
        @SerializedName("purchaseHistory")
        var purchaseHistory: ArrayList<PurchaseHistory>? = null,
    ) : RootResponse()
}
