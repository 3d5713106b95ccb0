/*
 * Builds a program from default vertex and Sobel fragment resources; render runs applyAbstract on
 * its first call only.
 */
package com.jallelor.sdk.shader

import android.content.Context
import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.blur.Renderer
import com.jallelor.sdk.gl.GlProgramUtils

internal class SobelShader(context: Context, renderer: Renderer) : CaseBinding(renderer) {
  init {
    index = GlProgramUtils.createProgramFromRaw(context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_sobel_lite)
  }

  private var initialized = false
  override fun render() {
    // After that first call, later render calls do nothing.
    if (!initialized) {
      applyAbstract()
      initialized = true
    }
  }
}
