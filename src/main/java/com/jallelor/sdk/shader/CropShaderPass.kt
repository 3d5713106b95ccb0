/*
 * Draws one render pass with a GL program that is built at construction from the crop vertex
 * shader and the composed-lite fragment shader, and the program id is stored in the inherited
 * index. Each render call makes the program current and binds the frame. The first call only also
 * sets up vertices, texture coordinates and uniform locations, which the initialized flag tracks.
 * isEnabled returns true whenever it returns.
 */
package com.jallelor.sdk.shader

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.Renderer
import com.jallelor.sdk.gl.GlProgramUtils

internal class CropShaderPass(context: Context, renderer: Renderer) :
  CaseBinding(renderer) {
  /**
   * Set after the first render's setup and never cleared in this class, so every later render
   * skips setup.
   */
  private var initialized: Boolean = false

  override fun isEnabled(): Boolean {
      val i = lifecycle
      val i2 = i and 99
      val i3 = ((i or 99) and (i2.inv())) + (-(i2 shl 1).inv()) - 1
      cyclePhase = i3 % 128
      if (i3 % 2 == 0) {
        val i4 = 90 / 0
      }
      return true
  }

  public override fun render() {
    val i = lifecycle
    val i1 = i and 43
    val i2 = ((i or 43) and (i1.inv())) + (i1 shl 1)
    cyclePhase = i2 % 128
    val i3 = i2 % 2
    useProgram()
    bindFrame()
    if (i3 == 0) {
      throw NullPointerException()
    }
    // One-time setup of the program's inputs on the first render
    if (!initialized) {
      // Setup runs after useProgram and bindFrame, so it acts on this pass's active program and
      // bound frame.
      setupVertices()
      setupTextureCoordinates()
      setupUniformLocations()
      initialized = true
      val i4 = lifecycle
      cyclePhase = (((i4 or 95) shl 1) - (i4 xor 95)) % 128
    }
    val i4 = lifecycle
    val i5 = (i4 and 91.inv()) or (i4.inv() and 91)
    val i6 = (i4 and 91) shl 1
    val i7 = (i5 xor i6) + ((i6 and i5) shl 1)
    cyclePhase = i7 % 128
    if (i7 % 2 == 0) {
      val i8 = 51 / 0
    }
  }

  companion object {
    // Counters stepped on each call; their parity guards the paths above
    private var lifecycle: Int = 0

    private var cyclePhase: Int = 1
  }

  init {
    this.index = GlProgramUtils.createProgramFromRaw(context, R.raw.vertex_crop, R.raw.fragment_composed_lite)
  }
}
