package app.core

import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.q4_2
import com.google.gson.internal.ObjectConstructor
import stacktrace.StackTraceProvider
import store.CollectAction
import store.DataUpdater

import java.util.concurrent.ConcurrentSkipListMap

/** Library members moved out of ThrowableHelper: Crashlytics repeated-frame trimming, DataStore migrations run. */
class ThrowableHelperLibraryParts(@JvmField val mode: Int) : StackTraceProvider {
    // Keeps at most ten consecutive copies of a repeated sequence of frames.
    override fun collapseRepeatedFrames(stackTraceList: Array<StackTraceElement>): Array<StackTraceElement> {
        val frameCounts = HashMap<StackTraceElement, Int>()
        val newFrames = stackTraceList.copyOf()
        var consecutiveCount = 1
        var index = 0
        var newIndex = 0

        while (index < stackTraceList.size) {
            val frameIndex = index
            val frame = stackTraceList[index]
            val duplicateStartIndex = frameCounts[frame]

            val sequenceLength = when {
                duplicateStartIndex != null -> {
                    val potentialDuplicateLength = index - duplicateStartIndex
                    if (index + potentialDuplicateLength <= stackTraceList.size &&
                        (0 until potentialDuplicateLength).all { i ->
                            stackTraceList[duplicateStartIndex + i] == stackTraceList[index + i]
                        }
                    ) potentialDuplicateLength else 0
                }
                else -> 0
            }

            if (sequenceLength > 0) {
                // The first occurrence was copied on its own and up to nine repeats are copied
                // here, which makes ten copies in all. Further repeats are skipped, but the index
                // still advances past them.
                if (consecutiveCount < 10) {
                    System.arraycopy(stackTraceList, index, newFrames, newIndex, sequenceLength)
                    newIndex += sequenceLength
                    consecutiveCount++
                }
                // This is `sequenceLength - 1` because the `index++` below adds the final step.
                index += sequenceLength - 1
            } else {
                newFrames[newIndex++] = stackTraceList[index]
                consecutiveCount = 1
            }

            frameCounts[frame] = frameIndex
            index++
        }

        // If nothing was dropped, the input array itself is returned, not the copy.
        return newFrames.copyOf(newIndex).takeIf { newIndex < stackTraceList.size }?.let {
            @Suppress("UNCHECKED_CAST")
            it as Array<StackTraceElement>
        } ?: stackTraceList
    }


    companion object {

        @JvmStatic
        suspend fun runInvokeChain(
            instance2: ThrowableHelper,
            list: List<suspend () -> Unit>,
            updater: DataUpdater
        ) {
            val coroutineContextList = mutableListOf<suspend () -> Unit>()
            // The updater fills `coroutineContextList`, and only what it adds is run.
            updater.updateData(CollectAction(list, coroutineContextList))
            var err: Throwable? = null
            // Every block runs even after one fails, so a failure never stops the later blocks.
            for (coroutineContext in coroutineContextList) {
                try {
                    coroutineContext()
                } catch (e: Throwable) {
                    if (err == null) err = e else err.addSuppressed(e)
                }
            }
            // rethrow the first failure; later ones are attached to it as suppressed
            if (err != null) throw err
        }
    }

}
