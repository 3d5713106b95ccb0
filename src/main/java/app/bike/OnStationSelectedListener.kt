package app.bike

/**
 * Marks a screen that hosts the station lists to pick a station: a station tapped in a list goes
 * back to the screen's caller as its result ("station" and "position") and the screen closes.
 */
interface OnStationSelectedListener
