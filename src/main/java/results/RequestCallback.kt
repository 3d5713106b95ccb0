package results

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** Receives the outcome of a request: the server's response, or the error to show. */
interface RequestCallback {
    fun onSuccess(response: Any)

    fun onFailure(error: ErrorMessage)
}
