package credits

/** The credit purchase screen as its presenter (GeneralPaymentPresenter kind 11) holds it. */
interface BuyCreditView
