package interactors

/** The message screen presenter's interactor: it holds no state of its own. */
class MessageInteractor
