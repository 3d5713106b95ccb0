/*
 * Declares a Retrofit endpoint that posts form-encoded fields to getRequest.aspx and emits the
 * parsed MessageResponse through an RxJava Observable.
 */
package app.session4

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import br.com.renvavex.plataformamobc.data.models.response.MessageResponse

interface MessageApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchMessage(@FieldMap params:Map<String, String>): Observable<MessageResponse>
}
