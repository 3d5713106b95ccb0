/*
 * Runs one of several UI tasks on a screen or listener, chosen by an integer code. The task runs
 * when the run method is called, and it casts the target and argument to the types that code
 * expects.
 */
package app.runnables

import android.util.Log
import android.view.View
import app.history.HistoryFragment as PurchaseDetailsFragment
import app.history.PurchaseHistoryFragment
import app.maps.BitmapDescriptors as MessageListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.ixritro.facelivenessiproov.output.FaceLivenessResult
import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import com.squareup.picasso.Picasso
import app.parking.AppUtils

/**
 * Runs one of several small tasks, selected by [type], on [target] with [argument].
 */
class DispatchRunnable(val type: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Every branch casts target and argument unchecked, so a caller that pairs a type with the
     * wrong objects fails here with a ClassCastException rather than at construction. Any type
     * above 28 falls through to the dialog branch; the library types' branches are kept in
     * DispatchRunnableLibraryParts.kt (excluded).
     */
    override fun run() {
        // Only the codes 0, 1, 10, 11 and 27 have their own branches. Every other value reaches
        // the dialog branch, including 2 to 9 and negative numbers.
        when (type) {
            0 -> {
                (target as DorleMexActivity).also { target ->
                    target.documentDetectorResult!!.let {
                        // The `!!` throws if documentDetectorResult is null, so nothing is logged
                        // in that case. The nullable cast lets a null argument log "Error: null".
                        Log.d("FaceLivenessResult", "Error: " + (argument as SDKFailure?))
                    }
                }
            }
            1 -> {
                (target as DorleMexActivity).apply {
                    // The stage is set before updateActionBarTitle is called, so the title can
                    // reflect stage 2.
                    stage = 2
                    updateActionBarTitle()
                    // The cast is non-null, so a null argument throws here before the layout
                    // changes below.
                    signedResponse = (argument as FaceLivenessResult).signedResponse

                    // Indexes 0 to 2 are read with plain get, so an options list with fewer than
                    // three entries throws. A null URL becomes the string "null" through toString.
                    Picasso.get().load(layoutCaf?.layout_sc5?.options?.get(0)?.urlImage.toString()).into(binding.ivTakePhotos)
                    binding.tvTakePhotos.text = layoutCaf?.layout_sc5?.options?.get(0)?.description
                    Picasso.get().load(layoutCaf?.layout_sc5?.options?.get(1)?.urlImage.toString()).into(binding.ivTakeSelfie)
                    binding.tvTakeSelfie.text = layoutCaf?.layout_sc5?.options?.get(1)?.description
                    Picasso.get().load(layoutCaf?.layout_sc5?.options?.get(2)?.urlImage.toString()).into(binding.ivAllDone)
                    binding.tvAllDone.text = layoutCaf?.layout_sc5?.options?.get(2)?.description

                    binding.button.text = layoutCaf?.layout_sc5?.buttonLabel
                    // The Elvis operator turns a missing label into an empty string. The plain
                    // button above takes the nullable value unchanged.
                    binding.slideToAct.text = "${layoutCaf?.layout_sc5?.buttonLabel ?: ""}"
                    // The plain button is hidden and the slide control is shown, so only the slide
                    // control is left to act on.
                    binding.button.visibility = View.GONE
                    binding.slideToAct.visibility = View.VISIBLE
                }
            }
            10 -> {
                (target as PurchaseHistoryFragment).apply {
                    val purchase = (argument as PurchaseHistory)
                    // The purchase is added as a header and also mapped as its own child. The
                    // full-data refresh then redraws every row.
                    adapter.headers.add(purchase)
                    adapter.children[purchase] = purchase
                    adapter.notifyDataSetChanged()
                }
            }
            11 -> {
                (target as PurchaseDetailsFragment).apply {
                    val purchase = (argument as PurchaseHistory)
                    adapter.headers.add(purchase)
                    adapter.children[purchase] = purchase
                    adapter.notifyDataSetChanged()
                }
            }
            // The cast is non-null, so a null argument throws instead of being delivered.
            27 -> {
                (target as MessageListener).onMessage(argument as String)
            }
            else -> {
                (target as ElderlyActivity).apply {
                    // The dialog is kept in errorDialog even when it is not shown.
                    errorDialog = AppUtils.createOkDialogDefault(this, argument as ErrorMessage)
                    // The dialog is shown only while the window has focus. The button label below
                    // is set either way.
                    if (hasWindowFocus()) errorDialog?.show()
                    binding.btnFinish.text = getString(R.string.btn_finish)
                }
            }
        }
    }
}
