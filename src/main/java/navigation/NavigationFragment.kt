package navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.di.AppModule
import app.history.PaymentTabsFragment
import app.ui.callbacks.BaseFragment
import app.ui.listeners.ItemClickListener2
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import enums.NoticeType
import modules.ActivityModule

/**
 * The Usage tab's screen (MainActivity's optionFragment), whose badge counts unread inbox messages
 * and open purchases: rows for the usage history, the purchase history, the payments with the
 * open purchases, the messages with their counts, the irregularity notices and their history.
 */
class NavigationFragment : BaseFragment(), ItemClickListener2<Option> {
    private var options = arrayListOf<Any>()
    private var list: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val store = AppModule().apply { appConfig = ActivityModule(context, false) }.withDefaults().provideStorage()
        // A row's title is the server's screen text for its button when there is one.
        val texts = store.getScreenLanguages()
        fun title(key: NoticeType, fallback: Int) =
            texts?.firstOrNull { it?.name == key.name }?.title ?: getString(fallback)
        val open = store.getUser()?.OpenPurchaseCount ?: 0
        options = arrayListOf<Any>(
            Option(R.drawable.ic_menu_user_services_history, USAGE, title(NoticeType.BUTTON_USE_HISTORY, R.string.history_tab_usage)),
            Option(R.drawable.ic_menu_list, PURCHASES, title(NoticeType.BUTTON_BUY_HISTORY, R.string.history_tab_purchases)),
            Option(R.drawable.ic_menu_home, PAYMENTS, getString(R.string.menu_payments), "", if (open > 0) open.toString() else ""),
            // The messages row's unread count is set in onResume, which follows.
            Option(R.drawable.ic_ic_menu_notifications, MESSAGES, title(NoticeType.BUTTON_MESSAGES, R.string.menu_notifications)),
            Option(R.drawable.ic_menu_vehicle_black, IRREGULARITIES, title(NoticeType.BUTTON_IRREGULARITY, R.string.irregularity_button_title)),
            Option(R.drawable.ic_menu_user_services_history, IRREGULARITY_HISTORY,
                title(NoticeType.BUTTON_IRREGULARITY_HISTORY, R.string.menu_irregularity_history))
        )
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = MultiViewAdapter(options, requireContext(), this, 1)
        this.list = list
        return list
    }

    /** The messages row counts the unread messages, again when back from the messages screen. */
    override fun onResume() {
        super.onResume()
        val store = AppModule().apply { appConfig = ActivityModule(context, false) }.withDefaults().provideStorage()
        val unread = store.getInboxMessages()?.count { it.read == false } ?: 0
        (options.getOrNull(MESSAGES) as Option?)?.badge = if (unread > 0) unread.toString() else ""
        list?.adapter?.notifyDataSetChanged()
    }

    override fun onOptionClick(view: View, element: Option) {
        when (element.id) {
            USAGE -> addFragment(PaymentTabsFragment(), "TabHistoryFragment")
            PURCHASES -> startActivityWithAnim(HistoricoCompraActivity::class.java)
            PAYMENTS -> startActivityWithAnim(PaymentHistoryActivity::class.java)
            MESSAGES -> startActivityWithAnim(MessageActivity::class.java)
            IRREGULARITIES -> startActivityWithAnim(IrregularityNewActivity::class.java)
            IRREGULARITY_HISTORY -> startActivityWithAnim(IrregularityHistoryActivity::class.java)
        }
    }

    companion object {
        private const val USAGE = 0
        private const val PURCHASES = 1
        private const val PAYMENTS = 2
        private const val MESSAGES = 3
        private const val IRREGULARITIES = 4
        private const val IRREGULARITY_HISTORY = 5
    }
}
