package app.dialog

import android.util.Log
import app.tasks.ListenerCallback
import app.tasks.TaskSource
import app.tasks.TaskSuccessStep
import com.google.android.gms.tasks.Task

class TopicSubscriber : TaskSuccessStep, ListenerCallback {
    val topic: String

    constructor(topic: String) {
        this.topic = topic
    }

    override fun then(
        s: Any?
    ): Task<*> {
        val topic = topic
        val manager = s as TopicSyncManager
        val request = TopicOperation("S", topic)
        val tracker = manager.store
        synchronized(tracker) {
            // The "S" operation is queued in the store under its lock. Sync starts only after the
            // request is registered with source, so the returned task is already linked.
            tracker.queue.append(request.serialized)
        }
        val source = TaskSource<Void?>()
        manager.enqueue(request, source)
        val result = source.task
        manager.startSync()
        return result
    }

    override fun onComplete(task: Task<*>) {
        // This only logs the outcome; nothing else reacts to it.
        val s =
            "Subscribe on topic " + topic + if (task.h()) " succeeded" else " failed"
        Log.d("Plataforma", s)
    }
}
