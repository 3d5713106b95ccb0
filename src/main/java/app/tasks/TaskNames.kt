package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.TaskCompletionSource

/** The names the app's task callbacks use for Play services' Tasks types. */
typealias TaskSource<T> = TaskCompletionSource<T>

typealias TaskSuccessStep = SuccessContinuation<Any?, Any?>

typealias ListenerCallback = OnCompleteListener<Any?>
