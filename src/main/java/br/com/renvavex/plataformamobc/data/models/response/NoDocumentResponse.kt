/*
 * Gson maps the "UpdateUserStatus" object into the nested class, which shadows the outer name and
 * holds an error object and a layout.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Layout
import com.google.gson.annotations.SerializedName

class NoDocumentResponse {
    @SerializedName("UpdateUserStatus")
    var response: NoDocumentResponse? = NoDocumentResponse()

    /**
     * This is a plain top-level string, apart from the structured "error" inside the nested
     * object.
     */
    @SerializedName("erro")
    var erro: String? = null

    data class NoDocumentResponse(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),

        @SerializedName("layout")
        val layout: Layout? = Layout()
    )
}
