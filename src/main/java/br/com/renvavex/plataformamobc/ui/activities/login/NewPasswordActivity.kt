/*
 * Lets the user ask for a new password by picking one of the recovery types set in the stored
 * configuration and typing a value for it. onCreate reads storage and the forgotPassword layout
 * section, fills the texts and shows one radio button for each configured type. It also wires a
 * RequestPresenter to this view. The confirm button is enabled only while validateFlag is true;
 * MaskTextWatcher sets that flag and calls refreshButton. Choosing a country returns through
 * onActivityResult, which swaps the input mask. sendPasswordRequest checks connectivity before
 * handing a LoginRequest to the presenter, whose subscriptions are cleared in onPause.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import app.ui.base.BaseActivity
import app.login.NewPasswordClickListener
import app.login.NewPasswordView
import app.dialog.TaskRunner
import app.request2.LoginRequest
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.ActivityNewPasswordBinding
import app.ui.listeners.ClickDispatcher
import app.navigation.FormTextWatcher
import app.di.AppModule
import modules.ActivityModule
import com.squareup.picasso.Picasso
import io.reactivex.disposables.CompositeDisposable
import app.fingerprint.RequestPresenter
import app.fingerprint.requestNewPassword
import app.core.InputHelper
import app.parking.AppUtils
import app.parking.ErrorDialogListener
import app.parking.MaskTextWatcher
import app.parking.TimerHelper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the presenter's NewPasswordView and as the ErrorDialogListener for dialogs opened from
 * here.
 */
class NewPasswordActivity : BaseActivity(), NewPasswordView, ErrorDialogListener {
    /**
     * Kept so the watcher for the previous country's mask can be detached before a new one is
     * attached.
     */
    var maskWatcher: MaskTextWatcher? = null
    /**
     * Shared by reference with MaskTextWatcher, so refreshButton reads whatever the watcher last
     * wrote.
     */
    val validateFlag = AtomicBoolean(false)
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: ActivityNewPasswordBinding
    /**
     * Placeholder only; onCreate replaces it with the active stored country.
     */
    var selectedCountry: Country = Country()
    var selectedTypeLabel = ""
    /**
     * Stays null until updateSelectedPasswordType matches a checked radio button.
     */
    var selectedTypeIndex: Int? = null
    lateinit var presenterNewPassword: RequestPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewPasswordBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        val component = AppModule().apply {
            appConfig = ActivityModule(this@NewPasswordActivity, false)
        }.withDefaults()
        appPreferenceHelper = component.provideStorage()
        presenterNewPassword = RequestPresenter(17, false)
        presenterNewPassword.disposables = CompositeDisposable()

        val interactor = InputHelper(6)
        // The presenter built here, with an InputHelper interactor, becomes the one used for the
        // rest of the activity.
        val newPasswordPresenter = RequestPresenter(17, false)
        newPasswordPresenter.disposables = CompositeDisposable()
        newPasswordPresenter.interactor = interactor
        presenterNewPassword = newPasswordPresenter
        presenterNewPassword.view = this
        presenterNewPassword.context = this

