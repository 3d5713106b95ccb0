package app.payment

import app.parking.HistoryViewModel
import androidx.viewpager.widget.ViewPager
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import kotlin.Unit
import kotlin.Function1

class ResultHandler(
    private val kind: Int,
    private val owner: Any?,
    private val arg: Any?,
) : Function1<Any?, Any?> {

    /**
     * kind selects the expected types of o, owner and arg; a mismatch throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            else -> {
                val hist = o as PaymentHistory
                val act = owner as PaymentHistoryActivity
                val vm = arg as HistoryViewModel
                (act.binding.viewPager as ViewPager).currentItem = 0
                vm.selectedHistory.value = hist
                // Only this branch returns Unit; the fingerprint branches (ResultHandlerLibraryParts) return null.
                return Unit
            }
        }
        return null
    }
}
