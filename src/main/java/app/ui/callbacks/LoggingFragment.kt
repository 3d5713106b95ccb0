/*
 * Logs each fragment lifecycle callback under the "Plataforma" tag with the concrete subclass's
 * simple name. It also ties a connectivity broadcast receiver to the view's lifetime. onCreateView
 * builds the receiver and registers it on the activity, and onDestroyView unregisters it and
 * clears the field. onDestroy, onDetach and onSaveInstanceState are final, so subclasses cannot
 * override them.
 */
package app.ui.callbacks

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.parking.ActionReceiver

open class LoggingFragment : Fragment() {

    /**
     * Uses the runtime class, so logs show the subclass name, such as a fragment extending
     * BaseFragment.
     */
    val simpleClassName: String
        get() = this.javaClass.simpleName

    private var actionReceiver: ActionReceiver? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("Plataforma", "$simpleClassName.onActivityCreated().")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("Plataforma", "$simpleClassName.onCreate().")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i("Plataforma", "$simpleClassName.onCreateView().")
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // A new receiver is registered on the activity each time a view is created. It stays
        // registered until the view is destroyed.
        actionReceiver = ActionReceiver().also { requireActivity().registerReceiver(it, intentFilter) }
        // Subclasses that override onCreateView must call super, or no receiver is registered for
        // that view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun onDestroy() {
        super.onDestroy()
        Log.i("Plataforma", "$simpleClassName.onDestroy().")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("Plataforma", "$simpleClassName.onDestroyView().")
        // Uses the nullable activity rather than requireActivity, so this does not throw when no
        // activity is attached. Nulling the field stops a later call from unregistering the same
        // receiver again.
        actionReceiver?.let { activity?.unregisterReceiver(it) }
        actionReceiver = null
    }

    final override fun onDetach() {
        super.onDetach()
        Log.i("Plataforma", "$simpleClassName.onDetach().")
    }

    override fun onPause() {
        super.onPause()
        Log.i("Plataforma", "$simpleClassName.onPause().")
    }

    override fun onResume() {
        super.onResume()
        Log.i("Plataforma", "$simpleClassName.onResume().")
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i("Plataforma", "$simpleClassName.onSaveInstanceState().")
    }

    override fun onStart() {
        super.onStart()
        Log.i("Plataforma", "$simpleClassName.onStart().")
    }

    override fun onStop() {
        super.onStop()
        Log.i("Plataforma", "$simpleClassName.onStop().")
    }

}
