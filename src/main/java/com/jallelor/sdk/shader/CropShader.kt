/*
 * Builds a program from crop vertex and fragment resources into index; each render call runs
 * applySwitch alone and keeps no setup state.
 */
package com.jallelor.sdk.shader

import android.content.Context
import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.blur.Renderer
import com.jallelor.sdk.gl.GlProgramUtils

internal class CropShader(context: Context, renderer: Renderer) : CaseBinding(renderer) {
  init {
    index = GlProgramUtils.createProgramFromRaw(
            context, ResourceIds.raw.vertex_crop, ResourceIds.raw.fragment_crop
    )
  }

  override fun render() {
    applySwitch()
  }
}
