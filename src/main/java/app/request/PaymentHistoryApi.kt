package app.request

import I9.o_2
import I9.e_2
import I9.d_2
import H7.c_2
import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse

interface PaymentHistoryApi {

    /**
     * Sends the map as form fields in a POST to getRequest.aspx.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun getPaymentHistory(@d_2 params: Map<String, String>): c_2<PaymentHistoryResponse>

}
