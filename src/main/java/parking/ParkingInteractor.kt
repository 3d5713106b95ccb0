package parking

/** The parking payment presenter's data source (GeneralPaymentPresenter kind 13); the presenter only requires it set. */
interface ParkingInteractor
