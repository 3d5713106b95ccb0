/*
 * Wraps a target whose required type depends on the method called: onMessage needs a
 * ConfirmNewBuyZaeActivity and readLine an InputStream, and each throws ClassCastException
 * otherwise.
 */
package app.ui.wrapper

import android.app.Activity

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity

import app.ui.base.BaseActivity.Companion.showToast

import java.io.IOException
import java.io.InputStream

/**
 * Multi-purpose adapter; [kind] selects what the wrapped [target] is and how the callbacks treat it.
 */
class TaggedWrapper {

    val kind: Int
    val target: Any?
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }


    fun onMessage(
        msg: String,
    ) {
        val activity: Activity = target as ConfirmNewBuyZaeActivity
        activity.showToast(msg, 0)
        // -1 is Activity.RESULT_OK, which is delivered to the caller when this activity finishes.
        activity.setResult(-1)
    }


    @Throws(IOException::class)
    fun readLine(): String {
        val builder = StringBuilder()
        while (true) {
            // Reads one byte at a time and casts it to a char with no charset decoding, so a "\r"
            // before the newline stays in the result.
            val read = (this.target as InputStream).read()
            if (read < 0) {
                // Data read before EOF is dropped: "ab" followed by end of stream throws rather
                // than returning "ab".
                throw IOException("HDR: Unexpected EOF")
            }
            val ch = read.toChar()
            if (ch == '\n') {
                break
            }
            builder.append(ch)
        }
        return builder.toString()
    }

}
