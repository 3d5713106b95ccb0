/*
 * Shows the stored inbox messages in a vertical list, or an empty-state layout when there are
 * none, and reacts to taps on them. Both the list and its read flags live in the preference store.
 * A tap opens the message, marks the stored copy with the same inboxToken as read, saves the list
 * back and rebuilds the adapter from it. When the host is MessageActivity, the tap then asks that
 * activity's presenter for the message data, using the activity's stored tokens.
 */
package messages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator

import app.adapter.ReportListener
import app.adapter.SpacingItemDecoration
import app.di.AppModule
import app.parking.AppUtils
import app.parking.TimerHelper
import preferences.AppPreferenceHelper as PreferenceStore
import app.session4.SessionData
import app.ui.binding.CardItemBinding3
import app.ui.callbacks.BaseFragment

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity

import enums.NoticeType

import app.listener.ItemClickListener

import modules.ActivityModule
import presenter.requestMessageData

/**
 * Suppresses the warning raised by casting the message list to ArrayList<Any> for the adapter.
 */
@Suppress("UNCHECKED_CAST")
class InfoFragment() : BaseFragment(), ItemClickListener<InboxMessage> {


    private lateinit var appPreferenceHelper: PreferenceStore
    private var binding: CardItemBinding3? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ReportListener
    /**
     * Starts as an empty list, but onCreateView replaces it with whatever the store returns, which
     * may be null.
     */
    private var notificationList: ArrayList<InboxMessage>? = ArrayList<InboxMessage>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val module = AppModule()


        module.appConfig = ActivityModule(getContext(), false)
        // The store is assigned here because both the list below and the click handler read from
        // it.
        appPreferenceHelper = module.withDefaults().provideStorage()


        val rootView = inflater.inflate(R.layout.card_item3, container, false)

        binding = CardItemBinding3.bind(rootView)
        recyclerView = binding!!.notificationList


        notificationList = appPreferenceHelper.getInboxMessages()

        // A null or empty list hides the RecyclerView and shows contentLayout instead; adapter
        // stays unassigned in this branch, so no item click can reach onItemClick.
        if (notificationList == null || notificationList!!.isEmpty()) {

            recyclerView.setVisibility(View.GONE)
            binding!!.contentLayout.setVisibility(View.VISIBLE)
        } else {

            binding!!.contentLayout.setVisibility(View.GONE)


            adapter = ReportListener(notificationList as ArrayList<Any>, requireContext(), this, 1)


            recyclerView.setAdapter(adapter)


            recyclerView.addItemDecoration(SpacingItemDecoration(8))

            recyclerView.setItemAnimator(DefaultItemAnimator())
            // Fixed size lets RecyclerView skip re-measuring itself when its items change.
            recyclerView.setHasFixedSize(true)
            recyclerView.setLayoutManager(LinearLayoutManager(getContext())) // LinearLayoutManager can use VERTICAL and HORIZONTAL

        }


        val lanPrefList = appPreferenceHelper.getScreenLanguages()
        var langPref: ScreenLanguages? = null
        if (lanPrefList != null) {
            for (pref in lanPrefList) {
                if (pref?.name == NoticeType.BUTTON_MESSAGES.name) {
                    langPref = pref
                    break
                }
            }
        }

        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and pointing recyclerView at a detached placeholder lets the view
        // hierarchy be released while the fragment itself is kept.
        this.binding = null
        recyclerView = RecyclerView(requireContext())
    }

    override fun onItemClick(view: View, element: InboxMessage) {


        AppUtils.openInboxMessage(requireActivity(), element, Fragment())


        // Re-reads the list from the store so the read flag is set on the same copy that is saved
        // back below.
        val inboxMessages = appPreferenceHelper.getInboxMessages()


        if (inboxMessages != null && !inboxMessages.isEmpty()) {
            for (message in inboxMessages) {
                // Only the first message whose inboxToken matches is marked; a null entry in the
                // stored list throws here through the !! operator.
                if (message!!.inboxToken == element.inboxToken) {
                    message.markAsRead()
                    break
                }
            }


            // Rebuilding the adapter on the updated list is how the new read state reaches the
            // screen; the list is persisted before the new adapter is attached.
            adapter = ReportListener(inboxMessages as ArrayList<Any>, requireContext(), this, 1)


            appPreferenceHelper.saveInboxMessages(inboxMessages)


            recyclerView.setAdapter(adapter)
        }


        if (getActivity() is MessageActivity) {
            val activity = getActivity() as MessageActivity?
            if (activity != null) {
                // This runs before the try block, so a null inboxToken throws out of onItemClick
                // instead of being caught below.
                val inboxToken = element.inboxToken!!


                val user = activity.appPreferenceHelper.getUser()
                // Without a stored user, the request goes out with an empty global id.
                val globalid = user?.globalId ?: ""


                var session = activity.appPreferenceHelper.getUserToken()

                // An empty user token falls back to the access token, so the request carries
                // whichever of the two is set.
                if (session == "") {
                    session = activity.appPreferenceHelper.getAccessToken()
                }


                // Any exception from the connectivity check or the request call is logged and
                // shown as the empty-message error instead of propagating.
                try {
                    // Check connectivity
                    val connected = TimerHelper.isNetworkConnected(activity)

                    if (connected) {
                        // If connected, send inbox message request
                        val inboxSessionData = SessionData(session, globalid, inboxToken)
                        activity.messagePresenter.requestMessageData(inboxSessionData)
                    } else {
                        // If not connected, show error message
                        val message = TimerHelper.createErrorMessage(activity)
                        activity.showError(message)
                    }
                } catch (ex: Exception) {
                    // Log exception
                    Log.e("Plataforma", "Error: ", ex)

                    // Show empty message on exception
                    val message = TimerHelper.createEmptyMessage(activity)
                    activity.showError(message)
                }
            }
        }
    }

    /**
     * Selection events do nothing; only clicks are handled.
     */
    override fun onItemSelected(view: View, element: InboxMessage) {
    }
}
