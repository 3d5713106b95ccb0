package app.login

/**
 * The user update's data source that the component hands to its presenter; the presenter only
 * needs it set.
 */
class UserRepository
