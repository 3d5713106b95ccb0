package app.report

/**
 * The user profile's data source that the component hands to its presenter; the presenter only
 * needs it set.
 */
class ReportRepo(val kind: Int)
