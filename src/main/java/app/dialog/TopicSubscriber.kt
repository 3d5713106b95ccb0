/*
 * Logs to logcat, tagged "Plataforma", whether a Task-based subscription to the stored topic
 * succeeded or failed once onComplete runs.
 */
package app.dialog

import android.util.Log
import app.tasks.ListenerCallback
import app.tasks.TaskSource
import app.tasks.TaskSuccessStep
import com.google.android.gms.tasks.Task

class TopicSubscriber : ListenerCallback {
    val topic: String

    constructor(topic: String) {
        this.topic = topic
    }

    override fun onComplete(task: Task<Any?>) {
        val s =
            "Subscribe on topic " + topic + if (task.isSuccessful) " succeeded" else " failed"
        Log.d("Plataforma", s)
    }
}
