package app.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

object NavigationHelper {

    /** Shows [dialog] over [activity], tagged with the dialog's class name. */
    @JvmStatic
    fun show(activity: FragmentActivity, dialog: DialogFragment) {
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }
}
