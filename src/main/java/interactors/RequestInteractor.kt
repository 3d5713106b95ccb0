package interactors

/**
 * The data source a screen hands to its RequestPresenter; kind tells the sources apart, and the
 * presenter only needs it set.
 */
class RequestInteractor(@JvmField val kind: Int)
