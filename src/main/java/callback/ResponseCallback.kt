package callback

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** Told the outcome of a request: its decoded answer, or the error to show. */
interface ResponseCallback {
    fun onSuccess(o: Any)
    fun onError(message: ErrorMessage)
}
