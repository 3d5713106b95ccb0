/*
 * Handles clicks on the history detail screen: action 0 opens the usage receipt in
 * BrowserActivity, and any other action closes the screen.
 */
package historic

import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class HistoricClickListener(val activity: DetailHistoricActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0  -> {
                val command = Bundle()
                val receiptUrl = activity.usageHistory?.receiptUrl
                // A null receiptUrl is still put under the "url" key.
                command.putString("url", receiptUrl)
                activity.startActivityWithExtras(command, BrowserActivity::class.java)
            }
            else -> activity.finish()
        }
    }
}
