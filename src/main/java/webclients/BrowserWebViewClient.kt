package webclients

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/**
 * Keeps every page in the browser screen, shows its progress bar while a page loads and, once it
 * has loaded, lights the back and forward buttons as the page's history allows.
 */
class BrowserWebViewClient(private val activity: BrowserActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.binding.spinner.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.binding.spinner.visibility = View.GONE
        activity.updateNavigationButtons()
    }
}
