package app.card

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every call posts every params entry as a form field to the same endpoint.
 */
interface CreditCardService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getCreditCard(@FieldMap params: Map<String, String>): Observable<CreditCardResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getCreditCardAlternate(@FieldMap params: Map<String, String>): Observable<CreditCardResponse>

    /** Registers a new card (ws2); the answer carries the user's card list. */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun registerCard(@FieldMap params: Map<String, String>): Observable<CreditCardResponse>
}
