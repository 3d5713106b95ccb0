package app.observer

import io.reactivex.observers.DisposableObserver

/** An observer of one request's answer; the subclass casts the answer to the response type it expects. */
abstract class BaseObserver : DisposableObserver<Any>()
