package app.request

import I9.o_2
import I9.e_2
import I9.d_2
import H7.c_2
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

interface HistoryApi {

    /**
     * All four calls post form fields to the same getRequest.aspx endpoint, so the map contents
     * alone tell the requests apart.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun getStationPurchaseHistory(@d_2 params: Map<String, String>): c_2<StationPurchaseHistoryResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun getStationHistory(@d_2 params: Map<String, String>): c_2<StationHistoryResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun getHistory(@d_2 params: Map<String, String>): c_2<HistoryResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun getStationHistoryDetail(@d_2 params: Map<String, String>): c_2<StationHistoryResponse>

}
