package app.core

import bike.StationInteractor

/**
 * The receipts' data source that the component hands to its presenter; the presenter only needs it
 * set.
 */
class ReceiptService : StationInteractor