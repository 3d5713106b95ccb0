/*
 * Shows the user's open purchases from the stored payment history and lets the user open a
 * receipt, copy a payment code or share a payment for each one. onCreateView builds a storage
 * helper and reads the stored history twice. The first read picks the layout handed to the
 * adapter. The second read fills the adapter and chooses between the list and the empty view. The
 * adapter calls back into this fragment through PurchaseActionListener, so the last three methods
 * run on row actions. _binding is set from onCreateView until onDestroyView.
 */
package app.history

import android.content.ClipData
import android.content.ClipboardManager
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
import app.di.AppModule
import modules.ActivityModule
import app.parking.AppUtils
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.ListScreenBinding
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import java.util.ArrayList

class PaymentHistoryFragment : BaseFragment(), PurchaseActionListener {
    /**
     * Null before onCreateView and after onDestroyView; reading binding during those spans throws
     * through its !!.
     */
    var _binding: ListScreenBinding? = null
    private val binding: ListScreenBinding
        get() = _binding!!
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MixedListAdapter
    /**
     * The adapter is built while this list is still empty, and the stored list reaches it later
     * through setData.
     */
    var purchases: ArrayList<Purchase> = ArrayList()
    /**
     * The default layout stays in use whenever any level of the stored history is null.
     */
    var paymentLayout: PaymentHistoryLayout = PaymentHistoryLayout()
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListScreenBinding.inflate(inflater, container)

        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
        } else if (activity is PaymentHistoryActivity) {
            val historyActivity = activity as PaymentHistoryActivity
        }

        // The helper is rebuilt on every view creation and must exist before getPaymentHistory is
        // read below.
        val appModule = AppModule()
        appModule.appConfig = ActivityModule(context, false)
        appPreferenceHelper = appModule.withDefaults().provideStorage()

        // A null at any level falls through silently and leaves paymentLayout unchanged.
        val resp = appPreferenceHelper.getPaymentHistory()
        if (resp != null) {
            val paymentResponse = resp.response
            if (paymentResponse != null) {
                val paymentHistory = paymentResponse.paymentHistory
                if (paymentHistory != null) {
                    val layout = paymentHistory.layout
                    if (layout != null) {
                        paymentLayout = layout
                    }
                }
            }
        }

        val wActivity = requireActivity()
        // The adapter takes paymentLayout at construction, so the layout has to be resolved above
        // first.
        adapter = MixedListAdapter(wActivity, purchases as ArrayList<Any>, paymentLayout, this)

        val b = _binding!!
        recyclerView = b.progressBar as RecyclerView
        recyclerView.adapter = adapter
        // Orientation 1 is the library's vertical value, and false keeps the items in normal
        // order.
        recyclerView.layoutManager = LinearLayoutManager(activity, 1, false)
        val decoration = SpacingItemDecoration(20)
        recyclerView.addItemDecoration(decoration)

        // If openPurchases or any parent is null, this block changes no visibility, and the
        // adapter keeps its empty initial list.
        val resp2 = appPreferenceHelper.getPaymentHistory()
        if (resp2 != null) {
            val paymentResponse2 = resp2.response
            if (paymentResponse2 != null) {
                val paymentHistory2 = paymentResponse2.paymentHistory
                if (paymentHistory2 != null) {
                    val openPurchases = paymentHistory2.openPurchases
                    if (openPurchases != null) {
                        purchases = openPurchases
                        // With zero open purchases, the list is GONE and scrollView is VISIBLE.
                        // With one or more, the reverse holds and the data is pushed to the
                        // adapter.
                        if (purchases.isNotEmpty()) {
                            (binding.scrollView as ConstraintLayout).visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                            adapter.setData(purchases)
                        } else {
                            recyclerView.visibility = View.GONE
                            (binding.scrollView as ConstraintLayout).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so that binding cannot reach a destroyed view.
        _binding = null
    }

    /**
     * The receipt URL goes into the bundle under the key "url"; a null receiptUrl is stored as
     * null.
     */
    override fun openPurchaseUrl(purchase: Purchase) {
        val bundle = Bundle()
        bundle.putString("url", purchase.receiptUrl)
        startImplicitActivity(bundle, BrowserActivity::class.java)
    }

    override fun copyPaymentCode(purchase: Purchase) {
        // A null type becomes "" through orEmpty and matches neither branch. A type containing
        // both words takes the BOLETO branch, because it is tested first.
        if (purchase.type.orEmpty().contains("BOLETO")) {
            val wContext = context
            // When the fragment has no context, the null result of the safe call is cast to
            // ClipboardManager and the cast throws.
            val clipboard = wContext?.getSystemService("clipboard") as ClipboardManager
            var content = purchase.number.toString()
            // Dots and spaces are removed from the number before copying; for example, "1234.5
            // 678" becomes "12345678".
            content = content.replace(".", "").replace(" ", "")
            val clip = ClipData.newPlainText("C\u00f3digo copiado!", content)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(requireContext(), "C\u00f3digo copiado!", Toast.LENGTH_SHORT).show()
        } else if (purchase.type.orEmpty().contains("PIX")) {
            val wContext = context
            val clipboard = wContext?.getSystemService("clipboard") as ClipboardManager
            // For PIX, the QR code location is copied as is, with no characters stripped.
            val content = purchase.qrCodeLocation.toString()
            val clip = ClipData.newPlainText("C\u00f3digo copiado!", content)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(requireContext(), "C\u00f3digo copiado!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun sharePayment(purchase: Purchase) {
        // BOLETO shares the number as plain text, while PICPAY and PIX share a QR image; any other
        // type shares nothing.
        if (purchase.type.orEmpty().contains("BOLETO")) {
            val shareIntent = Intent()
            shareIntent.action = "android.intent.action.SEND"
            shareIntent.putExtra("android.intent.extra.TEXT", purchase.number)
            shareIntent.type = "text/plain"

            val chooser = Intent.createChooser(shareIntent, resources.getText(2131952375))
            startActivity(chooser)
        } else if (purchase.type.orEmpty().contains("PICPAY") || purchase.type.orEmpty().contains("PIX")) {
            val shareIntent2 = Intent()
            shareIntent2.action = "android.intent.action.SEND"

            // Each replace drops its data-URI prefix if present. For example,
            // "data:image/jpeg;base64,AAAA" becomes "AAAA", and a string with no prefix passes
            // unchanged.
            var imageBase64 = purchase.qrCodeImage.toString()
            imageBase64 = imageBase64.replace("data:image/png;base64,", "")
            imageBase64 = imageBase64.replace("data:image/jpeg;base64,", "")
            imageBase64 = imageBase64.replace("data:image/jpg;base64,", "")

            val bitmap = AppUtils.decodeBase64Image(imageBase64)
            val wContext = requireContext()
            val uri = AppUtils.saveBitmapForSharing(wContext, bitmap)

            shareIntent2.putExtra("android.intent.extra.STREAM", uri)
            shareIntent2.addFlags(1)
            // The type is image/png even when a JPEG prefix was stripped above.
            shareIntent2.type = "image/png"

            val chooser2 = Intent.createChooser(shareIntent2, resources.getText(2131952375))
            startActivity(chooser2)
        }
    }
}
