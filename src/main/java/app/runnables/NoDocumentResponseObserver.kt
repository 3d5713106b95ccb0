/*
 * Routes a NoDocumentResponse to either a presenter error or a new NoDocumentActivity, with the
 * same checks as ErrorResponseObserver. onNext acts only when erro is empty and the nested message
 * has errorCode 200. Then isError chooses between reporting and navigating. On success, the
 * current DorleMexActivity is not finished: loading is hidden and NoDocumentActivity is started on
 * top. onError logs the throwable, replaces the user text with the connection-error string for the
 * listed exception types, and reports the shared errorMessage.
 */
package app.runnables

import android.util.Log
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.dialog.ResponseHandler
import network.NetworkException
import observer.BaseObserver
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.NoDocumentActivity
import java.net.SocketTimeoutException
import org.json.JSONException

class NoDocumentResponseObserver(
    val presenter: ResponseHandler?,
    val errorMessage: ErrorMessage,
    val context: Context
) : BaseObserver<NoDocumentResponse>() {
    override fun onNext(response: NoDocumentResponse) {
        // A non-empty erro string makes onNext do nothing.
        if (response.erro == null || response.erro!!.isEmpty()) {
            if (response.response != null &&
                response.response!!.error != null &&
                response.response!!.error!!.message != null &&
                response.response!!.error!!.message!!.errorCode != null &&
                response.response!!.error!!.message!!.errorCode == 200) {
                val errorMsg = response.response?.error ?: ErrorMessage()

                // Even with errorCode 200, isError can still send this to the presenter instead of
                // navigating.
                if (errorMsg.isError) {
                    presenter!!.onError(errorMsg)
                } else {
                    val activity: DorleMexActivity = presenter!!.view as DorleMexActivity
                    activity.showLoading(false)
                    val intent = Intent(activity, NoDocumentActivity::class.java)
                    // The layout is passed under the "NO_DOCUMENT" key, which NoDocumentActivity
                    // reads.
                    intent.putExtra("NO_DOCUMENT", response.response?.layout as Parcelable)
                    activity.startActivity(intent)
                }
            } else {
                // A non-200 code with no error object produces no callback.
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
            // Changes the errorMessage instance given to the constructor, so the text persists on
            // it.
            errorMessage.message.userMessage = context.getString(R.string.connection_error)
        }

        presenter!!.onError(errorMessage)
    }
}
