/*
 * Posts form-encoded map entries to the request endpoint and returns an Observable of the reply
 * parsed as UserResponse.
 */
package api.request

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchUser(@FieldMap params: Map<String, String>): Observable<UserResponse>
}
