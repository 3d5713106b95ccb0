/*
 * Keeps the list of walkthrough entries and reports its size from c(). The list is held by
 * reference, so later changes to it change that count.
 */
package app.adapters

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.o0

class WalkthroughPagerAdapter(
    fragmentManager: FragmentManager,
    val context: Context,
    walkthroughEnum: ArrayList<*>
) : o0(fragmentManager) {
    val walkthroughs: ArrayList<*> = walkthroughEnum

    // Quantidade de páginas do walkthrough
    override fun c(): Int {
        return this.walkthroughs.size
    }
}
