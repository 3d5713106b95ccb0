package network

import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import util.StringUtils

/** Sends the call off the main thread and hands its answer to [observer] on the main thread. */
fun <T : Any, O : DisposableObserver<T>> Observable<T>.sendTo(observer: O): O =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(observer)

/** Fails the way reading the unset lateinit property [name] of a presenter does. */
fun uninitialized(name: String): Nothing =
    throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

/** The form of a call to the app's server: [fields] with their checksum. */
fun checksumForm(fields: Map<String, *>): HashMap<String, String> {
    val params = HashMap<String, String>()
    StringUtils.putChecksum(params, fields, params, "checksum")
    return params
}

/** A holder of the message a call's observer shows when the call fails. */
fun alertHolder(): Ref.ObjectRef<ErrorMessage> {
    val alertMessage = Ref.ObjectRef<ErrorMessage>()
    alertMessage.element = TimerHelper.createAlertMessage()
    return alertMessage
}
