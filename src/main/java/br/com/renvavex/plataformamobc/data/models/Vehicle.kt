/*
 * Holds one vehicle as received from JSON through Gson and passes it between Android components as
 * a Parcelable. Gson fills the constructor properties, keyed by their @SerializedName or, where
 * none is given, by the field name itself, plus the two bike properties in the class body. Most
 * properties are private and read through explicit getters, and only six of them have setters.
 * writeToParcel flattens every property, the bike fields included, into one fixed sequence, while
 * equals, hashCode and toString are written out by hand over the constructor properties alone.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import creators.VehicleCreator

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can start from those defaults: a key missing from the JSON keeps its default, such as timerAlarm
 * 15 or an empty string for mac, while a key sent as null overwrites it with null. As a data
 * class, copy() rebuilds only constructor properties, so code and lockPin are null on any copy.
 */
data class Vehicle constructor(
    @SerializedName("vehicleToken") private var vehicleToken: String?  = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("parkMessage") private var parkMessage: ParkMessage? = null,
    @SerializedName("model") private var model: String? = null,
    @SerializedName("lockerVersion") private var lockerVersion: Int? = null,
    @SerializedName("licensePlate") var licensePlate: String? = null,
    @SerializedName("defaultCar") private var defaultCar: Boolean? = null,
    @SerializedName("hasCancelButton") private var hasCancelButton: Boolean? = null,
    @SerializedName("cancelToken") private var cancelToken: String? = null,
    @SerializedName("brand") private var brand: String? = null,
    @SerializedName("lastActivation") private var lastActivation: String? = null,
    @SerializedName("mac") private var mac: String? = "",
    @SerializedName("vehicleType") private var vehicleType: String? = "",
    @SerializedName("date") private var date: String? = "",
    @SerializedName("expirationDate") private var expirationDate: String? = "",
    @SerializedName("quantity") private var quantity: String? = "",
    @SerializedName("valueString") private var valueString: String? = "",
    @SerializedName("timerAlarm") private var timerAlarm: Int? = 15,
    @SerializedName("rates") private var rates: ArrayList<Rate>? = arrayListOf(),
    @SerializedName("ratesGPS") private var ratesGPS: ArrayList<Rate>? = arrayListOf(),
    @SerializedName("usage") private var usage: Usage? = null,
    private val name: String? = "",
    private val vehiclePlate: String? = "",
    private val lastActivity: String? = "",
    private val active: String? = "",
    private var cadastrado: Boolean = false,
    private val semCadastro: Boolean = false,
    private val selectVehicle: Boolean = false,
    private val msgUsuario: String? = "",
    private val nomePlaca: String? = "",
    private val totalBonus: Int? = 0,
    private val chronometer: Int? = 0,
    private var ticket: Boolean? = false,
    private var singlePass: Boolean = false,
    private val hourAlarm: Long? = 0,
    private var openDetail: Boolean = false
) : Parcelable {
    /** A bike's QR code and the pin that opens its Bluetooth lock (bikes only). */
    @SerializedName("code") var code: String? = null
    // Both sit outside the constructor, so they are parcelled at the very end but left out of
    // equals, hashCode and toString.
    @SerializedName("lockPin") var lockPin: String? = null

    // model, lockerVersion, defaultCar, brand and vehicleType have no accessor here, so inside
    // this class they are read only by toString, writeToParcel, hashCode and equals.
    fun getVehicleToken(): String? = vehicleToken
    fun getParkMessage(): ParkMessage? = parkMessage
    fun getName(): String? = name
    fun getLastActivation(): String? = lastActivation
    fun getLastActivity(): String? = lastActivity
    fun getVehiclePlate(): String? = vehiclePlate
    fun getActive(): String? = active
    fun isCadastrado(): Boolean = cadastrado
    // cadastrado feeds equals and hashCode, so setting it changes both results; the same holds for
    // every setter below.
    fun setCadastrado(value: Boolean) {
        this.cadastrado = value
    }

    // Returns the raw Boolean?, so null, the default when the key is missing, must be handled
    // apart from false.
    fun isHasCancelButton(): Boolean? = hasCancelButton
    fun getCancelToken(): String? = cancelToken
    fun getMac(): String? = mac
    fun getDate(): String? = date
    fun getExpirationDate(): String? = expirationDate
    fun getQuantity(): String? = quantity
    fun setQuantity(value: String?) {
        quantity = value
    }
    fun getValueString(): String? = valueString
    // Defaults to 15 but becomes null when the JSON sends null; writeToParcel keeps that null
    // distinct from any number.
    fun getTimerAlarm(): Int? = timerAlarm
    fun setTimerAlarm(value: Int?) {
        this.timerAlarm = value
    }

    fun getRates(): ArrayList<Rate>? = rates
    fun getRatesGPS(): ArrayList<Rate>? = ratesGPS
    fun getUsage(): Usage? = usage
    fun isSemCadastro(): Boolean = semCadastro
    fun isSelectVehicle(): Boolean = selectVehicle
    fun getMsgUsuario(): String? = msgUsuario
    fun getNomePlaca(): String? = nomePlaca
    fun getTotalBonus(): Int? = totalBonus
    fun getChronometer(): Int? = chronometer
    fun isSinglePass(): Boolean = singlePass
    fun getHourAlarm(): Long? = hourAlarm
    fun getOpenDetail(): Boolean = openDetail
    fun setSinglePass(value: Boolean) {
        this.singlePass = value
    }

    fun setOpenDetail(value: Boolean) {
        this.openDetail = value
    }

    fun getTicket(): Boolean? = ticket
    fun setTicket(value: Boolean?) {
        this.ticket = value
    }

    // Lists every constructor property in declaration order; code and lockPin are not shown.
    override fun toString(): String {
        return "Vehicle(vehicleToken=$vehicleToken, type=$type, parkMessage=$parkMessage, model=$model, lockerVersion=$lockerVersion, licensePlate=$licensePlate, defaultCar=$defaultCar, hasCancelButton=$hasCancelButton, cancelToken=$cancelToken, brand=$brand, lastActivation=$lastActivation, mac=$mac, vehicleType=$vehicleType, date=$date, expirationDate=$expirationDate, quantity=$quantity, valueString=$valueString, timerAlarm=$timerAlarm, rates=$rates, ratesGPS=$ratesGPS, usage=$usage, name=$name, vehiclePlate=$vehiclePlate, lastActivity=$lastActivity, active=$active, cadastrado=$cadastrado, semCadastro=$semCadastro, selectVehicle=$selectVehicle, msgUsuario=$msgUsuario, nomePlaca=$nomePlaca, totalBonus=$totalBonus, chronometer=$chronometer, ticket=$ticket, singlePass=$singlePass, hourAlarm=$hourAlarm, openDetail=$openDetail)"
    }

    // This sequence is the whole wire format: the reader must take the same values in the same
    // order and types, so adding, removing or reordering a write without the matching read shifts
    // every value after it. Strings go through writeString, which carries null by itself; every
    // other nullable value is preceded by an int flag, 0 for null and 1 for present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vehicleToken)
        dest.writeString(type)
        // A present ParkMessage writes its own fields inline right after the flag, so its reader
        // must consume exactly what its writeToParcel emits.
        if (parkMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            parkMessage!!.writeToParcel(dest, flags)
        }
        dest.writeString(model)
        // Example: lockerVersion 3 writes 1 then 3; null writes a single 0 and nothing more.
        if (lockerVersion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lockerVersion!!)
        }
        dest.writeString(licensePlate)
        // A nullable Boolean takes two ints: true writes 1, 1; false writes 1, 0; null writes only
        // 0, keeping the three states apart.
        if (defaultCar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (defaultCar!!) 1 else 0)
        }
        if (hasCancelButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasCancelButton!!) 1 else 0)
        }
        dest.writeString(cancelToken)
        dest.writeString(brand)
        dest.writeString(lastActivation)
        dest.writeString(mac)
        dest.writeString(vehicleType)
        dest.writeString(date)
        dest.writeString(expirationDate)
        dest.writeString(quantity)
        dest.writeString(valueString)
        if (timerAlarm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timerAlarm!!)
        }
        // Written as flag, size, then each Rate in list order: two rates write 1, 2 and both
        // rates' fields, an empty list writes 1, 0, and a null list writes only 0.
        if (rates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rates!!.size)
            val iterator = rates!!.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(dest, flags)
            }
        }
        if (ratesGPS == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ratesGPS!!.size)
            val iterator = ratesGPS!!.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(dest, flags)
            }
        }
        if (usage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            usage!!.writeToParcel(dest, flags)
        }
        dest.writeString(name)
        dest.writeString(vehiclePlate)
        dest.writeString(lastActivity)
        dest.writeString(active)
        // Non-null Booleans need no flag and take a single int, 1 or 0.
        dest.writeInt(if (cadastrado) 1 else 0)
        dest.writeInt(if (semCadastro) 1 else 0)
        dest.writeInt(if (selectVehicle) 1 else 0)
        dest.writeString(msgUsuario)
        dest.writeString(nomePlaca)
        if (totalBonus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalBonus!!)
        }
        if (chronometer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(chronometer!!)
        }
        if (ticket == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (ticket!!) 1 else 0)
        }
        dest.writeInt(if (singlePass) 1 else 0)
        // A present hourAlarm follows its int flag as a long, so the reader needs a long read here
        // rather than an int read.
        if (hourAlarm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(hourAlarm!!.toLong())
        }
        dest.writeInt(if (openDetail) 1 else 0)
        // The bike fields come last, after openDetail, even though they are declared in the class
        // body rather than in the constructor.
        dest.writeString(code)
        dest.writeString(lockPin)
    }

    // 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    // Folds the same constructor properties as equals, in the same order, with multiplier 31 and
    // silent Int overflow; a null property adds 0. Leaving out code and lockPin keeps it
    // consistent with equals. Because rates and ratesGPS hash by content and six properties have
    // setters, the hash changes whenever any of them changes, so a Vehicle held as a hash key must
    // not be altered meanwhile.
    override fun hashCode(): Int {
        var result = vehicleToken?.hashCode() ?: 0
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + (parkMessage?.hashCode() ?: 0)
        result = result * 31 + (model?.hashCode() ?: 0)
        result = result * 31 + (lockerVersion?.hashCode() ?: 0)
        result = result * 31 + (licensePlate?.hashCode() ?: 0)
        result = result * 31 + (defaultCar?.hashCode() ?: 0)
        result = result * 31 + (hasCancelButton?.hashCode() ?: 0)
        result = result * 31 + (cancelToken?.hashCode() ?: 0)
        result = result * 31 + (brand?.hashCode() ?: 0)
        result = result * 31 + (lastActivation?.hashCode() ?: 0)
        result = result * 31 + (mac?.hashCode() ?: 0)
        result = result * 31 + (vehicleType?.hashCode() ?: 0)
        result = result * 31 + (date?.hashCode() ?: 0)
        result = result * 31 + (expirationDate?.hashCode() ?: 0)
        result = result * 31 + (quantity?.hashCode() ?: 0)
        result = result * 31 + (valueString?.hashCode() ?: 0)
        result = result * 31 + (timerAlarm?.hashCode() ?: 0)
        result = result * 31 + (rates?.hashCode() ?: 0)
        result = result * 31 + (ratesGPS?.hashCode() ?: 0)
        result = result * 31 + (usage?.hashCode() ?: 0)
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (vehiclePlate?.hashCode() ?: 0)
        result = result * 31 + (lastActivity?.hashCode() ?: 0)
        result = result * 31 + (active?.hashCode() ?: 0)
        // 1231 and 1237 are what Boolean.hashCode returns for true and false, so these non-null
        // flags hash the same way the nullable Boolean properties above do.
        result = result * 31 + (if (cadastrado) 1231 else 1237)
        result = result * 31 + (if (semCadastro) 1231 else 1237)
        result = result * 31 + (if (selectVehicle) 1231 else 1237)
        result = result * 31 + (msgUsuario?.hashCode() ?: 0)
        result = result * 31 + (nomePlaca?.hashCode() ?: 0)
        result = result * 31 + (totalBonus?.hashCode() ?: 0)
        result = result * 31 + (chronometer?.hashCode() ?: 0)
        result = result * 31 + (ticket?.hashCode() ?: 0)
        result = result * 31 + (if (singlePass) 1231 else 1237)
        result = result * 31 + (hourAlarm?.hashCode() ?: 0)
        result = result * 31 + (if (openDetail) 1231 else 1237)
        return result
    }

    // Compares every constructor property with ==, so lists compare element by element and two
    // nullable values match only when both are null or both are equal. Two vehicles differing only
    // in code or lockPin are equal. The type check alone suffices because a data class cannot be
    // subclassed.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vehicle) return false
        return vehicleToken == other.vehicleToken &&
            type == other.type &&
            parkMessage == other.parkMessage &&
            model == other.model &&
            lockerVersion == other.lockerVersion &&
            licensePlate == other.licensePlate &&
            defaultCar == other.defaultCar &&
            hasCancelButton == other.hasCancelButton &&
            cancelToken == other.cancelToken &&
            brand == other.brand &&
            lastActivation == other.lastActivation &&
            mac == other.mac &&
            vehicleType == other.vehicleType &&
            date == other.date &&
            expirationDate == other.expirationDate &&
            quantity == other.quantity &&
            valueString == other.valueString &&
            timerAlarm == other.timerAlarm &&
            rates == other.rates &&
            ratesGPS == other.ratesGPS &&
            usage == other.usage &&
            name == other.name &&
            vehiclePlate == other.vehiclePlate &&
            lastActivity == other.lastActivity &&
            active == other.active &&
            cadastrado == other.cadastrado &&
            semCadastro == other.semCadastro &&
            selectVehicle == other.selectVehicle &&
            msgUsuario == other.msgUsuario &&
            nomePlaca == other.nomePlaca &&
            totalBonus == other.totalBonus &&
            chronometer == other.chronometer &&
            ticket == other.ticket &&
            singlePass == other.singlePass &&
            hourAlarm == other.hourAlarm &&
            openDetail == other.openDetail
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vehicle> = VehicleCreator(23)
    }
}
