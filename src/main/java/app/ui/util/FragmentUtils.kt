/*
 * Switches the fragment_content container to the fragment under a given tag, reusing a fragment
 * that already has that tag. A single transaction detaches the current primary navigation
 * fragment, adds or reattaches the target, and marks the target as primary, so the next call knows
 * which one to detach.
 */
package app.ui.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R

object FragmentUtils {
    fun replaceFragment(fragmentManager: FragmentManager, fragment: BaseFragment, tag: String) {
        var fragment: Fragment = fragment
        val currentFragment = fragmentManager.findFragmentByTag(tag)
        val fragmentTransaction = fragmentManager.beginTransaction()
        val primaryNavigationFragment = fragmentManager.primaryNavigationFragment
        if (primaryNavigationFragment != null) {
            // The current primary navigation fragment is detached before the target is shown.
            fragmentTransaction.detach(primaryNavigationFragment)
        }
        if (currentFragment == null) {
            // The passed fragment is used only when no fragment has this tag; otherwise the
            // existing one takes its place.
            fragmentTransaction.add(R.id.fragment_content, fragment, tag)
        } else {
            // The existing fragment is attached again and becomes the primary one below.
            fragmentTransaction.attach(currentFragment)
            fragment = currentFragment
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // If the tagged fragment was already primary, this transaction detaches and reattaches it
        // and keeps it primary.
        fragmentTransaction.setPrimaryNavigationFragment(fragment)
        fragmentTransaction.setReorderingAllowed(true)
        // Runs at once and does not throw after state is saved, but the change can be lost if
        // state is restored later.
        fragmentTransaction.commitNowAllowingStateLoss()
    }
}
