/*
 * Handles clicks for FragmentController2 in one of two ways, picked by mode. Mode 0 closes the
 * fragment and resends the identifier the user typed, while any other mode sends the stored token
 * together with the typed code for confirmation. Both paths act only when the owner's activity is
 * a NewPasswordActivity and go through that activity's request or presenter methods. Inside any
 * other activity, the click does nothing.
 */
package app.navigation

import android.util.Log
import android.view.View
import app.request2.ConfirmCodeRequest
import app.parking.TimerHelper
import app.login.confirmCode
import extensions.removeMask
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity

class PasswordButtonClickListener(private val owner: FragmentController2, private val mode: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (mode)
        {
            0 ->
            {
                // The is check guards the whole branch, so the safe cast below always yields the
                // activity.
                if (owner.activity is NewPasswordActivity)
                {
                    (owner.activity as? NewPasswordActivity)?.apply()
                    {
                        // The back stack is popped first, and the identifier is then read from the
                        // activity's own binding rather than the fragment's.
                        supportFragmentManager.popBackStack()

                        // Only an email identifier is sent exactly as typed. Any other type goes
                        // through removeMask before it is sent.
                        val text = if(selectedTypeLabel == "EMAIL")
                        {
                            binding.recyclerView.editText?.text.toString()
                        }
                        else
                        {
                            binding.recyclerView.editText?.text.toString().removeMask()
                        }

                        // The selected type label is sent along with the text, so the request side
                        // can tell an email from a masked identifier.
                        sendPasswordRequest(text, selectedTypeLabel)
                    }
                }
            }
            else       ->
            {
                // The token comes from the stored new-password response, and the code comes from
                // the fragment's own field.
                val text = owner.appPreferenceHelper.getNewPassword()?.response?.layoutCellphone?.requestToken.toString()
                val passWord = owner.binding.progressBar.editText?.text.toString()

                if (owner.activity is NewPasswordActivity)
                {
                    (owner.activity as? NewPasswordActivity)?.apply()
                    {
                        try
                        {
                            // With no connection, no request is sent and the activity shows the
                            // message from createErrorMessage instead.
                            if (TimerHelper.isNetworkConnected(this))
                            {
                                presenterNewPassword.confirmCode(ConfirmCodeRequest(text, passWord))
                            }
                            else
                            {
                                showError(TimerHelper.createErrorMessage(this))
                            }
                        }
                        catch (exception: Exception)
                        {
                            // Any exception while building or sending the request is logged under
                            // this tag and shown as a generic message, so it does not escape the
                            // click handler.
                            Log.e("Plataforma", "Error: ", exception)
                            showError(TimerHelper.createEmptyMessage(this))
                        }
                    }
                }
            }
        }
    }
}
