/*
 * Shows the paid purchases stored in the preference store as a list, and lets the user copy, open
 * or share each one through the PurchaseActionListener callbacks. The view is built in one pass in
 * onCreateView. The fragment first builds the preference store, then reads the stored layout,
 * because the adapter needs that layout when it is constructed. After that it wires the
 * RecyclerView and fills it from the stored paid purchases, switching between the list and an
 * empty-state view. The copy and share callbacks choose their behaviour by substring matches on
 * the purchase type, such as BOLETO, PIX or PICPAY.
 */
package app.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.MixedListAdapter
import app.adapter.PurchaseActionListener
import app.adapter.SpacingItemDecoration
import modules.ActivityModule
import app.di.AppModule
import app.parking.AppUtils
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.ListScreenBinding
import app.ui.callbacks.BaseFragment

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class PaymentHistoryFragment2 : BaseFragment(), PurchaseActionListener {
    lateinit var adapter: MixedListAdapter
    lateinit var recyclerView: RecyclerView

    private lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Starts empty and is replaced by the stored list in onCreateView, so the adapter is built on
     * this empty list and only gets the stored items through updateItems.
     */
    private var purchases: ArrayList<Purchase> = ArrayList()

    /**
     * Stays at its default when no layout is stored.
     */
    private var paymentHistoryLayout: PaymentHistoryLayout = PaymentHistoryLayout()

	private var binding: ListScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListScreenBinding.inflate(inflater, container)

        val mainActivity = activity as? MainActivity
        val paymentHistoryActivity = activity as? PaymentHistoryActivity

        val moduleAppConfig = AppModule()
        moduleAppConfig.appConfig = ActivityModule(context, false)
        // The store must exist before either getPaymentHistory read below, so this order cannot
        // change.
        appPreferenceHelper = moduleAppConfig.withDefaults().provideStorage()

        appPreferenceHelper.getPaymentHistory()?.response?.let { response ->
            response.paymentHistory?.let { paymentHistory ->
                paymentHistory.layout?.let {
                    paymentHistoryLayout = it
                }
            }
        }

        // The layout has to be resolved before this line, because the adapter only receives it
        // here.
        adapter = MixedListAdapter(requireActivity(), purchases = purchases as ArrayList<Any>, paymentHistoryLayout, this)

        // The binding's progressBar slot holds the list view on this screen, hence the cast.
        recyclerView = binding!!.progressBar as RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing = 20))

        appPreferenceHelper.getPaymentHistory()?.response?.let { response ->
            response.paymentHistory?.let { paymentHistory ->
                paymentHistory.paidPurchases?.let { tempItems ->
                    purchases = tempItems
                    // An empty list shows the placeholder instead of the list. If the payment
                    // history or its paidPurchases is null, neither view's visibility is changed
                    // here.
                    if (tempItems.isNotEmpty()) {
                        (binding!!.scrollView as ConstraintLayout).visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        adapter.updateItems(purchases)
                    } else {
                        recyclerView.visibility = View.GONE
                        (binding!!.scrollView as ConstraintLayout).visibility = View.VISIBLE
                    }
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views once its view is gone, which is why the
        // later callbacks must not touch binding.
        binding = null
    }

    override fun copyPaymentCode(purchase: Purchase) {
        val clipboardManager: ClipboardManager
        val copiedText: String
        // For BOLETO, dots and spaces are removed from the number before it is copied, so
        // "1234.5678 9" is copied as "123456789".
        if (purchase.type.orEmpty().contains("BOLETO")) {
            clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val boletoCode: String = purchase.number.toString()
            copiedText = boletoCode
                .replace(".", "")
                .replace(" ", "")
        } else if (purchase.type.orEmpty().contains("PIX")) {
            clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            copiedText = purchase.qrCodeLocation.toString()
        } else {
            // Any type that matches neither BOLETO nor PIX returns without copying anything or
            // showing a toast.
            return
        }
        val clipData = ClipData.newPlainText("Código copiado!", copiedText)
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(requireContext(), "Código copiado!", Toast.LENGTH_SHORT).show()
    }

    override fun openPurchaseUrl(purchase: Purchase) {
        val bundle = Bundle()
        // The receipt URL reaches BrowserActivity under the "url" key.
        bundle.putString( "url", purchase.receiptUrl)
        startImplicitActivity(bundle = bundle, target = BrowserActivity::class.java)
    }

    override fun sharePayment(purchase: Purchase) {
        val shareIntent = Intent()
        val mimeType: String
        // BOLETO is tested first, so a type containing both BOLETO and PIX is shared as plain
        // text.
        if (purchase.type.orEmpty().contains("BOLETO")) {
            mimeType = "text/plain"
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, purchase.number)
        } else {
            // Only PICPAY and PIX fall through to share the QR image; every other type shares
            // nothing.
            if (!purchase.type.orEmpty().contains("PICPAY") && !purchase.type.orEmpty().contains("PIX")) {
                return
            }
            shareIntent.action = Intent.ACTION_SEND
            // The png, jpeg and jpg data-URI prefixes are stripped so that only the base64 body is
            // decoded. The result is still shared as image/png.
            val decodedBitmap = AppUtils.decodeBase64Image(
                purchase.qrCodeImage.toString()
                .replace("data:image/png;base64,", "")
                .replace("data:image/jpeg;base64,", "")
                .replace("data:image/jpg;base64,", ""))
            val uriToImage = AppUtils.saveBitmapForSharing(requireContext(), decodedBitmap)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage)
            // Lets the chosen app read the saved image through the returned URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mimeType = "image/png"
        }
        shareIntent.type = mimeType
        val chooserIntent = Intent.createChooser(shareIntent, resources.getText(R.string.issues_send_intent))
        startActivity(chooserIntent)
    }

}
