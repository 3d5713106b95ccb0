/*
 * Handles taps on the document-choice screen of DocumentsFragment, one instance per view, with the
 * action code fixed when it is built. The card actions write a DocumentType into the fragment,
 * recolour the three cards so only the tapped one is highlighted, and enable the next button.
 * Action 3 sends a fraud-check request through the host activity's presenter. Any other code
 * builds a DocumentDetector from the documentType stored by the last card tap and launches
 * DocumentDetectorActivity. The fragment's binding must be non-null whenever a card action runs.
 */
package documents

import android.content.Intent
import android.util.Log
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import androidx.core.content.ContextCompat
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.input.CafStage
import com.dorlemex.documentdetector.input.CaptureStage
import com.dorlemex.documentdetector.input.Document
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.DocumentDetectorStep
import com.dorlemex.documentdetector.input.PreviewSettings
import com.dorlemex.documentdetector.input.CaptureMode
import com.dorlemex.documentdetector.input.FileFormat
import com.dorlemex.documentdetector.input.ErrorHandler
import com.google.android.material.card.MaterialCardView
import document.DocumentType
import app.parking.TimerHelper
import app.api.UserParams
import app.strings.StringDecoder

// action: 0-2 select a document card, 3 handles the "others" text, anything else opens the document detector
class DocumentClickListener(
    private val fragment: DocumentsFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Each branch reads the fragment's state at click time, not at construction, so a later card
     * tap changes what the detector branch sees.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The detector branch reads the value stored here; btnNext starts disabled in the
                // fragment, so one of these three card branches must run before the detector can
                // be opened.
                fragment.documentType = DocumentType.RG
                // 2131099758 marks the selected card, 2131100976 the others
                (fragment.binding!!.cardRg as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131099758))
                (fragment.binding!!.cardUploadDocument as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131100976))
                (fragment.binding!!.cardCnh as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131100976))
                fragment.binding!!.btnNext.isEnabled = true
            }
            1 -> {
                fragment.documentType = DocumentType.CNH
                (fragment.binding!!.cardRg as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131100976))
                (fragment.binding!!.cardUploadDocument as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131100976))
                (fragment.binding!!.cardCnh as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131099758))
                fragment.binding!!.btnNext.isEnabled = true
            }
            2 -> {
                // ANY is also the fragment's starting value, but the button stays disabled until a
                // card is tapped.
                fragment.documentType = DocumentType.ANY
                (fragment.binding!!.cardCnh as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131100976))
                (fragment.binding!!.cardRg as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131100976))
                (fragment.binding!!.cardUploadDocument as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131099758))
                fragment.binding!!.btnNext.isEnabled = true
            }
            // Builds the user parameters and asks the presenter for a fraud check; the whole case
            // does nothing if the host is not a DorleMexActivity.
            3 -> {
                val activity = fragment.activity as? DorleMexActivity ?: return
                val loggedUser = activity.appPreferenceHelper.getUser()
                // A missing user or globalId falls back to an empty string, so UserParams is still
                // built when no user is stored.
                val globalId = loggedUser?.globalId ?: ""
                // The user token is used unless it is exactly the empty string; for example, a
                // user token of "" and an access token of "abc" give mUserId "abc".
                val mUserId = if (activity.appPreferenceHelper.getUserToken() == "") {
                    activity.appPreferenceHelper.getAccessToken()
                } else {
                    activity.appPreferenceHelper.getUserToken()
                }
                val userParams = UserParams(mUserId, globalId)
                // Exceptions from the network check, the presenter call or showError are logged
                // under the tag Plataforma, and the click then has no further effect.
                try {
                    if (TimerHelper.isNetworkConnected(activity)) {
                        activity.presenter.requestFraudCheck(userParams)
                    } else {
                        activity.showError(TimerHelper.createErrorMessage(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                }
            }
            else -> {
                val parentActivity = fragment.activity as? DorleMexActivity ?: return
                val documentType = fragment.documentType

                // The when covers every DocumentType without an else: ANY and CNH each give one
                // CNH_FULL step, while RG gives two steps, front first and then back.
                val steps = when (documentType) {
                    DocumentType.ANY -> arrayOf(DocumentDetectorStep(Document.CNH_FULL))
                    DocumentType.RG -> arrayOf(
                        DocumentDetectorStep(Document.RG_FRONT),
                        DocumentDetectorStep(Document.RG_BACK)
                    )
                    DocumentType.CNH -> arrayOf(DocumentDetectorStep(Document.CNH_FULL))
                }

                // Four stages are passed in this order: two automatic and then two manual, with
                // values falling from 800_000 to 400_000 and the last given null; only the first
                // has its third argument true.
                val stages = arrayOf(
                    CaptureStage(CaptureMode.AUTOMATIC, 800_000L, true),
                    CaptureStage(CaptureMode.AUTOMATIC, 600_000L, false),
                    CaptureStage(CaptureMode.MANUAL, 400_000L, false),
                    CaptureStage(CaptureMode.MANUAL, null, false)
                )

                // If selfieToken is null, the let block is skipped, documentDetector becomes null,
                // and the intent below still carries that null value.
                parentActivity.documentDetector = parentActivity.selfieToken?.let { token ->
                    val builder = DocumentDetector.Builder(token).apply {
                        this.steps = steps
                        this.captureStages = stages
                        this.flagS1 = true
                    }.setStage(CafStage.PROD).apply {
                        // The second apply runs on whatever setStage(CafStage.PROD) returns, so
                        // the preview and upload settings go on that object.
                        this.previewSettings = PreviewSettings(true)
                        // Upload settings are attached only for ANY, the value set by the upload
                        // card; RG and CNH leave uploadSettings untouched.
                        if (documentType == DocumentType.ANY) {
                            this.uploadSettings = ErrorHandler().apply {
                                this.enabled = true
                                this.formats = arrayOf(FileFormat.PDF, FileFormat.JPEG, FileFormat.JPG, FileFormat.HEIF, FileFormat.PNG)
                                this.maxFileSize = 10000
                                this.label = StringDecoder.decodeString(-202987935937758L, StringDecoder.primaryTable)
                                this.enabled = true
                                // A non-null documentTypes on the activity replaces the
                                // five-format list set above; a null one keeps that list.
                                parentActivity.documentTypes?.let { this.formats = it }
                            }
                        }
                    }
                    if (documentType == DocumentType.ANY) {
                        DocumentDetector(builder, null)
                    } else {
                        DocumentDetector(builder, null)
                    }
                }

                val intent = Intent(parentActivity, DocumentDetectorActivity::class.java).apply {
                    putExtra(DocumentDetector.DEFAULT_SCOPE_KEY, parentActivity.documentDetector)
                }
                // The result returns to parentActivity under its REQUEST_DOCUMENT code, not to
                // this fragment.
                parentActivity.startActivityForResult(intent, parentActivity.REQUEST_DOCUMENT)
            }
        }
    }
}
