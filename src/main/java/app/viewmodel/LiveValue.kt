package app.viewmodel

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A MutableLiveData under the short names the capture uses: [i] sets the value (posted when called
 * off the main thread), [d] reads it and [e] observes it for an owner's lifetime.
 */
class LiveValue<T>(initial: T? = null) : MutableLiveData<T>() {
    init {
        if (initial != null) value = initial
    }

    fun i(newValue: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = newValue else postValue(newValue)
    }

    fun d(): T? = value

    fun e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
}
