package credits

/** The credit purchase request's data source that the screen hands to the component; the presenter only needs it set. */
class CreditsInteractor : BuyCreditInteractor
