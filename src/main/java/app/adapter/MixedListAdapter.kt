/*
 * Shows one of three kinds of rows in a RecyclerView, vehicles, purchases or tickets, through a
 * single adapter whose kind is fixed by which constructor runs. Each constructor stores the rows,
 * a payload and a listener value of the types that kind needs. listType then picks a branch in two
 * places. In onCreateViewHolder, the branch inflates a layout, fetches each required child view
 * and wraps them in a binding for the matching holder. In onBindViewHolder, it casts the row and
 * payload back to that kind's types and fills the views. Holders keep a reference to this adapter,
 * and the click listeners built during binding receive it with the row. setData and updateItems
 * replace the rows in place and redraw every row.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.maps.BitmapDescriptors
import app.model.MultiActionClickListener
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.EditorPanelBinding
import app.ui.binding.LoginFormBinding
import app.ui.binding.ScannerPanelBinding
import app.ui.binding.TabbedPagerBinding
import app.ui.listeners.ClickDispatcher
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Every holder is typed as RecyclerView.ViewHolder, so each bind branch casts it to the class
 * built by the matching create branch. getItemViewType isn't overridden, so viewType is always the
 * default and only listType chooses the layout and binding.
 */
class MixedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructors keep the caller's ArrayList itself, not a copy, so setData changes the
     * caller's list too. Every item must be the row type of the list's kind (Vehicle, Purchase or
     * Ticket), or the cast in onBindViewHolder throws ClassCastException.
     */
    val items: ArrayList<Any>
    /**
     * Used to inflate every row layout; ticket rows also read their button labels through it,
     * reached via the holder's adapter.
     */
    val context: Context
    /**
     * 0 for vehicles, 1 for purchases, 2 for tickets, set once by the constructor; any value other
     * than 0 and 1 takes the ticket path in both onCreateViewHolder and onBindViewHolder.
     */
    val listType: Int
    /**
     * Holds a different type per kind: the CancelClickListener for vehicles, the
     * PurchaseActionListener for purchases, and for tickets a ScreenLanguages entry, not a
     * listener, whose title labels the renew switch. The payload field after it likewise holds a
     * Layout, a PaymentHistoryLayout or the OpenDialogListener.
     */
    val listener: Any?
    val payload: Any

    /**
     * Purchase list: payload is the PaymentHistoryLayout whose labels fill every card, and
     * listener is the purchase listener.
     */
    constructor(
        context: FragmentActivity,
        purchases: ArrayList<Any>,
        layout: PaymentHistoryLayout,
        onClickPurchase: PurchaseActionListener
    ) : super() {
        this.listType = 1
        this.context = context
        this.items = purchases
        this.payload = layout
        this.listener = onClickPurchase
    }

    /**
     * Ticket list: the dialog listener goes into payload, while listener gets a screen-language
     * entry read from the preference store.
     */
    constructor(
        tickets: ArrayList<Any>,
        context: Context,
        appPreferenceHelper: PreferenceStore,
        onClickOpenDialog: OpenDialogListener
    ) : super() {
        this.listType = 2
        this.context = context
        this.items = tickets
        this.payload = onClickOpenDialog
        // firstOrNull keeps the first entry named AUTOMATIC_RENOVATION when names repeat. A null
        // list or no match leaves listener null, so every ticket row then sets a null title on its
        // renew switch.
        this.listener =
            appPreferenceHelper.getScreenLanguages()?.firstOrNull { it.name == "AUTOMATIC_RENOVATION" }
    }

    /**
     * Vehicle list: payload is the Layout whose texts label each row, and listener is the cancel
     * listener.
     */
    constructor(
        list: ArrayList<Any>,
        context: Context,
        layout: Layout,
        onClickCancel: CancelClickListener
    ) : super() {
        this.listType = 0
        this.context = context
        this.items = list
        this.payload = layout
        this.listener = onClickCancel
    }

    /**
     * Every kind counts the same way, one row per item, so each arm returns items.size.
     */
    override fun getItemCount(): Int {
        return when (this.listType) {
            0 -> this.items.size
            1 -> this.items.size
            else -> this.items.size
        }
    }

    /**
     * The holder, the row and the payload are all cast to the types of the current listType. A
     * mismatch, such as a Ticket inside a vehicle list, throws ClassCastException here instead of
     * showing a wrong row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataSet = this.items

        when (this.listType) {
            0 -> {
                val holder = holder as CarItemHolder
                val vehicle = dataSet[position] as Vehicle
                val layout = this.payload as Layout

                // Values come from the Vehicle and captions from the shared Layout, so every row
                // shows the same captions with its own values.
                holder.quantityText.text = vehicle.getQuantity()
                holder.plateText.text = vehicle.licensePlate
                holder.valueText.text = vehicle.getValueString()
                holder.dateText.text = vehicle.getDate()
                holder.expirationText.text = vehicle.getExpirationDate()
                holder.irregularityLabel.text = layout.irregularityText
                holder.dateLabel.text = layout.dateText
                holder.expirationLabel.text = layout.expirationText
                holder.plateLabel.text = layout.licensePlateText
                holder.totalLabel.text = layout.totalValue

                holder.detailButton.text = layout.detailText
                holder.cancelButton.text = layout.cancelButtonLabel

                // The detail button is hidden only when both dates are null or empty. For example,
                // date "" and expiration null gives GONE, while a date with no expiration still
                // shows the button.
                holder.detailButton.visibility = if (vehicle.getExpirationDate().isNullOrEmpty()
                    && vehicle.getDate().isNullOrEmpty()
                ) View.GONE else View.VISIBLE
                // The cancel button stays visible unless isHasCancelButton() returns false.
                holder.cancelButton.visibility =
                    if (vehicle.isHasCancelButton() != false) View.VISIBLE else View.GONE

                // Listeners are built anew on every bind and replace the old ones, so a recycled
                // holder never keeps the previous vehicle. The leading number is passed to
                // ClickDispatcher as given.
                holder.cancelButton.setOnClickListener(ClickDispatcher(3, holder.adapter, vehicle))

                // The detail listener also gets the holder itself, along with the vehicle, the
                // adapter and the Layout.
                holder.detailButton.setOnClickListener(
                    MultiActionClickListener(holder, vehicle, holder.adapter, layout, 2)
                )
            }

            1 -> {
                val holder = holder as PurchaseViewHolder
                val purchase = dataSet[position] as Purchase
                // holder.owner is the adapter passed in onCreateViewHolder, so this reads the
                // same payload as this.payload.
                val layout = holder.owner.payload as PaymentHistoryLayout

                (holder.binding.textInputLayoutEmail as TextView).text = purchase.title

                // Each card button gets its own PurchaseClickListener holding the purchase and a
                // distinct code: 0 here, then 1, 2 and 3 for the copy, share and receipt buttons.
                val purchaseClickListener = PurchaseClickListener(holder.owner, purchase, 0)
                (holder.binding.editEmail as ImageView).setOnClickListener(purchaseClickListener)

                (holder.binding.progressBar as TextView).text = layout.statusLabel
                val statusText = holder.binding.textInputLayoutAddress as TextView
                statusText.text = purchase.status
                // statusColor must be a string Color.parseColor accepts, such as "#RRGGBB", or the
                // call throws IllegalArgumentException.
                statusText.setTextColor((Color.parseColor(purchase.statusColor ?: "")))

                (holder.binding.textInputLayoutName as TextView).text = layout.valueLabel
                (holder.binding.textInputLayoutPhone as TextView).text = purchase.value

                holder.binding.textViewValue.text = layout.dateLabel
                holder.binding.editExtra.text = purchase.date
                // These three views are the ones whose visibility depends on the payment type
                // below.
                val boletoLayout = holder.binding.layoutContent
                val pixLayout = holder.binding.buttonConfirm as ConstraintLayout
                val pixCopyButton = holder.binding.textViewTitle

                // BOLETO is checked before PIX, so a type containing both, say "BOLETO_PIX", takes
                // the boleto path with copyButtonLabel. A null type becomes "" and matches
                // neither, hiding both layouts. Every path sets both layouts' visibility, because
                // holders are recycled and a VISIBLE left over from an earlier row would otherwise
                // remain.
                if (purchase.type.orEmpty().contains("BOLETO")) {
                    holder.binding.editName.text = layout.numberLabel
                    holder.binding.editNote.text = purchase.number
                    boletoLayout.visibility = View.VISIBLE

                    // Only a valid boleto shows the copy area, labelled with copyButtonLabel.
                    if (!purchase.valid!!) {
                        pixLayout.visibility = View.GONE
                    } else {
                        pixCopyButton.text = layout.copyButtonLabel
                        pixCopyButton.visibility = View.VISIBLE
                        pixLayout.visibility = View.VISIBLE
                    }
                } else {
                    boletoLayout.visibility = View.GONE
                    // PIX rows never show the boleto number but use the same copy area, with
                    // copyButtonPixLabel as its label.
                    if (purchase.type.orEmpty().contains("PIX")) {
                        if (!purchase.valid!!) {
                            pixLayout.visibility = View.GONE
                        } else {
                            pixCopyButton.text = layout.copyButtonPixLabel
                            pixCopyButton.visibility = View.VISIBLE
                            pixLayout.visibility = View.VISIBLE
                        }
                    } else {
                        pixLayout.visibility = View.GONE
                    }
                }

                // The copy listener is attached for every type, even when its layout is hidden.
                pixCopyButton.setOnClickListener(PurchaseClickListener(holder.owner, purchase, 1))

                (holder.binding.imageButton as TextView).text = layout.shareButtonLabel
                holder.binding.imageButton.setOnClickListener(PurchaseClickListener(holder.owner, purchase, 2))

                holder.binding.editPhone.setOnClickListener(
                    PurchaseClickListener(holder.owner, purchase, 3)
                )
                holder.binding.editPhone.text = layout.receiptButtonLabel
                val receiptLayout = holder.binding.editAddress as ConstraintLayout

                // The receipt area shows only when validReceipt is exactly true; false and null
                // both hide it.
                if (purchase.validReceipt == true) {
                    receiptLayout.visibility = View.VISIBLE
                } else {
                    receiptLayout.visibility = View.GONE
                }
            }

            else -> {
                val holder = holder as TicketViewHolder
                val ticket = dataSet[position] as Ticket
                // The adapter comes from the holder, which onCreateViewHolder built with this
                // adapter, and supplies both the context for labels and the ScreenLanguages entry.
                val adapter = holder.adapter

                holder.ticketTypeText.text = ticket.ticketType
                holder.expiresText.text = ticket.expires
                holder.statusText.text = ticket.status?.type
                // The label follows the status type: RESERVED gives activate_ticket, TRIP gives
                // stop, and anything else, including a null status, gives ticket_parking.
                var statusType = if (ticket.status?.type == "RESERVED") {
                    adapter.context.getString(R.string.activate_ticket)
                } else {
                    if (ticket.status?.type == "TRIP") {
                        adapter.context.getString(R.string.stop)
                    } else adapter.context.getString(R.string.ticket_parking)
                }
                holder.actionButton.text = statusType
                statusType = if (ticket.status?.type == "RESERVED") {
                    adapter.context.getString(R.string.activate_ticket)
                } else {
                    if (ticket.status?.type == "TRIP") {
                        adapter.context.getString(R.string.stop)
                    } else adapter.context.getString(R.string.ticket_parking)
                }
                holder.actionButton.text = statusType
                // listener holds the ScreenLanguages entry chosen in the ticket constructor; its
                // title, or null when no entry was found, becomes the switch text.
                val text = (adapter.listener as ScreenLanguages?)?.title
                holder.renewSwitch.text = text
                // This visibility is provisional. The status check below sets it again for every
                // status, so only an AVAILABLE ticket can end with the switch shown.
                holder.renewSwitch.visibility =
                    if (ticket.renewType == null || ticket.renewType == "NOT_APPLICABLE") View.GONE else View.VISIBLE
                holder.renewSwitch.isChecked = ticket.renewType == "ON"
                // The listener captures the position at bind time, together with the ticket and
                // holder. setData's notifyDataSetChanged rebinds every row, so the captured
                // positions are renewed whenever rows are replaced that way.
                holder.renewSwitch.setOnClickListener(TicketClickListener(adapter, position, ticket, holder))
                // This assignment is the one that takes effect. Only a renewType of "ON" leaves
                // the switch checked.
                holder.renewSwitch.isChecked = ticket.renewType == "ON"
                // Status decides which buttons show. AVAILABLE hides the clock's action view,
                // shows the secondary button and reapplies the renewType rule to the switch. TRIP
                // shows the clock action and hides the secondary button. Any other status, or
                // none, shows both. Outside AVAILABLE the switch is always hidden, so a RESERVED
                // ticket with renewType ON has a checked but invisible switch.
                if (ticket.status?.type == "AVAILABLE") {
                    (holder.clockBinding.actionButton as ConstraintLayout).visibility = View.GONE
                    holder.secondaryButton.visibility = View.VISIBLE
                    holder.renewSwitch.visibility =
                        if (ticket.renewType == null || ticket.renewType == "NOT_APPLICABLE") View.GONE else View.VISIBLE
                } else {
                    if (ticket.status?.type == "TRIP") {
                        (holder.clockBinding.actionButton as ConstraintLayout).visibility = View.VISIBLE
                        holder.secondaryButton.visibility = View.GONE
                    } else {
                        (holder.clockBinding.actionButton as ConstraintLayout).visibility = View.VISIBLE
                        holder.secondaryButton.visibility = View.VISIBLE
                    }
                    holder.renewSwitch.visibility = View.GONE
                }

                // The timer is updated only when the status has both a timer and an isIncreasing
                // flag. The ticket id goes as a string, the timer as a Long, and the holder's
                // binding and direction are passed along.
                ticket.status?.timer?.toLong()?.let { timer ->
                    ticket.status?.isIncreasing?.let { isIncreasing ->
                        BitmapDescriptors.updateTimer(
                            ticket.ticketId.toString(),
                            timer,
                            holder.binding, isIncreasing
                        )
                    }
                }
                // Both buttons get a TicketActionListener, but with the arguments in different
                // orders, so each goes through a different constructor of that class.
                holder.actionButton.setOnClickListener(TicketActionListener(ticket, adapter, position))
                holder.secondaryButton.setOnClickListener(TicketActionListener(adapter, position, ticket))
            }
        }
    }

    /**
     * viewType is ignored and listType alone picks the layout. Each branch inflates its layout,
     * then fetches child views one at a time in nested checks. The first one missing skips the
     * rest and falls through to the error at the end, and every complete branch returns before
     * reaching it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Declared outside the branches so the error at the end can reach the inflated view's
        // resources.
        val inflatedView: View
        // Id of the view currently looked up, reported if it is missing
        var id: Int
        when (this.listType) {
            0 -> {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val itemView =
                    LayoutInflater.from(this.context).inflate(R.layout.car_list_proporty, parent, false)
                inflatedView = itemView

                // Each lookup first stores its id in id, so if this view is missing, that id is
                // the one the error reports.
                id = R.id.add_button
                val clAddButton = ViewBindings.findChildViewById(itemView, id) as ConstraintLayout?
                if (clAddButton != null) {
                    // The inflated root must itself be a ConstraintLayout. It is cast, not looked
                    // up, so a different root type throws ClassCastException instead of the
                    // missing-view error.
                    val clCarDetailButton = itemView as ConstraintLayout
                    id = R.id.arrow_right
                    // arrow_right, like view2 and view3 below, is only checked for presence and
                    // never passed to the binding, yet the layout must still contain it or every
                    // vehicle row fails to build.
                    val ivArrowRight = ViewBindings.findChildViewById(itemView, id) as ImageView?
                    if (ivArrowRight != null) {
                        id = R.id.car_quatity
                        val tvCarQuantity = ViewBindings.findChildViewById(itemView, id) as TextView?
                        if (tvCarQuantity != null) {
                            id = R.id.car_value
                            val tvCarValue = ViewBindings.findChildViewById(itemView, id) as TextView?
                            if (tvCarValue != null) {
                                id = R.id.date_state
                                val tvDateState = ViewBindings.findChildViewById(itemView, id) as TextView?
                                if (tvDateState != null) {
                                    id = R.id.detail_button
                                    val tvDetailButton = ViewBindings.findChildViewById(itemView, id) as TextView?
                                    if (tvDetailButton != null) {
                                        id = R.id.label_car_date
                                        val tvLabelCarDate = ViewBindings.findChildViewById(itemView, id) as TextView?
                                        if (tvLabelCarDate != null) {
                                            id = R.id.label_car_expiration
                                            val tvLabelCarExpiration = ViewBindings.findChildViewById(itemView, id) as TextView?
                                            if (tvLabelCarExpiration != null) {
                                                id = R.id.label_car_status
                                                val tvLabelCarStatus = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                if (tvLabelCarStatus != null) {
                                                    id = R.id.label_car_type
                                                    val tvLabelCarType = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                    if (tvLabelCarType != null) {
                                                        id = R.id.label_car_value
                                                        val tvLabelCarValue = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                        if (tvLabelCarValue != null) {
                                                            id = R.id.value_car_date
                                                            val tvValueCarDate = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                            if (tvValueCarDate != null) {
                                                                id = R.id.value_car_expiration
                                                                val tvValueCarExpiration = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                if (tvValueCarExpiration != null) {
                                                                    id = R.id.value_car_plate
                                                                    val tvValueCarPlate = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                    if (tvValueCarPlate != null) {
                                                                        id = R.id.view2
                                                                        val view2 = ViewBindings.findChildViewById<View>(itemView, id)
                                                                        if (view2 != null) {
                                                                            id = R.id.view3
                                                                            val view3 = ViewBindings.findChildViewById<View>(itemView, id)
                                                                            if (view3 != null) {
                                                                                // The root and thirteen of the sixteen views found
                                                                                // above go into LoginFormBinding, with the trailing
                                                                                // 3 passed as given.
                                                                                val layoutBinding = LoginFormBinding(
                                                                                    clCarDetailButton, clAddButton, tvCarQuantity,
                                                                                    tvCarValue, tvDateState, tvDetailButton, tvLabelCarDate,
                                                                                    tvLabelCarExpiration, tvLabelCarStatus, tvLabelCarType,
                                                                                    tvLabelCarValue, tvValueCarDate, tvValueCarExpiration,
                                                                                    tvValueCarPlate, 3
                                                                                )
                                                                                // CarItemHolder gets this adapter, which the bind
                                                                                // code later reads back as holder.adapter.
                                                                                holder =
                                                                                    CarItemHolder(this, layoutBinding)
                                                                                return holder
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                val itemView =
                    LayoutInflater.from(this.context).inflate(R.layout.payment_card, parent, false)
                inflatedView = itemView

                // This branch looks views up by raw numeric ids instead of R.id names. The failure
                // path at the end still turns whichever id was tried last into its resource name.
                id = 2131362034
                val firstLayout = ViewBindings.findChildViewById(itemView, id) as ConstraintLayout?
                if (firstLayout != null) {
                    id = 2131362051
                    // Several lookups in this branch, this one included, are only presence checks
                    // whose results are not given to EditorPanelBinding, so those views must still
                    // exist in payment_card.
                    if ((ViewBindings.findChildViewById(itemView, id) as ConstraintLayout?) != null) {
                        id = 2131362056
                        val secondLayout = ViewBindings.findChildViewById(itemView, id) as ConstraintLayout?
                        if (secondLayout != null) {
                            id = 2131362057
                            val thirdLayout = ViewBindings.findChildViewById(itemView, id) as ConstraintLayout?
                            if (thirdLayout != null) {
                                id = 2131362108
                                if ((ViewBindings.findChildViewById(itemView, id) as ConstraintLayout?) != null) {
                                    id = 2131362119
                                    if ((ViewBindings.findChildViewById(itemView, id) as ConstraintLayout?) != null) {
                                        id = 2131362123
                                        if ((ViewBindings.findChildViewById(itemView, id) as ConstraintLayout?) != null) {
                                            id = 2131362518
                                            val ivDropdownArrow = ViewBindings.findChildViewById(itemView, id) as ImageView?
                                            if (ivDropdownArrow != null) {
                                                id = 2131362631
                                                if ((ViewBindings.findChildViewById(itemView, id) as LinearLayout?) != null) {
                                                    // The card root must be a MaterialCardView. It is
                                                    // cast directly, so another root type throws
                                                    // ClassCastException at this point.
                                                    val cardView = itemView as MaterialCardView
                                                    id = 2131363171
                                                    val firstText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                    if (firstText != null) {
                                                        id = 2131363172
                                                        val secondText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                        if (secondText != null) {
                                                            id = 2131363195
                                                            val thirdText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                            if (thirdText != null) {
                                                                id = 2131363207
                                                                val fourthText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                if (fourthText != null) {
                                                                    id = 2131363209
                                                                    val fifthText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                    if (fifthText != null) {
                                                                        id = 2131363397
                                                                        val sixthText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                        if (sixthText != null) {
                                                                            id = 2131363398
                                                                            val seventhText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                            if (seventhText != null) {
                                                                                id = 2131363400
                                                                                val eighthText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                                if (eighthText != null) {
                                                                                    id = 2131363401
                                                                                    val ninthText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                                    if (ninthText != null) {
                                                                                        id = 2131363452
                                                                                        val tenthText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                                        if (tenthText != null) {
                                                                                            id = 2131363460
                                                                                            val eleventhText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                                            if (eleventhText != null) {
                                                                                                id = 2131363462
                                                                                                val twelfthText = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                                                                if (twelfthText != null) {
                                                                                                    id = 2131363528
                                                                                                    if (ViewBindings.findChildViewById<View>(itemView, id) != null) {
                                                                                                        id = 2131363529
                                                                                                        if (ViewBindings.findChildViewById<View>(itemView, id) != null) {
                                                                                                            // The root, three layouts, the image and twelve text
                                                                                                            // views go into the binding whose fields the
                                                                                                            // purchase bind code reads and casts.
                                                                                                            val binding = EditorPanelBinding(
                                                                                                                cardView, firstLayout,
                                                                                                                secondLayout, thirdLayout,
                                                                                                                ivDropdownArrow, firstText,
                                                                                                                secondText, thirdText,
                                                                                                                fourthText, fifthText,
                                                                                                                sixthText, seventhText,
                                                                                                                eighthText, ninthText,
                                                                                                                tenthText, eleventhText, twelfthText
                                                                                                            )
                                                                                                            holder =
                                                                                                                PurchaseViewHolder(this, binding)
                                                                                                            return holder
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val itemView =
                    LayoutInflater.from(this.context).inflate(R.layout.ticket_card, parent, false)
                inflatedView = itemView

                id = R.id.btn_parking_session
                val btnParkingSession = ViewBindings.findChildViewById(itemView, id) as MaterialButton?
                if (btnParkingSession != null) {
                    id = R.id.btn_parking_ticket
                    val btnParkingTicket = ViewBindings.findChildViewById(itemView, id) as MaterialButton?
                    if (btnParkingTicket != null) {
                        id = R.id.clockview
                        val clClockView = ViewBindings.findChildViewById<View>(itemView, id)
                        if (clClockView != null) {
                            // The clock view is wrapped with TabbedPagerBinding.bindTimer as soon
                            // as it is found, before the remaining lookups, and the result is
                            // passed into ScannerPanelBinding.
                            val clockBinding = TabbedPagerBinding.bindTimer(clClockView)
                            id = R.id.coin_container
                            val cvCoinContainer = ViewBindings.findChildViewById(itemView, id) as MaterialCardView?
                            if (cvCoinContainer != null) {
                                id = R.id.flash_ring
                                // flash_ring, header_page_container, text_description and view4
                                // are only checked for presence and are not handed to the binding.
                                val ivFlashRing = ViewBindings.findChildViewById(itemView, id) as ImageView?
                                if (ivFlashRing != null) {
                                    id = R.id.header_page_container
                                    val llHeaderPageContainer = ViewBindings.findChildViewById(itemView, id) as LinearLayout?
                                    if (llHeaderPageContainer != null) {
                                        id = R.id.switch_renew_ticket
                                        val swRenewTicket = ViewBindings.findChildViewById(itemView, id) as SwitchCompat?
                                        if (swRenewTicket != null) {
                                            id = R.id.text_auto_renewal
                                            val tvTextAutoRenewal = ViewBindings.findChildViewById(itemView, id) as TextView?
                                            if (tvTextAutoRenewal != null) {
                                                id = R.id.text_description
                                                val tvTextDescription = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                if (tvTextDescription != null) {
                                                    id = R.id.text_ticket_type
                                                    val tvTextTicketType = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                    if (tvTextTicketType != null) {
                                                        id = R.id.textTicketPhone
                                                        val tvTextTicketPhone = ViewBindings.findChildViewById(itemView, id) as TextView?
                                                        if (tvTextTicketPhone != null) {
                                                            id = R.id.view4
                                                            val view4 = ViewBindings.findChildViewById<View>(itemView, id)
                                                            if (view4 != null) {
                                                                // The root is cast to ConstraintLayout only after
                                                                // every child was found, so a wrong root type throws
                                                                // ClassCastException here and not the missing-view
                                                                // error.
                                                                val linearBinding = ScannerPanelBinding(
                                                                    itemView as ConstraintLayout, btnParkingSession,
                                                                    btnParkingTicket, clockBinding, cvCoinContainer,
                                                                    swRenewTicket, tvTextAutoRenewal, tvTextTicketType,
                                                                    tvTextTicketPhone, 6)
                                                                holder = TicketViewHolder(
                                                                    this,
                                                                    linearBinding
                                                                )
                                                                return holder
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. id still holds that lookup's id, so a missing
        // detail_button in a vehicle row is reported by its full resource name.
        val missingId = inflatedView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    /**
     * Replaces the rows with [list] and redraws them; the list is copied first, so passing the
     * adapter's own list keeps its rows.
     */
    fun setData(list: List<Any>) {
        val rows = ArrayList(list)
        // items is the list the caller passed to the constructor, so clearing it here also empties
        // that caller's list before it is refilled from the copy.
        items.clear()
        items.addAll(rows)
        // No per-item change is reported, so RecyclerView rebinds every visible row without item
        // animations.
        notifyDataSetChanged()
    }

    /** Same as [setData]; the paid purchases tab calls it by this name. */
    fun updateItems(list: List<Any>) {
        setData(list)
    }
}
