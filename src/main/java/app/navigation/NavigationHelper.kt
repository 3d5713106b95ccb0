package app.navigation

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

object NavigationHelper {

    /** Shows [dialog] over [activity], tagged with the dialog's class name. */
    @JvmStatic
    fun show(activity: FragmentActivity, dialog: DialogFragment) {
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }

    /** Shows [title] on the action bar of [activity] and returns that bar, null without one. */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, title: String?): ActionBar? {
        val actionBar = activity.supportActionBar
        actionBar?.title = title
        return actionBar
    }

    /** Opens [url] in the app's browser screen. */
    @JvmStatic
    fun portalLink(url: String, activity: Activity) {
        val intent = Intent(activity, BrowserActivity::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
    }

    /** Puts [fragment] in the screen's fragment_content container, in place of what it held. */
    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commit()
    }

    /** Adds [fragment] to the screen's fragment_content container. */
    @JvmStatic
    fun addFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().add(R.id.fragment_content, fragment).commit()
    }

    /** Shows [title] in the screen's action bar. */
    @JvmStatic
    fun setToolbarTitle(activity: AppCompatActivity, title: String) {
        activity.supportActionBar?.title = title
    }

    /** Puts [fragment] into the content frame under the toolbar of [activity]'s layout_with_toolbar. */
    @JvmStatic
    fun showFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().add(R.id.viewPager, fragment).commit()
    }
}
