package vehicle

import H7.c_2
import I9.d_2
import I9.e_2
import I9.o_2

import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse

/**
 * All four methods share one path and one signature, so only the contents of paramsMap tell the
 * calls apart.
 */
interface VehicleApi {
    @e_2
    @o_2("getRequest.aspx")
    fun fetchVehicle(@d_2 paramsMap: Map<String, String>): c_2<VehicleResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchVehicleSecondary(@d_2 paramsMap: Map<String, String>): c_2<VehicleResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchVehicleTertiary(@d_2 paramsMap: Map<String, String>): c_2<VehicleResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchVehicleQuaternary(@d_2 paramsMap: Map<String, String>): c_2<VehicleResponse>
}
