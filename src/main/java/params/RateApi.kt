package params

import I9.d_2
import I9.e_2
import I9.o_2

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
    @e_2
    @o_2("getRequest.aspx")
    fun fetchOpenRates(@d_2 params: Map<String, String>): c_2<OpenRateResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchRates(@d_2 params: Map<String, String>): c_2<RateResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchOpenRatesSecondary(@d_2 params: Map<String, String>): c_2<OpenRateResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchRatesSecondary(@d_2 params: Map<String, String>): c_2<RateResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchRatesTertiary(@d_2 params: Map<String, String>): c_2<RateResponse>
}
