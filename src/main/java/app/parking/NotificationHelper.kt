package app.parking

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import br.com.renvavex.plataformamobc.R

/**
 * Shows the parking alarms that AlarmWorker (and AlarmReceiver) deliver, on the app's default
 * channel.
 */
object NotificationHelper {

    fun showNotification(context: Context, id: Int, title: String, msg: String) {
        show(context, id, title, msg)
    }

    /**
     * [tokenPNI] is the alarm's notification id, so a rescheduled alarm for the same plate
     * replaces its earlier notification. Tapping it opens the app's launcher screen.
     */
    fun show(context: Context, tokenPNI: Int, title: String, description: String) {
        val channelId = context.getString(R.string.default_notification_channel_id)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pi = PendingIntent.getActivity(context, tokenPNI, intent, flags)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.logoapp)
            .setContentTitle(title)
            .setContentText(description)
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setAutoCancel(true)
            .setContentIntent(pi)
            .setWhen(System.currentTimeMillis())
            .build()
        notificationManager.notify(tokenPNI, notification)
    }
}
