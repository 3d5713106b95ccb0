/*
 * Supplies the pages for TabsFragment. The page count and titles come from the list that fragment
 * built, and getItem picks page 0's fragment using the same FeatureFlags checks plus the
 * fragment's position field; every other index gets a CreditCardsFragment. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed. instantiateItem and
 * destroyItem maintain an index of the page fragments that are currently live.
 */
package app.buycredits

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.lang.ref.WeakReference
import model.FeatureFlags

class TabsPagerAdapter(
    private val fragment: TabsFragment,
    manager: FragmentManager,
    private val mFragmentTitleList: ArrayList<String>
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Holds weak references, so an entry never keeps a fragment in memory; an index is present
     * from instantiateItem until destroyItem runs for it.
     */
    private val fragments = SparseArray<WeakReference<Fragment>>()

    override fun getItem(position: Int): Fragment {
        // Example: with no flags set and position 14, page 0 is a CreditsFragment whose arguments
        // hold position 14, and page 1 is a CreditCardsFragment.
        if (position == 0) {
            if (FeatureFlags.isCreditsOnly()) {
                return if (fragment.position == 14) {
                    CreditsFragment().apply {
                        this.arguments = Bundle().also {
                            // The value is read from the fragment when the page is created, not
                            // when the adapter is constructed.
                            it.putInt("position", fragment.position)
                        }
                    }
                } else {
                    CreditCardsFragment()
                }
            } else {
                if (FeatureFlags.isPassesOrCards()) {
                    return if (fragment.position == 14) {
                        CreditsFragment().apply {
                            this.arguments = Bundle().also {
                                it.putInt("position", fragment.position)
                            }
                        }
                    } else {
                        CreditCardsFragment()
                    }
                } else {
                    return if (FeatureFlags.isCardsOnly() || FeatureFlags.isCardsOnlyWallet() || FeatureFlags.isCardsOnlyStore() || FeatureFlags.isCardsOnlyRecharge() ||
                        FeatureFlags.isCardsOnlyTopUp() || FeatureFlags.isCardsOnlyCheckout() || FeatureFlags.isCardsOnlyPurchase()
                        || FeatureFlags.isCardsOnlyBalance() || FeatureFlags.isCardsOnlyPayment()
                    ) {
                        CreditCardsFragment()
                    } else {
                        CreditsFragment().apply {
                            this.arguments = Bundle().also {
                                it.putInt("position", fragment.position)
                            }
                        }
                    }
                }
            }
        } else {
            return CreditCardsFragment()
        }
    }

    override fun getCount(): Int {
        // Must match the number of tabs TabsFragment sets up, since getPageTitle indexes the same
        // list and is only valid for indexes below this count.
        return mFragmentTitleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may return a fragment it already holds for this index rather than calling getItem,
        // and that fragment is recorded as well.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, WeakReference(fragment))
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removed before super tears the page down, so the map stops listing it.
        fragments.remove(position)
        super.destroyItem(container, position, `object`)
    }
}
