package com.dorlemex.documentdetector.controller.server.model.parameter.analytics

import I6.b_2

/**
 * Holds the device context; sourceProject is fixed to "android" for every instance.
 */
class TrackingIdParam(
    @b_2("contextOtherInfo")
    private val contextOtherInfo: ContextOtherInfo
) {

    @b_2("sourceProject")
    private val sourceProject: String = "android"

}
