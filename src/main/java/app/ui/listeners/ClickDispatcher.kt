package app.ui.listeners

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import presenter.requestChatBot
import adapters.CancelListener
import adapters.CancelSelectListener
import adapters.CityClickListener
import app.adapter.MultiViewAdapter
import app.adapters.RateClickListener
import app.adapters.TicketRateListener
import app.navigation.NavigationHelper
import app.navigation.TokenValidationDialog
import app.navigation.VehicleDetailsFragment
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.data.models.Vehicle
import app.parking.AppUtils
import app.parking.MaskTextWatcher
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.CheckTokenPopup
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.ForgotPassword
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Ticket
import callbacks.BikeClickListener
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity

/**
 * Click handler shared by several screens; [kind] selects which screen [owner] is and what
 * [item] holds. MultiViewAdapter's rows also pass the row's [position].
 */
class ClickDispatcher(val kind: Int, val owner: Any?, val item: Any?) : View.OnClickListener {

    var position: Int = -1

    constructor(owner: MultiViewAdapter, position: Int, item: Any?, kind: Int) : this(kind, owner, item) {
        this.position = position
    }

    override fun onClick(view: View?) {
        when (kind) {
            // The video popup's accept button opens the popup's video in a viewer app; its result,
            // a cancel included, takes the popup on to MainActivity.
            2 -> {
                val activity = owner as RegistrationInstructionsVideoActivity
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse((item as Layout?)?.urlVideo.orEmpty()))
                activity.startActivityForResult(intent, activity.requestCode)
            }

            // The token popup's link text opens the popup's url.
            9 -> {
                val dialog = owner as TokenValidationDialog
                val url = (item as CheckTokenPopup?)?.url
                if (!url.isNullOrEmpty() && dialog.isAdded) {
                    NavigationHelper.portalLink(url, dialog.requireActivity())
                }
            }

            // The vehicle details dialog's remove button hands the vehicle back to the list that
            // opened it (its target), which sends the removal, and closes.
            7 -> {
                val dialog = owner as VehicleDetailsFragment
                val data = Intent().putExtra(IntentExtras.EXTRA_VEHICLE, item as Vehicle)
                dialog.targetFragment?.onActivityResult(dialog.targetRequestCode, Activity.RESULT_OK, data)
                dialog.dismiss()
            }

            // The chat's send button: the typed question shows as the user's bubble in the chat
            // list ([item]) and goes to the chatbot, whose answer the presenter adds below it.
            22 -> {
                val activity = owner as ChatBotActivity
                val input = activity.binding.toolbar as AppCompatEditText
                val question = input.text?.toString().orEmpty()
                if (question.isBlank()) return
                activity.adapter.addItem(Chat(description = question, isChatBot = false))
                input.setText("")
                (item as RecyclerView).scrollToPosition(activity.adapter.items.size - 1)
                activity.presenter.requestChatBot(question)
            }

            // The Pix screen's copy button puts the Pix code, the QR code's text, on the clipboard.
            27 -> {
                val activity = owner as Activity
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("pix", item as String?))
            }

            // The Pix (28) and PicPay (26) screens' share button shares the QR code image it shows.
            26, 28 -> {
                val activity = owner as Activity
                val uri = AppUtils.saveBitmapForSharing(activity, item as Bitmap) ?: return
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/png"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(intent, null))
            }
            // The credit purchase screen's payment row opens the payment choice with the [owner]
            // extras; the choice comes back to that screen under request code 1.
            18 -> (item as BaseActivity).startActivityForResultWithExtras(TurnCardActivity::class.java, 1, owner as Bundle)

            // MultiViewAdapter's rows: the adapter's listener is told about the row's item.
            4 -> ((owner as MultiViewAdapter).listener as RateClickListener).onOpenRateClick(position, item as OpenRate)
            5 -> ((owner as MultiViewAdapter).listener as TicketRateListener).onTicketSelected(position, item as Ticket)
            10 -> ((owner as MultiViewAdapter).listener as BikeClickListener).onBikeClick(item as Position)
            11 -> ((owner as MultiViewAdapter).listener as CityClickListener).onCityClick(position, item as Project)
            12 -> ((owner as MultiViewAdapter).listener as CancelSelectListener).onIrregularitySelected(item as IrregularityNew)
            13 -> ((owner as MultiViewAdapter).listener as CancelListener).onIrregularityClick(item as IrregularityHistory)

            // A row's help icon, shown only when the row has help text: the text opens in a dialog.
            14, 15 -> showHelp(view, (item as PaymentOption).title, item.help)
            16, 17 -> showHelp(view, (item as Rate).title, item.help)

            // The password recovery's type buttons (item: the configuration's forgotPassword): the
            // chosen type shows its field, with the country's phone mask for CELULAR and the CPF
            // mask for CPF, and the confirm button.
            25 -> {
                val activity = owner as NewPasswordActivity
                activity.updateSelectedPasswordType()
                val type = (item as ForgotPassword).types!![activity.selectedTypeIndex!!]
                val field = activity.binding.recyclerView.editText ?: return
                field.removeTextChangedListener(activity.maskWatcher)
                field.setText("")
                val mask = when (type.type) {
                    "CELULAR" -> activity.selectedCountry.mask
                    "CPF" -> "###.###.###-##"
                    else -> null
                }
                activity.maskWatcher = mask?.let { MaskTextWatcher(it, field, activity.validateFlag, activity) }
                activity.maskWatcher?.let { field.addTextChangedListener(it) }
                activity.binding.ivFlag.visibility = if (type.type == "CELULAR") View.VISIBLE else View.GONE
                activity.binding.subtitleText.text = type.description
                activity.binding.subtitleText.visibility = View.VISIBLE
                field.visibility = View.VISIBLE
                activity.binding.btConfirm.visibility = View.VISIBLE
                field.requestFocus()
                activity.showSoftKeyboard()
            }

            else -> throw IllegalArgumentException("ClickDispatcher kind $kind")
        }
    }

    private fun showHelp(view: View?, title: String?, help: String?) {
        view ?: return
        AlertDialog.Builder(view.context)
            .setTitle(title)
            .setMessage(help)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
