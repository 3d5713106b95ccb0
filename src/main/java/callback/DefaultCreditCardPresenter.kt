package callback

/**
 * The card payment's data source that the component hands to its presenter; the presenter only
 * needs it set.
 */
class DefaultCreditCardPresenter : CreditCardInteractor