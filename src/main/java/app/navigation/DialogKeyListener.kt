/*
 * Handles the back key for one of two hosts picked by action: 0 treats the held object as a token
 * dialog, and any other value treats it as the detector activity.
 */
package app.navigation

import android.content.DialogInterface
import android.view.KeyEvent
import com.dorlemex.documentdetector.DocumentDetectorActivity

/**
 * Listener que adiciona o click do botão voltar do device
 * executando a mesma acao do click do botão de fechar
 */
class DialogKeyListener(
    private val dialog: Any,
    private val action: Int
) : DialogInterface.OnKeyListener {

    /**
     * Returns true only when the back key was handled, so every other key keeps its normal
     * handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        var t1 = false

        if (action == 0) {
            val tokenDialog = this.dialog as TokenValidationDialog
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                (tokenDialog.activity as NavigationListener?)?.onNext()
                tokenDialog.dialog?.dismiss()
                t1 = true
            }
            return t1
        }

        val activity = this.dialog as DocumentDetectorActivity
        // Acts only on the key-up of a press that was not canceled, so one press finishes the
        // activity once; the token branch reacts to every back event.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event!!.action == KeyEvent.ACTION_UP
            && !event.isCanceled
        ) {
            activity.finish()
            t1 = true
        }

        return t1
    }
}
