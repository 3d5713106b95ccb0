/*
 * Shows a full-screen terms dialog whose texts come from the stored user's legal agreement, and
 * lets the accept button send the login-access request only once the terms count as accepted.
 * onCreateView builds the preference store and the presenter, fills the texts and sets the initial
 * accepted state. onViewCreated then wires the buttons, so both must exist before any click.
 * termsAccepted is the shared flag: the checkbox listener writes it, and updateAcceptButton and
 * the accept click read it.
 */
package app.navigation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.di.AppModule
import app.login.TermsInteractor
import app.login.TermsView
import modules.ActivityModule
import app.parking.AppUtils
import app.parking.TimerHelper
import preferences.AppPreferenceHelper as PreferenceStore
import app.presenter2.TicketPresenter
import app.request2.GlobalTokenRequest
import app.ui.binding.ScannerPanelBinding
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.android.material.button.MaterialButton

class TermsScreen : DialogFragment(), TermsView {

    /**
     * Set in onCreateView and cleared in onDestroyView; every !! use assumes the view is alive.
     */
    private var binding: ScannerPanelBinding? = null
    lateinit var presenterAcceptedTerm: TicketPresenter
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Starts false and becomes true either when the agreement has no acceptedLabel or when the
     * checkbox is ticked.
     */
    private var termsAccepted = false 

    /**
     * Skipped once the fragment is detached, since requireActivity would throw there.
     */
    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            AppUtils.createOkDialogDefault(requireActivity(), error).show()
        }
    }

    /**
     * Loading toggles the scanner view between VISIBLE and GONE; any failure, such as a null
     * binding, is swallowed by the catch.
     */
    override fun showLoading(loading: Boolean) {
        if (isAdded) {
            try {
                (binding!!.scanner as View).visibility = if (loading) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                // falhas ao atualizar o progresso são ignoradas
            }
        }
    }

    /**
     * The header serves as the accept button: it is enabled and clickable only while termsAccepted
     * is true, and the style call receives the opposite flag.
     */
    override fun updateAcceptButton() {
        val enableHeader = termsAccepted
        binding!!.header.isClickable = enableHeader
        binding!!.header.isEnabled = enableHeader
        AppUtils.setButtonStyle(requireContext(), binding!!.header as MaterialButton, !enableHeader)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = 2132017464
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558549, container, false)
        binding = ScannerPanelBinding.bind(view)

        // Configures an AppModule with an ActivityModule over this context, then uses what
        // withDefaults returns to provide the storage.
        val internalModule = AppModule().run {
            appConfig = ActivityModule(context, false)
            withDefaults()
        }

        appPreferenceHelper = internalModule.provideStorage()
        presenterAcceptedTerm = TicketPresenter(TermsInteractor(), this, requireContext())

        // Runs before the texts are set, so the button starts disabled while termsAccepted is
        // still false.
        this.updateAcceptButton()

        // A missing user or agreement leaves every text empty through orEmpty.
        val terms = appPreferenceHelper.getUser()?.legalAgreement

        with(binding!!) {
            (footer as TextView).text = terms?.title.orEmpty()
            title.text = terms?.subtitle.orEmpty()
            subtitle.text = terms?.urlText.orEmpty()
            (header as TextView).text = terms?.buttonAccepted.orEmpty()
            (primaryButton as TextView).text = terms?.buttonDenied.orEmpty()

            subtitle.setOnClickListener {
                terms?.url?.let {
                    if (isAdded) {
                        // The link opens only when the terms have a url and the fragment is
                        // still attached.
                        NavigationHelper.portalLink(it, requireActivity())
                    }
                }
            }

            // Without an acceptedLabel the progressBar view is hidden and the terms count as
            // accepted at once, which enables the button. Otherwise the label is shown on the
            // checkbox for the user to tick.
            if (terms?.acceptedLabel == null) {
                progressBar.visibility = View.GONE
                termsAccepted = true
                this@TermsScreen.updateAcceptButton()
            } else {
                progressBar.visibility = View.VISIBLE
                (secondaryButton as CompoundButton).text = terms.acceptedLabel
            }

            (secondaryButton as CompoundButton).setOnCheckedChangeListener { _, isChecked ->
                termsAccepted = isChecked
                // Each checkbox change re-evaluates the accept button.
                this@TermsScreen.updateAcceptButton()
            }

            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen each time the dialog starts.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.context
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        with(binding!!) {
            header.setOnClickListener {
                if (termsAccepted) {
                    // Prefers the user token and falls back to the access token when the user
                    // token is the empty string; the globalId becomes empty when no user is
                    // stored.
                    val globalId = appPreferenceHelper.getUser()?.globalId.orEmpty()
                    val accessToken = if (appPreferenceHelper.getUserToken() == "") {
                        appPreferenceHelper.getAccessToken()
                    } else {
                        appPreferenceHelper.getUserToken()
                    }

                    val body = GlobalTokenRequest(globalId, accessToken)

                    try {
                        // Without a network the request is not sent and an error message from
                        // TimerHelper is shown instead. Any exception here is logged and shown as
                        // the empty message.
                        if (TimerHelper.isNetworkConnected(requireContext())) {
                            presenterAcceptedTerm.requestLoginAccess(body)
                        } else {
                            showError(TimerHelper.createErrorMessage(requireContext()))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        showError(TimerHelper.createEmptyMessage(requireContext()))
                    }
                } else {
                    // Clicking accept before the terms are accepted only shows a short toast.
                    val msg = getString(2131952420)
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                }
            }

            (primaryButton as View).setOnClickListener {
                // Navigation advances only when the host activity implements NavigationListener,
                // but the dialog is dismissed in every case.
                when (val parent = activity) {
                    is NavigationListener -> parent.onNext()
                }
                dialog?.dismiss()
            }
        }
    }
}
