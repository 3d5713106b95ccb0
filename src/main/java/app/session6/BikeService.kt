package app.session6

import H7.c_2
import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BikeService {

    /**
     * Both calls post form fields to the same path and differ only in their response type.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun releaseBike(@FieldMap params: Map<String,String>): c_2<ReleaseBikeResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun openGprs(@FieldMap params: Map<String,String>): c_2<OpenGPRSResponse>

}
