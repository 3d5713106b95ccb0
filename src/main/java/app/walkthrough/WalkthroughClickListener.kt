/*
 * Handles walkthrough clicks. Action 0 opens the introduction screen and closes the walkthrough;
 * any other action moves the pager to the next page.
 */
package app.walkthrough

import android.view.View
import androidx.viewpager.widget.ViewPager

import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.walkthrough.WalkthroughActivity

class WalkthroughClickListener(
    private val activity: WalkthroughActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.startActivitySafely(IntroductionActivity::class.java)
                // Finishing after the start keeps the walkthrough off the back stack.
                activity.finish()
            }
            else -> {
                (activity.binding.searchField as ViewPager).setCurrentItem(activity.currentPage + 1)
            }
        }
    }
}
