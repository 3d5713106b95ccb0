package app.dialog

/**
 * The app's merged request presenter under the name its callers use; the class is
 * dialog.GeneralPaymentPresenter, whose kind names the role (3 history, 18 the login token check…).
 */
typealias ResponseHandler = dialog.GeneralPaymentPresenter
