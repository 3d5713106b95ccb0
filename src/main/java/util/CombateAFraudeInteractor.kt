package util

/**
 * Data source slot of the fraud-check presenter (GeneralPaymentPresenter kind 1); the presenter
 * only requires it to be set before a request. [kind] is the role it was created for.
 */
class CombateAFraudeInteractor(@JvmField val kind: Int)
