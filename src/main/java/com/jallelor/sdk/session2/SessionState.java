/*
 * Holds a nullable CameraController and an int video source, which configure writes together and
 * two getters read. Every call also updates static counters shared by all instances, each set to
 * another counter plus a constant, modulo 128. Starting from WarpCore 1 and mpw 0, every method
 * keeps WarpCore odd and mpw even, so the parity checks before throw null never fire.
 */
package com.jallelor.sdk.session2;

import com.jallelor.sdk.cameray.CameraController;

import org.jetbrains.annotations.Nullable;

public final class SessionState {
   // Opaque counters mixed by every accessor; they never change the returned values.
   private static int WarpCore = 1;
   private static int mpw;
   @Nullable
   private CameraController supportComplexMap;
   private int videoSource;

    @Nullable
   public final CameraController getSupportComplexMap() {
      int i2 = WarpCore;
      CameraController cameraController = this.supportComplexMap;
      int i3 = i2 | 87;
      int i4 = i3 << 1;
      int i5 = -((~(i2 & 87)) & i3);
      mpw = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
      return cameraController;
   }

    public final int getVideoSource() {
      int i = WarpCore;
      // The bit expression equals (WarpCore + 75) % 128. From WarpCore 1 this gives 76, then i5 =
      // 76 + 119 = 195, which is odd, so WarpCore becomes 67.
      int i1 = ((((75 ^ i) | (75 & i)) << 1) - ((i & (-76)) | (75 & (~i)))) % 128;
      mpw = i1;
      int i2 = this.videoSource;
      int i3 = i1 & 119;
      int i4 = -(-((i1 ^ 119) | i3));
      int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
      WarpCore = i5 % 128;
      if (i5 % 2 == 0) {
        throw null;
      }
      return i2;
   }

    public final void configure(@Nullable CameraController cameraController, int videoSource) {
      int i1 = mpw;
      int i2 = i1 & 51;
      int i3 = ((i1 ^ 51) | i2) << 1;
      int i4 = -((i1 | 51) & ~i2);
      int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
      int i6 = i5 % 128;
      WarpCore = i6;
      int i7 = i5 % 2;
      this.supportComplexMap = cameraController;
      this.videoSource = videoSource;
      if (i7 == 0) {
        throw null;
      }
      mpw = ((i6 ^ 119) + ((i6 & 119) << 1)) % 128;
   }
}
