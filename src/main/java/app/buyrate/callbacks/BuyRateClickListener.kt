package app.buyrate.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.alert.AlertDialogBuilder
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import java.util.Objects
import ticket.handlers.DialogClickAction
import ticket.ui.PaymentSummaryFragment2

/**
 * Dispatches a click to one of several screen actions on the buy-rate activity, chosen by the
 * fixed mode passed at construction; any mode outside 0 to 9 acts as back.
 */
class BuyRateClickListener(
    private val activity: ConfirmNewBuyZaeMapActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // bonus picker dialog
            0 -> {
                // The last entry "0" means no bonus; the loop stops one short so only the five
                // amounts get a "paying bonus" label, and "0" gets the separate no-bonus label.
                val alarms = arrayListOf("5","10","15","20","25","0")
                for (i in 0 until alarms.size - 1)
                    // Appends to a shared list on the activity's companion and never clears it, so
                    // each click adds six more labels to whatever earlier clicks left there.
                    ConfirmNewBuyZaeMapActivity.savedPaymentTypes.add(activity.resources.getString(R.string.paying_bonus, alarms[i]))
                ConfirmNewBuyZaeMapActivity.savedPaymentTypes.add(activity.resources.getString(R.string.no_bonus))
                val builder = AlertDialogBuilder(activity, 0)
                with(builder){
                    setTitle(activity.getString(R.string.pick_bonus))
                    setMessage(activity.getString(R.string.pick_bonus_description))
                    setPositiveButton(activity.getString(R.string.ready), null)
                    // The checked row is taken from defaultAmount parsed as an index, not matched
                    // against the labels, so a stored "5" checks row 5 (the no-bonus row), not the
                    // "5" bonus.
                    setItems(ConfirmNewBuyZaeMapActivity.savedPaymentTypes.toTypedArray(), ConfirmNewBuyZaeMapActivity.defaultAmount.toInt(), BuyRateDialogListener(alarms, activity))
                    show()
                }
            }

            // payment summary
            1 -> {
                // Each of these three selections must be set before this mode is used; a null
                // throws here before the summary is shown.
                val zaeRate = activity.selectedRateOption!!
                val vehicle = activity.selectedVehicle!!
                val paymentOption = activity.selectedPaymentOption!!
                val local = activity.binding.labelOne.text.toString()
                val fragment = PaymentSummaryFragment2()
                val bundle = Bundle()
                bundle.putParcelable("zaeRate", zaeRate)
                bundle.putParcelable("paymentOption", paymentOption)
                bundle.putParcelable("vehicle", vehicle)
                bundle.putString("local", local)
                fragment.arguments = bundle
                fragment.show(activity.supportFragmentManager, fragment.tag)
            }

            // wallet help dialog
            2 -> {
                val dlg = androidx.appcompat.app.g_2(activity)
                dlg.n(activity.getString(R.string.qrcode_description))
                dlg.h(activity.appPreferenceHelper.user?.walletRenvavex?.help)
                // 17 is passed through to DialogClickAction unchanged; its meaning is not set
                // here.
                dlg.k(activity.getString(R.string.ready), DialogClickAction(17))
                dlg.p()
            }

            // place search
            3 -> {
                val fields =listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
                // The results are limited to Brazil, and only the four fields listed are
                // requested; the result comes back to the activity under autocompleteRequestCode.
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,fields).setCountry("BR").build(activity)!!
                activity.startActivityForResult(intent, activity.autocompleteRequestCode)
            }
            // register a new card
            4 -> {
                // This replaces the activity's own intent with the register-card intent, so later
                // reads of activity.intent see this one rather than the launching intent.
                activity.intent = Intent(Objects.requireNonNull(activity), RegisterCardActivity::class.java)
                val i = activity.intent
                // Result code 2 is what the activity must match to handle the new card coming
                // back.
                activity.startActivityForResult(i, 2)
            }
            5 -> {
                activity.onBackPressed()
            }
            6 -> {
                with(activity.binding){
                    panelLayout.visibility = View.GONE
                    activity.animateArrow(tvArrowDownMap, true)
                    activity.animateArrow(ivSelectOption, false)
                    cardLayout.visibility = View.VISIBLE
                    detailLayout.visibility = View.VISIBLE
                }
            }

            7 -> {
                with(activity.binding){
                    panelLayout.visibility = View.VISIBLE
                    contentLayout.visibility = View.GONE
                    headerLayout.visibility = View.GONE
                    primaryButton.visibility = View.GONE
                    footerLayout.visibility = View.GONE
                    detailLayout.visibility = View.GONE
                    cardLayout.visibility = View.GONE
                    labelSeven.visibility = View.GONE
                    switchControl.visibility = View.GONE
                    labelNine.setText(activity.getString(R.string.nearest_spot))
                    activity.animateArrow(tvArrowDownMap, false)
                    activity.setTitleTexts()
                }
            }

            8 -> {
                with(activity.binding){
                    cardLayout.visibility = View.VISIBLE
                    detailLayout.visibility = View.VISIBLE
                    footerLayout.visibility = View.GONE
                    contentLayout.visibility = View.GONE
                    activity.setButtonsVisible(false)
                    activity.animateArrow(ivSelectOption, false)
                    activity.setTitleTexts()
                }
            }

            // toggles the footer panel
            9 -> {
                // Flipping the flag first means the branch below acts on the new state: true shows
                // the footer and hides the buttons, false does the reverse.
                activity.waitingForResult = !activity.waitingForResult
                // With no rate chosen the buttons are hidden here, but the false branch below sets
                // them visible again anyway.
                if (activity.selectedRateOption == null) activity.setButtonsVisible(false)

                if (activity.waitingForResult) {
                    activity.binding.footerLayout.visibility = View.VISIBLE
                    activity.rotate_AntiClockwise(activity.binding.leftActionButton)
                    activity.binding.footerLayout.startAnimation(activity.hideAnimation)
                    activity.setButtonsVisible(false)
                } else {
                    activity.binding.footerLayout.visibility = View.GONE
                    activity.rotate_Clockwise(activity.binding.leftActionButton)
                    activity.binding.footerLayout.startAnimation(activity.showAnimation)
                    activity.setButtonsVisible(true)
                }
            }

            else -> {
                activity.onBackPressed()
            }
        }
    }
}
