package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dialog.TaskRunner
import app.parking.AppUtils
import app.ui.binding.DialogValidateCodeBinding
import preferences.AppPreferenceHelper as PreferenceStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Code step of the forgotten password: the user types the 6-digit code the server sent by SMS.
 * Confirming sends the code (PasswordButtonClickListener mode 1), "send again" asks for a new
 * code (mode 0).
 */
class FragmentController2 : DialogFragment() {
    lateinit var binding: DialogValidateCodeBinding
    lateinit var appPreferenceHelper: PreferenceStore

    /** Set by the code field's watcher (FormTextWatcher mode 0): the code has 6 characters. */
    val codeValid = AtomicBoolean(false)

    fun updateConfirmButton() {
        val button = binding.btConfirm
        button.isClickable = codeValid.get()
        button.isEnabled = codeValid.get()
        AppUtils.setButtonStyle(requireContext(), button, !codeValid.get())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogValidateCodeBinding.inflate(inflater, container, false)
        this.binding = binding
        appPreferenceHelper = PreferenceStore(requireContext())
        val layout = appPreferenceHelper.getNewPassword()?.response?.layoutCellphone
        binding.title.text = layout?.title ?: ""
        binding.subtitle.text = layout?.subtitle ?: ""
        binding.progressBar.hint = layout?.description ?: ""
        binding.btConfirm.text = layout?.buttonLabel ?: ""
        binding.btSendAgain.text = layout?.sendButtonLabel ?: ""
        binding.progressBar.editText?.addTextChangedListener(FormTextWatcher(this, 0))
        // With the keyboard open the confirm button is scrolled into view.
        binding.progressBar.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.secondaryButton.postDelayed(TaskRunner(this, 10), 400)
        }
        binding.btConfirm.setOnClickListener(PasswordButtonClickListener(this, 1))
        binding.btSendAgain.setOnClickListener(PasswordButtonClickListener(this, 0))
        updateConfirmButton()
        startResendTimer(layout?.timer ?: 0)
        return binding.root
    }

    private var resendTimer: ResendCountDownTimer? = null

    /**
     * With a [timer] from the server, "send again" waits that many seconds, and the subtitle
     * counts them down where it shows the timer's number (ResendCountDownTimer needs at least two
     * characters after it). A subtitle without the number leaves the button usable at once.
     */
    private fun startResendTimer(timer: Int) {
        if (timer <= 0) return
        val parts = binding.subtitle.text.toString().split(timer.toString(), limit = 2)
        if (parts.size < 2 || parts[1].length < 2) return
        binding.btSendAgain.isClickable = false
        binding.btSendAgain.isEnabled = false
        AppUtils.setButtonStyle(requireContext(), binding.btSendAgain, true)
        val counter = Ref.IntRef()
        counter.element = timer
        resendTimer = ResendCountDownTimer(counter, this, listOf(parts[0], timer.toString(), parts[1]), timer * 1000L).also { it.start() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resendTimer?.cancel()
        resendTimer = null
    }
}
