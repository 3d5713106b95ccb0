package com.jallelor.sdk.capture

// The results filtered are the face features the debug report takes (FaceFeatureCollector).
import com.jallelor.sdk.face.model.FaceFeature as FeatureResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each result only while the owner's config is enabled; disabled results are dropped,
 * never buffered or replayed.
 */
internal class FilteredCollector(
    private val collector: FlowCollector<FeatureResult>,
    private val owner: DetectorSettings
) : FlowCollector<FeatureResult> {
    override suspend fun emit(value: FeatureResult) {
        if (DetectorSettings.getConfig(owner).isEnabled()) {
            collector.emit(value)
        }
    }
}
