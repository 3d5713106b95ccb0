/*
 * Declares Retrofit calls that each post a string map as URL-encoded form fields to
 * getRequest.aspx and emit the parsed body through an RxJava Observable.
 */
package params

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import io.reactivex.Observable

import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

interface RateApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchOpenRates(@FieldMap params: Map<String, String>): Observable<OpenRateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRates(@FieldMap params: Map<String, String>): Observable<RateResponse>

    /**
     * These variants share the endpoint and annotations of the methods above; only the method name
     * and the response type set them apart.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchOpenRatesSecondary(@FieldMap params: Map<String, String>): Observable<OpenRateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRatesSecondary(@FieldMap params: Map<String, String>): Observable<RateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRatesTertiary(@FieldMap params: Map<String, String>): Observable<RateResponse>
}
