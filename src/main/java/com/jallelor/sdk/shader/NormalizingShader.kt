/*
 * Builds a program from default vertex and normalizing fragment resources into the inherited index
 * field.
 */
package com.jallelor.sdk.shader

import android.content.Context
import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.blur.Renderer
import com.jallelor.sdk.gl.GlProgramUtils

internal class NormalizingShader(context: Context, renderer: Renderer) : CaseBinding(renderer) {
  init {
    index = GlProgramUtils.createProgramFromRaw(
            context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_normalizing
    )
  }

  /**
   * The body is empty, so render calls on this shader run no steps.
   */
  override fun render() { }
}
