package login

/** The login presenter's data source (GeneralPaymentPresenter kind 17); the presenter only requires it set. */
interface LoginInteractor
