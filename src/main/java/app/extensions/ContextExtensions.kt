package app.extensions

import android.content.Context
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** Whether the device has a connection, as TimerHelper checks it. */
fun Context.isNetworkConnected(): Boolean = TimerHelper.isNetworkConnected(this)

/** The no-connection message. */
fun Context.createErrorMessage(): ErrorMessage = TimerHelper.createErrorMessage(this)

/** The message for an unexpected failure. */
fun Context.createEmptyMessage(): ErrorMessage = TimerHelper.createEmptyMessage(this)
