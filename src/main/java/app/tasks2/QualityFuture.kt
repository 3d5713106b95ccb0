package app.tasks2

import app.imaging.FocusResult
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/** A pending focus run; get() blocks until its [FocusResult] is known. */
class QualityFuture(work: Callable<FocusResult>) : FutureTask<FocusResult>(work)
