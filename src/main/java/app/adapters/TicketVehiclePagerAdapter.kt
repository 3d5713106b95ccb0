package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model.ActionClickListener
import app.model.BikeView
import app.model.CarActionClickListener
import app.model.CarView
import app.model.StationClickListener
import app.model.StationView
import app.model.TicketClickListener
import app.model.VehicleClickListener
import app.model.VehicleType
import app.solrolin.MapScreenFragment
import app.ui.binding.MapCardBinding
import app.ui.callbacks.ButtonCallback
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.material.button.MaterialButton
import preferences.AppPreferenceHelper

/**
 * The cards of the home map: a car card for each of the user's cars (register, activate, renew,
 * stop), a bike card for a bike in use (unlock, finish), a ticket card for each pass (unlock, buy)
 * and a station card for each answered station (bikes, withdraw, reserve). With no item, the Bike
 * tab shows one card to buy a single pass; the Park tab ends with a card to register a vehicle.
 * The card buttons report to [buttonCallback].
 */
class TicketVehiclePagerAdapter : PagerAdapter() {

    lateinit var activity: Activity
    lateinit var mapsFragment: MapScreenFragment
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var buttonCallback: ButtonCallback
    var items: ArrayList<Any> = ArrayList()

    /** The page of [item]; -1 when it is not on a card. Vehicles and tickets match by token. */
    fun findItemIndex(item: Any): Int = items.indexOfFirst {
        when {
            it is Vehicle && item is Vehicle -> it.getVehicleToken() == item.getVehicleToken()
            it is Ticket && item is Ticket -> it.ticketToken == item.ticketToken
            else -> it == item
        }
    }

    private val showsSinglePass: Boolean
        get() = items.isEmpty() && mapsFragment.vehicleTypeMode == VehicleType.BIKE

    private val showsRegister: Boolean
        get() = mapsFragment.vehicleTypeMode != VehicleType.BIKE

    override fun getCount(): Int = if (showsSinglePass) 1 else items.size + if (showsRegister) 1 else 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(activity)
        val card = MapCardBinding.inflate(inflater, container)
        if (showsSinglePass) {
            bindSinglePass(card, BikeView(inflater, Vehicle(), container, buttonCallback, mapsFragment, appPreferenceHelper))
        } else if (position == items.size) {
            bindCar(card, CarView(inflater, Vehicle(semCadastro = true), container, buttonCallback, mapsFragment, appPreferenceHelper))
        } else {
            when (val item = items[position]) {
                is Ticket -> bindTicket(card, BikeView(inflater, item, container, buttonCallback, mapsFragment, appPreferenceHelper), item)
                is BikeStation -> bindStation(card, inflater, container, item)
                is Vehicle ->
                    if (isBike(item)) {
                        bindBike(card, BikeView(inflater, item, container, buttonCallback, mapsFragment, appPreferenceHelper), item)
                    } else {
                        val owner = CarView(inflater, item, container, buttonCallback, mapsFragment, appPreferenceHelper)
                        owner.context = activity
                        bindCar(card, owner)
                    }
            }
        }
        container.addView(card.root)
        return card.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /** Unregistered car: register. Parked car: renew or stop. Other cars: activate. */
    private fun bindCar(card: MapCardBinding, owner: CarView) {
        val vehicle = owner.vehicle
        card.title.text = vehicle.licensePlate ?: vehicle.getNomePlaca()
        card.subtitle.text = vehicle.getUsage()?.getTimerSubtitle() ?: vehicle.getMsgUsuario()
        card.tertiaryButton.visibility = View.GONE
        when {
            vehicle.isSemCadastro() -> {
                show(card.primaryButton, R.string.map_card_register, CarActionClickListener(owner, 0))
                card.secondaryButton.visibility = View.GONE
            }
            vehicle.getUsage()?.isActived() == true -> {
                show(card.primaryButton, R.string.map_card_renew, CarActionClickListener(owner, 2))
                show(card.secondaryButton, R.string.map_card_stop, CarActionClickListener(owner, 1))
            }
            else -> {
                show(card.primaryButton, R.string.map_card_activate, CarActionClickListener(owner, 6))
                card.secondaryButton.visibility = View.GONE
            }
        }
    }

    /** A bike in use: unlock it by QR code or Bluetooth, or finish the journey. */
    private fun bindBike(card: MapCardBinding, owner: BikeView, vehicle: Vehicle) {
        card.title.text = vehicle.getName()
        card.subtitle.text = vehicle.getUsage()?.getTimerSubtitle()
        show(card.primaryButton, R.string.map_card_unlock, VehicleClickListener(owner, vehicle, 0))
        show(card.secondaryButton, R.string.map_card_unlock_bluetooth, VehicleClickListener(owner, vehicle, 2))
        show(card.tertiaryButton, R.string.btn_finish, VehicleClickListener(owner, vehicle, 1))
    }

    /** A pass: unlock a bike with it, or buy another one. */
    private fun bindTicket(card: MapCardBinding, owner: BikeView, ticket: Ticket) {
        card.title.text = ticket.title
        card.subtitle.text = ticket.subtitle
        show(card.primaryButton, R.string.map_card_unlock, TicketClickListener(owner, ticket, 1))
        show(card.secondaryButton, R.string.map_card_buy_pass, TicketClickListener(owner, ticket, 0))
        card.tertiaryButton.visibility = View.GONE
    }

    private fun bindSinglePass(card: MapCardBinding, owner: BikeView) {
        card.title.setText(R.string.map_card_single_pass)
        show(card.primaryButton, R.string.map_card_buy_pass, ActionClickListener(owner, 0))
        card.secondaryButton.visibility = View.GONE
        card.tertiaryButton.visibility = View.GONE
    }

    /** A station: see its bikes, withdraw one or reserve one. */
    private fun bindStation(card: MapCardBinding, inflater: LayoutInflater, container: ViewGroup, station: BikeStation) {
        val owner = StationView()
        owner.inflater = inflater
        owner.item = station
        owner.viewGroup = container
        owner.buttonCallback = buttonCallback
        owner.mapsFragment = mapsFragment
        owner.appPreferenceHelper = appPreferenceHelper
        card.title.text = station.name
        card.subtitle.text = station.address
        show(card.primaryButton, R.string.map_card_list_bikes, StationClickListener(owner, 0))
        show(card.secondaryButton, R.string.map_card_withdraw, StationClickListener(owner, 1))
        show(card.tertiaryButton, R.string.reserve_bike, StationClickListener(owner, 2))
    }

    companion object {
        /** A bike is a vehicle with a lock to open (its MAC); cars and motorcycles have none. */
        fun isBike(vehicle: Vehicle): Boolean = !vehicle.getMac().isNullOrEmpty()
    }

    private fun show(button: MaterialButton, textRes: Int, listener: View.OnClickListener) {
        button.visibility = View.VISIBLE
        button.setText(textRes)
        button.setOnClickListener(listener)
    }
}
