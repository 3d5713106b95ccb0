package dialog

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Logs whether the subscription to the push topic [topic] succeeded. */
class TopicSubscribeListener(val topic: String) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            Log.d("Plataforma", "Subscribed to topic $topic")
        } else {
            Log.w("Plataforma", "Subscription to topic $topic failed", task.exception)
        }
    }
}
