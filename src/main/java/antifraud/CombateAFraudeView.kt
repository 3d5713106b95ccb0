package antifraud

/** The document-check screen as the fraud presenter (GeneralPaymentPresenter kind 1) holds it. */
interface CombateAFraudeView
