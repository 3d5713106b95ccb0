/*
 * Dispatches a row click for several different lists from one View.OnClickListener. The integer
 * type chooses a branch, and each branch casts adapter, holder and item to the types it expects
 * before it calls that adapter's listener or callback; a mismatched combination throws
 * ClassCastException. Type 5 works differently: it backs a remove-card dialog, either returning
 * the card to the dialog's target fragment or asking TurnCardActivity's presenter to delete it,
 * and then dismisses the dialog.
 */
package app.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import app.adapters.BindingViewHolder
import app.adapters.BuyPassRateListener
import app.adapters.CityRateListener
import app.adapters.BikeStationAdapter
import app.adapters.CityViewHolder
import app.adapters.TalkViewHolder
import app.adapters.TicketPassCardViewHolder
import app.adapters.TicketPassViewHolder
import app.adapters.PaymentsView as OnItemClickListener
import app.listener.ItemClickListener
import app.listener.OnItemSelectListener
import app.ui.listeners.ItemClickListener2
import app.navigation.RemoveCardDialog
import app.card.CardRequest
import app.parking.TimerHelper
import app.vehicle.register.AddVehicleFragment
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.VehicleType
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity

/**
 * Click handler shared by several lists; [type] tells which adapter, holder and item it was built with.
 */
@Suppress("UNCHECKED_CAST")
class ItemClickHandler(
    val adapter: Any?,
    val holder: Any?,
    val item: Any?,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // The favourite state passed on is the row's check box state at click time.
            6 -> {
                (adapter as BikeStationAdapter).onClickFavoritoAdapter.invoke(
                    (holder as BindingViewHolder).binding.checkBox.isChecked,
                    item as BikeStation
                )
            }
            // Type 1 passes the clicked row view and its usage history entry to the
            // ReportListener's listener.
            1 -> {
                ((adapter as ReportListener).listener as ItemClickListener<Any>).onItemClick(
                    (holder as UsageHistoryDetailViewHolder).itemView,
                    item as UsageHistory
                )
            }
            // In this branch the slots are reused: adapter carries the card, holder an option code
            // and item the dialog itself.
            5 -> {
                val dialog = item as RemoveCardDialog
                val intent = Intent()
                val card = adapter as CreditCard?
                intent.putExtra("card", card)
                val option = holder as Int?
                if (option == null || option != 1) {
                    dialog.targetFragment!!.onActivityResult(
                        dialog.targetRequestCode,
                        Activity.RESULT_OK,
                        intent
                    )
                } else if (card != null) {
                    val activity = dialog.cardActionListener!! as TurnCardActivity
                    val token = card.cardtoken.toString()
                    // A user with no globalId sends an empty globalid.
                    val lang = activity.getAppPreferenceHelper().getUser()?.globalId ?: ""
                    // The request uses the user token, or the access token when the user token is
                    // the empty string, with operation "1".
                    val cardRequest = CardRequest(
                        cardToken = token,
                        userToken = if (activity.getAppPreferenceHelper().getUserToken() == "") {
                            activity.getAppPreferenceHelper().getAccessToken()
                        } else {
                            activity.getAppPreferenceHelper().getUserToken()
                        },
                        globalid = lang,
                        operation = 1.toString()
                    )
                    // When offline, the activity shows the message from createErrorMessage; any
                    // exception from the check or the delete call is reported with
                    // createEmptyMessage instead.
                    try {
                        if (TimerHelper.isNetworkConnected(activity)) {
                            activity.presenterCreditCard.deleteCard(cardRequest)
                        } else {
                            activity.onError(TimerHelper.createErrorMessage(activity))
                        }
                    } catch (e: Exception) {
                        activity.onError(TimerHelper.createEmptyMessage(activity))
                    }
                }
                // Runs after both paths, so the dialog closes even when option is 1 and no card
                // was given.
                dialog.dismissDialog()
            }
            // Types 4 and 9 both go to SelectionAdapter's onClickAdapter, with an Option or a
            // Problem as the item.
            4 -> {
                (adapter as SelectionAdapter).onClickAdapter.onItemClick(
                    (holder as OptionViewHolder).itemView,
                    item as Option
                )
            }
            // Types 0, 2, 7, 8 and the fallback all go through MultiViewAdapter's listener, cast
            // to a different interface for each type.
            0 -> {
                ((adapter as MultiViewAdapter).listener as OnItemSelectListener).onItemClick(
                    (holder as UsageHistoryViewHolder).itemView, item as UsageHistory
                )
            }
            9 -> {
                (adapter as SelectionAdapter).onClickAdapter.onItemClick(
                    (holder as TalkViewHolder).itemView,
                    item as Problem
                )
            }
            2 -> {
                ((adapter as MultiViewAdapter).listener as ItemClickListener2<Option>).onOptionClick((holder as OptionCardViewHolder).itemView, item as Option)
            }
            3 -> {
                // Inside this block, selectItem, onClickOpenDialog and notifyDataSetChanged resolve against
                // the adapter.
                with(adapter as VehicleTypeAdapter) {
                    // Marks the holder's position as selected, records the chosen vehicle type on
                    // the fragment, then redraws every row.
                    selectItem(
                        (holder as VehicleViewHolder2).position,
                        holder.itemView
                    )
                    (onClickOpenDialog as AddVehicleFragment).vehicleType = item as VehicleType
                    notifyDataSetChanged()
                }
            }
            7 -> {
                ((adapter as MultiViewAdapter).listener as BuyPassRateListener).onRateClick((holder as TicketPassViewHolder).itemView, item as Rate)
            }
            // Type 8 passes the holder's adapter position instead of its view.
            8 -> {
                ((adapter as MultiViewAdapter).listener as CityRateListener).onRateSelected((holder as TicketPassCardViewHolder).adapterPosition, item as Rate)
            }
            else -> {
                ((adapter as MultiViewAdapter).listener as OnItemClickListener).onItemClick((holder as CityViewHolder).itemView, item as Rate)
            }
        }
    }
}
