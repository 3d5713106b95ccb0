/*
 * Backs a ViewPager with fragments and titles kept in two parallel lists filled by addFragment;
 * count, items and titles all read those lists. The mode only picks the behaviour flag given to
 * the base constructor, since every when branch below returns the same expression.
 */
package app.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// Mode 2 uses the legacy user-visible-hint behaviour; all other modes resume only the current fragment.
class TabPagerAdapter internal constructor(
    manager: FragmentManager,
    private val mMode: Int
) : FragmentPagerAdapter(
    manager,
    if (mMode == 2) FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT else FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * Index i here pairs with index i in mFragmentTitles; addFragment keeps the two aligned.
     */
    private val mFragments = ArrayList<Fragment>()
    private val mFragmentTitles = ArrayList<String>()

    /**
     * Throws IndexOutOfBoundsException for a position at or past the number of added pages.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (mMode) {
            0 -> mFragmentTitles[position]
            1 -> mFragmentTitles[position]
            2 -> mFragmentTitles[position]
            3 -> mFragmentTitles[position]
            4 -> mFragmentTitles[position]
            else -> mFragmentTitles[position]
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (mMode) {
            0 -> mFragments[position]
            1 -> mFragments[position]
            2 -> mFragments[position]
            3 -> mFragments[position]
            4 -> mFragments[position]
            else -> mFragments[position]
        }
    }

    override fun getCount(): Int {
        return when (mMode) {
            0 -> mFragments.size
            1 -> mFragments.size
            2 -> mFragments.size
            3 -> mFragments.size
            4 -> mFragments.size
            else -> mFragments.size
        }
    }

    /**
     * Appends to both lists in the same order; nothing here calls notifyDataSetChanged, so pages
     * added after the pager has read getCount are not announced to it.
     */
    fun addFragment(fragment: Fragment, title: String) {
        when (mMode) {
            0 -> {
                mFragments.add(fragment)
                mFragmentTitles.add(title)
            }
            else -> {
                mFragments.add(fragment)
                mFragmentTitles.add(title)
            }
        }
    }
}
