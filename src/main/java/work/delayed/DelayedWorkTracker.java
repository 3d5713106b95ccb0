/*
 * Holds a work queue, a scheduler and a map for pending work, plus a log tag built once in the
 * static initializer.
 */
package work.delayed;

import logging.LogTags;
import scheduling.WorkScheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG;
    public final WorkQueue workQueue;
    /**
     * Raw HashMap created empty in the constructor; the field is public and final, but the map
     * itself can still be changed.
     */
    public final HashMap pendingWork;
    public final WorkScheduler scheduler;

    static {
        TAG = LogTags.tag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(WorkQueue workQueue2, WorkScheduler scheduler2) {
        this.workQueue = workQueue2;
        this.scheduler = scheduler2;
        this.pendingWork = new HashMap();
    }
}
