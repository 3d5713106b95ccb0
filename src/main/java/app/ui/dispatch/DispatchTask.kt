/*
 * Runs one deferred UI call, picked by an integer code, as a Runnable that can be posted and run
 * later. Codes 1 to 10 cast the target to one fixed type and pass arg as a pager position or a
 * font failure reason. Any other code treats the target as MainActivity and clicks the
 * bottom-navigation view whose id is arg.
 */
package app.ui.dispatch

import android.view.View
import androidx.core.content.res.ResourcesCompat

import app.buycredits.FragmentCallback
import app.buycredits.SingleTabFragment
import app.buycredits.TabsFragment
import app.history.PaymentTabsFragment
import app.rate.ui.ClickAdapterHolder
import app.ui.callbacks.BaseFragment
import app.ui.ticket.ClickAdapterOwner
import app.vehicle.register.VehicleTabsFragment

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

import messages.NotificationFragment

import com.google.android.material.bottomnavigation.BottomNavigationView

// Deferred UI action: `kind` picks the target type and action, `arg` is a position, state or view id.
class DispatchTask : Runnable {
    val arg: Int
    val kind: Int
    /**
     * It is cast at run time to the type the kind expects, so a mismatch throws ClassCastException
     * only when run is called.
     */
    val target: Any

    /**
     * Home shortcut: kind 11 falls to the else branch, clicking the bottom navigation's home
     * item, the Mobc tab (R.id.menu_item_home is no item of that menu).
     */
    constructor(activity: MainActivity) : this(R.id.NavigationMobc, 11, activity)
    /**
     * This constructor fixes arg at 0, so the pager kinds fetch the first page, and the fragment
     * must be the type that cmd casts to.
     */
    constructor(fragment: BaseFragment, cmd: Int): this(0, cmd, fragment)
    constructor(which: Int, action: Int, target: Any) {
        this.target = target
        this.arg = which
        this.kind = action
    }

    override fun run() {
        val which = this.arg
        val target = this.target
        when (kind) {
            1 -> {
                val fragment = target as PaymentTabsFragment
                // The returned page is discarded, and the !! throws on a null adapter, while kinds
                // 2, 3, 4 and 7 skip silently.
                fragment.pagerAdapter!!.getItem(which)
            }

            2 -> {
                val fragment = target as NotificationFragment
                fragment.pagerAdapter?.getItem(which)
            }

            3 -> {
                val holder = target as ClickAdapterHolder
                holder.adapter?.getItem(which)
            }

            4 -> {
                val owner = target as ClickAdapterOwner
                owner.pagerAdapter?.getItem(which)
            }

            5 -> {
                // A null adapter throws the same exception that reading an uninitialized lateinit
                // property raises.
                val fragment = target as VehicleTabsFragment
                (fragment.pagerAdapter ?: throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")).getItem(which)
            }

            6 -> {
                val callback = target as ResourcesCompat.FontCallback
                // Here arg is passed as the failure reason code, not as a position.
                callback.onFontRetrievalFailed(which)
            }

            7 -> {
                val fragment = target as SingleTabFragment
                fragment.pagerAdapter?.getItem(which)
            }

            8 -> {
                val fragment = target as TabsFragment
                // A null adapter gives null, which fails the is check, so nothing more happens.
                val newFrag = fragment.pagerAdapter?.getItem(which)
                if (newFrag is FragmentCallback) { newFrag.javaClass }
            }

            9 -> {
                val activity = target as PaymentHistoryActivity
                activity.pagerAdapter!!.getItem(which)
            }

            10 -> {
                val activity = target as TabHistoryActivity
                activity.pagerAdapter!!.getItem(which)
            }

            else -> {
                // This branch runs for kind 11 from the MainActivity constructor and for any code
                // outside 1 to 10, including 0.
                val activity = target as MainActivity
                // A null binding throws here, and if findViewById(arg) finds no view, the !!
                // throws before performClick can run.
                val binding = activity.binding
                    ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                (binding.binding as BottomNavigationView).findViewById<View>(which)!!.performClick()
            }
        }
    }
}
