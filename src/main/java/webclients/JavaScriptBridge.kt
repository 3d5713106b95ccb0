package webclients

import android.content.Context
import android.webkit.JavascriptInterface
import app.session2.AppSession
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/**
 * The object a page of the browser screen reaches as "Android". A page that ends a payment passes
 * the message to show; the platform's info is asked for again, and its answer shows the message
 * (BrowserActivity.handleInfoResponse).
 */
class JavaScriptBridge(private val context: Context, private val activity: BrowserActivity) {

    @JavascriptInterface
    fun showMessage(message: String) {
        // Pages call in on a background thread; the request starts on the main thread.
        activity.runOnUiThread {
            BrowserActivity.htmlMessage = message
            val preferences = activity.appPreferenceHelper
            val userToken = if (preferences.getUserToken() == "") preferences.getAccessToken() else preferences.getUserToken()
            activity.presenterInfo.requestInfo(AppSession(userToken = userToken))
        }
    }
}
