package app.ui.navigation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import app.parking.IntentExtras
import app.model.VehicleType
import app.vehicle.MainActivityListener
import app.solrolin.MapScreenFragment
import app.ui.util.FragmentUtils
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavListener(val navigationView: BottomNavigationView) : MenuBuilder.Callback {
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val view = navigationView

        // No selection listener means the item is not handled.
        val listener = view.selectedListener ?: return false
        val activity = (listener as MainActivityListener).activity
        return try {
            // Pops one back-stack entry so the new tab does not sit on a leftover screen.
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                activity.supportFragmentManager.popBackStack()
            }

            // Both literals are fixed, so the comparison is always false and bikeColor always
            // takes the second resource.
            val bikeColor = if ("bikebh" == "fortaleza") 2131099733 else 2131099730
            // First state matches unchecked items, second matches the checked one; order must
            // match the color arrays below.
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
                // Each tab case returns false; unknown ids and any thrown exception return true.
                2131362731 -> {
                    (activity.binding.bottomNavigation as BottomNavigationView).setItemIconTintList(grayIcon)
                    (activity.binding.bottomNavigation as BottomNavigationView).setItemTextColor(grayText)

                    val fragment = MapScreenFragment()
                    val args = Bundle()
                    // Same map fragment type as the car tab, told apart only by the vehicle extra.
                    args.putParcelable(IntentExtras.EXTRA_VEHICLE, VehicleType.BIKE)
                    fragment.arguments = args
                    FragmentUtils.replaceFragment(activity.mainFragmentManager, fragment, "MapsFragment")
                    false
                }
                2131362732 -> {
                    // Always true with these literals, so the text tint is always set here.
                    if ("bikebh" != "saojosedoscampos" &&
                        "bikebh" != "fortaleza"
                    ) {
                        val mobCityIconTint = ColorStateList(checkedStates, intArrayOf(
                            ContextCompat.getColor(activity, 2131099881),
                            ContextCompat.getColor(activity, 2131100493)
                        ))
                        (activity.binding.bottomNavigation as BottomNavigationView).setItemTextColor(mobCityIconTint)
                    }
                    (activity.binding.bottomNavigation as BottomNavigationView).setItemIconTintList(null)
                    FragmentUtils.replaceFragment(activity.mainFragmentManager, activity.renvavexFragment, "RenvavexFragment")
                    false
                }
                2131362733 -> {
                    (activity.binding.bottomNavigation as BottomNavigationView).setItemIconTintList(grayIcon)
                    (activity.binding.bottomNavigation as BottomNavigationView).setItemTextColor(grayText)

                    FragmentUtils.replaceFragment(activity.mainFragmentManager, activity.optionFragment, "OptionFragment")
                    false
                }
                2131362734 -> {
                    // Refreshes user data before opening the car map.
                    activity.updateUserData()
                    (activity.binding.bottomNavigation as BottomNavigationView).setItemIconTintList(grayIcon)
                    (activity.binding.bottomNavigation as BottomNavigationView).setItemTextColor(grayText)

                    val fragment = MapScreenFragment()
                    val args = Bundle()
                    args.putParcelable(IntentExtras.EXTRA_VEHICLE, VehicleType.CAR)
                    fragment.arguments = args
                    FragmentUtils.replaceFragment(activity.mainFragmentManager, fragment, "MapsFragment")
                    false
                }
                else -> true
            }
        } catch (e: Exception) {
            true
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}
}
