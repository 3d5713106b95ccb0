package app.session2

import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Interface com a rota de sessão do aparelho.
 */
interface SessionService {

  /**
   * Abre a sessão do aparelho identificado pelo imei.
   */
  @FormUrlEncoded
  @POST("getRequest.aspx")
  fun requestSession(@FieldMap body: @JvmSuppressWildcards Map<String, String>): Observable<ErrorResponse>
}
