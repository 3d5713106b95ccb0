package bike

/** The station presenter's data source (GeneralPaymentPresenter kind 10); the presenter only requires it set. */
interface StationInteractor
