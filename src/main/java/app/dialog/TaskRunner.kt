/*
 * Runs small UI jobs on views, fragments, activities and the push service. Jobs include loading a
 * bundled error page, scrolling form containers to the bottom, stopping pull-to-refresh spinners,
 * opening the soft keyboard and showing a notification. Each branch casts the held target and
 * reads its view binding, so it must run on the main thread. The fragment branches throw if their
 * binding is null.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import app.navigation.ForgotPasswordDialogFragment
import app.navigation.FragmentController
import fragments.ScrollableFormFragment
import app.navigation.TokenValidationDialog
import com.squareup.picasso.Picasso
import util.AppContextChecks
import app.ui.ticket.TicketFragment

/**
 * One Runnable for many small posted jobs: taskId selects the job and target must be the type that
 * branch casts to, or run() throws ClassCastException. Other ids do nothing.
 */
class TaskRunner(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {

    /**
     * An empty or null shared imageUrl shows the notification at once with no image; otherwise
     * Picasso loads the image asynchronously into service.serviceDelegate and nothing is shown
     * directly here.
     */
    private fun showNotificationDefaultValue(service: MyFirebaseMessagingService) {
        if (AppContextChecks.imageUrl.isNullOrEmpty()) {
            service.showNotification(null, false)
            return
        }
        if (!AppContextChecks.imageUrl.isNullOrEmpty()) {
            Picasso.get()
                .load(AppContextChecks.imageUrl)
                .into(service.serviceDelegate)
        }
    }

    override fun run() {
        when (taskId) {
            5 -> (target as WebView).loadUrl("file:///android_asset/htmls/error.html")
            9 -> {
                // fullScroll(FOCUS_DOWN) scrolls to the bottom as measured by the current layout,
                // and branches 10, 11, 12 and 25 do the same.
                val fragment = target as FragmentController
                (fragment.binding!!.icon as ScrollView).fullScroll(View.FOCUS_DOWN)
            }
            10 -> {
                val fragment = target as ScrollableFormFragment
                (fragment.binding!!.secondaryButton as ScrollView).fullScroll(View.FOCUS_DOWN)
            }
            11 -> {
                val fragment = target as ForgotPasswordDialogFragment
                (fragment.binding!!.phoneField as ScrollView).fullScroll(View.FOCUS_DOWN)
            }
            12 -> {
                val fragment = target as TokenValidationDialog
                (fragment.binding!!.scroller as ScrollView).fullScroll(View.FOCUS_DOWN)
            }
            13 -> {
                val fragment = target as TicketFragment
                // Skips the spinner reset once the fragment is detached, when its binding may
                // already be gone.
                if (fragment.isAdded) {
                    (fragment.binding!!.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                }
            }
            14 -> showNotificationDefaultValue(target as MyFirebaseMessagingService)
            19 -> {
                val view = target as View
                val inputManager =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // With flags 0 the keyboard opens only if this view currently holds input focus.
                inputManager.showSoftInput(view, 0)
            }
            24 -> {
                val activity = target as IrregularityHistoryActivity
                // Without window focus the spinner is left running.
                if (activity.hasWindowFocus()) {
                    val swipeRefreshLayout = activity.binding.emptyView as SwipeRefreshLayout
                    if (swipeRefreshLayout.isRefreshing) {
                        swipeRefreshLayout.setRefreshing(false)
                    }
                }
            }
            25 -> {
                val activity = target as NewPasswordActivity
                (activity.binding.scrollContainer as ScrollView).fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}
