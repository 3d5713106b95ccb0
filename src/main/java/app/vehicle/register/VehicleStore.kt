package app.vehicle.register

/**
 * The vehicle list's data source that the component hands to its presenter; the presenter only
 * needs it set.
 */
class VehicleStore
