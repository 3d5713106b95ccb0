/*
 * Handles button clicks on the card-choice screen, with the action code from the constructor
 * picking one branch. Most branches add a CARD flag, and some also a payment type, to the
 * activity's intent, set it as the result with RESULT_OK and finish. The caller then reads the
 * choice from the returned extras. Branch 0 opens card registration instead, branch 1 closes
 * without setting a result, and any other code shows the wallet help dialog.
 */
package app.ui.turncard

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import ticket.handlers.DialogClickAction
import payment.CardFlag
import enums.PaymentType
import app.parking.IntentExtras

/**
 * View click listener para TurnCard activity
 * @param activity: The turncard activity.
 * @param action:   Define which action executed.
 */
class TurnCardClickListener(
    private val activity: TurnCardActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Abre o cadastro de cartão.
            0 -> activity.apply {
                // Assigning intent calls setIntent, so after this click activity.intent refers to
                // this registration Intent, which is started with request code 2.
                intent = Intent(activity,
                    RegisterCardActivity::class.java)
                startActivityForResult(intent, 2)
            }
            1 -> activity.finish()
            2 -> {
                activity.intent.putExtra(IntentExtras.CARD, CardFlag.CREDIT)
                activity.setResult(RESULT_OK, activity.intent)
                activity.finish()
            }
            3 -> {
                activity.intent.putExtra(IntentExtras.CARD,
                    CardFlag.WALLET_RENVAVEX)
                activity.setResult(RESULT_OK, activity.intent)
                activity.finish()
            }
            4 -> {
                // This branch also sets TYPE, while the two branches below use their own TYPE_
                // keys and branches 2 and 3 set only CARD.
                activity.intent.putExtra(IntentExtras.TYPE, PaymentType.BOLETO)
                activity.intent.putExtra(IntentExtras.CARD, CardFlag.BILLET)
                activity.setResult(RESULT_OK, activity.intent)
                activity.finish()
            }
            5 -> {
                // PICPAY
                activity.intent.putExtra(IntentExtras.TYPE_PICPAY,
                    PaymentType.PICPAY)
                activity.intent.putExtra(IntentExtras.CARD, CardFlag.PICPAY)
                activity.setResult(RESULT_OK, activity.intent)
                activity.finish()
            }
            6 -> {
                // PIX
                activity.intent.putExtra(IntentExtras.TYPE_PIX, PaymentType.PIX)
                activity.intent.putExtra(IntentExtras.CARD, CardFlag.PIX)
                activity.setResult(RESULT_OK, activity.intent)
                activity.finish()
            }
            else -> {
                // Exibe o diálogo com a ajuda da carteira.
                activity.apply {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.payment_title))
                    // A null user or wallet leaves help null, and that null is passed to
                    // setMessage.
                    val help = getAppPreferenceHelper()
                        .getUser()?.walletRenvavex?.help
                    builder.setMessage(help)
                    builder.setPositiveButton(
                        getString(R.string.ok_button),
                        DialogClickAction(2)
                    )
                    builder.show()
                }
            }
        }
    }
}
