package com.jallelor.sdk.capture

import com.jallelor.sdk.face.model.FaceFeature

/**
 * Ignores the received feature's content; only the arrival of each feature matters.
 */
internal class FaceFeatureCollector(private val owner: DetectorSettings) : suspend (FaceFeature) -> Unit {
        // Each received feature triggers collection of the named flow on the owner
        override suspend fun invoke(it: FaceFeature) {
            owner.collectFlow("faceFeatureFlow")
        }
    }
