package params

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import H7.c_2

import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/**
 * Every call posts to the same endpoint; only the parameter map and the expected response type
 * tell the requests apart.
 */
interface RateApi {
    /**
     * Parameters come from a map, so each entry becomes one field in the request body.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchOpenRates(@FieldMap params: Map<String, String>): c_2<OpenRateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRates(@FieldMap params: Map<String, String>): c_2<RateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchOpenRatesSecondary(@FieldMap params: Map<String, String>): c_2<OpenRateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRatesSecondary(@FieldMap params: Map<String, String>): c_2<RateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRatesTertiary(@FieldMap params: Map<String, String>): c_2<RateResponse>
}
