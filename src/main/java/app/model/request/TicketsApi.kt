/*
 * Declares a Retrofit service whose calls POST a string map as a URL-encoded form to one endpoint
 * and return RxJava Observables of the response body, six as TicketsResponse and one as
 * OldmanResponse.
 */
package app.model.request

import br.com.renvavex.plataformamobc.data.models.response.OldmanResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/**
 * All seven methods share the path "getRequest.aspx" and the same signature; only the contents of
 * params tell the calls apart.
 */
interface TicketsApi {

    /**
     * FieldMap turns each params entry into one form field, so a map of imei=a and globalId=b
     * becomes the body imei=a&globalId=b.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("getRequest.aspx")
    fun getTickets(@retrofit2.http.FieldMap params: Map<String, String>): io.reactivex.Observable<TicketsResponse>

    /**
     * As with every method here, the request is sent only when the returned Observable is
     * subscribed.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("getRequest.aspx")
    fun getTicketsByStation(@retrofit2.http.FieldMap params: Map<String, String>): io.reactivex.Observable<TicketsResponse>

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("getRequest.aspx")
    fun getTicketsByPosition(@retrofit2.http.FieldMap params: Map<String, String>): io.reactivex.Observable<TicketsResponse>

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("getRequest.aspx")
    fun getTicketsByRate(@retrofit2.http.FieldMap params: Map<String, String>): io.reactivex.Observable<TicketsResponse>

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("getRequest.aspx")
    fun getTicketsByRenewal(@retrofit2.http.FieldMap params: Map<String, String>): io.reactivex.Observable<TicketsResponse>

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("getRequest.aspx")
    fun applyRallaZo(@retrofit2.http.FieldMap params: Map<String, String>): io.reactivex.Observable<TicketsResponse>

    /**
     * The only call typed to OldmanResponse, so its body must convert to that shape instead of
     * TicketsResponse.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("getRequest.aspx")
    fun submitElderlyCode(@retrofit2.http.FieldMap params: Map<String, String>): io.reactivex.Observable<OldmanResponse>
}
