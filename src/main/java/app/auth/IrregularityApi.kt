/*
 * Declares three Retrofit calls that each post form fields to the same getRequest.aspx path and
 * emit the parsed reply as an RxJava Observable. They differ only in the response type the body is
 * converted to.
 */
package app.auth

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse

interface IrregularityApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchIrregularity(@FieldMap params: Map<String, String>): Observable<IrregularityResponse>
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchIrregularityNew(@FieldMap params: Map<String, String>): Observable<IrregularityNewResponse>
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchIrregularityHistory(@FieldMap params: Map<String, String>): Observable<IrregularityHistoryResponse>
}
