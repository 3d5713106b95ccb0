package br.com.renvavex.plataformamobc.ui.activities.wallet

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.WalletRenvavex
import config.ModuleSettings
import app.ui.binding.SimpleRowBinding
import app.di.AppModule
import module.ActivityModule
import app.runnables.ClickListener

/**
 * Shows the balance of the stored user's wallet and wires the delete button.
 */
class SaldoRenvavexActivity : BaseActivity() {

    lateinit var binding: SimpleRowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every required child is checked before binding, but only deleteButton and labelText are
        // kept in the binding.
        val view = layoutInflater.inflate(2131558487, null, false)
        // Each required child view is checked; the id of the first missing one is reported.
        var missingId = 2131362048
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362048) != null) {
            missingId = 2131362126
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362126) != null) {
                missingId = 2131362497
                val deleteButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362497)
                if (deleteButton != null) {
                    missingId = 2131362507
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362507) != null) {
                        // This cast runs before the remaining checks. A root that is not a
                        // ConstraintLayout fails with ClassCastException instead of the
                        // missing-view message.
                        val root = view as ConstraintLayout
                        missingId = 2131362893
                        if (ViewBindings.findChildViewById<ScrollView>(view, 2131362893) != null) {
                            missingId = 2131363204
                            val labelText = ViewBindings.findChildViewById<TextView>(view, 2131363204)
                            if (labelText != null) {
                                missingId = 2131363295
                                if (ViewBindings.findChildViewById<TextView>(view, 2131363295) != null) {
                                    missingId = 2131363420
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363420) != null) {
                                        binding = SimpleRowBinding(root, deleteButton, labelText, 0)
                                        setContentView(root)
                                        val appModule = AppModule()
                                        appModule.settings = ModuleSettings(12)
                                        appModule.activityModule = ActivityModule(this, false)
                                        // With no stored user or no wallet, the safe calls pass
                                        // null to the TextView, which then shows empty text.
                                        val appConfig: User? =
                                            appModule.withDefaults().provideStorage().getUser()
                                        val wallet: WalletRenvavex? = appConfig?.walletRenvavex
                                        binding.labelText.text = wallet?.saldo

                                        val clickListener = ClickListener(this, 4)
                                        binding.deleteButton.setOnClickListener(clickListener)
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent. The message names the first missing id by
        // its resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onResume() {
        super.onResume()
    }

    companion object {
        const val START_INDEX = 0
    }

}
