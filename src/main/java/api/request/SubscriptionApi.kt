/*
 * Declares a Retrofit call that posts form-encoded fields from a map and emits the parsed
 * BuySubscriptionResponse as an Observable.
 */
package api.request

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubscriptionApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun buySubscription(@FieldMap params: Map<String, String>): Observable<BuySubscriptionResponse>
}
