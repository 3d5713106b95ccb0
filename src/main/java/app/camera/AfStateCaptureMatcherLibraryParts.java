/*
 * Follows autofocus state across successive capture results to find when a focus scan has ended
 * and whether focus locked. It then completes the session's pending AF-state completer with that
 * outcome. The session holds the shared state: lastAfState, afLocked and afDone persist between
 * calls on the same session.
 */
package app.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

import app.cameracore.AfResult;
import app.futures.Completer;

/*
 * CameraX camera2 internal (FocusMeteringControl's AF-state capture-result listener), moved here
 * whole: no app code uses it, only the excluded TaskRunnableLibraryParts.kt.
 */

public final class AfStateCaptureMatcher implements CaptureResultChecker {

  public final CameraCaptureState session;

  public final long frameNumber;
  public final boolean waitForFocus;

  public AfStateCaptureMatcher(
      CameraCaptureState session, boolean waitForFocus, long frameNumber) {
    this.session = session;
    this.waitForFocus = waitForFocus;
    this.frameNumber = frameNumber;
  }

  @Override
  public final boolean matches(@NonNull TotalCaptureResult captureResult) {
    CameraCaptureState session = this.session;
    Integer afState = captureResult.get(CaptureResult.CONTROL_AF_STATE);
    // With no AF regions, afDone is never set here, so this matcher succeeds only if afDone was
    // already true on the session.
    boolean afRegionsSupported = session.afRegions.length > 0;
    if (afRegionsSupported) {
      if (waitForFocus && afState != null) {
        // Only a move out of ACTIVE_SCAN ends the wait. For example, if lastAfState is ACTIVE_SCAN
        // and this result reports FOCUSED_LOCKED, the outcome is locked and done;
        // NOT_FOCUSED_LOCKED gives done but unlocked.
        if (session.lastAfState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
          if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
            session.afLocked = true;
            session.afDone = true;
          } else if (afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
            session.afLocked = false;
            session.afDone = true;
          }
        }
      } else {
        // When the caller does not wait for focus, or the result carries no AF state, focus counts
        // as locked at once.
        session.afLocked = true;
        session.afDone = true;
      }
    }
    if (session.afDone && CameraSession.frameMatches(captureResult, frameNumber)) {
      boolean afLocked = session.afLocked;
      Completer<AfResult> afStateCompleter = session.afStateCompleter;
      if (afStateCompleter != null) {
        afStateCompleter.complete(new AfResult(afLocked));
        session.afStateCompleter = null;
      }
      return true;
    } else if (!session.lastAfState.equals(afState) && afState != null) {
      session.lastAfState = afState;
    }
    return false;
  }
}
