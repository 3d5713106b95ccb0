package app.login

import login.LoginInteractor

/**
 * The login's data source that the component hands to its presenter; the presenter only needs it
 * set.
 */
class AuthService : LoginInteractor