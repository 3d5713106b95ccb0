/*
 * Runs one callback, chosen by an integer kind fixed at construction, and casts owner and arg
 * differently for each kind. Kinds 0 and 1 turn a fingerprint success or failure into a
 * Fingerprint on the handler's target flow, then count down the latch. The countdown comes after
 * the assignment, so a thread awaiting the latch can read the field. Any other kind shows a
 * payment history item: it moves the activity's pager to its first page and posts the item to the
 * view model.
 */
package app.payment

import app.liveness.FaceLivenessFlow
import model.FingerprintError as FingerprintFailure
import model.VisitorResult as FingerprintSuccess
import app.tasks3.MultiplexCallback as LivenessHandler
import app.parking.HistoryViewModel
import androidx.viewpager.widget.ViewPager
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint
import java.util.concurrent.CountDownLatch
import kotlin.Unit
import kotlin.Function1

class ResultHandler(
    private val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val arg: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val bundle = o as FingerprintSuccess
                (owner as LivenessHandler).let {
                    val d = Fingerprint(bundle.data, bundle.requestId, null)
                    (it.target as FaceLivenessFlow).fingerprint = d
                }
                (arg as CountDownLatch).countDown()
            }
            1 -> {
                val bundle = o as FingerprintFailure
                (owner as LivenessHandler).let {
                    val d = Fingerprint(null, bundle.requestId, bundle.error)
                    (it.target as FaceLivenessFlow).fingerprint = d
                }
                (arg as CountDownLatch).countDown()
            }
            else -> {
                val hist = o as PaymentHistory
                val act = owner as PaymentHistoryActivity
                val vm = arg as HistoryViewModel
                (act.binding.viewPager as ViewPager).currentItem = 0
                vm.selectedHistory.value = hist
                return Unit
            }
        }
        // The fingerprint kinds return null, while the history kind returns Unit.
        return null
    }
}
