package app.session2

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse

/**
 * Interface com a rota de informações da plataforma.
 */
interface InfoService {

  /**
   * Requisição para recuperar informação da plataforma.
   *
   * @param body Parâmetros enviados na requisição.
   *
   * @return chamada da requisição
   */
  @FormUrlEncoded
  @POST("getRequest.aspx")
  fun getInfo(@FieldMap body: Map<String, String>): Observable<InfoResponse>
}
