/*
 * Packs many small per-screen actions into one function object, so a single class can serve
 * wherever a () -> Any? callback is needed. invoke picks the action by kind and casts owner to
 * that screen's activity class. The action then closes the screen, hands off to another screen,
 * reads a Vehicle extra or reacts to a layout change. kind and owner are fixed at construction, so
 * each instance always runs the same action.
 */
package app.runnables

import android.graphics.Rect
import android.view.View
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.rallazo.RallaZoActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Each kind selects one action, and owner must be the activity class that kind casts to, or invoke
 * throws ClassCastException. Any kind not listed, negatives included, is treated as
 * RallaZoActivity.
 */
class ActivityAction(val owner: ComponentActivity, val kind: Int) : () -> Any? {
    /**
     * The result is Unit for the actions that finish or relayout, null for kind 2, and for kinds 3
     * to 5 the Vehicle extra, which is null when the intent lacks it.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (owner as SelfieActivity).finish()
            1 -> {
                val activity = owner as SplashActivity
                // IntroductionActivity is started before the splash screen finishes.
                activity.startActivitySafely(IntroductionActivity::class.java)
                activity.finish()
            }
            2 -> {
                // The block ends in an explicit null because reportFullyDrawn's Unit would
                // otherwise be returned.
                owner.reportFullyDrawn()
                null
            }
            3 -> (owner as ConfirmBuyZaeActivity).intent.getParcelableExtra<Vehicle>(IntentExtras.EXTRA_VEHICLE)
            4 -> (owner as ConfirmNewBuyZaeActivity).intent.getParcelableExtra<Vehicle>(IntentExtras.EXTRA_VEHICLE)
            5 -> (owner as ConfirmNewBuyZaeMapActivity).intent.getParcelableExtra<Vehicle>(IntentExtras.EXTRA_VEHICLE)
            6 -> (owner as IrregularityActivity).finish()
            7 -> (owner as IrregularityNewActivity).finish()
            8 -> (owner as IrregularityNewDetailActivity).finish()
            9 -> {
                val activity = owner as IrregularityPopupActivity
                activity.binding.includeLayout.scrollView.visibility = View.VISIBLE
                activity.finish()
            }
            10 -> {
                val activity = owner as MainActivity
                val r = Rect()
                val content = activity.findViewById<View>(android.R.id.content)!!
                content.getWindowVisibleDisplayFrame(r)
                // r.bottom is the bottom of the visible frame. With height 2000 and r.bottom 1200
                // the hidden part is 800, which is more than 300, so the keyboard counts as shown.
                // With r.bottom 1950 the hidden part is 50, so it counts as hidden.
                val height = content.height
                // more than 15% of the content hidden means the soft keyboard is shown
                val keyboardShown = height - r.bottom > height * 0.15

                // The bottom navigation's visibility changes only when the detected state flips,
                // so repeated calls in the same state leave the view alone.
                if (activity.isKeyboardOpen != keyboardShown) {
                    if (keyboardShown) {
                        val binding = activity.binding
                        (binding.binding as BottomNavigationView).visibility = View.GONE
                    } else {
                        val binding = activity.binding
                        (binding.binding as BottomNavigationView).visibility = View.VISIBLE
                    }
                }
                // Saved on every call so the next comparison is made against the latest detection.
                activity.isKeyboardOpen = keyboardShown
                Unit
            }
            // The problem report's confirmation closes the report screen.
            12 -> (owner as ReportProblemsActivity).finish()
            else -> (owner as RallaZoActivity).finish()
        }
    }
}
