/*
 * Base fragment with helpers that stack fragments into the activity's main content frame and
 * launch activities with a slide transition. Every helper that starts an activity ends in the same
 * overridePendingTransition pair. So does the final startActivity override, and so does
 * onDestroyView. The fragment's view lifecycle, including the connectivity receiver, comes from
 * LoggingFragment.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.R

abstract class BaseFragment : LoggingFragment() {

    /**
     * The fragment's arguments are replaced by a new Bundle that holds only the tab position, so
     * any arguments set earlier are lost. The tag names both the fragment and its back-stack
     * entry, so Back pops it. commitAllowingStateLoss lets the commit run after state is saved,
     * but the transaction may then be missing on restore.
     */
    fun addFragment(fragment: BaseFragment, fragmentTag: String = "", tabPos: Int = 0) {
        val fragmentManager = requireActivity().supportFragmentManager
        val bundle = Bundle()
        bundle.putInt(IntentExtras.TAB_POSITION, tabPos)
        fragment.arguments = bundle

        fragmentManager.beginTransaction()
            .add(R.id.main_content_frame, fragment, fragmentTag)
            .addToBackStack(fragmentTag)
            .commitAllowingStateLoss()
    }

    fun startActivityForResultWithAnim(target: Class<*>, requestCode: Int) {
        // startActivityForResult does not go through the startActivity override, so the transition
        // is set explicitly on the next line.
        startActivityForResult(Intent(activity, target), requestCode)
        activity?.overridePendingTransition(R.anim.slide_in_active, R.anim.slide_out_active)
    }

    fun startImplicitActivityForResult(target: Class<*>, requestCode: Int, bundle: Bundle) {
        val intent = Intent(activity, target)
        intent.putExtras(bundle)
        // When no activity resolves the intent, nothing is launched and only a debug log is
        // written. The transition below is still applied in both cases.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivityForResult(intent, requestCode)
        } else {
            val text = "Can't handle this intent!"
            Log.d("ImplicitIntents", text)
        }
        activity?.overridePendingTransition(R.anim.slide_in_active, R.anim.slide_out_active)
    }

    fun startImplicitActivity(bundle: Bundle, target: Class<*>) {
        val intent = Intent(activity, target)
        intent.putExtras(bundle)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            val text = "Can't handle this intent!"
            Log.d("ImplicitIntents", text)
        }
        activity?.overridePendingTransition(R.anim.slide_in_active, R.anim.slide_out_active)
    }

    fun startActivityWithAnim(target: Class<*>) {
        // This call goes through the final startActivity override below, which sets the transition
        // as well.
        startActivity(Intent(activity, target))
        activity?.overridePendingTransition(R.anim.slide_in_active, R.anim.slide_out_active)
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Final, so every startActivity call from this fragment, including those from the helpers,
     * gets the slide transition. requireActivity throws if the fragment is detached.
     */
    final override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.slide_in_active, R.anim.slide_out_active)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().overridePendingTransition(R.anim.slide_in_active, R.anim.slide_out_active)
    }
}
