package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dialog.TaskRunner
import app.parking.AppUtils
import app.ui.binding.DialogForgotPasswordBinding
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import preferences.AppPreferenceHelper as PreferenceStore
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Step of the forgotten password for a CPF login: the server's CPF layout explains the step and
 * the user types the phone the code is sent to; confirming asks for the code by phone.
 */
class ForgotPasswordDialogFragment : DialogFragment() {
    var binding: DialogForgotPasswordBinding? = null

    /** Set by the phone field's watcher (FormTextWatcher mode 1): the field is not blank. */
    val validate = AtomicBoolean(false)

    fun updateConfirmButton() {
        val button = binding!!.btConfirm
        button.isClickable = validate.get()
        button.isEnabled = validate.get()
        AppUtils.setButtonStyle(requireContext(), button, !validate.get())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogForgotPasswordBinding.inflate(inflater, container, false)
        this.binding = binding
        val layout = PreferenceStore(requireContext()).getNewPassword()?.response?.layoutCPF
        binding.title.text = layout?.title ?: ""
        binding.subtitle.text = layout?.subtitle ?: ""
        binding.inputLayout.hint = layout?.description ?: ""
        binding.btConfirm.text = layout?.buttonLabel ?: ""
        binding.inputLayout.editText?.addTextChangedListener(FormTextWatcher(this, 1))
        // With the keyboard open the confirm button is scrolled into view.
        binding.inputLayout.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.phoneField.postDelayed(TaskRunner(this, 11), 400)
        }
        binding.btConfirm.setOnClickListener {
            // The phone goes as digits only, like every login that is not an e-mail.
            val phone = binding.inputLayout.editText?.text.toString().filter { it.isDigit() }
            (activity as? NewPasswordActivity)?.apply {
                selectedTypeLabel = "CELULAR"
                sendPasswordRequest(phone, "CELULAR")
            }
            dismiss()
        }
        updateConfirmButton()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
