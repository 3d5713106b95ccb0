/*
 * Wraps a purchase history reply: "erro" plus a list of purchases.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import com.google.gson.annotations.SerializedName

class StationPurchaseHistoryResponse {
    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("StationPurchaseHistoryResponse")
    var response: StationPurchaseHistoryResponse? = StationPurchaseHistoryResponse()
        private set

    /**
     * Maps the singular "purchaseHistory" key to a list that starts empty; the outer response
     * property refers to this nested class by the shared name.
     */
    data class StationPurchaseHistoryResponse(
        @SerializedName("purchaseHistory")
        var purchaseHistories: ArrayList<PurchaseHistory> = ArrayList()
    ) : RootResponse()
}
