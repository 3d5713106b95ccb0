/*
 * Wraps the credit card reply: an "erro" text plus a nested list of cards.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.CreditCard
import com.google.gson.annotations.SerializedName

class CreditCardResponse {

    @SerializedName("erro")
     var erro: String? = null

    /**
     * Inside this class, the type name refers to the nested data class, not to the outer wrapper.
     */
    @SerializedName("creditCardResponse")
    var response: CreditCardResponse? = CreditCardResponse()

    data class CreditCardResponse(
        @SerializedName("creditCard")
        var creditCards: ArrayList<CreditCard>?  = null,
    ) : RootResponse()  {

    }
}
