/*
 * Turns an alarm broadcast into a notification by passing its id, title and description extras to
 * NotificationHelper.show. Missing text becomes empty strings, and nothing is shown when no
 * context arrives.
 */
package br.com.renvavex.plataformamobc.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.parking.NotificationHelper
import kotlin.random.Random

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // Without a tokenPNI extra, a random id from 0 until 100000 is used.
        val tokenPNI = intent.getIntExtra("tokenPNI", Random.nextInt(100000))
        val title = intent.getStringExtra("title")
        val description = intent.getStringExtra("description")
        context?.let {
            NotificationHelper.show(
                context = it,
                tokenPNI = tokenPNI,
                title = title ?: "",
                description = description ?: ""
            )
        }
        Log.d("Receiver", description ?: "")
    }
}
