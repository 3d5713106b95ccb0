package app.liveness

/**
 * The capture engine a [FaceLivenessFlow] hands over to once it has started; the engine reports
 * back through the flow's succeed or fail. The engine installs itself here when its entry point
 * is in the build; until then a flow fails with ENGINE_UNAVAILABLE.
 */
interface LivenessEngine {
    fun launch(flow: FaceLivenessFlow)

    companion object {
        @JvmStatic
        @Volatile
        var installed: LivenessEngine? = null
    }
}
