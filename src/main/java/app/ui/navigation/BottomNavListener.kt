/*
 * Handles bottom-navigation taps in MainActivity. Each tap pops one back-stack entry, recolours
 * the bar's icons and labels for the chosen tab, and swaps the tab's fragment into the main
 * container under its own tag. The two map tabs build a new MapScreenFragment with a vehicle type
 * argument. The other two pass fragments held by the activity. Every tint call casts
 * activity.binding.binding to BottomNavigationView.
 */
package app.ui.navigation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.parking.IntentExtras
import app.model.VehicleType
import app.solrolin.MapScreenFragment
import app.ui.util.FragmentUtils
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/** MainActivity's tab listener: shows the selected tab's fragment in the activity's content. */
class BottomNavListener(val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return try {
            // Only one entry is popped per tap. popBackStack is asynchronous, so the pop happens
            // after this call returns.
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                activity.supportFragmentManager.popBackStack()
            }

            // Comparing these two literals always gives false, so bikeColor is always the second
            // resource.
            val bikeColor = if ("bikebh" == "fortaleza") 2131099733 else 2131099730
            // A ColorStateList uses the first state row that matches. Unchecked items match the
            // first row and get the gray colour, and checked items match the second row and get
            // bikeColor.
            val checkedStates = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val grayIcon = ColorStateList(checkedStates, intArrayOf(
                ContextCompat.getColor(activity, 2131099881),
                ContextCompat.getColor(activity, bikeColor)
            ))
            val grayText = ColorStateList(checkedStates, intArrayOf(
                ContextCompat.getColor(activity, 2131099881),
                ContextCompat.getColor(activity, bikeColor)
            ))

            when (item.itemId) {
                // Each tab case returns true, which selects the item; unknown ids and any thrown
                // exception return false and leave the selection as it was.
                2131362731 -> {
                    (activity.binding.binding as BottomNavigationView).setItemIconTintList(grayIcon)
                    (activity.binding.binding as BottomNavigationView).setItemTextColor(grayText)

                    val fragment = MapScreenFragment()
                    val args = Bundle()
                    // Same map fragment type as the car tab, told apart by the vehicle extra; its own tag keeps
                    // the car tab's map from being attached again here.
                    args.putParcelable(IntentExtras.EXTRA_VEHICLE, VehicleType.BIKE)
                    fragment.arguments = args
                    FragmentUtils.replaceFragment(activity.mainFragmentManager, fragment, "BikeMapsFragment")
                    true
                }
                2131362732 -> {
                    // With these literals the condition is always true, so this tab's labels
                    // always get the new list. The null icon tint then shows the icons in their
                    // own drawable colours.
                    if ("bikebh" != "saojosedoscampos" &&
                        "bikebh" != "fortaleza"
                    ) {
                        val mobCityIconTint = ColorStateList(checkedStates, intArrayOf(
                            ContextCompat.getColor(activity, 2131099881),
                            ContextCompat.getColor(activity, 2131100493)
                        ))
                        (activity.binding.binding as BottomNavigationView).setItemTextColor(mobCityIconTint)
                    }
                    (activity.binding.binding as BottomNavigationView).setItemIconTintList(null)
                    // Passes the activity's own fragment instance, not a new one, each time this
                    // tab is chosen.
                    FragmentUtils.replaceFragment(activity.mainFragmentManager, activity.renvavexFragment, "RenvavexFragment")
                    true
                }
                2131362733 -> {
                    (activity.binding.binding as BottomNavigationView).setItemIconTintList(grayIcon)
                    (activity.binding.binding as BottomNavigationView).setItemTextColor(grayText)

                    // As with the previous tab, the activity's held options fragment is reused,
                    // while this tab keeps the gray-and-bikeColor tints.
                    FragmentUtils.replaceFragment(activity.mainFragmentManager, activity.optionFragment, "OptionFragment")
                    true
                }
                2131362734 -> {
                    // User data is refreshed before the car map is built and shown.
                    activity.updateUserData()
                    (activity.binding.binding as BottomNavigationView).setItemIconTintList(grayIcon)
                    (activity.binding.binding as BottomNavigationView).setItemTextColor(grayText)

                    val fragment = MapScreenFragment()
                    val args = Bundle()
                    args.putParcelable(IntentExtras.EXTRA_VEHICLE, VehicleType.CAR)
                    fragment.arguments = args
                    FragmentUtils.replaceFragment(activity.mainFragmentManager, fragment, "MapsFragment")
                    true
                }
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }
}
