/*
 * Request body that pairs device context with a fixed sourceProject of android, serialized under
 * contextOtherInfo and sourceProject.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter.analytics

import com.google.gson.annotations.SerializedName

class TrackingIdParam(
    @SerializedName("contextOtherInfo")
    private val contextOtherInfo: ContextOtherInfo
) {

    @SerializedName("sourceProject")
    private val sourceProject: String = "android"

}
