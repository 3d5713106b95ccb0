/*
 * Shows many kinds of lists through one RecyclerView adapter. A fixed viewType, set once by
 * whichever constructor is called, picks one branch in both onCreateViewHolder and
 * onBindViewHolder. Each constructor stores the caller's list, context and listener.
 * onCreateViewHolder inflates the branch's layout, checks that its required child views exist and
 * wraps them in a binding and a holder. Each holder receives the adapter itself. onBindViewHolder
 * casts the holder and the item at the position to the types that branch expects, fills the views
 * and attaches click handlers that carry a numeric code. replaceItems is the way to swap content
 * after construction.
 */
package app.adapter

import app.adapters.BikeViewHolder
import app.adapters.BuyPassRateListener
import adapters.CancelListener
import adapters.CancelSelectListener
import adapters.CityClickListener
import app.adapters.CityRateListener
import app.adapters.CityViewHolder2
import app.adapters.IrregularityCardViewHolder
import app.adapters.LayoutViewHolder
import adapters.PaymentOptionCardListener
import app.adapters.PaymentOptionViewHolder2 as PaymentOptionCardViewHolder
import adapters.PaymentOptionListener
import app.adapters.PaymentOptionViewHolder
import adapters.PositionClickListener
import app.adapters.RateSelectListener
import app.adapters.RateViewHolder
import app.adapters.TicketPassCardViewHolder
import app.adapters.TicketPassViewHolder
import app.adapters.CityViewHolder as VehicleItemViewHolder
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding
import app.ui.binding.CardItemBinding2
import app.ui.binding.SearchListBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.LoginFormBinding
import app.ui.binding.ProfileFormBinding
import app.ui.binding.RefreshListBinding
import app.ui.binding.ShortcutBinding
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.Vehicle
import callbacks.BikeClickListener
import app.adapters.PaymentsView
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat as DrawableProvider
import com.squareup.picasso.Picasso
import app.adapters.RateClickListener
import app.adapters.TicketRateListener
import app.ui.listeners.ClickDispatcher
import preferences.AppPreferenceHelper
import util.HistoricIconResolver

