/*
 * Declares a Retrofit call that form-encodes the caller's map, POSTs it to getRequest.aspx and
 * emits the parsed reply as an Observable.
 */
package app.directions

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse

interface DirectionApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getDirections(@FieldMap params: Map<String, String>): Observable<DirectionResponse>

}
