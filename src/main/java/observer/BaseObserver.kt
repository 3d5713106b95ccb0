package observer

import io.reactivex.observers.DisposableObserver

/** An observer of one request's answer: the answer goes to [onSuccess] unless onNext is overridden; the end needs nothing. */
abstract class BaseObserver<T : Any> : DisposableObserver<T>() {

    open fun onSuccess(response: T) {
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onComplete() {
    }
}
