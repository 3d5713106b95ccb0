package app.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

object NavigationHelper {

    /** Shows [dialog] over [activity], tagged with the dialog's class name. */
    @JvmStatic
    fun show(activity: FragmentActivity, dialog: DialogFragment) {
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }

    /** Opens [url] in the app's browser screen. */
    @JvmStatic
    fun portalLink(url: String, activity: Activity) {
        val intent = Intent(activity, BrowserActivity::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
    }
}
