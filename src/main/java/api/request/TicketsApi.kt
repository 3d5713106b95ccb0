/*
 * Retrofit call that posts a map of form fields to the shared request endpoint and emits the reply
 * parsed as TicketsResponse.
 */
package api.request

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TicketsApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchTickets(@FieldMap params: Map<String, String>): Observable<TicketsResponse>
}
