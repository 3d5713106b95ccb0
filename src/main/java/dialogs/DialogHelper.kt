package dialogs

import android.app.Activity
import android.os.Build
import android.text.InputType
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.navigation.CredentialsListener
import app.dialog.ResponseHandler
import app.login.AuthService
import app.measurement.MeasurementHelper
import br.com.renvavex.plataformamobc.R
import io.reactivex.disposables.CompositeDisposable

/** Helpers the screens share for their form fields and their login presenter. */
object DialogHelper {

    /** Draws the text cursor of [editText] with the drawable [drawableRes]. */
    @JvmStatic
    fun setCursorDrawable(editText: EditText, drawableRes: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(drawableRes)
        } else {
            // Before Android 10 the cursor is only reachable through TextView's private field.
            try {
                val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                field.isAccessible = true
                field.setInt(editText, drawableRes)
            } catch (e: Exception) {
            }
        }
    }

    /** The login presenter (kind 17) from its module, as the component's provideLoginInteractor builds it. */
    @JvmStatic
    fun createPresenter(module: MeasurementHelper?): ResponseHandler {
        // Guard only: the module must be set.
        module!!
        val presenter = ResponseHandler(17, false)
        presenter.disposables = CompositeDisposable()
        presenter.interactor = AuthService()
        return presenter
    }

    /** Shows [iconRes] at the start of [field], next to its hint and text. */
    @JvmStatic
    fun setHintIcon(field: TextView, iconRes: Int) {
        field.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    /** Plate fields take capital letters only, up to the 7 characters of a plate. */
    @JvmStatic
    fun applyPlateFormat(field: EditText) {
        field.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(7))
    }

    /**
     * Asks for the user's password; confirming hands it with [cvv] to [activity], the purchase
     * screen (a CredentialsListener) that sends the card payment with both.
     */
    @JvmStatic
    fun showPasswordDialog(activity: Activity, cvv: String) {
        val field = EditText(activity)
        field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        AlertDialog.Builder(activity)
            .setTitle(R.string.lb_password)
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                (activity as CredentialsListener).onCredentialsChanged(field.text.toString(), cvv)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
