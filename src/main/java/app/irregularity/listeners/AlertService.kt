package app.irregularity.listeners

/**
 * The irregularity request's data source that the component hands to its presenter; the presenter
 * only needs it set.
 */
class AlertService
