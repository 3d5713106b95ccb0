package app.buyrate.callbacks

import parking.ParkingInteractor

/**
 * The session request's data source that the component hands to its presenter; the presenter only
 * needs it set.
 */
class Telemetry : ParkingInteractor