/*
 * Declares two Retrofit form-encoded POST calls to the same getRequest.aspx endpoint, told apart
 * only by the field map sent; each returns an Observable of its own response type.
 */
package app.session6

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BikeService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun releaseBike(@FieldMap params: Map<String,String>): Observable<ReleaseBikeResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun openGprs(@FieldMap params: Map<String,String>): Observable<OpenGPRSResponse>

}
