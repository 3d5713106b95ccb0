/*
 * Turns an ErrorResponse from a BaseObserver stream into either a presenter error or a finished
 * DorleMexActivity. onNext acts only when erro is empty and the nested message has errorCode 200.
 * In that case, isError decides whether to report the error or close the screen. On close, it
 * hides loading, saves any returned user and hands the error object back with RESULT_OK. onError
 * logs the throwable, swaps in connection-error text for the listed exception types, and passes
 * the shared errorMessage to the presenter.
 */
package app.runnables

import android.util.Log
import android.app.Activity
import android.content.Context
import app.dialog.ResponseHandler
import network.NetworkException
import observer.BaseObserver
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import java.net.SocketTimeoutException
import org.json.JSONException

class ErrorResponseObserver(
    val presenter: ResponseHandler?,
    val errorMessage: ErrorMessage,
    val context: Context
) : BaseObserver<ErrorResponse>() {
    override fun onNext(response: ErrorResponse) {
        // A non-empty erro string makes onNext return without any presenter callback.
        if (response.erro == null || response.erro!!.isEmpty()) {
            if (response.response != null &&
                response.response!!.error != null &&
                response.response!!.error!!.message != null &&
                response.response!!.error!!.message!!.errorCode != null &&
                response.response!!.error!!.message!!.errorCode == 200) {
                val errorMsg = response.response?.error ?: ErrorMessage()

                // Code 200 alone is not enough: isError can still route this response to the
                // presenter as an error.
                if (errorMsg.isError) {
                    presenter!!.onError(errorMsg)
                } else {
                    (presenter!!.view as DorleMexActivity).showLoading(false)

                    val activity = presenter.view as DorleMexActivity

                    if (response.response != null &&
                        response.response!!.user != null) {
                        // Skipped when no user came back, but the activity still finishes below.
                        activity.appPreferenceHelper
                            .saveUser(response.response!!.user!!)
                    }

                    val intent = activity.intent
                    // The activity that started this one reads the error object from the "error"
                    // extra of the result intent.
                    intent.putExtra("error", response.response?.error)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            } else {
                // When the code is not 200 and there is no error object, nothing is reported.
                response.response?.error?.let {
                    presenter!!.onError(it)
                }
            }
        }
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.e("DorleMex", "Error ", e)

        if (e is RuntimeException ||
            e is SocketTimeoutException ||
            e is NetworkException ||
            e is IllegalStateException ||
            e is JSONException ||
            e is com.google.gson.JsonSyntaxException) {
            // Writes into the constructor's errorMessage instance, so the replaced text stays for
            // later uses of that same object.
            errorMessage.message.userMessage = context.getString(R.string.connection_error)
        }

        presenter!!.onError(errorMessage)
    }
}
