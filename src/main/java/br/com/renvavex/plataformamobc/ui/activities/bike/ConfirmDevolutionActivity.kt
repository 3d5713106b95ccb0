/*
 * Displays bike_confirm_devolution_layout as its content and adds no behavior beyond what the base
 * activity provides.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import android.os.Bundle
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.R

class ConfirmDevolutionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bike_confirm_devolution_layout)
    }
}
