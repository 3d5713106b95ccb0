/*
 * Base activity that logs lifecycle events under the runtime class name and plays the same slide
 * transition after finish and after every activity start. Each launch helper builds an intent,
 * starts it only when resolveActivity finds a handler, and otherwise logs. The helpers call the
 * startActivity overrides, which already apply the transition, and then apply it again, even when
 * nothing was started. The activity owns one connectivity receiver, registered by
 * setContentView(View) and unregistered in onDestroy. Several overrides are final, so subclasses
 * cannot remove the logging or the transition.
 */
package app.ui.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.parking.ActionReceiver
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Kept so the receiver can be unregistered later. It is null while no receiver is registered.
     */
    private var actionReceiver: ActionReceiver? = null

    final override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is logged as is. It is null on a first creation.
        Log.i("Plataforma", "${getSimpleClassName()}.onCreate(): " + savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Setting the field to null afterwards stops a second unregister of the same receiver.
        actionReceiver?.let { unregisterReceiver(it) }
        actionReceiver = null
        Log.i("Plataforma", "${getSimpleClassName()}.onDestroy().")
    }

    final override fun onRestart() {
        super.onRestart()
        Log.i("Plataforma", "${getSimpleClassName()}.onRestart().")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i("Plataforma", "${getSimpleClassName()}.onSaveInstanceState().")
    }

    final override fun onStart() {
        super.onStart()
        Log.i("Plataforma", "${getSimpleClassName()}.onStart().")
    }

    override fun onStop() {
        super.onStop()
        Log.i("Plataforma", "${getSimpleClassName()}.onStop().")
    }

    /**
     * Uses the runtime class, so a subclass named MainActivity logs "MainActivity.onCreate(): …".
     */
    fun getSimpleClassName(): String {
        return this@BaseActivity.javaClass.simpleName
    }

    /**
     * Starts activityClass for a result with the given request code, or logs when the check fails.
     * The transition runs in both cases.
     */
    fun startActivityForResultSafely(activityClass: Class<*>, PARKING_REQUEST_CODE: Int) {
        if (intent.resolveActivity(packageManager) != null) {
            val intent = Intent(this, activityClass)
            startActivityForResult(intent, PARKING_REQUEST_CODE)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * The extras are copied onto the intent before the resolve check.
     */
    fun startActivityForResultWithExtras(activityClass: Class<*>, PARKING_REQUEST_CODE: Int, extras:Bundle) {
        val intent = Intent(this, activityClass)
        intent.putExtras(extras)
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, PARKING_REQUEST_CODE)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Each call to this overload replaces this activity's connectivity ActionReceiver; it is
     * unregistered at destroy. The LayoutParams overload below does not register one.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        actionReceiver?.let { unregisterReceiver(it) }
        // Listens for ConnectivityManager.CONNECTIVITY_ACTION broadcasts.
        actionReceiver = ActionReceiver().also { this.registerReceiver(it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)) }
    }

    /**
     * If no activity can handle the intent, a short toast is shown instead of a crash. The
     * transition is skipped in that case, because the exception jumps past it.
     */
    final override fun startActivity(intent: Intent) {
        try {
            super.startActivity(intent)
            this@BaseActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this@BaseActivity, "Não há aplicativo instalado.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * There is no catch here, so an ActivityNotFoundException reaches the caller.
     */
    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        this@BaseActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    companion object {
        /**
         * A flags value of 0 adds no launch flags, for example when passed to openBrowserActivity.
         */
        const val  NO_FLAGS = 0

        /**
         * Kotlin callers must import this companion member to use it as an extension on any
         * Activity.
         */
        @JvmStatic
        fun Activity.showToast(message: String, duration: Int) {
            Toast.makeText(this, message, duration).show()
        }
    }

    fun openMainActivity() {
        val intent = Intent(this@BaseActivity, MainActivity::class.java)
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // finished.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        this@BaseActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun openBrowserActivity(flags: Int, extras: Bundle) {
        val intent = Intent(this@BaseActivity, BrowserActivity::class.java)
        // The given flags replace the intent's flags rather than adding to them.
        intent.flags = flags
        intent.putExtras(extras)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        this@BaseActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun startActivityWithExtras(extras: Bundle, activityClass: Class<*>) {
        val intent = Intent(this@BaseActivity, activityClass)
        intent.putExtras(extras)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        this@BaseActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * The intent started is a fresh one for activityClass, with no flags or extras.
     */
    fun startActivitySafely(activityClass: Class<*>) {
        val intent = Intent(this@BaseActivity, activityClass)

        if (intent.resolveActivity(packageManager) != null) {
            startActivity(Intent(this@BaseActivity, activityClass))
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        this@BaseActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun startActivityClearTask(activityClass: Class<*>) {
        // The started intent carries all three flags.
        val intent = Intent(this@BaseActivity, activityClass)
        // Assigning first clears any earlier flags. With NO_HISTORY, the started activity is not
        // kept in the back stack once the user leaves it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }

        this@BaseActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    final override fun setContentView(view: View, layoutParam: ViewGroup.LayoutParams) {
        super.setContentView(view, layoutParam)
    }
}
