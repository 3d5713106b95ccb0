/*
 * Routes clicks on the credits screen's cards and buttons to an action picked by the kind code
 * that CreditsFragment passes when it attaches each listener. Kind 0 opens card registration for a
 * result. Kind 1 posts to the activity-scoped HistoryViewModel. Kind 2 starts ConfirmBuyActivity.
 * Kind 3 and every other value open BuyCreditsActivity with REQUEST_BUY_CREDITS, which the
 * fragment's onActivityResult handles.
 */
package app.buycredits

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

class CreditsClickListener(
    val owner: CreditsFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Botão "Adicionar cartão"
                val intent = Intent(owner.context, RegisterCardActivity::class.java)
                owner.startActivityForResult(intent, IntentExtras.REQUEST_REGISTER_CARD)
            }
            1 -> {
                val viewModel = ViewModelProvider(owner.requireActivity())[HistoryViewModel::class.java]
                // The view model is scoped to the activity, so this value reaches the fragment's
                // LiveDataObserver and any other observer on the same activity.
                viewModel.liveData.value = "OK"
            }
            2 -> {
                // Botão "Confirmar Compra"
                val viewModel = ViewModelProvider(owner.requireActivity())[HistoryViewModel::class.java]
                owner.startActivity(
                    Intent(
                        owner.requireActivity(),
                        ConfirmBuyActivity::class.java
                    )
                )
            }
            3 -> {
                owner.startActivityForResultWithAnim(
                    BuyCreditsActivity::class.java,
                    IntentExtras.REQUEST_BUY_CREDITS
                )
            }
            else -> {
                // Botão "Adicionar saldo"
                owner.startActivityForResultWithAnim(
                    BuyCreditsActivity::class.java,
                    IntentExtras.REQUEST_BUY_CREDITS
                )
            }
        }
    }
}
