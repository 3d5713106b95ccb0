package app.observer

import android.content.Context
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import java.io.IOException

/**
 * Routes an answer of the app's server: nothing when its [erro] field is set; [onAnswer] when its
 * error block reports code 200 (and, when [strict], no error flag); any other error block goes to
 * [onError].
 */
fun routeAnswer(erro: String?, error: ErrorMessage?, strict: Boolean, onAnswer: () -> Unit, onError: (ErrorMessage) -> Unit) {
    if (!erro.isNullOrEmpty()) return
    if (error?.message?.errorCode == 200 && !(strict && error.isError)) onAnswer()
    else if (error != null) onError(error)
}

/** The message for a failed call: no connection for a network failure, else the [prepared] one. */
fun failureMessage(e: Throwable, context: Context, prepared: ErrorMessage): ErrorMessage =
    if (e is IOException) TimerHelper.createErrorMessage(context) else prepared
