/*
 * A Retrofit interface that posts a form-encoded field map to getRequest.aspx and emits the parsed
 * ChatBotResponse as an RxJava Observable.
 */
package app.request3

import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.ChatBotResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ChatBotService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestChatBot(@FieldMap data: Map<String, String>): Observable<ChatBotResponse>
}
