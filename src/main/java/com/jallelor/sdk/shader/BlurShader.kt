/*
 * Builds a program from the default vertex and blur fragment resources, then splits render into a
 * one-time setup pass and a repeated per-call pass, guarded by the initialized flag.
 */
package com.jallelor.sdk.shader

import android.content.Context
import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.blur.BezierCurve
import com.jallelor.sdk.blur.Renderer
import com.jallelor.sdk.gl.GlProgramUtils

internal class BlurShader(context: Context, renderer: Renderer) : CaseBinding(renderer) {
  private val pipeline = BezierCurve()

  init {
    index = GlProgramUtils.createProgramFromRaw(
            context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_blur_with_hoval
    )
  }

  private var initialized = false
  override fun render() {
    // The first call only performs setup; drawing starts with the next call.
    if (!initialized) {
      // The init block sets index before any render call, so pipeline always receives the program
      // value.
      pipeline.populate(index)
      applyImport()
      applyThrows()
      applyDefault()
      initialized = true
      return
    }

    applyBoolean()
    applyExtends()
    applyStrictfp()
  }

  companion object
}
