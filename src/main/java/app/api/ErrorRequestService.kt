/*
 * Declares a Retrofit call that posts the given form fields to getRequest.aspx and emits the reply
 * parsed as an ErrorResponse.
 */
package app.api

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ErrorRequestService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchErrorResponse(@FieldMap params: Map<String, String>): Observable<ErrorResponse>
}
