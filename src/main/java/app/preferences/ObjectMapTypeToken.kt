package app.preferences

import app.parking.LicensePlate
import app.reflect.CapturedType

/**
 * Subclassing keeps HashMap<String, LicensePlate> in class metadata, which erasure would otherwise
 * drop.
 */
class ObjectMapTypeToken : CapturedType<HashMap<String, LicensePlate>>()
