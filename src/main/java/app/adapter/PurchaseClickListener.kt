/*
 * Handles a click on one purchase-item control using the action code fixed at construction. Code 0
 * builds and shows a help dialog here. Every other code casts the owner adapter's listener to
 * PurchaseActionListener and passes it the purchase.
 */
package app.adapter

import android.text.Html
import android.view.View

import app.dialog.PostMethod as DialogClosure
import dialogs.ErrorDialog
import androidx.core.content.ContextCompat

import br.com.renvavex.plataformamobc.data.models.Purchase

/**
 * Handles the four controls of a purchase item: 0 shows help, 1 copies the payment code, 2 shares
 * it, and any other value opens the receipt.
 */
class PurchaseClickListener(
    val owner: MixedListAdapter,
    val purchase: Purchase,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Show the purchase's help text in a dialog
                val context = owner.context ?: throw IllegalArgumentException("The context cannot be null.")
                val icon = ContextCompat.getDrawable(context, 2131230948)
                val title = context.getString(2131951687)
                val message = purchase.help
                val button = context.getString(2131952215)
                val closure = DialogClosure(12)

                val dialog = ErrorDialog(context)
                dialog.setupTitleColor()
                dialog.setupWidgetColor()
                dialog.icon = icon
                dialog.title = title
                // The help text is parsed as HTML, so tags in it render as formatting rather than
                // as literal text.
                dialog.message = Html.fromHtml(message)
                dialog.positiveText = button
                dialog.setupPositiveButton()
                dialog.setupNegativeButton()
                dialog.positiveCallback = closure
                // With both flags off, a back press or a touch outside does not dismiss the
                // dialog, so the user has to use its button.
                dialog.cancelable = false
                dialog.canceledOnTouchOutside = false
                dialog.show()
            }
            1 -> {
                // The cast throws ClassCastException if the owner's listener is not a
                // PurchaseActionListener; the two branches below cast the same way.
                val listener = owner.listener as PurchaseActionListener
                listener.copyPaymentCode(purchase)
            }
            2 -> {
                val listener = owner.listener as PurchaseActionListener
                listener.sharePayment(purchase)
            }
            else -> {
                // Any action other than 0, 1 or 2 lands here.
                val listener = owner.listener as PurchaseActionListener
                listener.openPurchaseUrl(purchase)
            }
        }
    }
}
