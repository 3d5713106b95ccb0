/*
 * Collects the registration fields in a HashMap keyed by property name. Init copies each of the
 * eighteen constructor arguments into the map under its property's name. The map then holds
 * exactly those eighteen keys. Imei, the nineteenth property, stays absent until someone assigns
 * it.
 */
package app.request2

class RegisterRequest(
    name: String,
    email: String,
    cellphone: String,
    cpf: String,
    cnpj: String,
    elderly: String,
    password: String,
    dob: String,
    advertiseAgreement: String,
    enterpriseToken: String,
    street: String,
    block: String,
    lot: String,
    picture: String,
    iscnpj: String,
    countryCode: String,
    passaport: String,
    safetynetToken: String
)
{
    /**
     * Until imei is assigned, the map has no "imei" key, and reading imei throws
     * NoSuchElementException.
     */
    val map: MutableMap<String, Any?> = HashMap()

    var name: String by map
    var email: String by map
    var cellphone: String by map
    var cpf: String by map
    var cnpj: String by map
    var password: String by map
    var dob: String by map
    var elderly: String by map
    // Not filled in by the constructor.
    var imei: String by map
    var advertiseAgreement: String by map
    var enterpriseToken: String by map
    var street: String by map
    var block: String by map
    var lot: String by map
    var picture: String by map
    var iscnpj: String by map
    var safetynetToken: String by map
    var passaport: String by map
    var countryCode: String by map

    /**
     * The writes follow a different order from the parameter list. The result is the same, because
     * each argument goes to its own key.
     */
    init {
        this.name = name
        this.email = email
        this.cellphone = cellphone
        this.cpf = cpf
        this.cnpj = cnpj
        this.elderly = elderly
        this.password = password
        this.dob = dob
        this.advertiseAgreement = advertiseAgreement
        this.enterpriseToken = enterpriseToken
        this.street = street
        this.block = block
        this.lot = lot
        this.picture = picture
        this.iscnpj = iscnpj
        this.safetynetToken = safetynetToken
        this.passaport = passaport
        this.countryCode = countryCode
    }
}
