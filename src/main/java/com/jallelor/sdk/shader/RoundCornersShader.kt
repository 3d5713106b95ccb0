/*
 * Builds a program from default vertex and round-corners mask fragment resources; render runs
 * applyImport on the first call only, and applyStrictfp on every call including the first.
 */
package com.jallelor.sdk.shader

import android.content.Context
import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.blur.Renderer
import com.jallelor.sdk.gl.GlProgramUtils

internal class RoundCornersShader(context: Context, renderer: Renderer) : CaseBinding(renderer) {
  init {
    index = GlProgramUtils.createProgramFromRaw(
            context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_round_corners_mask
    )
  }

  private var initialized = false
  override fun render() {
    if (!initialized) {
      applyImport()
      initialized = true
    }

    applyStrictfp()
  }
}
