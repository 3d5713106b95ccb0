package login

/** The token check presenter's data source (GeneralPaymentPresenter kind 18); the presenter only requires it set. */
interface ValidateTokenInteractor
