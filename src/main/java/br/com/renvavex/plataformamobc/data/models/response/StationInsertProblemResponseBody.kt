package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

/**
 * Payload of StationInsertProblemResponse under "StationInsertProblemResponse"; only the error is
 * read.
 */
data class StationInsertProblemResponseBody(
    @SerializedName("error") val error: ErrorMessage? = null
)
