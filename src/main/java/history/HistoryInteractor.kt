package history

/** The history presenter's data source (GeneralPaymentPresenter kind 3); the presenter only requires it set. */
interface HistoryInteractor
