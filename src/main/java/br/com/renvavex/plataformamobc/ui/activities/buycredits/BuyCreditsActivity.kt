package br.com.renvavex.plataformamobc.ui.activities.buycredits

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.buycredits.CreditValueAdapter
import app.model.PaymentValueTag
import app.ui.base.BaseActivity
import com.google.gson.JsonParser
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

        binding = SearchListBinding.inflateCredits(layoutInflater)
        setContentView(binding.root)

        // The packages are the values of the info answer's calculator, as stored by saveInfo; PIX
        // and PicPay are offered for them as the info answer enables them.
        val info = appPreferenceHelper.getCurrentInfo()?.response
        val calculator = appPreferenceHelper.prefs.getString("PREF_KEY_CALCULATOR", null)
        calculator?.let {
            val values = JsonParser.parseString(it).asJsonObject.getAsJsonArray("values")
            values?.forEach { value ->
                val valueTag = appPreferenceHelper.gson.fromJson(value, PaymentValueTag::class.java)
                list.add(valueTag.copy(picPay = info?.isPicPayActived == true, pix = info?.isPixActived == true))
            }
        }
        (binding.list as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.list as RecyclerView).adapter = CreditValueAdapter(list, this)
    }

    /** Opens the purchase of the chosen package; its result comes back under request code 2. */
    fun buy(valueTag: PaymentValueTag) {
        val intent = Intent(this, ConfirmBuyCreditsActivity::class.java)
        intent.putExtra("value", valueTag.value ?: 0.0)
        intent.putExtra("valueTag", valueTag)
        startActivityForResult(intent, 2)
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
