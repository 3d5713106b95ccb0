/*
 * Retrofit interface that posts the given map as form-encoded fields to getRequest.aspx and emits
 * the parsed DeleteAccountResponse as an Observable.
 */
package app.session

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeleteAccountApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun deleteAccount(@FieldMap params: Map<String, String>): Observable<DeleteAccountResponse>
}
