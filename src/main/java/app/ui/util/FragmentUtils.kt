package app.ui.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R

object FragmentUtils {
    fun replaceFragment(fragmentManager: FragmentManager, fragment: BaseFragment, tag: String) {
        var fragment: Fragment = fragment
        // An existing fragment under this tag is reused instead of the new instance, so its state
        // survives.
        val currentFragment = fragmentManager.E(tag)
        val fragmentTransaction = androidx.fragment.app.a_2(fragmentManager)
        val primaryNavigationFragment = fragmentManager.s
        if (primaryNavigationFragment != null) {
            // The current primary navigation fragment is handed to p() before the target is shown.
            fragmentTransaction.p(primaryNavigationFragment)
        }
        if (currentFragment == null) {
            fragmentTransaction.f(R.id.fragment_content, fragment, tag, 1)
        } else {
            // The existing fragment goes to r() and becomes the one passed to q() below.
            fragmentTransaction.r(currentFragment)
            fragment = currentFragment
        }
        // 4097 is the transition value stored on the transaction before it is committed.
        fragmentTransaction.h = 4097
        fragmentTransaction.q(fragment)
        fragmentTransaction.r = true
        fragmentTransaction.l()
    }
}
