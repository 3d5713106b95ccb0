package com.jallelor.sdk.frame

import android.graphics.RectF

/** The area the camera should meter exposure on: the face oval of the sampled frame. */
data class MeteringAreaDefined(val area: RectF)
