/*
 * Dispatches a view click by the integer kind fixed at construction: each branch casts target to
 * the type that kind expects, then closes that screen, opens another activity, or runs a short
 * flow on it. The longer flows are the stage steps of DorleMexActivity, a two-field password check
 * in FragmentController that ends in a reset request, and a plate-confirmation check in
 * AddVehicleFragment. The listener keeps no state of its own and reads the target's fields and
 * bindings at click time.
 */
package app.runnables

import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import documents.DocumentsFragment
import app.buycredits.CreditCardsFragment
import app.buycredits.TabsFragment
import app.menu.MenuFragment
import app.navigation.FragmentController
import app.navigation.LoadingDialogFragment
import app.navigation.ProblemsFragment
import app.navigation.RefreshListener
import app.navigation.RemoveCardDialog
import app.navigation.VehicleDetailsFragment
import app.parking.IntentExtras
import app.parking.TimerHelper
import app.rate.ui.OpenRateFragment
import app.request2.PasswordResetRequest
import app.login.sendRequest
import br.com.renvavex.plataformamobc.R
import app.ui.ticket.TicketFragment
import app.vehicle.register.AddVehicleFragment
import app.video.VideoFragment
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.NoDocumentActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import br.com.renvavex.plataformamobc.ui.activities.wallet.SaldoRenvavexActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.android.material.textfield.TextInputLayout
import com.ncorti.slidetoact.SlideToActView
import java.util.Locale
import ticket.ui.PaymentSummaryFragment
import ticket.ui.PaymentSummaryFragment2

