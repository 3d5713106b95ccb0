/*
 * Bundles the surface state flow with two initially empty ValueHolders, one for
 * CameraCharacteristics2 and one for a list of android.util.Size preview sizes, behind the
 * SurfaceProvider getters. Each getter returns the same object every time, so every caller reads
 * and writes the same holders.
 */
package com.jallelor.sdk.session

import android.util.Size
import com.jallelor.sdk.cameray.CameraCharacteristics2
import com.jallelor.sdk.checkpoint.ValueHolder
import com.jallelor.sdk.components.SurfaceProvider
import com.jallelor.sdk.utils.ElapsedTime
import kotlinx.coroutines.flow.MutableStateFlow as BitmapSink
import kotlinx.coroutines.flow.MutableStateFlow as createBitmapSink

internal class SurfaceProviderImpl : SurfaceProvider {
    override fun getSurface() = surface
    @get:JvmName("surface")
    private val surface: BitmapSink<ElapsedTime>
        get() = jobHolder
    override fun getCameraComponents() = cameraComponents
    @get:JvmName("cameraComponents")
    private val cameraComponents: ValueHolder<CameraCharacteristics2>
        get() = cameraHolder
    override fun getPreviewSizes() = previewSizes
    @get:JvmName("previewSizes")
    private val previewSizes: ValueHolder<List<Size>>
        get() = previewSizesHolder

    private val previewSizesHolder = ValueHolder<List<Size>>()
    private val cameraHolder = ValueHolder<CameraCharacteristics2>()
    /**
     * Set in init to a flow whose first value is ElapsedTime.defaultContext().
     */
    private val jobHolder: BitmapSink<ElapsedTime>

    init {
        jobHolder = createBitmapSink(ElapsedTime.defaultContext())
    }
}
