package core

import H7.c_2
import I9.d_2
import I9.e_2
import I9.o_2
import br.com.renvavex.plataformamobc.data.models.response.PixResponse

interface PixService {

    /**
     * Sends params to getRequest.aspx and yields a PixResponse.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun requestPix(@d_2 params: Map<String, String>): c_2<PixResponse>

}
