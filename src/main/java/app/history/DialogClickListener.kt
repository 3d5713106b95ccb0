/*
 * Routes clicks from several unrelated dialogs, choosing the behaviour by the kind number given at
 * construction. first and second carry the objects each kind needs and are cast in onClick, so a
 * pair that does not match the kind throws ClassCastException at click time. Kinds 0 and 1 reload
 * a history fragment, 2 opens a profile screen, 3 sends a ticket request, 4 and 5 set a purchase
 * quantity, 6 sets a payment type, and any other value releases a bike. Kind 4 builds a second
 * dialog that reuses this class with kind 5.
 */
package app.history

import android.content.DialogInterface
import android.util.Log
import android.widget.EditText
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.parking.TimerHelper
import app.profile.ProfileFragment
import app.model.request.TicketReserveRequest
import app.model.request.TicketWithdrawRequest
import views.ViewUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref
import enums.PaymentType
import states.TicketState

class DialogClickListener(private val kind: Int, private val first: Any?, private val second: Any?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is the button constant for button dialogs and the item index for list dialogs;
        // only kinds 4 and 6 read it.
        when (kind) {
            0 -> {
                val editText = first as EditText
                val fragment = second as HistoryFragment
                val text = editText.text.toString()
                // Empty text leaves the current list as it is, but the dialog still closes.
                if (text.isNotEmpty()) {
                    fragment.loadHistory(text)
                }
                dialog.dismiss()
            }

            1 -> {
                val editText = first as EditText
                val fragment = second as HistoryFragment3
                val text = editText.text.toString()
                if (text.isNotEmpty()) {
                    fragment.loadHistory(text)
                }
                dialog.dismiss()
            }

            2 -> {
                // An IntRef element of 0 opens the profile edit screen; any other value opens the
                // address screen.
                val intent = if ((first as Ref.IntRef).element == 0) {
                    ProfileEditActivity::class.java
                } else {
                    ProfileAddressActivity::class.java
                }
                (second as ProfileFragment).startActivityWithAnim(intent)
            }

            3 -> {
                val activity = first as ChooseBikeActivity
                dialog.dismiss()
                // When ticketState is anything but AVAILABLE, a reserve request is sent below;
                // when it is AVAILABLE, a withdraw request is sent.
                val isEndTicket = activity.ticketState != TicketState.AVAILABLE
                // With no ticket token nothing is sent, and because this return comes first, the
                // action button is left untouched.
                val token = activity.ticket?.ticketToken ?: return
                // With a null Position the safe call yields null, and toString turns it into the
                // text "null", which both requests then carry.
                val positionNumber = (second as Position?)?.positionNumber.toString()
                val navigateToStationId = activity.stationId
                val rate = activity.accordingRate
                (activity.binding.actionButton as MaterialButton).isEnabled = false
                ViewUtils.setButtonEnabled(activity.binding.actionButton as MaterialButton, false)
                val user = activity.appPreferenceHelper.getUser()
                // A user with a globalId overwrites the activity's stationCode, which both request
                // types send; otherwise the stored stationCode is kept.
                user?.globalId?.let { activity.stationCode = it }
                val userToken = if (activity.appPreferenceHelper.getUserToken() == "") {
                    activity.appPreferenceHelper.getAccessToken()
                } else {
                    activity.appPreferenceHelper.getUserToken()
                }
                val imei = activity.appPreferenceHelper.getIMEI()
                try {
                    // When offline, no request is built and the activity shows the connection
                    // error; any exception while building or sending is logged and reported with
                    // the empty message.
                    if (TimerHelper.isNetworkConnected(activity)) {
                        if (isEndTicket) {
                            val request = TicketReserveRequest(
                                imei,
                                userToken,
                                activity.stationCode,
                                token,
                                rate.toString(),
                                positionNumber,
                                navigateToStationId
                            )
                            activity.ticketPresenter.reserveTicket(request)
                        } else {
                            val request = TicketWithdrawRequest(
                                imei,
                                userToken,
                                activity.stationCode,
                                token,
                                rate.toString(),
                                positionNumber,
                                navigateToStationId
                            )
                            activity.ticketPresenter.withdrawTicket(request)
                        }
                    } else {
                        activity.onSubmitError(TimerHelper.createErrorMessage(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    activity.onSubmitError(TimerHelper.createEmptyMessage(activity))
                }
            }

            4 -> {
                val activity = first as ConfirmBuyZaeActivity
                val quantityOptions = second as ArrayList<String>
                // Index 6 is the custom entry: this dialog closes and a text input dialog opens,
                // whose Ok button runs kind 5 with that input and the activity.
                if (which == 6) {
                    dialog.dismiss()
                    val dialogInput = activity.layoutInflater.inflate(R.layout.dialog_custom_quantity, null)
                    val input = dialogInput.findViewById<EditText>(R.id.authenticatonCodeTxt)
                    val builder = AlertDialogBuilder(activity, 0)
                    builder.setTitle("Personalizado")
                    builder.setView(dialogInput)
                    builder.setPositiveButton("Ok", DialogClickListener(5, input, activity))
                    builder.setNegativeButton("Cancelar", null)
                    builder.show()
                } else {
                    // Any other index picks that entry, for example which 2 stores
                    // quantityOptions[2]; a stored "0" shows the select-amount prompt instead of
                    // the selected-quantity text.
                    ConfirmBuyZaeActivity.quantityText = quantityOptions[which]
                    activity.binding.emptyText.text = if (ConfirmBuyZaeActivity.quantityText != "0") {
                        activity.getString(R.string.quantity_selected, ConfirmBuyZaeActivity.quantityText)
                    } else {
                        activity.getString(R.string.select_the_amount)
                    }
                }
            }

            5 -> {
                val specific = second as ConfirmBuyZaeActivity
                val inputText = (first as EditText).text.toString()
                // Empty input keeps the earlier quantityText, so the label is redrawn with the
                // previous value.
                if (inputText.isNotEmpty()) {
                    ConfirmBuyZaeActivity.quantityText = inputText
                }
                specific.binding.emptyText.text = if (ConfirmBuyZaeActivity.quantityText != "0") {
                    specific.getString(R.string.quantity_selected, ConfirmBuyZaeActivity.quantityText)
                } else {
                    specific.getString(R.string.select_the_amount)
                }
                dialog.dismiss()
            }

            6 -> {
                val activity = first as PaymentsActivity
                val paymentList = second as ArrayList<PaymentType>
                // The clicked index is used directly, so paymentList must be in the same order as
                // the dialog's items.
                activity.paymentType = paymentList[which]
                val selectedType = paymentList[which]
            }

            else -> {
                // Reached for every kind other than 0 to 6; the typed code is stored in the static
                // qrCode before the release call.
                val activity = second as QrCodeActivity
                val scannedCode = (first as EditText).text.toString()
                QrCodeActivity.qrCode = scannedCode
                // A single ride (isAvulso) sends "0" as the ticket id in place of the stored
                // ticketId.
                if (QrCodeActivity.isAvulso) {
                    activity.releaseBike("0", scannedCode)
                } else {
                    activity.releaseBike(QrCodeActivity.ticketId, scannedCode)
                }
                dialog.dismiss()
            }
        }
    }
}
