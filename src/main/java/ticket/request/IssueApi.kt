/*
 * Retrofit endpoint that posts the given map as form-encoded fields to getRequest.aspx and emits
 * the parsed StationInsertProblemResponse.
 */
package ticket.request

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IssueApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun submitRequest(@FieldMap params: Map<String, String>): Observable<StationInsertProblemResponse>
}
