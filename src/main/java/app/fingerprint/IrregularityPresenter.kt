package app.fingerprint

/** The request presenter as its roles' observers name it (payment history, vehicles on the map). */
typealias IrregularityPresenter = RequestPresenter
