/*
 * Declares a Retrofit call that form-encodes the caller's map, POSTs it to getRequest.aspx and
 * parses the reply as PaymentHistoryResponse.
 */
package app.request

import retrofit2.http.POST
import retrofit2.http.FormUrlEncoded
import retrofit2.http.FieldMap
import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse

interface PaymentHistoryApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getPaymentHistory(@FieldMap params: Map<String, String>): Observable<PaymentHistoryResponse>

}
