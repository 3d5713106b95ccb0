package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dialog.TaskRunner
import app.runnables.ClickListener
import app.ui.binding.DialogChangePasswordBinding
import preferences.AppPreferenceHelper as PreferenceStore

/**
 * Last step of the forgotten password: the new password typed twice. Confirming (ClickListener
 * kind 11) sends it with the request token of the validated code.
 */
class FragmentController : DialogFragment() {
    var binding: DialogChangePasswordBinding? = null
    lateinit var appPreferenceHelper: PreferenceStore

    /** The same binding, under the name the confirm button's listener reads it by. */
    val errorDialog: DialogChangePasswordBinding?
        get() = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogChangePasswordBinding.inflate(inflater, container, false)
        this.binding = binding
        appPreferenceHelper = PreferenceStore(requireContext())
        val json = appPreferenceHelper.prefs.getString("PREF_KEY_VALIDATE_CODE", "{}")
        val layout = appPreferenceHelper.gson
            .fromJson(json, br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse::class.java)
            ?.response?.layoutEnterPassword
        binding.title.text = layout?.title ?: ""
        binding.placeholder.hint = layout?.subtitle ?: ""
        binding.btConfirm.text = layout?.buttonLabel ?: ""
        // With the keyboard open the confirm button is scrolled into view.
        binding.image.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.icon.postDelayed(TaskRunner(this, 9), 400)
        }
        binding.btConfirm.setOnClickListener(ClickListener(this, 11))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
