/*
 * Declares three form-encoded POST calls to the same getRequest.aspx path. They differ only in the
 * field map sent and the response type parsed, so the fields alone select the operation. Each call
 * returns an Observable of its response.
 */
package app.parking2

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.Call
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse

interface ParkingApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getParkingOptions(@FieldMap params: Map<String, String>): Observable<ParkingOptionResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun activateParking(@FieldMap params: Map<String, String>): Observable<ActivateParkingResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun confirmParking(@FieldMap params: Map<String, String>): Observable<ActivateParkingResponse>
}
