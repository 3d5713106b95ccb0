package app.credits

import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BoletoApi {

    /** Asks for a bank slip (boleto); the answer carries the slip and the user's new inbox messages. */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestBoleto(@FieldMap params: Map<String, String>): Observable<BoletoResponse>
}
