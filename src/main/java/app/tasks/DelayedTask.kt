package app.tasks

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

/**
 * A task posted to run later; the kind names what it does. 26: the QR screen's unlock has been
 * asked for, so its timers start waiting for the lock holding [value] (the lock pin) to open.
 */
class DelayedTask(private val kind: Int, private val target: Any, private val value: String?) : Runnable {
    override fun run() {
        when (kind) {
            26 -> (target as QrCodeActivity).mGalveNexUtil.watchUnlock(value)
            else -> throw IllegalArgumentException("Unknown DelayedTask kind $kind")
        }
    }
}
