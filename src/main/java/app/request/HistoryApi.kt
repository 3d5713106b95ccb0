/*
 * Declares four Retrofit calls that each POST a url-encoded form to the same getRequest.aspx
 * endpoint and differ only in the response type parsed. Because endpoint and encoding match, the
 * requests they send differ only by the caller's map, and the detail and station calls both parse
 * StationHistoryResponse.
 */
package app.request

import retrofit2.http.POST
import retrofit2.http.FormUrlEncoded
import retrofit2.http.FieldMap
import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

interface HistoryApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getStationPurchaseHistory(@FieldMap params: Map<String, String>): Observable<StationPurchaseHistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getStationHistory(@FieldMap params: Map<String, String>): Observable<StationHistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getHistory(@FieldMap params: Map<String, String>): Observable<HistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getStationHistoryDetail(@FieldMap params: Map<String, String>): Observable<StationHistoryResponse>

}
