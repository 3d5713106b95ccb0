package credits

/** The credit purchase presenter's data source (GeneralPaymentPresenter kind 11); the presenter only requires it set. */
interface BuyCreditInteractor
