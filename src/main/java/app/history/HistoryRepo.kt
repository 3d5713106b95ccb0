package app.history

/**
 * The trip history's data source that the component hands to its presenter; the presenter only
 * needs it set.
 */
class HistoryRepo
