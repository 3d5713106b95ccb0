/*
 * Runs a full-screen dialog that shows popup content stored with the current user and collects a
 * token. validateToken sends that token, with the user's global id and user or access token, to a
 * ResponseHandler. onCreateView binds the views by hand, obtains preference storage, sets up the
 * handler with this dialog as its LoginView, and fills texts and image from the stored popup.
 * onViewCreated then wires the input and buttons, and onStart stretches the window. Accept is
 * enabled only while the input holds non-blank text, and the keyboard's done action validates only
 * non-blank text too.
 */
package app.navigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.dialog.ResponseHandler
import app.di.AppModule
import app.login.LoginInteractor
import app.login.LoginView
import modules.ActivityModule
import app.parking.AppUtils
import app.parking.TimerHelper
import preferences.AppPreferenceHelper as PreferenceStore
import app.request2.SessionTokens
import app.ui.binding.ItemRowBinding
import app.ui.listeners.ClickDispatcher

import br.com.renvavex.plataformamobc.data.models.CheckTokenPopup
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import io.reactivex.disposables.CompositeDisposable

class TokenValidationDialog :
    DialogFragment(),
    TextView.OnEditorActionListener,
    LoginView {
    /**
     * Assigned in onCreateView; every use goes through !!, so touching it earlier throws.
     */
    var binding: ItemRowBinding? = null
    /**
     * Both lateinit properties are set in onCreateView; calling validateToken before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterValidateToken: ResponseHandler
    lateinit var appPreferenceHelper: PreferenceStore

    override fun setProgressVisible(visible: Boolean) {
        if (isAdded) {
            // Any failure, such as a null binding, is swallowed, so a late progress update is
            // simply dropped.
            try {
                (binding!!.contentHolder as ProgressBar).visibility = if (visible) View.VISIBLE else View.GONE
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Clickable and enabled always change together, and AppUtils.setButtonStyle gets the inverse
     * flag.
     */
    fun setAcceptEnabled(enable: Boolean) {
        (binding!!.iconButton as MaterialButton).isClickable = enable
        (binding!!.iconButton as MaterialButton).isEnabled = enable
        AppUtils.setButtonStyle(requireContext(), binding!!.iconButton as MaterialButton, !enable)
    }

    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            // Shown from the host activity, not from this dialog's own context.
            AppUtils.createOkDialogDefault(requireActivity(), error).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // dialog!! assumes the fragment is shown as a dialog; otherwise it throws here.
        dialog!!.window?.attributes?.windowAnimations = 2132017464
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutView = inflater.inflate(2131558550, container, false)
        // Only builds the exception; each lookup below throws it when its view is missing, naming
        // the resource.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(id))

        // Localiza as views obrigatórias do layout
        val firstButton = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131361947) as MaterialButton?
            ?: throw missingView(2131361947)
        val secondButton = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131361953) as MaterialButton?
            ?: throw missingView(2131361953)
        val image = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362571) as ImageView?
            ?: throw missingView(2131362571)
        val progressBar = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362829) as ProgressBar?
            ?: throw missingView(2131362829)
        // Checked for presence only; the binding does not keep it.
        androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362865) as ConstraintLayout?
            ?: throw missingView(2131362865)
        val root = layoutView as ConstraintLayout
        val scrollView = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131362968) as ScrollView?
            ?: throw missingView(2131362968)
        val tokenInput = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131363091) as TextInputEditText?
            ?: throw missingView(2131363091)
        val tokenLayout = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131363112) as TextInputLayout?
            ?: throw missingView(2131363112)
        val firstText = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131363175) as TextView?
            ?: throw missingView(2131363175)
        val secondText = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131363325) as TextView?
            ?: throw missingView(2131363325)
        val thirdText = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131363405) as TextView?
            ?: throw missingView(2131363405)
        val fourthText = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, 2131363420) as TextView?
            ?: throw missingView(2131363420)
        binding = ItemRowBinding(
            root, firstButton, secondButton, image, progressBar, scrollView,
            tokenInput, tokenLayout, firstText, secondText, thirdText, fourthText,
        )

        // A fresh AppModule component is built on each view creation just to provide the
        // preference storage.
        val builder = AppModule()
        builder.appConfig = ActivityModule(context, false)
        val component = builder.withDefaults()
        appPreferenceHelper = component.provideStorage()
        presenterValidateToken = ResponseHandler(18, false).apply {
            disposables = CompositeDisposable()
        }

        // The handler kept is this one: it gets the interactor and this dialog as view, whose
        // overridden LoginView methods are setProgressVisible and showError.
        val loginInteractor = LoginInteractor()
        presenterValidateToken = ResponseHandler(18, false).apply {
            disposables = CompositeDisposable()
            interactor = loginInteractor
            view = this@TokenValidationDialog
        }

        // The context is set after the handler is replaced, so it lands on the instance that
        // validateToken later uses.
        presenterValidateToken.context = requireContext()
        // A missing user or popup leaves token null, which blanks every text below and skips the
        // image.
        val userInformation = appPreferenceHelper.getUser()
        val token: CheckTokenPopup? = userInformation?.checkTokenPopup

        // Carrega a imagem do popup quando houver URL
        val imageUrl = token?.urlImage ?: ""
        val ivUrl = binding!!.avatar
        // An empty URL skips loading; exceptions Picasso throws while starting the load are
        // ignored.
        if (imageUrl.isNotEmpty()) {
            try {
                Picasso.get().load(imageUrl).into(ivUrl)
            } catch (e: Exception) {
            }
        }
        // Each text falls back to an empty string when the user or its popup data is absent, so no
        // view keeps its layout placeholder.
        // ItemRowBinding's field names come from another of its layouts; here subtitleText is the
        // link that opens the popup's url.
        binding!!.titleText.text = token?.title ?: ""
        binding!!.dateText.text = token?.subtitle ?: ""
        binding!!.timeText.text = token?.description ?: ""
        binding!!.subtitleText.text = token?.urlText ?: ""
        (binding!!.iconButton as MaterialButton).text = token?.buttonAccepted ?: ""
        (binding!!.divider as MaterialButton).text = token?.buttonDenied ?: ""

        // The link listener receives the popup data, which may be null.
        binding!!.subtitleText.setOnClickListener(ClickDispatcher(9, this, token))
        (binding!!.inputField as TextInputEditText).setOnClickListener(TokenDialogClickListener(this, 0))

        // A window feature can only be requested before content is added, and DialogFragment sets
        // this view as content after onCreateView returns.
        dialog?.apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // Back does what DialogKeyListener's action 0 does: the host steps on and the dialog
        // closes.
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                (activity as NavigationListener?)?.onNext()
                dialog?.dismiss()
                // Returning true consumes the back key so the dialog's default cancel does not
                // also run.
                true
            } else {
                // Other keys fall through to default handling.
                false
            }
        }
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Ajuste para configurar o tamanho total
        dialog?.let {
            // Applied each time the dialog starts, filling the screen in both directions.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context? = dialog?.context

        // A transparent window background lets only the layout's own drawing show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // As FormTextWatcher's mode 2: non-blank text enables accept, blank text disables it.
        (binding!!.inputField as TextInputEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, "   " disables accept while "1234" enables it; null counts as
                // blank.
                setAcceptEnabled(!sequence.isNullOrBlank())
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
        (binding!!.inputField as TextInputEditText).setOnEditorActionListener(this)
        // The watcher fires only on changes, so accept starts disabled until text is typed.
        setAcceptEnabled(false)

        (binding!!.iconButton as MaterialButton).setOnClickListener(TokenDialogClickListener(this, 1))

        (binding!!.divider as MaterialButton).setOnClickListener(TokenDialogClickListener(this, 2))
    }

    /**
     * Only the done action is consumed; any other action returns false for default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                val text = (binding!!.inputField as TextInputEditText).text
                // Blank input skips validation, but the keyboard is still hidden.
                if (!text.isNullOrBlank()) validateToken()
                // Esconde o teclado
                val context = requireContext()
                val tokenView = binding!!.inputField as TextInputEditText
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(tokenView.windowToken, 0)
                true
            }
            else -> false
        }
    }

    fun validateToken() {
        val userInformation = appPreferenceHelper.getUser()
        // A missing user sends an empty global id.
        val globalId = userInformation?.globalId ?: ""
        // When the stored user token is empty, the access token is sent instead.
        val userToken =
            if (appPreferenceHelper.getUserToken() == "") {
                appPreferenceHelper.getAccessToken()
            } else {
                appPreferenceHelper.getUserToken()
            }
        // If the layout has no edit text, the safe call gives null and toString sends the string
        // "null".
        val otp = (binding!!.inputLayout as TextInputLayout).editText?.text.toString()
        val sessionTokens =
            SessionTokens(
                globalid = globalId,
                userToken = userToken,
                validationToken = otp,
            )
        try {
            // Offline, the handler is not called; a network error message is shown instead.
            if (TimerHelper.isNetworkConnected(context = requireContext())) {
                presenterValidateToken.validateToken(sessionTokens)
            } else {
                val error = TimerHelper.createErrorMessage(requireContext())
                showError(error)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(requireContext()))
        }
    }
}