// One adapter for several lists; viewType selects the layout, holder and binding logic.
class MultiViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once by the constructor and never changed. Both onCreateViewHolder and onBindViewHolder
     * switch on it, so every row of one adapter uses the same layout and model type.
     * getItemViewType is not overridden, so the view-type number RecyclerView passes around plays
     * no part in the choice.
     */
    val viewType: Int
    /**
     * Context used for inflation, and read by holders through the adapter, as the option branch
     * does to resolve its background drawable. The else branch of onCreateViewHolder casts it to
     * Activity.
     */
    val context2: Context
    /**
     * Holds the same list object passed to the constructor, since assignment does not copy it, so
     * the caller and the adapter see each other's changes. RecyclerView only hears of them through
     * notifyDataSetChanged in replaceItems. Every element must be of the model type the current
     * viewType casts to, or binding throws ClassCastException.
     */
    val items: MutableList<Any>
    /**
     * Typed as Any, so the specific listener interface each constructor accepts is only recovered
     * by casts at run time, as in the bike branch. A listener that does not match the viewType
     * fails when a row is bound or clicked, not when it compiles.
     */
    val listener: Any
    /**
     * Bike branch only. It keeps the number view's original text colors, taken the first time any
     * bike row is bound. An available bike can then get them back on a recycled view that an
     * earlier row painted gray. It stays null until that first bind.
     */
    private var defaultNumberColor: ColorStateList? = null

    /**
     * The constructor is chosen by the static type of the listener argument. A CancelListener
     * gives branch 10, which expects IrregularityHistory items in the list.
     */
    constructor(context: Context, list: ArrayList<Any>, onClickCancel: CancelListener) : super() {
        viewType = 10
        context2 = context
        items = list
        listener = onClickCancel
    }

    /**
     * Empties the held list and refills it in place, so the list object the caller gave the
     * constructor is what changes. The argument must not be that same list: clear would empty it
     * before addAll copies from it, leaving no rows.
     */
    fun replaceItems(list: ArrayList<Any>) {
        items.clear()
        items.addAll(list)
        // No per-item change information is given, so RecyclerView treats every row as changed and
        // rebinds all visible ones.
        notifyDataSetChanged()
    }

    /**
     * Every branch, else included, returns items.size, so the count is the list length whatever
     * viewType holds. With an empty list no row is created and onBindViewHolder is never called.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            3 -> items.size
            4 -> items.size
            5 -> items.size
            6 -> items.size
            7 -> items.size
            8 -> items.size
            9 -> items.size
            10 -> items.size
            11 -> items.size
            12 -> items.size
            13 -> items.size
            else -> items.size
        }
    }

    /**
     * Each branch casts the holder and items[position] without checking. The holder cast holds
     * because onCreateViewHolder switches on the same field; the item cast needs the list to
     * contain only the matching model. Listeners are set again on every bind, so a recycled view
     * always carries handlers built for its current item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // Usage history rows show the bike number and destination date. The whole layout
                // is clickable with code 0, and the handler gets the holder's adapter, the holder
                // and the item.
                val viewHolder = holder as UsageHistoryViewHolder
                val item = items[position] as UsageHistory
                viewHolder.plateView.text = item.bikeNumber
                viewHolder.dateView.text = item.destinationDate
                viewHolder.layout.setOnClickListener(
                    ItemClickHandler(viewHolder.adapter, viewHolder, item, 0)
                )
            }

            1 -> {
                // Option rows use title, subtitle, an optional badge, a background drawable and a
                // buy button.
                val viewHolder = holder as OptionCardViewHolder
                val item = items[position] as Option
                viewHolder.titleText.text = item.title
                viewHolder.subtitleText.text = item.subTitle

                // The badge text is written once unconditionally and again when non-empty. An
                // empty badge is hidden with GONE so it takes no space, which also clears a badge
                // left by a recycled row.
                val badge = item.badge
                val badgeText = viewHolder.badgeText
                badgeText.text = badge

                if (item.badge.isNotEmpty()) {
                    badgeText.text = item.badge
                    badgeText.visibility = View.VISIBLE
                } else {
                    badgeText.visibility = View.GONE
                }
                val owner = viewHolder.adapter
                // item.image is taken as a drawable resource id and resolved against the adapter's
                // context. getDrawable returns a nullable Drawable, and a null result leaves the
                // layout with no background.
                val drawable: Drawable? = DrawableProvider.getDrawable(owner.context2, item.image)
                viewHolder.layout.background = drawable

                // Only the buy button reacts to clicks here, with code 2. The layout itself gets
                // no listener.
                viewHolder.buyButton.setOnClickListener(
                    ItemClickHandler(owner, viewHolder, item, 2)
                )
            }

            2 -> {
                val viewHolder = holder as CityViewHolder
                // OpenRate rows show description, date and value. The click handler keeps the
                // adapter, the bound position, the item and code 4.
                val item = items[position] as OpenRate
                viewHolder.titleCity.text = item.description
                viewHolder.dateExpires.text = item.date
                viewHolder.values.text = item.value
                viewHolder.cardView.setOnClickListener(
                    ClickDispatcher(viewHolder.adapter, position, item, 4)
                )
            }

            3 -> {
                val viewHolder = holder as BuyTicketViewHolder
                // Ticket rows show type, expiry and subtitle. The buy layout gets a handler with
                // the bound position, the item and code 5.
                val item = items[position] as Ticket
                viewHolder.titleText.text = item.ticketType
                viewHolder.dateText.text = item.expires
                viewHolder.subtitleText.text = item.subtitle
                viewHolder.buyLayout.setOnClickListener(
                    ClickDispatcher(viewHolder.adapter, position, item, 5)
                )
            }

            4 -> {
                val viewHolder = holder as VehicleViewHolder
                // Vehicle rows show the plate and the last activation text from getLastActivation.
                val item = items[position] as Vehicle
                viewHolder.titleText.text = item.licensePlate
                viewHolder.activationText.text = item.getLastActivation()

                // The icon is only set when type is non-null. HistoricIconResolver maps the type
                // to a drawable resource id for the image view.
                item.type?.let { value ->

                    val drawable = HistoricIconResolver.getIcon(value)

                    viewHolder.imageView.setImageResource(drawable)
                }

                val owner = viewHolder.adapter

                // The same listener class is attached twice. The delete button's instance is built
                // from the adapter and item only, and the card's also gets the bound position.
                viewHolder.deleteButton.setOnClickListener(VehicleRemoveListener(owner, item))
                viewHolder.cardView.setOnClickListener(VehicleRemoveListener(owner, position, item))
            }

            5 -> {
                val viewHolder = holder as BikeViewHolder
                // Bike slot rows. Position items carry the slot number, bike type, battery data
                // and a status string.
                val item = items[position] as Position
                // The slot number is shown as plain decimal text, so 7 becomes "7".
                val numPosition = item.positionNumber.toString()
                val number = viewHolder.bikeNumber
                number.text = numPosition
                // The color is captured only while the field is still null, so later binds never
                // overwrite it with a gray that an earlier status applied.
                if (defaultNumberColor == null) defaultNumberColor = number.textColors

                val bikeType = item.bikeType
                val bikeBar = viewHolder.divider
                val bikeImage = viewHolder.energyImage
                val bikeBattery = viewHolder.batteryImage
                val batteryPercent = viewHolder.numberPercent

                // only bike type 3 shows the battery information
                if (bikeType == 3) {

                    // The percent is shown as the number's toString with nothing appended, so 85
                    // shows "85".
                    batteryPercent.text = item.batteryPercent.toString()
                    batteryPercent.visibility = View.VISIBLE
                    bikeImage.visibility = View.VISIBLE
                    bikeBar.visibility = View.VISIBLE
                    bikeBattery.visibility = View.VISIBLE

                    val batteryLevel = item.batteryLevel

                    // Levels 0, 1, 2 and 3 each select their own icon. Any other value, such as -1
                    // or 4, falls to the else icon.
                    bikeBattery.setImageResource(
                        when (batteryLevel) {
                            0 -> 2131230977
                            1 -> 2131230975
                            2 -> 2131230974
                            3 -> 2131230973
                            else -> 2131230976 //Caso a API envie um tipo desconhecido
                        }
                    )
                } else {
                    // All four battery views are hidden for every other type, so a recycled row
                    // that showed a type-3 bike does not keep its battery info.
                    batteryPercent.visibility = View.GONE
                    bikeImage.visibility = View.GONE
                    bikeBar.visibility = View.GONE
                    bikeBattery.visibility = View.GONE
                }

                // Status is matched by exact, case-sensitive string. Only AVAILABLE_BIKE gets a
                // click handler, with code 10, and has its number color restored from
                // defaultNumberColor.
                val status = item.status
                val owner = viewHolder.owner
                val img = viewHolder.bikeImage
                if (status == "AVAILABLE_BIKE") {

                    img.setImageResource(2131231015)
                    img.setOnClickListener(ClickDispatcher(10, owner, item))
                    defaultNumberColor?.let { number.setTextColor(it) }

                } else if (item.status == "MAINTENANCE_BIKE") {
                    img.setImageResource(2131230884)
                    // Setting the listener to null drops any handler a recycled view got from an
                    // earlier available bike, so only available bikes react to taps.
                    img.setOnClickListener(null)
                    number.setTextColor(Color.GRAY)
                } else if (item.status == "RESERVED") {

                    img.setImageResource(2131230885)
                    img.setOnClickListener(null)
                    number.setTextColor(Color.GRAY)

                } else if (item.status == "EMPTY") {
                    img.setImageResource(2131231288)
                    img.setOnClickListener(null)
                    number.setTextColor(Color.GRAY)
                } else {
                    // Any status not named above gets this image and no listener. The number color
                    // is not touched in this case.
                    img.setImageResource(2131230888)
                    img.setOnClickListener(null)
                }

                owner.listener as BikeClickListener
            }

            6 -> {
                val viewHolder = holder as TicketPassViewHolder
                // Rate rows as ticket passes show price, description and title. The ticket image
                // is always hidden, and the card gets code 7 built from the holder's listener.
                val item = items[position] as Rate
                viewHolder.tvCad.text = item.price
                viewHolder.tvDateExpires.text = item.description
                viewHolder.tvTicketTitle.text = item.title
                viewHolder.ticketImage.visibility = View.GONE
                viewHolder.cardPass.setOnClickListener(
                    ItemClickHandler(viewHolder.listener, viewHolder, item, 7)
                )
            }

            7 -> {
                val viewHolder = holder as CityViewHolder2
                // Project rows show only the name. The city layout gets the bound position, the
                // item and code 11.
                val item = items[position] as Project
                viewHolder.tvCityName.text = item.name
                viewHolder.clCity.setOnClickListener(
                    ClickDispatcher(viewHolder.listener, position, item, 11)
                )
            }

            8 -> {
                val viewHolder = holder as TicketPassCardViewHolder
                // Same fields and hidden image as the ticket-pass branch, but with a different
                // holder class and code 8.
                val item = items[position] as Rate
                viewHolder.tvCad.text = item.price
                viewHolder.tvDateExpires.text = item.description
                viewHolder.tvTicketTitle.text = item.title
                viewHolder.ticketImage.visibility = View.GONE

                viewHolder.cardPass.setOnClickListener(
                    ItemClickHandler(viewHolder.listener, viewHolder, item, 8)
                )
            }

            9 -> {
                val viewHolder = holder as IrregularityCardViewHolder
                // vehicle and layout on the item are both nullable. Each safe call yields null
                // when one is missing, and TextView then shows empty text rather than throwing.
                val item = items[position] as IrregularityNew
                viewHolder.tvPlate.text = item.vehicle?.licensePlate
                viewHolder.tvTotalValue.text = item.vehicle?.getValueString()
                viewHolder.tvDateHour.text = item.vehicle?.getDate()
                viewHolder.tvTotalValueLabel.text = item.layout?.numberText
                viewHolder.tvNumLicenseLabel.text = item.layout?.number
                viewHolder.tvLicensePlateLabel.text = item.layout?.irregularityText
                viewHolder.tvDateLabel.text = item.layout?.dateText
                viewHolder.tvExpirationLabel.text = item.layout?.expirationText
                viewHolder.tvIrregularitiesLabel.text = item.layout?.licensePlateText
                viewHolder.tvAvisoNumber.text = item.layout?.totalValue
                viewHolder.tvDataHourLabel.text = item.layout?.dateText
                // This handler uses the form that takes the code first, code 12, then the holder's
                // adapter and the item, with no position.
                viewHolder.clCardMiddle.setOnClickListener(
                    ClickDispatcher(12, viewHolder.adapter, item)
                )
            }

            10 -> {
                val viewHolder = holder as LayoutViewHolder
                // Each of four IrregularityHistory fields is passed to bindLayoutModel with one
                // label view and one value view, in the order number, plate, value string, date.
                val item = items[position] as IrregularityHistory
                LayoutViewHolder.bindLayoutModel(
                    item.number,
                    viewHolder.labelNumLicense,
                    viewHolder.numAvisoIrregularities
                )

                LayoutViewHolder.bindLayoutModel(
                    item.licensePlate,
                    viewHolder.labelLicensePlate,
                    viewHolder.irregularityPlate
                )

                LayoutViewHolder.bindLayoutModel(
                    item.valueString,
                    viewHolder.labelTotalValue,
                    viewHolder.irregularityTotalValue
                )

                LayoutViewHolder.bindLayoutModel(
                    item.date,
                    viewHolder.labelDateHour,
                    viewHolder.dateHourIrregularities
                )

                // The middle card gets code 13 with the adapter and item.
                viewHolder.cardMiddle.setOnClickListener(
                    ClickDispatcher(13, viewHolder.adapter, item)
                )
            }

            11 -> {
                val viewHolder = holder as PaymentOptionCardViewHolder
                // Payment option card rows show a title, description, optional help icon and
                // remote icon.
                val item = items[position] as PaymentOption

                viewHolder.title.text = item.title
                viewHolder.description.text = item.description

                val helpText = item.help
                val helpIcon = viewHolder.help

                // The help icon is visible only when help is non-null and non-empty. GONE is set
                // explicitly so a recycled row loses an icon it showed before.
                if (helpText.isNullOrEmpty()) {
                    helpIcon.visibility = View.GONE
                } else {
                    helpIcon.visibility = View.VISIBLE
                }

                // callback on this holder is nullable, and !! throws NullPointerException at bind
                // time if the holder has none.
                val owner = viewHolder.callback!!
                // The help icon's handler, code 14, is attached even when the icon is hidden.
                helpIcon.setOnClickListener(ClickDispatcher(14, owner, item))

                // The image is loaded only for a non-null URL. Picasso fetches it asynchronously
                // and sets it on the view when it arrives.
                item.icon?.let { url ->
                    val imageView = viewHolder.icon
                    Picasso.get().load(url).into(imageView)
                }


                // The row container uses a PositionClickListener carrying the callback, the bound
                // position, the item and code 2.
                viewHolder.rateLayout.setOnClickListener(
                    PositionClickListener(owner, position, item, 2)
                )
            }

            12 -> {
                val viewHolder = holder as PaymentOptionViewHolder
                // Same fields and rules as the card branch above, but the owner comes from the
                // holder's owner property without a null check. The help code is 15 and the
                // position code 3.
                val item = items[position] as PaymentOption

                viewHolder.title.text = item.title
                viewHolder.description.text = item.description
                val helpText = item.help
                val helpIcon = viewHolder.helpIcon

                if (helpText.isNullOrEmpty()) {
                    helpIcon.visibility = View.GONE
                } else {
                    helpIcon.visibility = View.VISIBLE
                }

                val owner = viewHolder.owner
                helpIcon.setOnClickListener(ClickDispatcher(15, owner, item))

                item.icon?.let { url ->
                    val imageView = viewHolder.icon
                    Picasso.get().load(url).into(imageView)
                }

                viewHolder.rateContainer.setOnClickListener(
                    PositionClickListener(owner, position, item, 3)
                )
            }

            13 -> {
                val viewHolder = holder as RateViewHolder
                // Rate rows with price, description, title, time label, total and an optional
                // discount.
                val item = items[position] as Rate

                viewHolder.priceRate.text = item.price
                viewHolder.description.text = item.description
                viewHolder.title.text = item.title
                viewHolder.czadText.text = item.timeLabel

                val discount = item.discountLabel
                val discountContainer = viewHolder.totalContainer
                // The container is hidden when discountLabel is null or empty. The discount text
                // is still assigned further down in every case.
                if (discount.isNullOrEmpty()) {
                    discountContainer.visibility = View.GONE
                } else {
                    discountContainer.visibility = View.VISIBLE
                }

                // The total is written before strike-through is decided, and the flag only changes
                // how that text is drawn.
                val totalLabel = item.totalLabel
                val total = viewHolder.total
                total.text = totalLabel

                viewHolder.discount.text = item.discountLabel

                val helpText = item.help
                val helpIcon = viewHolder.helpIcon

                if (helpText.isNullOrEmpty()) {
                    helpIcon.visibility = View.GONE
                } else {
                    helpIcon.visibility = View.VISIBLE
                }

                val owner = viewHolder.listener
                // Help icon visibility follows the same null-or-empty rule as the other branches,
                // and its handler uses code 16.
                helpIcon.setOnClickListener(ClickDispatcher(16, owner, item))

                // Both paths are needed because views are recycled: or sets only the
                // strike-through bit, and and with its inverse clears only that bit. With
                // STRIKE_THRU_TEXT_FLAG being 16, flags 1 become 17, and 17 go back to 1. A null
                // tachado leaves the flags as they were.
                item.tachado?.let { isTachado ->
                    if (isTachado) {
                        total.paintFlags =
                            total.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        total.paintFlags =
                            total.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }

                // The container's PositionClickListener carries code 4.
                viewHolder.rateContainer.setOnClickListener(
                    PositionClickListener(owner, position, item, 4)
                )
            }

            else -> {
                val viewHolder = holder as VehicleItemViewHolder
                // Default branch, reached by the PaymentsView constructor and by any explicit
                // viewType outside 0 to 13. It expects Rate items.
                val item = items[position] as Rate
                viewHolder.priceRate.text = item.price
                viewHolder.cityName.text = item.description
                viewHolder.cityTitle.text = item.title
                val total = item.totalLabel
                val totalLabel = viewHolder.totalLabel
                totalLabel.text = total
                viewHolder.discountLabel.text = item.discountLabel
                val owner = viewHolder.listener

                // The help icon always gets code 17 here. Its visibility is not changed in this
                // branch.
                viewHolder.helpIcon.setOnClickListener(ClickDispatcher(17, owner, item))
                // The same strike-through toggle as the rate branch, applied to totalLabel. A null
                // tachado keeps the previous flags.
                item.tachado?.let { isTachado ->
                    if (isTachado) {
                        totalLabel.paintFlags =
                            totalLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        totalLabel.paintFlags =
                            totalLabel.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
                // The time label is always hidden in this layout, even though the item has one.
                viewHolder.czadText.visibility = View.GONE
                // Six letters are matched. F and D share one icon, C shares its icon with every
                // unmatched value, and a null type leaves the previous icon in place.
                item.type?.let { vehicleType ->
                    val icon = when (vehicleType) {
                        "F" -> 2131231243
                        "T" -> 2131231238
                        "M" -> 2131231131
                        "B" -> 2131231141
                        "C" -> 2131231002
                        "D" -> 2131231243
                        else -> 2131231002
                    }

                    viewHolder.vehicleIcon.setImageResource(icon)

                }
                // The container uses ItemClickHandler with the holder and code 10, unlike the
                // PositionClickListener of the rate branch.
                viewHolder.rateContainer.setOnClickListener(
                    ItemClickHandler(owner, viewHolder, item, 10)
                )
            }
        }
    }

    /**
     * The viewType parameter shadows the property and is ignored; this.viewType picks the branch.
     * Most branches inflate a layout resource with attachToRoot false, since RecyclerView attaches
     * rows itself. They then look up each required child by id and stop at the first one missing.
     * Branches 6, 8, 11 and 13 instead call the generated binding's inflate and do no checks here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(context2).inflate(2131558649, parent, false)
                // id of the required child view that was looked up last
                var missingId = 2131361997
                // run is inline, so the plain return inside it leaves onCreateViewHolder with the
                // holder. return@run only leaves the block and falls through to the throw.
                // missingId is reassigned before each lookup so the throw names the one that
                // failed.
                run {
                    // Several ids are only checked for presence and never passed to a binding.
                    // They still make creation fail when absent.
                    if ((ViewBindings.findChildViewById(view, 2131361997) as MaterialCardView?) == null) return@run
                    missingId = 2131362074
                    val layout = ViewBindings.findChildViewById(view, 2131362074) as ConstraintLayout? ?: return@run
                    missingId = 2131362439
                    if ((ViewBindings.findChildViewById(view, 2131362439) as ImageView?) == null) return@run
                    missingId = 2131362440
                    if ((ViewBindings.findChildViewById(view, 2131362440) as ImageView?) == null) return@run
                    missingId = 2131362441
                    if ((ViewBindings.findChildViewById(view, 2131362441) as ImageView?) == null) return@run
                    missingId = 2131362453
                    if ((ViewBindings.findChildViewById(view, 2131362453) as ImageView?) == null) return@run
                    missingId = 2131362466
                    val view1 = ViewBindings.findChildViewById(view, 2131362466) as ImageView? ?: return@run
                    // The root is cast only after the earlier lookups succeed. A root of another
                    // type throws ClassCastException instead of the missing-view exception.
                    val layout1 = view as ConstraintLayout
                    missingId = 2131363207
                    val view2 = ViewBindings.findChildViewById(view, 2131363207) as TextView? ?: return@run
                    missingId = 2131363361
                    val view3 = ViewBindings.findChildViewById(view, 2131363361) as TextView? ?: return@run
                    missingId = 2131363532
                    if (ViewBindings.findChildViewById<View>(view, 2131363532) == null) return@run
                    // The root layout, the looked-up inner layout, one image and two texts go into
                    // the binding. The other checked views are not kept.
                    val binding = ShortcutBinding(layout1, layout, view1, view2, view3, 2)
                    return UsageHistoryViewHolder(this, binding)
                }
                // getResourceName turns the id into its package:type/name form for the message,
                // and it throws Resources.NotFoundException if the id is unknown.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            1 -> {
                val view = LayoutInflater.from(context2).inflate(2131558625, parent, false)
                // Here the root cast happens before any child check, so a wrong root type fails
                // first. The root is also passed as both of the binding's first two arguments.
                val layout = view as ConstraintLayout
                var missingId = 2131362085
                run {
                    if ((ViewBindings.findChildViewById(view, 2131362085) as ConstraintLayout?) == null) return@run
                    missingId = 2131362187
                    if ((ViewBindings.findChildViewById(view, 2131362187) as MaterialCardView?) == null) return@run
                    missingId = 2131362410
                    if ((ViewBindings.findChildViewById(view, 2131362410) as ImageView?) == null) return@run
                    missingId = 2131362535
                    val view1 = ViewBindings.findChildViewById(view, 2131362535) as AppCompatImageView? ?: return@run
                    missingId = 2131363169
                    val view2 = ViewBindings.findChildViewById(view, 2131363169) as TextView? ?: return@run
                    missingId = 2131363403
                    val view3 = ViewBindings.findChildViewById(view, 2131363403) as TextView? ?: return@run
                    missingId = 2131363420
                    val view4 = ViewBindings.findChildViewById(view, 2131363420) as TextView? ?: return@run
                    val binding = RefreshListBinding(layout, layout, view1, view2, view3, view4)
                    return OptionCardViewHolder(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            2 -> {
                val view = LayoutInflater.from(context2).inflate(2131558636, parent, false)
                var missingId = 2131362023
                run {
                    if ((ViewBindings.findChildViewById(view, 2131362023) as ConstraintLayout?) == null) return@run
                    // The first lookup is checked, but the binding is built on the root instead.
                    // The card view, not the root, is the second argument.
                    val layout = view as ConstraintLayout
                    missingId = 2131362187
                    val view1 = ViewBindings.findChildViewById(view, 2131362187) as MaterialCardView? ?: return@run
                    missingId = 2131362462
                    if ((ViewBindings.findChildViewById(view, 2131362462) as AppCompatImageButton?) == null) return@run
                    missingId = 2131363423
                    val view2 = ViewBindings.findChildViewById(view, 2131363423) as TextView? ?: return@run
                    missingId = 2131363425
                    val view3 = ViewBindings.findChildViewById(view, 2131363425) as TextView? ?: return@run
                    missingId = 2131363463
                    val view4 = ViewBindings.findChildViewById(view, 2131363463) as TextView? ?: return@run
                    val binding = SearchListBinding(layout, view1, view2, view3, view4, 16)
                    return CityViewHolder(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            3 -> {
                val view = LayoutInflater.from(context2).inflate(2131558642, parent, false)
                var missingId = 2131362023
                run {
                    if ((ViewBindings.findChildViewById(view, 2131362023) as ConstraintLayout?) == null) return@run
                    // Like branch 2, but the image view and image button are only checked. The
                    // root is passed twice to the binding.
                    val layout = view as ConstraintLayout
                    missingId = 2131362419
                    if ((ViewBindings.findChildViewById(view, 2131362419) as AppCompatImageView?) == null) return@run
                    missingId = 2131362462
                    if ((ViewBindings.findChildViewById(view, 2131362462) as AppCompatImageButton?) == null) return@run
                    missingId = 2131363405
                    val view1 = ViewBindings.findChildViewById(view, 2131363405) as TextView? ?: return@run
                    missingId = 2131363425
                    val view2 = ViewBindings.findChildViewById(view, 2131363425) as TextView? ?: return@run
                    missingId = 2131363443
                    val view3 = ViewBindings.findChildViewById(view, 2131363443) as TextView? ?: return@run
                    val binding = SearchListBinding(layout, layout, view1, view2, view3, 17)
                    return BuyTicketViewHolder(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            4 -> {
                val view = LayoutInflater.from(context2).inflate(2131558652, parent, false)
                // The root must be a MaterialCardView and is cast before the lookups. It fills
                // both of the binding's first two slots, followed by two images and two texts.
                val view1 = view as MaterialCardView
                var missingId = 2131362445
                run {
                    val view2 = ViewBindings.findChildViewById(view, 2131362445) as AppCompatImageView? ?: return@run
                    missingId = 2131362462
                    val view3 = ViewBindings.findChildViewById(view, 2131362462) as AppCompatImageView? ?: return@run
                    missingId = 2131362868
                    if ((ViewBindings.findChildViewById(view, 2131362868) as ConstraintLayout?) == null) return@run
                    missingId = 2131363323
                    val view4 = ViewBindings.findChildViewById(view, 2131363323) as TextView? ?: return@run
                    missingId = 2131363425
                    if ((ViewBindings.findChildViewById(view, 2131363425) as TextView?) == null) return@run
                    missingId = 2131363437
                    if ((ViewBindings.findChildViewById(view, 2131363437) as TextView?) == null) return@run
                    missingId = 2131363443
                    val view5 = ViewBindings.findChildViewById(view, 2131363443) as TextView? ?: return@run
                    val binding = RefreshListBinding(view1, view1, view2, view3, view4, view5, 9)
                    return VehicleViewHolder(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            5 -> {
                val view = LayoutInflater.from(context2).inflate(2131558506, parent, false)
                var missingId = 2131362354
                run {
                    // Both guidelines must exist, though neither reaches the binding.
                    if ((ViewBindings.findChildViewById(view, 2131362354) as Guideline?) == null) return@run
                    missingId = 2131362365
                    if ((ViewBindings.findChildViewById(view, 2131362365) as Guideline?) == null) return@run
                    missingId = 2131362436
                    val view1 = ViewBindings.findChildViewById(view, 2131362436) as ImageView? ?: return@run
                    missingId = 2131362437
                    val view2 = ViewBindings.findChildViewById(view, 2131362437) as ImageView? ?: return@run
                    missingId = 2131362438
                    val view3 = ViewBindings.findChildViewById(view, 2131362438) as ImageView? ?: return@run
                    missingId = 2131362598
                    // This child is accepted as any View type, so only its presence is checked.
                    val view4 = ViewBindings.findChildViewById<View>(view, 2131362598) ?: return@run
                    missingId = 2131363041
                    val view5 = ViewBindings.findChildViewById(view, 2131363041) as TextView? ?: return@run
                    missingId = 2131363044
                    val view6 = ViewBindings.findChildViewById(view, 2131363044) as TextView? ?: return@run
                    val binding = CardItemBinding(
                        view as ConstraintLayout, view1, view2, view3,
                        view4, view5, view6
                    )
                    // The binding receives the root layout, three images, the untyped view and two
                    // texts, in the order they were found.
                    return BikeViewHolder(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Uses CardItemBinding's own inflate with the adapter's context and the parent. No
            // child checks happen in this method.
            6 -> return TicketPassViewHolder(
                this,
                CardItemBinding.inflate(
                    LayoutInflater.from(context2),
                    parent
                )
            )

            7 -> {
                val view = LayoutInflater.from(context2).inflate(2131558603, parent, false)
                val layout = view as ConstraintLayout
                // The image and two of the texts are required but unused. Only one text view and
                // the root, passed twice, reach the binding.
                var missingId = 2131362572
                run {
                    if ((ViewBindings.findChildViewById(view, 2131362572) as ImageView?) == null) return@run
                    missingId = 2131363335
                    val view1 = ViewBindings.findChildViewById(view, 2131363335) as TextView? ?: return@run
                    missingId = 2131363363
                    if ((ViewBindings.findChildViewById(view, 2131363363) as TextView?) == null) return@run
                    missingId = 2131363423
                    if ((ViewBindings.findChildViewById(view, 2131363423) as TextView?) == null) return@run
                    val binding = ListScreenBinding(layout, layout, view1, 5)
                    return CityViewHolder2(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // The same binding inflate as branch 6, wrapped in a different holder class.
            8 -> return TicketPassCardViewHolder(
                this,
                CardItemBinding.inflate(
                    LayoutInflater.from(context2),
                    parent
                )
            )

            9 -> {
                // Irregularity card, with the longest list of required children. The binding keeps
                // the root card, one inner layout and twelve text views.
                val view = LayoutInflater.from(context2).inflate(2131558608, parent, false)
                var missingId = 2131361871
                run {
                    if ((ViewBindings.findChildViewById(view, 2131361871) as ConstraintLayout?) == null) return@run
                    missingId = 2131362052
                    if ((ViewBindings.findChildViewById(view, 2131362052) as ConstraintLayout?) == null) return@run
                    missingId = 2131362066
                    val layout = ViewBindings.findChildViewById(view, 2131362066) as ConstraintLayout? ?: return@run
                    // The root is cast to MaterialCardView after only three lookups have passed.
                    val view1 = view as MaterialCardView
                    missingId = 2131362194
                    if ((ViewBindings.findChildViewById(view, 2131362194) as ConstraintLayout?) == null) return@run
                    missingId = 2131362207
                    if ((ViewBindings.findChildViewById(view, 2131362207) as ConstraintLayout?) == null) return@run
                    missingId = 2131362426
                    if ((ViewBindings.findChildViewById(view, 2131362426) as ImageView?) == null) return@run
                    missingId = 2131362488
                    if ((ViewBindings.findChildViewById(view, 2131362488) as ConstraintLayout?) == null) return@run
                    missingId = 2131362524
                    if ((ViewBindings.findChildViewById(view, 2131362524) as ImageView?) == null) return@run
                    missingId = 2131362754
                    if ((ViewBindings.findChildViewById(view, 2131362754) as ConstraintLayout?) == null) return@run
                    missingId = 2131363155
                    if ((ViewBindings.findChildViewById(view, 2131363155) as TextView?) == null) return@run
                    missingId = 2131363159
                    if ((ViewBindings.findChildViewById(view, 2131363159) as TextView?) == null) return@run
                    missingId = 2131363208
                    val view2 = ViewBindings.findChildViewById(view, 2131363208) as TextView? ?: return@run
                    missingId = 2131363210
                    val view3 = ViewBindings.findChildViewById(view, 2131363210) as TextView? ?: return@run
                    missingId = 2131363234
                    if ((ViewBindings.findChildViewById(view, 2131363234) as TextView?) == null) return@run
                    missingId = 2131363235
                    if ((ViewBindings.findChildViewById(view, 2131363235) as TextView?) == null) return@run
                    missingId = 2131363237
                    if ((ViewBindings.findChildViewById(view, 2131363237) as TextView?) == null) return@run
                    missingId = 2131363272
                    val view4 = ViewBindings.findChildViewById(view, 2131363272) as TextView? ?: return@run
                    missingId = 2131363273
                    val view5 = ViewBindings.findChildViewById(view, 2131363273) as TextView? ?: return@run
                    missingId = 2131363282
                    val view6 = ViewBindings.findChildViewById(view, 2131363282) as TextView? ?: return@run
                    missingId = 2131363287
                    if ((ViewBindings.findChildViewById(view, 2131363287) as TextView?) == null) return@run
                    missingId = 2131363301
                    val view7 = ViewBindings.findChildViewById(view, 2131363301) as TextView? ?: return@run
                    missingId = 2131363302
                    val view8 = ViewBindings.findChildViewById(view, 2131363302) as TextView? ?: return@run
                    missingId = 2131363304
                    if ((ViewBindings.findChildViewById(view, 2131363304) as TextView?) == null) return@run
                    missingId = 2131363305
                    val view9 = ViewBindings.findChildViewById(view, 2131363305) as TextView? ?: return@run
                    missingId = 2131363309
                    val view10 = ViewBindings.findChildViewById(view, 2131363309) as TextView? ?: return@run
                    missingId = 2131363310
                    val view11 = ViewBindings.findChildViewById(view, 2131363310) as TextView? ?: return@run
                    missingId = 2131363311
                    val view12 = ViewBindings.findChildViewById(view, 2131363311) as TextView? ?: return@run
                    missingId = 2131363339
                    val view13 = ViewBindings.findChildViewById(view, 2131363339) as TextView? ?: return@run
                    missingId = 2131363482
                    if (ViewBindings.findChildViewById<View>(view, 2131363482) == null) return@run
                    missingId = 2131363490
                    if ((ViewBindings.findChildViewById(view, 2131363490) as ConstraintLayout?) == null) return@run
                    missingId = 2131363491
                    if ((ViewBindings.findChildViewById(view, 2131363491) as ConstraintLayout?) == null) return@run
                    val binding = LoginFormBinding(
                        view1, layout, view2,
                        view3, view4, view5, view6, view7,
                        view8, view9, view10, view11, view12,
                        view13, 4
                    )
                    return IrregularityCardViewHolder(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            10 -> {
                // Inflates a different layout but checks exactly the same ids in the same order as
                // branch 9. It keeps the root card, the inner layout and eight text views for
                // CardItemBinding2.
                val view = LayoutInflater.from(context2).inflate(2131558613, parent, false)
                var missingId = 2131361871
                run {
                    if ((ViewBindings.findChildViewById(view, 2131361871) as ConstraintLayout?) == null) return@run
                    missingId = 2131362052
                    if ((ViewBindings.findChildViewById(view, 2131362052) as ConstraintLayout?) == null) return@run
                    missingId = 2131362066
                    val layout = ViewBindings.findChildViewById(view, 2131362066) as ConstraintLayout? ?: return@run
                    val view1 = view as MaterialCardView
                    missingId = 2131362194
                    if ((ViewBindings.findChildViewById(view, 2131362194) as ConstraintLayout?) == null) return@run
                    missingId = 2131362207
                    if ((ViewBindings.findChildViewById(view, 2131362207) as ConstraintLayout?) == null) return@run
                    missingId = 2131362426
                    if ((ViewBindings.findChildViewById(view, 2131362426) as ImageView?) == null) return@run
                    missingId = 2131362488
                    if ((ViewBindings.findChildViewById(view, 2131362488) as ConstraintLayout?) == null) return@run
                    missingId = 2131362524
                    if ((ViewBindings.findChildViewById(view, 2131362524) as ImageView?) == null) return@run
                    missingId = 2131362754
                    if ((ViewBindings.findChildViewById(view, 2131362754) as ConstraintLayout?) == null) return@run
                    missingId = 2131363155
                    if ((ViewBindings.findChildViewById(view, 2131363155) as TextView?) == null) return@run
                    missingId = 2131363159
                    if ((ViewBindings.findChildViewById(view, 2131363159) as TextView?) == null) return@run
                    missingId = 2131363208
                    val view2 = ViewBindings.findChildViewById(view, 2131363208) as TextView? ?: return@run
                    missingId = 2131363210
                    if ((ViewBindings.findChildViewById(view, 2131363210) as TextView?) == null) return@run
                    missingId = 2131363234
                    if ((ViewBindings.findChildViewById(view, 2131363234) as TextView?) == null) return@run
                    missingId = 2131363235
                    if ((ViewBindings.findChildViewById(view, 2131363235) as TextView?) == null) return@run
                    missingId = 2131363237
                    if ((ViewBindings.findChildViewById(view, 2131363237) as TextView?) == null) return@run
                    missingId = 2131363272
                    val view3 = ViewBindings.findChildViewById(view, 2131363272) as TextView? ?: return@run
                    missingId = 2131363273
                    val view4 = ViewBindings.findChildViewById(view, 2131363273) as TextView? ?: return@run
                    missingId = 2131363282
                    val view5 = ViewBindings.findChildViewById(view, 2131363282) as TextView? ?: return@run
                    missingId = 2131363287
                    if ((ViewBindings.findChildViewById(view, 2131363287) as TextView?) == null) return@run
                    missingId = 2131363301
                    val view6 = ViewBindings.findChildViewById(view, 2131363301) as TextView? ?: return@run
                    missingId = 2131363302
                    if ((ViewBindings.findChildViewById(view, 2131363302) as TextView?) == null) return@run
                    missingId = 2131363304
                    if ((ViewBindings.findChildViewById(view, 2131363304) as TextView?) == null) return@run
                    missingId = 2131363305
                    if ((ViewBindings.findChildViewById(view, 2131363305) as TextView?) == null) return@run
                    missingId = 2131363309
                    if ((ViewBindings.findChildViewById(view, 2131363309) as TextView?) == null) return@run
                    missingId = 2131363310
                    val view7 = ViewBindings.findChildViewById(view, 2131363310) as TextView? ?: return@run
                    missingId = 2131363311
                    val view8 = ViewBindings.findChildViewById(view, 2131363311) as TextView? ?: return@run
                    missingId = 2131363339
                    val view9 = ViewBindings.findChildViewById(view, 2131363339) as TextView? ?: return@run
                    missingId = 2131363482
                    if (ViewBindings.findChildViewById<View>(view, 2131363482) == null) return@run
                    missingId = 2131363490
                    if ((ViewBindings.findChildViewById(view, 2131363490) as ConstraintLayout?) == null) return@run
                    missingId = 2131363491
                    if ((ViewBindings.findChildViewById(view, 2131363491) as ConstraintLayout?) == null) return@run
                    val binding = CardItemBinding2(
                        view1, layout, view2,
                        view3, view4, view5, view6, view7,
                        view8, view9
                    )
                    return LayoutViewHolder(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Payment option cards use ProfileFormBinding's inflate without further checks here.
            11 -> return PaymentOptionCardViewHolder(
                this,
                ProfileFormBinding.inflate(
                    LayoutInflater.from(context2),
                    parent
                )
            )

            12 -> {
                // The inner layout is looked up before the root is cast to MaterialCardView. The
                // card, layout, two images and two texts make up the binding.
                val view = LayoutInflater.from(context2).inflate(2131558629, parent, false)
                var missingId = 2131362095
                run {
                    val layout = ViewBindings.findChildViewById(view, 2131362095) as ConstraintLayout? ?: return@run
                    val view1 = view as MaterialCardView
                    missingId = 2131362515
                    val view2 = ViewBindings.findChildViewById(view, 2131362515) as AppCompatImageView? ?: return@run
                    missingId = 2131362539
                    val view3 = ViewBindings.findChildViewById(view, 2131362539) as ImageView? ?: return@run
                    missingId = 2131363215
                    val view4 = ViewBindings.findChildViewById(view, 2131363215) as TextView? ?: return@run
                    missingId = 2131363363
                    if ((ViewBindings.findChildViewById(view, 2131363363) as TextView?) == null) return@run
                    missingId = 2131363420
                    val view5 = ViewBindings.findChildViewById(view, 2131363420) as TextView? ?: return@run
                    val binding = RefreshListBinding(view1, layout, view2, view3, view4, view5)
                    return PaymentOptionViewHolder(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Rate rows share ProfileFormBinding with branch 11 but use RateViewHolder.
            13 -> return RateViewHolder(
                this,
                ProfileFormBinding.inflate(
                    LayoutInflater.from(context2),
                    parent
                )
            )

            else -> {
                // context2 is cast to Activity only to build the inflater, and a plain Context
                // throws ClassCastException before anything is inflated.
                val view = LayoutInflater.from(context2 as Activity).inflate(2131558653, parent, false)
                val layout = view as ConstraintLayout
                var missingId = 2131362117
                run {
                    if ((ViewBindings.findChildViewById(view, 2131362117) as ConstraintLayout?) == null) return@run
                    missingId = 2131362515
                    val view1 = ViewBindings.findChildViewById(view, 2131362515) as AppCompatImageView? ?: return@run
                    missingId = 2131362572
                    val view2 = ViewBindings.findChildViewById(view, 2131362572) as ImageView? ?: return@run
                    missingId = 2131363206
                    val view3 = ViewBindings.findChildViewById(view, 2131363206) as TextView? ?: return@run
                    missingId = 2131363222
                    val view4 = ViewBindings.findChildViewById(view, 2131363222) as TextView? ?: return@run
                    missingId = 2131363335
                    val view5 = ViewBindings.findChildViewById(view, 2131363335) as TextView? ?: return@run
                    missingId = 2131363363
                    val view6 = ViewBindings.findChildViewById(view, 2131363363) as TextView? ?: return@run
                    missingId = 2131363423
                    val view7 = ViewBindings.findChildViewById(view, 2131363423) as TextView? ?: return@run
                    missingId = 2131363449
                    val view8 = ViewBindings.findChildViewById(view, 2131363449) as TextView? ?: return@run
                    // The root is passed twice, followed by two images and six texts, all
                    // required.
                    val binding = CardItemBinding2(
                        layout, layout, view1, view2, view3,
                        view4, view5, view6, view7, view8
                    )
                    return VehicleItemViewHolder(this, binding)
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * A BikeClickListener selects branch 5, whose rows must be Position items.
     */
    constructor(context: Context, bikeList: ArrayList<Any>, onBikeClickListener: BikeClickListener) : super() {
        viewType = 5
        context2 = context
        items = bikeList
        listener = onBikeClickListener
    }

    /**
     * The parameter order is the list first, then an Activity. viewType 14 matches no numbered
     * branch, so rows use the default layout with Rate items, and the Activity parameter makes the
     * Activity cast there succeed.
     */
    constructor(list: ArrayList<Any>, context: Activity, onClickAdapter: PaymentsView) : super() {
        viewType = 14
        items = list
        context2 = context
        listener = onClickAdapter
    }

    /**
     * RateClickListener selects branch 2, with OpenRate items.
     */
    constructor(rates: ArrayList<Any>, context: Context, onClickOpenDialog: RateClickListener) : super() {
        viewType = 2
        items = rates
        context2 = context
        listener = onClickOpenDialog
    }

    /**
     * VehicleActionListener selects branch 4, with Vehicle items.
     */
    constructor(list: ArrayList<Any>, context: Context, onClickOpenDialog: VehicleActionListener) : super() {
        viewType = 4
        items = list
        context2 = context
        listener = onClickOpenDialog
    }

    constructor(
        tickets: ArrayList<Any>,
        context: Context,
        appPreferenceHelper: AppPreferenceHelper,
        onClickOpenDialog: TicketRateListener
    ) : super() {
        // TicketRateListener selects branch 3, with Ticket items. The preference helper is only
        // read while construction runs.
        viewType = 3
        items = tickets
        context2 = context
        listener = onClickOpenDialog
        // the matching entry is looked up but not used further
        val languages: ScreenLanguages? = appPreferenceHelper.getScreenLanguages()
            ?.firstOrNull { it.name == "AUTOMATIC_RENOVATION" }
    }

    /**
     * BuyPassRateListener selects branch 6, with Rate items.
     */
    constructor(list: ArrayList<Any>, context: Context, onClickAdapter: BuyPassRateListener) : super() {
        viewType = 6
        items = list
        context2 = context
        listener = onClickAdapter
    }

    /**
     * CityClickListener selects branch 7, with Project items.
     */
    constructor(list: ArrayList<Any>, context: Context, onClickCity: CityClickListener) : super() {
        viewType = 7
        items = list
        context2 = context
        listener = onClickCity
    }

    /**
     * CityRateListener selects branch 8, with Rate items.
     */
    constructor(list: ArrayList<Any>, context: Context, onClickAdapter: CityRateListener) : super() {
        viewType = 8
        items = list
        context2 = context
        listener = onClickAdapter
    }

    /**
     * CancelSelectListener selects branch 9, with IrregularityNew items.
     */
    constructor(list: ArrayList<Any>, context: Context, onClickCancelSelect: CancelSelectListener) : super() {
        viewType = 9
        items = list
        context2 = context
        listener = onClickCancelSelect
    }

    /**
     * PaymentOptionCardListener selects branch 11, with PaymentOption items, and the holder must
     * supply a non-null callback.
     */
    constructor(list: ArrayList<Any>, context: Context, onClickOpenDialog: PaymentOptionCardListener) : super() {
        viewType = 11
        items = list
        context2 = context
        listener = onClickOpenDialog
    }

    /**
     * PaymentOptionListener selects branch 12, with PaymentOption items.
     */
    constructor(list: ArrayList<Any>, context: Context, onClickOpenDialog: PaymentOptionListener) : super() {
        viewType = 12
        items = list
        context2 = context
        listener = onClickOpenDialog
    }

    /**
     * RateSelectListener selects branch 13, with Rate items.
     */
    constructor(list: ArrayList<Any>, context: Context, onClickOpenDialog: RateSelectListener) : super() {
        viewType = 13
        items = list
        context2 = context
        listener = onClickOpenDialog
    }

    /**
     * The caller chooses viewType directly. It must match the item type and listener expected by
     * that branch (an OnItemSelectListener for usage rows, an ItemClickListener2<Option> for menu
     * options), and values above 13 need an Activity context.
     */
    constructor(list: ArrayList<Any>, context: Context, onClickAdapter: Any, viewType: Int) : super() {
        // Any Int is accepted, and values outside 0 to 13 fall to the default branches. No other
        // constructor sets 0 or 1, so this is the only way to get those branches. It is chosen
        // whenever an Int is given as the fourth argument, whatever the listener's type.
        this.viewType = viewType
        items = list
        context2 = context
        listener = onClickAdapter
    }
}
