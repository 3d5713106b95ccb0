/*
 * Sends the ViewPager back to its first page on every change, whatever kind was given.
 */
package app.buycredits

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

class PagerResetObserver(
    val viewPager: ViewPager,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Throws unless the value is a non-null String.
        t as String
        when (kind) {
            0 -> with(viewPager) {
                setCurrentItem(0)
            }
            else -> with(viewPager) {
                setCurrentItem(0)
            }
        }
    }
}
