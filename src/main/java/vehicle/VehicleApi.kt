/*
 * Declares four Retrofit calls that all POST form-encoded fields to getRequest.aspx and parse a
 * VehicleResponse. They differ only by method name, so the field map alone decides what the server
 * receives. Each Observable sends its request when subscribed.
 */
package vehicle

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse

interface VehicleApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchVehicle(@FieldMap paramsMap: Map<String, String>): Observable<VehicleResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchVehicleSecondary(@FieldMap paramsMap: Map<String, String>): Observable<VehicleResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchVehicleTertiary(@FieldMap paramsMap: Map<String, String>): Observable<VehicleResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchVehicleQuaternary(@FieldMap paramsMap: Map<String, String>): Observable<VehicleResponse>
}
