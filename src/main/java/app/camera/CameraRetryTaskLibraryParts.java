package app.camera;

/*
 * CameraX camera2 internal (FocusMeteringControl's auto-cancel runnable), moved here whole: no app
 * code uses it, only the excluded TaskRunnableLibraryParts.kt.
 */

/**
 * Action 0 posts itself as action 1 onto session.executor.
 */
public final class CameraRetryTask implements Runnable {

  public final int action;
  public final CameraCaptureState session;

  public final long frameNumber;

  public CameraRetryTask(int action, long frameNumber, CameraCaptureState session) {
    this.action = action;
    this.session = session;
    this.frameNumber = frameNumber;
  }

  @Override
  public final void run() {
    switch (action) {
      case 0: {
        CameraCaptureState session = this.session;
        session.executor.execute(
            new CameraRetryTask(1, frameNumber, session));
        break;
      }
      default: {
        CameraCaptureState session = this.session;
        // A newer latestFrame means a later request superseded this one, so this release is
        // skipped.
        if (frameNumber == session.latestFrame) {
          session.release();
        }
      }
    }
  }
}
