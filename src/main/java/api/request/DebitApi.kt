/*
 * Declares two Retrofit calls, differing only in name, that post form-encoded field maps to the
 * same endpoint and parse replies as DebitoResponse.
 */
package api.request

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DebitApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchDebitPrimary(@FieldMap params: Map<String, String>): Observable<DebitoResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchDebitSecondary(@FieldMap params: Map<String, String>): Observable<DebitoResponse>
}
