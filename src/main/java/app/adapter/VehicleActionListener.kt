package app.adapter

/**
 * The vehicle list's owner; the vehicle rows' clicks cast it to the vehicle list screen, so it
 * declares nothing itself.
 */
interface VehicleActionListener
