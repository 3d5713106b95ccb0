package app.vehicle

/**
 * The vehicle status request's data source that the component hands to its presenter; the
 * presenter only needs it set.
 */
class VehicleRepo
