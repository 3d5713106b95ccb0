package speed

/**
 * A screen that shows the fixes of LocationHelper; SpeedLocationListener reports to the one set
 * as LocationHelper.callback.
 */
interface LocationCallback
