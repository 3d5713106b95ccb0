package problem

/** The problem report screen's data source; it keeps no state, the presenter sends the report. */
class ProblemInteractorImpl : ProblemInteractor
