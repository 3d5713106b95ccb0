package app.login

/**
 * The terms' data source that the screen hands to its presenter; the presenter only needs it set.
 */
class TermsInteractor
