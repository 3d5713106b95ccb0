package utils

/** Request codes shared by a screen and the result it waits for. */
object AppConstants {

    /** The QR code scanner opened to read a code; the result carries it under "qrcode". */
    const val QR_REQUEST_CODE = 114
}
