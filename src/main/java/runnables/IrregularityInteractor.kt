package runnables

/**
 * The selfie screen's data source that its presenter is given; the presenter only needs it set.
 */
class IrregularityInteractor
