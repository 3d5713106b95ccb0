/*
 * Shows the details of one parking usage record passed in through the launching Intent. onCreate
 * inflates the view binding, reads the UsageHistory parcel, copies its text fields into the screen
 * and shows or hides each optional row according to the field's value. BuildConfig.INSTANCES
 * decides which of three code fields fills the shared code row. The receipt row and the back
 * button each get a HistoricClickListener, with the receipt one using mode 0 and the back button
 * mode 1.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import app.parking.IntentExtras
import app.ui.binding.DetailHistoricBinding
import historic.HistoricClickListener
import util.HistoricIconResolver

class DetailHistoricActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any view is touched, so every later access in onCreate is safe
     * from the lateinit check.
     */
    private lateinit var binding: DetailHistoricBinding

    companion object {
        /**
         * Mode value handed to the receipt row's HistoricClickListener; the back button passes the
         * literal 1 instead.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * Stays null when the Intent carries no USAGE_HISTORY extra, and then every field binding
     * below is skipped.
     */
    var usageHistory: UsageHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated and set as content before the with(binding) block writes to
        // its views.
        binding = DetailHistoricBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.extras != null) {
            if (intent.hasExtra(IntentExtras.USAGE_HISTORY)) {
                // The double-bang is guarded by the outer extras null check, so only
                // getParcelable's own result can be null here.
                usageHistory = intent.extras!!.getParcelable(IntentExtras.USAGE_HISTORY)

                with(binding) {
                    plateText.text = usageHistory?.plate
                    dateText.text = usageHistory?.date
                    timeText.text = usageHistory?.time
                    priceText.text = usageHistory?.price
                    usageTimeText.text = usageHistory?.usageTime
                    // The icon is set only when vehicleType is non-null; otherwise the image view
                    // keeps whatever the layout defines.
                    usageHistory?.vehicleType?.let { vehicleType ->
                        val resId = HistoricIconResolver.getIcon(vehicleType)
                        vehicleIcon.setImageResource(resId)
                    }

                    // Validação para "usageTime"
                    usageHistory?.usageTime?.let {
                        // Each optional row follows the same rule: a null field skips the block
                        // and leaves the layout's default visibility, an empty string hides the
                        // row, and any other value shows it and writes the text. For example,
                        // usageTime "" sets usageTimeLayout to GONE, while "01:30" shows it with
                        // that text.
                        if (it.isEmpty()) {
                            usageTimeLayout.visibility = View.GONE
                        } else {
                            usageTimeLayout.visibility = View.VISIBLE
                            usageTimeText.text = it
                        }
                    }

                    // Validação para "time"
                    usageHistory?.time?.let {
                        if (it.isEmpty()) {
                            timeLayout.visibility = View.GONE
                        } else {
                            timeLayout.visibility = View.VISIBLE
                            timeText.text = it
                        }
                    }

                    // Validação para "startTime"
                    usageHistory?.startTime?.let {
                        if (it.isEmpty()) {
                            startTimeLayout.visibility = View.GONE
                        } else {
                            startTimeLayout.visibility = View.VISIBLE
                            startTimeText.text = it
                        }
                    }
                    // Validação para "endTime"
                    usageHistory?.endTime?.let {
                        if (it.isEmpty()) {
                            endTimeLayout.visibility = View.GONE
                        } else {
                            endTimeLayout.visibility = View.VISIBLE
                            endTimeText.text = it
                        }
                    }
                    // Validação para "cadQty"
                    usageHistory?.cadQty?.let {
                        if (it.isEmpty()) {
                            cadQtyLayout.visibility = View.GONE
                        } else {
                            cadQtyLayout.visibility = View.VISIBLE
                            cadQtyText.text = it
                        }
                    }

                    // The instance is matched by exact string equality, so a value with different
                    // case or spacing falls through to the usageCode branch.
                    val isSaoJoseDosCamposInstance = BuildConfig.INSTANCES == "saojosedoscampos"
                    val escanearRecargaInstances = BuildConfig.INSTANCES == "saopaulo" ||
                            BuildConfig.INSTANCES == "fortaleza" ||
                            BuildConfig.INSTANCES == "curitiba"

                    // The checks run in order: saojosedoscampos reads code, any instance outside
                    // the three-name list reads usageCode, and saopaulo, fortaleza or curitiba
                    // read activationCode. For INSTANCES "curitiba", the first test is false and
                    // escanearRecargaInstances is true, so activationCode is shown.
                    if (isSaoJoseDosCamposInstance) {
                        // Only this branch replaces the code row's label; the other branches keep
                        // the label set in the layout.
                        codeLabel.text = getString(R.string.detail_historic_sao_jose_campos_insert_ticket_code)

                        // Validação para "code"
                        usageHistory?.code?.let {
                            if (it.isEmpty()) {
                                codeLayout.visibility = View.GONE
                            } else {
                                codeLayout.visibility = View.VISIBLE
                                codeText.text = usageHistory?.code
                            }
                        }
                    } else if (!escanearRecargaInstances) {
                        // Validação para "usageCode"
                        usageHistory?.usageCode?.let {
                            if (it.isEmpty()) {
                                codeLayout.visibility = View.GONE
                            } else {
                                codeLayout.visibility = View.VISIBLE
                                codeText.text = it
                            }
                        }
                    } else {
                        // Validação para "activationCode"
                        usageHistory?.activationCode?.let {
                            if (it.isEmpty()) {
                                codeLayout.visibility = View.GONE
                            } else {
                                codeLayout.visibility = View.VISIBLE
                                codeText.text = usageHistory?.activationCode
                            }
                        }
                    }

                    // Validação para "description"
                    usageHistory?.description?.let {
                        if (it.isEmpty()) {
                            descriptionLayout.visibility = View.GONE
                        } else {
                            descriptionLayout.visibility = View.VISIBLE
                            descriptionText.text = it
                        }
                    }

                    // Validação para "validReceipt"
                    if (usageHistory?.validReceipt == true) {
                        receiptLayout.visibility = View.VISIBLE

                        receiptText.text = usageHistory?.receiptButtonLabel
                        // The listener receives the activity and DEFAULT_MODE, 0, and the button's
                        // text comes from receiptButtonLabel.
                        receiptText.setOnClickListener(HistoricClickListener(this@DetailHistoricActivity, DEFAULT_MODE))
                    } else {
                        receiptLayout.visibility = View.GONE
                    }
                }
            }

            // Attached whenever an extras bundle exists, even if it lacks the USAGE_HISTORY extra,
            // and passes mode 1.
            binding.backButton.setOnClickListener(HistoricClickListener(this@DetailHistoricActivity, 1))
        }
    }
}
