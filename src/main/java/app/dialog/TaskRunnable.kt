package app.dialog

import android.content.Intent
import android.util.Log
import app.analytics.EventDefinition
import app.solrolin.MapScreenFragment
import app.analytics.AnalyticsTracker
import app.strings.StringDecoder
import br.com.renvavex.plataformamobc.data.models.BikeStation
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.SdkFinishedEvent
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import java.util.ArrayList
import java.util.Calendar

// Runs one of several deferred actions; [kind] selects which one and how the three values are read.
class TaskRunnable : Runnable {
	val kind: Int
	val first: Any?
	val second: Any?
	val third: Any?

	constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
		this.kind = kind
		this.first = first
		this.second = second
		this.third = third
	}

	// The library kinds (0-2, 4-11 and the LiveData observer swap) and the kind-4 constructor are kept in
	// TaskRunnableLibraryParts.kt (excluded).
	override fun run() {
		when (this.kind) {
			3 -> {
				val list = this.first as ArrayList<BikeStation>
				Log.d("Handler", "Running Handler")
				val frag = this.second as MapScreenFragment
				val sts = this.third as BikeStation
				// The first entry with a matching stationId wins. When nothing matches, idx stays
				// -1.
				var idx = -1
				var count = 0
				for (el in list) {
					if (el.id == sts.id) {
						idx = count
						break
					}
					count++
				}
				val binding = frag.binding
				// The !! throws if the fragment's binding is null when this runs.
				binding!!.stationPager.setCurrentItem(idx)
			}
			12 -> {
				val activity = first as DocumentDetectorActivity
				val result = second as DocumentDetectorResult?
				val sdkFinishedEvent = third as SdkFinishedEvent?

				if (result != null) {
					val intent = Intent()
					intent.putExtra(
						StringDecoder.decodeString(
							-176264649422046L,
							StringDecoder.primaryTable
						),
						result
					)
					// -1 is Activity.RESULT_OK. A result is set only for a non-null result;
					// otherwise the activity's result is left unchanged.
					activity.setResult(-1, intent)
				}

				val finalEvent = sdkFinishedEvent ?: SdkFinishedEvent(result)
				val finalTimestamp = Calendar.getInstance().timeInMillis

				// The duration passed is now minus activity.startTime. For example, 4500 - 1000 gives
				// 3500.
				finalEvent.executionTime = finalTimestamp - activity.startTime
				AnalyticsTracker.logEvent(EventDefinition.SDK_FINISHED, finalEvent)

				// finish() runs whether or not a result was produced.
				activity.finish()
			}
		}
	}
}
