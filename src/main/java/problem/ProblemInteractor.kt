package problem

/** The problem report presenter's data source (GeneralPaymentPresenter kind 20). */
interface ProblemInteractor