/** Click handler shared by several screens; [kind] selects which screen [target] is. */
class ClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    /**
     * Every cast is unchecked, so a listener built with a kind that does not match its target's
     * type throws ClassCastException on click.
     */
    public override fun onClick(view: View) {
        val owner = target
        // Kinds 6, 7, 8, 23, 24 and any other unlisted value fall to the else branch, which treats
        // target as a PaymentHistoryActivity.
        when(kind) {
            0 -> {
                val activity = owner as DorleMexActivity
                val stage = activity.stage
                // Stage 2 shows the slider and returns before the final hide. Stages 1 and 0 fall
                // through to hide the slider. Any other stage returns with no change.
                if(stage == 2) {
                    (activity.binding.button).visibility = View.GONE
                    (activity.binding.slideToAct as SlideToActView).visibility = View.VISIBLE
                    return
                }
                else if(stage == 1) {
                    // Calls startFaceLiveness and then shows the button again. The slider is
                    // hidden after this branch.
                    activity.startFaceLiveness()
                    activity.binding.button.visibility = View.VISIBLE
                }
                else if(stage == 0) {
                    val bundle = Bundle()
                    // Passes the activity's layoutCaf to DocumentsFragment under the "LayoutCAF"
                    // argument key.
                    bundle.putParcelable("LayoutCAF", activity.layoutCaf)
                    val fragmentManager = activity.getSupportFragmentManager()
                    val transaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_content, DocumentsFragment::class.java, bundle)
                    // The back-stack entry lets Back pop DocumentsFragment and restore the earlier
                    // content of fragment_content.
                    transaction.addToBackStack(null)
                    transaction.commit()
                    activity.binding.button.visibility = View.VISIBLE
                }
                else {
                    return
                }

                (activity.binding.slideToAct as SlideToActView).visibility = View.GONE
                return
            }

            1 -> {
                (owner as NoDocumentActivity).finish()
            }

            2 -> {
                val activity = owner as StatusBlockActivity
                // The outcome returns to the activity's onActivityResult under
                // CONFIRM_BUY_REQUEST.
                activity.startActivityForResult(Intent(activity, ConfirmBuyActivity::class.java), IntentExtras.CONFIRM_BUY_REQUEST)
            }

            3 -> {
                val activity = owner as RegistrationInstructionsVideoActivity
                val intent = Intent(activity, MainActivity::class.java)
                intent.addFlags(268468224)
                activity.startActivity(intent)
                // finishAffinity closes this activity and those below it with the same affinity,
                // so Back from MainActivity does not come here.
                ActivityCompat.finishAffinity(activity)
            }

            4 -> {
                (owner as SaldoRenvavexActivity).finish()
            }

            5 -> {
                (owner as BrowserActivity).onBackPressed()
            }

            9 -> (owner as PaymentSummaryFragment).dismiss()
            10 -> (owner as PaymentSummaryFragment2).dismiss()
            // Both fields come from errorDialog. The placeholder layout supplies the password that
            // is sent, and the image layout supplies the value it must equal.
            11 -> {
                val fc = owner as FragmentController
                val binding = fc.errorDialog!!
                val password = (binding.placeholder as TextInputLayout).getEditText()?.getText().toString()
                val confirmBinding = fc.errorDialog!!
                // The comparison is exact, with no trimming or case folding, so a trailing space
                // in one field leads to the toast below.
                if(password == (confirmBinding.image as TextInputLayout).getEditText()?.getText().toString()) {
                    val preferenceHelper = fc.appPreferenceHelper
                    // Reads the saved validate-code response as JSON, or "{}" when nothing is
                    // stored. An empty object leaves the ?. chain below with a null token.
                    val json = preferenceHelper.prefs.getString("PREF_KEY_VALIDATE_CODE", "{}")
                    val response = preferenceHelper.gson.fromJson<ValidateCodeResponse?>(json, ValidateCodeResponse::class.java)
                    val token: String? = response?.response?.layoutEnterPassword?.requestToken
                    val requestToken = token.toString()
                    val passwordBinding = fc.errorDialog!!
                    val newPassword = (passwordBinding.placeholder as TextInputLayout).getEditText()?.getText().toString()
                    // as? yields null when the fragment has no activity or its host is another
                    // type. In that case this click sends nothing and shows nothing.
                    val activity = fc.getActivity() as? NewPasswordActivity
                    if(activity != null) {
                        try {
                            // The presenter is called only when a network is reported. Otherwise
                            // the helper's error message is shown instead.
                            if(TimerHelper.isNetworkConnected(activity)) {
                                val request = PasswordResetRequest(requestToken, newPassword)
                                activity.presenterNewPassword.sendRequest(request)
                            }
                            else {
                                val errorMessage = TimerHelper.createErrorMessage(activity)
                                activity.showError(errorMessage)
                            }
                        }
                        catch(e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            val emptyMessage = TimerHelper.createEmptyMessage(activity)
                            activity.showError(emptyMessage)
                        }
                    }
                }
                else {
                    // On a mismatch a long toast with a string resource is shown, and no request
                    // is made.
                    val string = fc.getString(2131952237)
                    Toast.makeText(fc.getActivity(), string, Toast.LENGTH_LONG).show()
                }
            }

            12 -> (owner as RemoveCardDialog).dismiss()
            13 -> (owner as ProblemsFragment).dismiss()
            14 -> (owner as VehicleDetailsFragment).dismiss()
            15 -> {
                val dialogFragment = owner as LoadingDialogFragment
                val activity = dialogFragment.getActivity()
                // The host is asked to refresh only if it implements RefreshListener. The dialog
                // is dismissed either way, unless it is null.
                if(activity is RefreshListener) {
                    activity.onRefresh()
                }

                val dialog = dialogFragment.getDialog()
                if(dialog != null) {
                    dialog.dismiss()
                }
            }

            16 -> {
                val menuFragment = owner as MenuFragment
                val bundle = Bundle()
                // Opens the configured website URL, passed under the "url" key, through the
                // fragment's startImplicitActivity.
                bundle.putString("url", menuFragment.appPreferenceHelper.getConfiguration().urlWebsite)
                menuFragment.startImplicitActivity(bundle, BrowserActivity::class.java)
            }

            // Unlike kind 2, kinds 17 and 18 start ConfirmBuyActivity without asking for a result.
            17 -> {
                val rateFragment = owner as OpenRateFragment
                rateFragment.startActivity(Intent(rateFragment.requireContext(), ConfirmBuyActivity::class.java))
            }

            18 -> {
                val ticketFragment = owner as TicketFragment
                ticketFragment.startActivity(Intent(ticketFragment.requireContext(), ConfirmBuyActivity::class.java))
            }

            // The keyboard is hidden first, whatever the outcome of the plate check.
            19 -> {
                val vehicleFragment = owner as AddVehicleFragment
                val activity = vehicleFragment.getActivity()
                if(activity != null) {
                    val currentFocus = activity.getCurrentFocus()
                    if(currentFocus != null) {
                        // The focused view's window token is needed here. With nothing focused,
                        // the keyboard is left as it is.
                        val inputMethod = (activity.getSystemService("input_method") as InputMethodManager)
                        inputMethod.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0)
                    }
                }

                val binding = vehicleFragment.binding!!
                // Both entries are upper-cased with the default locale and trimmed before
                // comparing, so "abc " matches "ABC".
                val first = binding.editTextPlacaLetras.getText().toString().uppercase(Locale.getDefault())
                val firstTrimmed = first.trim()
                val binding2 = vehicleFragment.binding!!
                val second = binding2.editTextPlacaLetrasConfirm.getText().toString().uppercase(Locale.getDefault())
                // On a match, submitVehicle runs and no error marks are set.
                if(firstTrimmed == second.trim()) {
                    vehicleFragment.submitVehicle()
                    return
                }

                // On a mismatch, both fields get the same error text, a short toast follows, and
                // nothing is submitted.
                binding.editTextPlacaLetras.setError(vehicleFragment.getString(2131952258))
                binding.editTextPlacaLetrasConfirm.setError(vehicleFragment.getString(2131952258))
                Toast.makeText(vehicleFragment.requireContext(), vehicleFragment.getString(2131951933), Toast.LENGTH_SHORT).show()
            }

            // Kinds 20 and 22 act only while the fragment is attached to an activity.
            20 -> {
                val fragment = owner as VideoFragment
                val activity = fragment.getActivity()
                if(activity != null) {
                    activity.finish()
                }
            }

            21 -> {
                val fragment = owner as CreditCardsFragment
                // The fragment's onActivityResult receives the outcome with request code 2.
                fragment.startActivityForResult(Intent(fragment.getContext(), RegisterCardActivity::class.java), 2)
            }

            22 -> {
                val fragment = owner as TabsFragment
                val activity = fragment.getActivity()
                if(activity != null) {
                    activity.onBackPressed()
                }
            }

            // Kinds 25 to 28 only finish their activity.
            25 -> {
                (owner as SpeedActivity).finish()
            }

            26 -> {
                (owner as ZaeRateActivity).finish()
            }

            27 -> {
                (owner as ChatBotActivity).finish()
            }

            28 -> {
                (owner as DetailHistoricBikeActivity).finish()
            }

            else -> {
                (owner as PaymentHistoryActivity).finish()
            }
        }
    }
}
