package app.adapter

import br.com.renvavex.plataformamobc.data.models.Purchase

/**
 * The screen behind the purchase history rows of MixedListAdapter; PurchaseClickListener calls it
 * for the copy, share and receipt controls of a row.
 */
interface PurchaseActionListener {
    fun copyPaymentCode(purchase: Purchase)

    fun sharePayment(purchase: Purchase)

    fun openPurchaseUrl(purchase: Purchase)
}
