package app.session2

import H7.c_2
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
  fun getInfo(@FieldMap body: Map<String, String>): c_2<InfoResponse>
}
