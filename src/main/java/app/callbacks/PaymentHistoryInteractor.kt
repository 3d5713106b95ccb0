package app.callbacks

/**
 * The payment history request's data source that the screen hands to its presenter; the
 * presenter only needs it set.
 */
class PaymentHistoryInteractor
