/*
 * Handles Firebase push messages and token refreshes. onMessageReceived copies the title, text,
 * image URL, type and redirect of each message into shared AppContextChecks fields, then queues
 * TaskRunner(this, 14) on the main thread. showNotification reads those same fields to build the
 * notification and its tap intent, so it reflects whichever message last set them. onNewToken
 * keeps the refreshed token in the "mobc" shared preferences, where other code can read it under
 * "firebaseToken".
 */
package br.com.renvavex.plataformamobc.services.push

import android.app.PendingIntent
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import android.app.NotificationChannel
import app.dialog.TaskRunner
import notification.ServiceDelegate
import util.AppContextChecks
import permissions.PermissionUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {
    val serviceDelegate = ServiceDelegate(this)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val messageData = remoteMessage.data
        // A data-payload key wins over the notification payload; when both are absent the field
        // becomes null. These fields are shared, so each new message overwrites the values of the
        // previous one.
        AppContextChecks.title = messageData["title"] ?: remoteMessage.notification?.title
        AppContextChecks.text = messageData["text"] ?: remoteMessage.notification?.body
        AppContextChecks.imageUrl = messageData["imageUrl"] ?: remoteMessage.notification?.imageUrl?.toString()
        val url = messageData["gameUrl"]
        val campaignType = messageData["type"]
        val caminho = messageData["redirect"]
        AppContextChecks.type = campaignType
        AppContextChecks.redirect = caminho

        // Firebase calls onMessageReceived off the main thread. Posting to a main-looper Handler
        // runs the runnable on the main thread, after this method has returned.
        val mainHandler = Handler(Looper.getMainLooper())
        val myRunnable =
            TaskRunner(this, 14)
        mainHandler.post(myRunnable)
        Log.d(TAG, "From: " + remoteMessage.from)
        Log.d(TAG, "Message data payload: " + remoteMessage.data)

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: " + it.body)
        }
    }


    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
        // Without an application context the method throws IllegalStateException, and the token is
        // not stored.
        if (PermissionUtils.getAppContext() == null) {
            throw IllegalStateException("Configure a classe de Application no AndroidManifest.xml")
        }
        val context = PermissionUtils.getAppContext()!!
        // apply() writes asynchronously, and a newer token replaces the older one under the same
        // key.
        val prefs = context.applicationContext.getSharedPreferences("mobc", Context.MODE_PRIVATE)
        prefs.edit().putString("firebaseToken", token).apply()
    }

    fun showNotification(image: Bitmap?, isBigImage: Boolean) {
        val id = 101
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val pi: PendingIntent
        // On Android 12 and later a PendingIntent must declare FLAG_MUTABLE or FLAG_IMMUTABLE, so
        // only that branch adds one. A tap opens the launcher with the message's type and redirect,
        // as a tap on a notification the system posted would.
        pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent =
                Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("type", AppContextChecks.type).putExtra("redirect", AppContextChecks.redirect)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent, so
            // its extras are replaced. A tap on an older notification then opens with the newest
            // type and redirect.
            PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        or PendingIntent.FLAG_MUTABLE
            )
        } else {
            val intent =
                Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("type", AppContextChecks.type).putExtra("redirect", AppContextChecks.redirect)
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //if build version >= 8.0, create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                applicationContext.getString(
                    R.string.default_notification_channel_id
                ),
                applicationContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = applicationContext.getString(R.string.sendbird_app_info)
            notificationChannel.enableLights(true)
            // The pattern alternates delay and vibration in milliseconds: start at once, vibrate
            // 1000, pause 500, vibrate 1000.
            notificationChannel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notificationBuilder = NotificationCompat.Builder(this, id.toString())
        if (image != null && isBigImage) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(image)
            notificationBuilder.setStyle(bigPictureStyle)
        }
        // Title and text come from the fields set by the latest onMessageReceived call.
        notificationBuilder.setSmallIcon(R.drawable.logoapp)
            .setContentTitle(AppContextChecks.title)
            .setContentText(AppContextChecks.text)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(NotificationCompat.BigTextStyle().bigText(AppContextChecks.text))
            .setContentIntent(pi).setWhen(System.currentTimeMillis()).setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources, R.drawable.logoapp
                )
            )
        // A random Int id makes each call post a separate notification rather than replace an
        // earlier one, unless two ids happen to collide.
        notificationManager.notify(Random.nextInt(), notificationBuilder.build())
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
