package com.dorlemex.documentdetector.controller.utils;

import app.history.ObserverDispatcher;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable for one-off events.
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
public final class SingleLiveEvent extends MutableLiveData {

    /**
     * Set on every new value, so the wrapping observer can tell that a delivery is still due.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    public SingleLiveEvent() {
        super(0);
    }

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {

        // Extra observers are still registered, and only a warning is logged when one is active.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe through a wrapper that checks the pending flag
        super.observe(owner, new ObserverDispatcher(2, this, observer));
    }

    @Override
    public final void setValue(Object value) {
        // The flag is set before dispatching, so the wrapper sees it while handling this same
        // value.
        pending.set(true);
        super.setValue(value);
    }

}
