/*
 * Handles clicks on the confirm-purchase screen, with action choosing the behaviour. Every branch
 * runs inside activity.apply, so getString, resources and the start helpers resolve against
 * ConfirmBuyZaeActivity. Some branches open the rate or card screens for a result. Others build
 * dialogs whose button and item choices go to separate listener objects. The quantity branch
 * rebuilds the activity's static pendingItems list before the dialog reads it.
 */
package app.buyrate.callbacks

import app.telemetry.DispatchAdapter as CallbackAction

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.appcompat.app.AlertDialog

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity


import clicks.AlertDialogClickDismissAction

import app.parking.IntentExtras

import dialogs.ErrorDialog

import app.dialog.InfoDialogListener

import app.history.DialogClickListener as QuantitySelectListener

class ConfirmBuyClickListener(val activity: ConfirmBuyZaeActivity, val action: Int) : View.OnClickListener{

    override fun onClick(v: View?) {
        activity.apply {
            when(action) {
                0 -> {
                    val bundle = Bundle()
                    // Passes activationMode under the ATIVAR_RENOVAR key together with the
                    // selected vehicle; the result comes back under REQUEST_RATE.
                    bundle.putInt("ATIVAR_RENOVAR", activationMode)
                    bundle.putParcelable(IntentExtras.EXTRA_VEHICLE, getSelectedVehicle())
                    startActivityForResultWithExtras(ZaeRateActivity::class.java, IntentExtras.REQUEST_RATE, bundle)
                }
                1 -> {
                    val bundle = Bundle()
                    // The card is read from the static selectedCard, so it is whatever was last
                    // stored there, and RemoveBill is always false from this button.
                    bundle.putParcelable(IntentExtras.EXTRA_CREDIT_CARD, ConfirmBuyZaeActivity.selectedCard)
                    bundle.putBoolean("RemoveBill", false)
                    startActivityForResultWithExtras(TurnCardActivity::class.java, IntentExtras.REQUEST_PAYMENT_METHOD, bundle)
                }
                2,3 -> activity.onBackPressed()
                4 -> {
                    // pendingItems is shared static state; clearing it first keeps repeated clicks
                    // from appending duplicate entries.
                    ConfirmBuyZaeActivity.pendingItems.clear()
                    val quantidades = arrayListOf(
                        "5", "10", "15", "20", "25", "0"
                    )
                    // The loop stops before the last entry, so "0" gets no label: five labels for
                    // 5 to 25, then two fixed items, seven in all.
                    for (i in 0 until quantidades.size - 1) {
                        ConfirmBuyZaeActivity.pendingItems.add(resources.getString(R.string.choice_one_item, quantidades[i]))
                    }

                    ConfirmBuyZaeActivity.pendingItems.add(resources.getString(R.string.description_stop_parking))
                    ConfirmBuyZaeActivity.pendingItems.add(resources.getString(R.string.text_cancel_deactivate_item))

                    AlertDialog.Builder(activity, 0)
                        .apply {
                            setTitle(getString(R.string.text_card_bt_edit_pending_qty))
                            setMessage(getString(R.string.text_info_edit_pending_qty))
                            // A null listener means OK only dismisses; the choice itself is
                            // handled by the single-choice listener.
                            setPositiveButton(getString(R.string.text_key_ok), null)

                            // The checked position is quantityText's index in quantidades. For
                            // example, "15" gives 2 and "0" gives 5, the stop-parking item; a
                            // value not in the list gives -1, so nothing is checked. The selection
                            // listener receives quantidades to map positions back.
                            setSingleChoiceItems(
                                ConfirmBuyZaeActivity.pendingItems.toTypedArray(),
                                quantidades.indexOf(ConfirmBuyZaeActivity.quantityText),
                                QuantitySelectListener(4, activity, quantidades)
                            )
                            show()
                        }
                }
                5 -> {
                    // Only a vehicle whose park message has hasMessage true gets this dialog;
                    // otherwise payment is submitted straight away.
                    if(activity.getSelectedVehicle()?.getParkMessage()?.hasMessage == true){
                        var title = getSelectedVehicle()?.getParkMessage()?.title
                        val message = getSelectedVehicle()?.getParkMessage()?.message

                        // The positive button shows text_key_ok and runs InfoDialogListener with
                        // 23, and the negative shows cancel and runs CallbackAction with 19,
                        // whatever the variable names say.
                        var cancel= getString(R.string.text_key_ok)
                        val ok = getString(R.string.cancel)
                        val cancelAction = CallbackAction(19)
                        val confirmAction = InfoDialogListener(this, 23)

                        loadingDialog = ErrorDialog(this).apply {
                            setupTitleColor()
                            setupWidgetColor()
                            this.title = title
                            this.message = Html.fromHtml(message)
                            positiveText = cancel
                            negativeText = ok
                            setupPositiveButton()
                            setupNegativeButton()
                            positiveCallback = confirmAction
                            negativeCallback = cancelAction
                            // Neither back nor a touch outside closes the dialog, so one of the
                            // two buttons must be pressed.
                            cancelable = false
                            canceledOnTouchOutside = false
                        }

                        // The dialog is shown only while the activity has focus; otherwise it is
                        // built and kept in loadingDialog but not shown.
                        if(activity.hasWindowFocus()){
                            loadingDialog?.show()
                        }

                    }else activity.submitPayment()
                }
                else -> {
                    // Any other action code shows the wallet help text from the stored user; if
                    // the user or wallet is null, the message is null.
                    AlertDialog.Builder(activity)
                        .apply {
                            setTitle(getString(R.string.title_pendent_qty))
                            setMessage(getPreferences().getUser()?.walletRenvavex?.help)
                            setPositiveButton(getString(R.string.text_key_ok), AlertDialogClickDismissAction(14))
                            show()
                        }
                }
            }
        }
    }



}
