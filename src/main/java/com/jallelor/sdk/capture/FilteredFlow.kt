package com.jallelor.sdk.capture

// The results filtered are the face features the debug report takes (FaceFeatureCollector).
import com.jallelor.sdk.face.model.FaceFeature as FeatureResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a flow so every collection filters through the owner's enabled flag, checked per emitted
 * value rather than once.
 */
internal class FilteredFlow(
    private val flow: Flow<FeatureResult>,
    private val owner: DetectorSettings
) : Flow<FeatureResult> {
    override suspend fun collect(collector: FlowCollector<FeatureResult>) {
        flow.collect(FilteredCollector(collector, owner))
    }
}