        val forgotPassword = appPreferenceHelper.getConfiguration().layout?.forgotPassword

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setTitle(forgotPassword?.backButtonLabel)
        }

        binding.valueText.text = forgotPassword?.title
        binding.statusText.text = forgotPassword?.description
        binding.titleText.text = forgotPassword?.subtitle

        // Needs a stored country list with at least one country whose active is true. A null list
        // fails on the !! and a list with no active entry makes first throw.
        selectedCountry = appPreferenceHelper.getCountries()?.first { it.active == true }!!

        val flag = selectedCountry.flag
        if (flag != null) {
            if (flag.isNotEmpty()) {
                try {
                    Picasso.get().load(flag).into(binding.ivFlag)
                } catch (e: Exception) {
                    // a flag that fails to load is simply not shown
                }
            }
        }
        // The flag click listener is attached, but the flag view is hidden right after.
        binding.ivFlag.setOnClickListener(NewPasswordClickListener(this, 0))
        binding.ivFlag.visibility = View.GONE

        // All three radio buttons start hidden; the loop below reveals one for each configured
        // type.
        binding.headerLayout.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        binding.sideLayout.visibility = View.GONE

        // The array is as long as the configured types list, so a missing list or section gives an
        // empty array and no buttons. Only indexes 0 to 2 map to a view, so more than three types
        // leaves a null slot that the !! below hits.
        val possibleButtons = arrayOfNulls<RadioButton>(forgotPassword?.types?.size ?: 0)

        if (possibleButtons.isNotEmpty()) {

            for (i in possibleButtons.indices) {
                when (i) {
                    0 -> {
                        possibleButtons[i] = binding.headerLayout
                    }
                    1 -> {
                        possibleButtons[i] = binding.footerLayout
                    }
                    2 -> {
                        possibleButtons[i] = binding.sideLayout
                    }
                }

                // Example: with two types, header and footer become visible with texts types[0]
                // and types[1], and the side button stays hidden.
                possibleButtons[i]!!.visibility = View.VISIBLE
                possibleButtons[i]!!.text = forgotPassword?.types!![i].text

                // The type's string form picks the icon drawn above the label; any other value
                // keeps the button without an icon.
                when (forgotPassword.types[i].type.toString()) {
                    "EMAIL" -> possibleButtons[i]!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_mail,
                        0,
                        0
                    )
                    "CPF" -> possibleButtons[i]!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_subscription,
                        0,
                        0
                    )
                    "CELULAR" -> possibleButtons[i]!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_phone,
                        0,
                        0
                    )
                }

                // Every visible button gets its own dispatcher built with the whole forgotPassword
                // section.
                possibleButtons[i]!!.setOnClickListener(
                    ClickDispatcher(25, this, forgotPassword)
                )
            }
        }

        // The input field, subtitle and confirm button stay invisible but keep their space in the
        // layout.
        binding.subtitleText.visibility = View.INVISIBLE
        binding.btConfirm.visibility = View.INVISIBLE

        binding.recyclerView.editText?.visibility = View.INVISIBLE
        binding.recyclerView.editText?.addTextChangedListener(
            FormTextWatcher(this, 8)
        )

        binding.btConfirm.text = forgotPassword?.buttonLabel
        // Confirm starts disabled and waits until validateFlag becomes true.
        binding.btConfirm.setEnabled(false)
        binding.btConfirm.setOnClickListener(NewPasswordClickListener(this, 1))
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the pending subscriptions but leaves the CompositeDisposable usable for
        // later requests.
        presenterNewPassword.disposables?.clear()
    }

    /**
     * Clickable and enabled both follow the flag; the style helper receives the inverse, true when
     * the button is inactive.
     */
    override fun refreshButton() {
        if (validateFlag.get()) {
            binding.btConfirm.setClickable(true)
            binding.btConfirm.setEnabled(true)
        } else {
            binding.btConfirm.setClickable(false)
            binding.btConfirm.setEnabled(false)
        }
        AppUtils.setButtonStyle(this, binding.btConfirm, !validateFlag.get())
    }

    /**
     * Without a connection no request is made and an error dialog opens instead. Any exception
     * from the presenter is logged and shown as the generic empty message.
     */
    fun sendPasswordRequest(option: String, label: String) {
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                presenterNewPassword.requestNewPassword(LoginRequest(option, label))
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    fun showSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        binding.recyclerView.editText?.let { imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }

        // A task is posted on the scroll container 400 ms later, after the keyboard has started to
        // appear.
        binding.scrollContainer.postDelayed(TaskRunner(this, 25), 400)
    }

    override fun showError(error: ErrorMessage) {
        AppUtils.createOkDialogDefault(this, error).show()
    }

    /**
     * INVISIBLE keeps the loading view's layout space when it is hidden.
     */
    override fun setLoadingVisible(loadingVisible: Boolean) {
        if (loadingVisible) {
            binding.includedItem.scrollView.visibility = View.VISIBLE
        } else {
            binding.includedItem.scrollView.visibility = View.INVISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun updateSelectedPasswordType() {
        // If no known button is checked, the index keeps its earlier value. If the index was never
        // set, the !! below throws.
        when (binding.iconImage.checkedRadioButtonId) {
            binding.headerLayout.id -> selectedTypeIndex = 0
            binding.footerLayout.id -> selectedTypeIndex = 1
            binding.sideLayout.id -> selectedTypeIndex = 2
        }

        // A missing types list makes the chain null, so the label becomes the text "null". For
        // example, index 1 with types EMAIL and CPF gives "CPF".
        selectedTypeLabel = appPreferenceHelper.getConfiguration().layout?.forgotPassword?.types?.get(
            selectedTypeIndex!!
        )?.type.toString()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result for request code 3 carries a country extra.
        if (requestCode == 3) {

            val country = data?.getParcelableExtra<Country>("country")

            val flag = country?.flag
            if (flag != null) {
                if (flag.isNotEmpty()) {
                    try {
                        Picasso.get().load(flag).into(binding.ivFlag)
                    } catch (e: Exception) {
                        // a flag that fails to load is simply not shown
                    }
                }
            }

            if (country != null) {

                selectedCountry = country
                // The text is cleared while the old watcher is still attached, so that watcher
                // sees the empty input before it is removed.
                binding.recyclerView.editText?.setText("")
                binding.recyclerView.editText?.removeTextChangedListener(maskWatcher)

                // A country without a mask gets no watcher, so its input is not masked and
                // validateFlag is not updated.
                maskWatcher = if (selectedCountry.mask != null) {
                    binding.recyclerView.editText?.let {
                        MaskTextWatcher(
                            mask = selectedCountry.mask!!,
                            ediTxt = it,
                            validate = validateFlag,
                            refreshInterface = this
                        )
                    }
                } else {
                    null
                }
                maskWatcher?.let { binding.recyclerView.editText?.addTextChangedListener(it) }
                // Focus moves to the field before the keyboard is requested, so showSoftInput has
                // a focused target.
                binding.recyclerView.editText?.requestFocus()
                showSoftKeyboard()
            }
        }
    }

    companion object {
        const val ZERO_INDEX = 0
    }

}
