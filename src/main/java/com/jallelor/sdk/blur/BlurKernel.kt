package com.jallelor.sdk.blur

import com.jallelor.sdk.capture.CaptureConfig

// Gaussian blur kernel and blur offsets passed to the shader as uniforms
class BlurKernel : GlUniforms() {
  private val radius = 3
  private val kernelSize: Int = (radius shl 1) + 1
  private var kernel = FloatArray(kernelSize * kernelSize)
  /**
   * These stay -1 until setFrameSize is called.
   */
  private var blurXOffset = -1f
  private var blurYOffset = -1f
  @JvmField
  var innerBlurFactor = 0f

  private var mode = CaptureConfig.BlurMode.CLEAR
  init {
    computeKernel()
  }
  private fun computeKernel() {
    val weights = Array(kernelSize) { DoubleArray(kernelSize) }
    var totalWeight = 0.0
    // Weights at or below 0.6 of the centre weight are zeroed. Only points with x² + y² ≤ 9 stay,
    // since exp(-9/18) ≈ 0.607 but exp(-10/18) ≈ 0.574, so (3,0) and (2,2) are kept and (3,1) is
    // dropped.
    val unweightedThreshold = gaussian(0, 0) * 0.6
    for (i in -radius..radius step 1) {
      for (j in -radius..radius step 1) {
        var weighted = gaussian(i, j)
        if (weighted <= unweightedThreshold) {
          weighted = 0.0
        }
        weights[i + radius][j + radius] = weighted
        totalWeight += weighted
      }
    }
    // Dividing by the total makes the 49 row-major weights sum to 1, which also cancels the
    // constant divisor in gaussian.
    repeat(kernelSize) { y ->
      repeat(kernelSize) { x -> kernel[y * kernelSize + x] = (weights[y][x] / totalWeight).toFloat() }
    }
  }


    companion object {
        // 2D Gaussian with sigma 3: exp(-(x^2 + y^2) / 18) / (18 * pi)
        private fun gaussian(x: Int, y: Int): Double {
            return Math.pow(Math.E, -(x * x + y * y) / 18.0) / 56.548667764616276
        }
    }

  // Scales the blur offsets to the frame size (integer steps of 480 x 640)
  fun setFrameSize(width: Int, height: Int) {
    // The integer division happens first. Width 1080 gives 2 * 2.5 = 5, and any width below 480
    // gives 0.
    blurXOffset = width / 480 * 2.5f
    blurYOffset = height / 640 * 2.5f
  }

  fun applyBlurFactor(program: Int) {
      setUniform1f(getUniformLocation(program, "innerHovalBlurFactor"), innerBlurFactor)
  }

  // Switches the mode; the inner blur factor follows it
  fun setMode(mode: CaptureConfig.BlurMode) {
      this.mode = mode
      innerBlurFactor = when (this.mode) {
          CaptureConfig.BlurMode.BLUR -> {
          1f
        }
          CaptureConfig.BlurMode.CLEAR -> {
          0f
        }
      }
  }
  val isBlurMode get() = mode == CaptureConfig.BlurMode.BLUR

  // Uploads the kernel, the offsets and the blur factor to the given program
  fun applyParams(program: Int) {
      setUniform1fv(getUniformLocation(program, "kernel"), kernel)
      setUniform1f(getUniformLocation(program, "blurXOffset"), blurXOffset)
      setUniform1f(getUniformLocation(program, "blurYOffset"), blurYOffset)
      applyBlurFactor(program)
  }

  // Only takes effect in blur mode
  fun setInnerBlurFactor(blurFactor: Float) {
      // In clear mode the factor stays at the 0 that setMode set.
      if (mode == CaptureConfig.BlurMode.BLUR) {
          innerBlurFactor = blurFactor
      }
  }
}
