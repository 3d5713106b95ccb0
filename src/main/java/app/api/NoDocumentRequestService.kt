/*
 * Declares a Retrofit call that posts form-encoded fields to getRequest.aspx and emits the reply
 * parsed as a NoDocumentResponse.
 */
package app.api

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NoDocumentRequestService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchNoDocument(@FieldMap params: Map<String, String>): Observable<NoDocumentResponse>
}
