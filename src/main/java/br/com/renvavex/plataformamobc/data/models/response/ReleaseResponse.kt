package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

/**
 * Payload of OpenGPRSResponse under "releaseResponse"; only the error is read.
 */
data class ReleaseResponse(
    @SerializedName("error") val error: ErrorMessage? = null
)
