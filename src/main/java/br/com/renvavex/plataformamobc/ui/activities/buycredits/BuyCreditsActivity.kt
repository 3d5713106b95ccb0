package br.com.renvavex.plataformamobc.ui.activities.buycredits

import android.content.Intent
import android.os.Bundle
import app.ui.base.BaseActivity
import app.ui.binding.SearchListBinding
import app.di.AppModule
import modules.ActivityModule
import preferences.AppPreferenceHelper as PreferenceStore

class BuyCreditsActivity : BaseActivity() {
    val list = ArrayList<Any>()
    val cards = ArrayList<Any>()
    private lateinit var binding: SearchListBinding
    lateinit var appPreferenceHelper: PreferenceStore


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558438)

        val appModule = AppModule().apply {
            appConfig = ActivityModule(this@BuyCreditsActivity, false)
        }
        val pluggableDependencyContainer = appModule.withDefaults()
        appPreferenceHelper = pluggableDependencyContainer.provideStorage()

        // binding is never inflated in this screen, so this access fails
        setContentView(binding.root)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 finishing with RESULT_OK is handled. Any other result leaves this
        // screen open.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                var voltar: Int? = null
                // A missing VOLTAR in non-null extras reads as 0. So this screen finishes unless
                // the result explicitly carries VOLTAR = 2, and also finishes when no data came
                // back.
                if (data != null && data.extras != null) voltar = data.extras!!.getInt("VOLTAR")
                if (voltar == null || voltar != 2) finish()
            }
        }
    }


}
