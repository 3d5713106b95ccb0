package navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.callbacks.BaseFragment

/**
 * The Usage tab's screen (MainActivity's optionFragment), whose badge counts unread inbox messages
 * and open purchases. Its content is not written yet: it shows a plain view.
 */
class NavigationFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return FrameLayout(inflater.context)
    }
}
