package app.dialog

import app.tasks.TaskSource
import app.tasks.TaskSuccessStep
import com.google.android.gms.tasks.Task

// Library branch moved out of TopicSubscriber: FirebaseMessaging's subscribe continuation, which queues the
// "S" operation on its package-private TopicsSubscriber (TopicSyncManager) and TopicOperation.
class TopicSubscriberLibraryParts(val topic: String) : TaskSuccessStep {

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

}
