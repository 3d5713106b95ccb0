/*
 * Envelope for the new-password reply, read by Gson from "NewPasswordResponse", with failure text
 * in "erro".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LayoutCellphone
import com.google.gson.annotations.SerializedName

class NewPasswordResponse {

    @SerializedName("NewPasswordResponse")
    var response: NewPasswordResponse? = NewPasswordResponse()
    @SerializedName("erro")
    var erro: String? = null

    /**
     * Each field is val and defaults to an empty instance, so a missing key still yields a
     * non-null object.
     */
    data class NewPasswordResponse(
        @SerializedName("error") val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("layoutCPF") val layoutCPF: LayoutCPF? = LayoutCPF(),
        @SerializedName("layoutCellphone") val layoutCellphone: LayoutCellphone? = LayoutCellphone(),
    )
}
