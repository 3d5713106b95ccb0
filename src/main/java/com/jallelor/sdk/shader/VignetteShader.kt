/*
 * Builds a program from default vertex and vignette fragment resources; render runs applyImport,
 * then applyPublic, on its first call only.
 */
package com.jallelor.sdk.shader

import android.content.Context
import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.blur.Renderer
import com.jallelor.sdk.gl.GlProgramUtils

internal class VignetteShader(context: Context, renderer: Renderer) : CaseBinding(renderer) {
  init {
    index = GlProgramUtils.createProgramFromRaw(context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_vignette)
  }

  private var initialized = false
  override fun render() {
    // Every later render call finds initialized set and does nothing.
    if (!initialized) {
      applyImport()
      applyPublic()
      initialized = true
    }
  }
}
