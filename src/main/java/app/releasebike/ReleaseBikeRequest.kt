package app.releasebike

/**
 * The form fields of the QR code release: `ticketId`, `QRCode`, `userToken` and `globalid`,
 * sent as the map holds them.
 */
class ReleaseBikeRequest(val values: Map<String, String>)
