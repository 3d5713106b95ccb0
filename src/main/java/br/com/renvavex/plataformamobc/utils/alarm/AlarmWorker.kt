/*
 * Background work that posts a notification built from the tokenPNI, title and desc input values;
 * a missing or mistyped value makes a cast throw.
 */
package br.com.renvavex.plataformamobc.utils.alarm

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.parking.NotificationHelper

class AlarmWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        try {
            deliverAlarm()
        } catch (e: Exception) {
            Log.d("Alarm", "Failed!")
        }
        // Success is returned even when delivery throws, so WorkManager never retries a failed
        // alarm.
        return Result.success()
    }

    fun deliverAlarm() {
        val values = inputData.keyValueMap
        (values["tokenPNI"] as Int).apply {
            val title = values["title"] as String
            val msg = values["desc"] as String

            NotificationHelper.showNotification(context, this, title, msg)

            Log.d("Alarm", "Delivered successfully!")

        }

    }
}
