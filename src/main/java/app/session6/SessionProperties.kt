package app.session6

// Informações da sessão expostas como propriedades somente leitura, lidas do map.
class SessionProperties(map: Map<String, String>) {

    /**
     * Each property reads the entry named after it, and reading a key missing from map throws
     * NoSuchElementException.
     */
    val ticketId: String by map
    val QRCode: String by map
    val imei: String by map
    val userToken: String by map
    val globalid: String by map

}
