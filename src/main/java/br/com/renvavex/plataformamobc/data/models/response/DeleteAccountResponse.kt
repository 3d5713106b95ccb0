/*
 * Wraps the reply to an account deletion: an "erro" text and a nested object under
 * "DeleteAccountResponse".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class DeleteAccountResponse {

    @SerializedName("erro")
     var erro: String? = null

    @SerializedName("DeleteAccountResponse")
    var response: DeleteAccountResponse? = DeleteAccountResponse()

    /**
     * Unlike its siblings, this payload does not extend RootResponse and reports failures through
     * its own ErrorMessage under "error".
     */
    data class DeleteAccountResponse(
        @SerializedName("error")
        val error: ErrorMessage? = null,
    )
}
