package app.rate.ui

/**
 * The settings request's data source that the component hands to its presenter; the presenter only
 * needs it set.
 */
class FareRepo
