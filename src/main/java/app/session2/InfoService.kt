package app.session2

import H7.c_2
import I9.d_2
import I9.e_2
import I9.o_2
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
  @e_2
  @o_2("getRequest.aspx")
  fun getInfo(@d_2 body: Map<String, String>): c_2<InfoResponse>
}
