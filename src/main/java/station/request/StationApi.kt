/*
 * Declares two form-encoded POST calls to the same endpoint, each sending a map as form fields and
 * emitting the parsed station response through an Observable.
 */
package station.request

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StationApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchStationInfo(@FieldMap request: Map<String, String>): Observable<StationResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchStationStatus(@FieldMap request: Map<String, String>): Observable<StationResponse>
}
