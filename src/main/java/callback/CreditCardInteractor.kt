package callback

/** The card presenter's data source; the presenter only requires it set. */
interface CreditCardInteractor
