/*
 * Builds a program from default vertex and flashing fragment resources; render runs applyContinue
 * once, then applyFinally and applyPackage on each call.
 */
package com.jallelor.sdk.shader

import android.content.Context
import com.jallelor.sdk.ResourceIds
import com.jallelor.sdk.blur.Renderer
import com.jallelor.sdk.gl.GlProgramUtils

internal class FlashingShader(context: Context, renderer: Renderer) : CaseBinding(renderer) {
  init {
    index = GlProgramUtils.createProgramFromRaw(context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_flashing_lite)
  }

  private var initialized = false
  override fun render() {
    // There is no return here, so the first call also runs both later steps.
    if (!initialized) {
      applyContinue()
      initialized = true
    }

    applyFinally()
    applyPackage()
  }
}
