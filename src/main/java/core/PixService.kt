/*
 * Retrofit endpoint that posts the given map as form fields to getRequest.aspx and emits the
 * parsed PixResponse through an Observable.
 */
package core

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import br.com.renvavex.plataformamobc.data.models.response.PixResponse

interface PixService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestPix(@FieldMap params: Map<String, String>): Observable<PixResponse>

}
