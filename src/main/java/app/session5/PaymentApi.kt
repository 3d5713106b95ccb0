/*
 * Retrofit client for the payment endpoint.
 */
package app.session5

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.PicPayResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each map entry becomes one form-encoded field; the response arrives as an Observable.
 */
interface PaymentApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun postRequest(@FieldMap body: Map<String, String>): Observable<PicPayResponse>
}
