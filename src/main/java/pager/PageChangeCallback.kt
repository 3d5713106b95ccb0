package pager

import androidx.viewpager2.widget.ViewPager2
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity

/**
 * Keeps the choose-bike screen's selected dock position in step with the positions pager and
 * updates its action button for the new position.
 */
class PageChangeCallback(private val activity: ChooseBikeActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.selectedPosition = activity.positions[position]
        ChooseBikeActivity.updateActionButton(activity)
    }
}
