package app.fingerprint;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Library code R8 merged into DeferredTask, moved out with its lines kept: Crashlytics' user
 * metadata write of pending custom keys (DeferredTask mode 1).
 */
public final class DeferredTaskLibraryParts implements Callable {
    public final Object target;

    public DeferredTaskLibraryParts(Object target) {
        this.target = target;
    }

    @Override
    public final Object call() {
        app.dialog.Closeable source = (app.dialog.Closeable) this.target;
        ((AtomicReference) source.pendingTask).set(null);
        Map snapshot = null;
        synchronized (source) {
            if (((AtomicMarkableReference) source.keysReference).isMarked()) {
                snapshot = ((keys.RetryState) ((AtomicMarkableReference) source.keysReference).getReference()).values();
                ((AtomicMarkableReference) source.keysReference).set((keys.RetryState) ((AtomicMarkableReference) source.keysReference).getReference(), false);
            }
        }
        if (snapshot != null) {
            session.SessionData owner = (session.SessionData) source.owner;
            ((keys.AuthTokenProvider) owner.context).write((String) owner.payload, snapshot, source.writeOption);
        }
        return null;
    }
}
