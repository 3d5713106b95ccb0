package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R

/** The menu's profile entry: holds the profile's navigation graph, which starts at [ProfileFragment]. */
class ProfileHostFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.nav_host_profile }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.profile_navigation)
            childFragmentManager.beginTransaction().replace(view.id, host).setPrimaryNavigationFragment(host).commitNow()
        }
    }
}
