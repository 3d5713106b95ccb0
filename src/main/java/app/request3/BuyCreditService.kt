/*
 * A Retrofit interface that posts a form-encoded field map to getRequest.aspx and emits the parsed
 * BuyCreditResponse as an RxJava Observable.
 */
package app.request3

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BuyCreditService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun buyCredit(@FieldMap data: Map<String, String>): Observable<BuyCreditResponse>
}
