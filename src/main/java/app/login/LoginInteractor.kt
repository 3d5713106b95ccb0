package app.login

import login.ValidateTokenInteractor

/**
 * The token validation's data source that the screen hands to its presenter; the presenter only
 * needs it set.
 */
class LoginInteractor : ValidateTokenInteractor