/*
 * Serves as the single click handler for ConfirmNewBuyZaeMapActivity, with the mode number picking
 * the action when a view is tapped. Modes open dialogs (bonus picker, wallet help), show the
 * payment summary, launch the place search or card registration, or switch which binding sections
 * are visible. State is read from and written to the activity instance and its companion
 * (paymentOptionList, selectedValue), so the activity must have those fields ready before a mode
 * that reads them is clicked. Any mode outside 0 to 9 behaves like mode 5 and goes back.
 */
package app.buyrate.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import java.util.Objects
import ticket.handlers.DialogClickAction
import ticket.ui.PaymentSummaryFragment2

class BuyRateClickListener(
    private val activity: ConfirmNewBuyZaeMapActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each view is given its own listener instance, so mode stays fixed for that view.
        when (mode) {
            // bonus picker dialog
            0 -> {
                // Amounts are stored as strings so they can be matched against
                // selectedValue.toString(); the last entry "0" stands for no bonus.
                val alarms = arrayListOf("5","10","15","20","25","0")
                ConfirmNewBuyZaeMapActivity.paymentOptionList.clear()
                // The loop stops one short of the end, so "0" gets the no_bonus label below
                // instead of a paying_bonus label.
                for (i in 0 until alarms.size - 1)
                    // Appends to a shared list on the activity's companion, emptied just above, so
                    // each click rebuilds the same six labels.
                    ConfirmNewBuyZaeMapActivity.paymentOptionList.add(activity.resources.getString(R.string.paying_bonus, alarms[i]))
                ConfirmNewBuyZaeMapActivity.paymentOptionList.add(activity.resources.getString(R.string.no_bonus))
                // The theme argument 0 lets the builder use the activity's default dialog theme.
                val builder = AlertDialogBuilder(activity, 0)
                with(builder){
                    setTitle(activity.getString(R.string.pick_bonus))
                    setMessage(activity.getString(R.string.pick_bonus_description))
                    setPositiveButton(activity.getString(R.string.ready), null)
                    // The checked row is the position of selectedValue among the amounts, so a
                    // stored "5" checks the "5" bonus row.
                    setSingleChoiceItems(ConfirmNewBuyZaeMapActivity.paymentOptionList.map { it as CharSequence }.toTypedArray(), alarms.indexOf(ConfirmNewBuyZaeMapActivity.selectedValue.toString()), BuyRateDialogListener(alarms, activity))
                    show()
                }
            }

            // payment summary
            1 -> {
                // The !! assertions throw if rate, vehicle or selectedPaymentOption is still null,
                // so this mode must only be reachable after all three are chosen.
                val zaeRate = activity.rate!!
                val vehicle = activity.vehicle!!
                val paymentOption = activity.selectedPaymentOption!!
                val local = activity.binding.tvSectorName.text.toString()
                val fragment = PaymentSummaryFragment2()
                val bundle = Bundle()
                // These bundle keys are the names PaymentSummaryFragment2 has to read its
                // arguments back with.
                bundle.putParcelable("zaeRate", zaeRate)
                bundle.putParcelable("paymentOption", paymentOption)
                bundle.putParcelable("vehicle", vehicle)
                bundle.putString("local", local)
                fragment.arguments = bundle
                fragment.show(activity.supportFragmentManager, fragment.tag)
            }

            // wallet help dialog
            2 -> {
                val dlg = AlertDialog.Builder(activity)
                dlg.setTitle(activity.getString(R.string.qrcode_description))
                // A missing user or wallet gives a null message, and the dialog then shows only
                // the title.
                dlg.setMessage(activity.appPreferenceHelper.getUser()?.walletRenvavex?.help)
                dlg.setPositiveButton(activity.getString(R.string.ready), DialogClickAction(17))
                dlg.show()
            }

            // place search
            3 -> {
                val fields =listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
                // The country filter "BR" limits predictions; the result comes back to the
                // activity under autocompleteRequestCode.
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,fields).setCountry("BR").build(activity)!!
                activity.startActivityForResult(intent, activity.autocompleteRequestCode)
            }
            // register a new card
            4 -> {
                // This overwrites the activity's own intent with the card-registration intent
                // before launching it.
                activity.intent = Intent(Objects.requireNonNull(activity), RegisterCardActivity::class.java)
                val i = activity.intent
                // Request code 2 is what the activity's result handling must match for the
                // card-registration return.
                activity.startActivityForResult(i, 2)
            }
            5 -> {
                activity.onBackPressed()
            }
            // Leaves sector selection and shows the rate options and sector info.
            6 -> {
                with(activity.binding){
                    clSelectSector.visibility = View.GONE
                    activity.toggleOptions(tvArrowDownMap, true)
                    activity.toggleOptions(ivSelectOption, false)
                    clOptionRate.visibility = View.VISIBLE
                    clSectorInfo.visibility = View.VISIBLE
                }
            }

            // Returns to sector selection: hides every rate, ticket and alarm section, resets the
            // label to nearest_spot and clears the rate views.
            7 -> {
                with(activity.binding){
                    clSelectSector.visibility = View.VISIBLE
                    clTypeTicket.visibility = View.GONE
                    clHeader.visibility = View.GONE
                    btBuyZae.visibility = View.GONE
                    clExpandable.visibility = View.GONE
                    clSectorInfo.visibility = View.GONE
                    clOptionRate.visibility = View.GONE
                    tvAlarmInfo.visibility = View.GONE
                    swAlarm.visibility = View.GONE
                    tvSelectedSector.setText(activity.getString(R.string.nearest_spot))
                    activity.toggleOptions(tvArrowDownMap, false)
                    activity.resetRateViews()
                }
            }

            // Shows the rate list again after clearing the rate views, hiding the buy button until
            // a rate is picked.
            8 -> {
                with(activity.binding){
                    clOptionRate.visibility = View.VISIBLE
                    clSectorInfo.visibility = View.VISIBLE
                    clExpandable.visibility = View.GONE
                    clTypeTicket.visibility = View.GONE
                    activity.setBuyButtonVisible(false)
                    activity.toggleOptions(ivSelectOption, false)
                    activity.resetRateViews()
                }
            }

            // toggles the footer panel
            9 -> {
                // isUpdating tracks whether the expandable footer is open, so each click flips
                // between the two branches below.
                activity.isUpdating = !activity.isUpdating
                // With no rate chosen the buttons are hidden here, and the false branch below keeps
                // them hidden.
                if (activity.rate == null) activity.setBuyButtonVisible(false)

                if (activity.isUpdating) {
                    activity.binding.clExpandable.visibility = View.VISIBLE
                    activity.rotate_AntiClockwise(activity.binding.tvArrowDown)
                    activity.binding.clExpandable.startAnimation(activity.animationClose)
                    activity.setBuyButtonVisible(false)
                } else {
                    activity.binding.clExpandable.visibility = View.GONE
                    activity.rotate_Clockwise(activity.binding.tvArrowDown)
                    activity.binding.clExpandable.startAnimation(activity.animationOpen)
                    // On closing, the buy button comes back only if a rate was chosen.
                    activity.setBuyButtonVisible(activity.rate != null)
                }
            }

            else -> {
                activity.onBackPressed()
            }
        }
    }
}
