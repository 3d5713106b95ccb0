package network

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/** Sends the call off the main thread and hands its answer to [observer] on the main thread. */
fun <T : Any, O : DisposableObserver<T>> Observable<T>.sendTo(observer: O): O =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(observer)

/** Fails the way reading the unset lateinit property [name] of a presenter does. */
fun uninitialized(name: String): Nothing =
    throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
