/*
 * Checks camera capture results for one whose autofocus mode equals the wanted mode and whose
 * frame matches the given frame number, then resolves the session's pending AF-mode completer.
 */
package app.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

import app.futures.Completer;

public final class AfModeCaptureMatcher implements CaptureResultChecker {

  public final CameraCaptureState session;

  public final int afMode;
  public final long frameNumber;

  public AfModeCaptureMatcher(
      int afMode, long frameNumber, CameraCaptureState session) {
    this.session = session;
    this.afMode = afMode;
    this.frameNumber = frameNumber;
  }

  @Override
  public final boolean matches(@NonNull TotalCaptureResult captureResult) {
    CameraCaptureState session = this.session;
    if (captureResult.get(CaptureResult.CONTROL_AF_MODE).intValue() == afMode
        && CameraSession.frameMatches(captureResult, frameNumber)) {
      Completer<Void> afModeCompleter = session.afModeCompleter;
      // The completer is cleared after it is completed, so later matching results return true
      // without completing it again; if it is already null, a match still returns true.
      if (afModeCompleter != null) {
        afModeCompleter.complete(null);
        session.afModeCompleter = null;
      }
      return true;
    }
    return false;
  }
}
