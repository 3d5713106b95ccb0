package app.fingerprint;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public final class DeferredTask implements Callable {
    public final int mode;
    public final Object target;

    public DeferredTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return ((Function0) this.target).invoke();
            default:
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
}
