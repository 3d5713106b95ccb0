package app.sensors

import java.io.Serializable

/** Base of the detector's sensor settings (luminosity, orientation, stability), kept in its Serializable config. */
abstract class SensorSettings : Serializable
