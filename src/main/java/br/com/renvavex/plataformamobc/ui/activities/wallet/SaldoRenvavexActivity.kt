/*
 * Shows the stored user's wallet string value on a single screen that has one image button.
 * onCreate inflates the layout, confirms that eight required child views exist in a fixed order,
 * and builds a SimpleRowBinding from the root, the image button and a label. It then sets up an
 * AppModule only to read the user from storage and fill the label. The lifecycle overrides below
 * only delegate to BaseActivity.
 */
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
import app.config.FlagProvider as ModuleSettings
import app.ui.binding.SimpleRowBinding
import app.di.AppModule
import modules.ActivityModule
import app.runnables.ClickListener

class SaldoRenvavexActivity : BaseActivity() {

    /**
     * Set only when every lookup in onCreate succeeds.
     */
    lateinit var binding: SimpleRowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so child lookups can run before it is made the content view.
        val view = layoutInflater.inflate(2131558487, null, false)
        // Each required child view is checked; the id of the first missing one is reported.
        var missingId = 2131362048
        if ((ViewBindings.findChildViewById(view, 2131362048) as ConstraintLayout?) != null) {
            missingId = 2131362126
            if ((ViewBindings.findChildViewById(view, 2131362126) as ConstraintLayout?) != null) {
                missingId = 2131362497
                val deleteButton = (ViewBindings.findChildViewById(view, 2131362497) as ImageButton?)
                if (deleteButton != null) {
                    missingId = 2131362507
                    if ((ViewBindings.findChildViewById(view, 2131362507) as ImageView?) != null) {
                        // The cast happens partway through the checks; if the inflated root is not
                        // a ConstraintLayout it throws ClassCastException instead of the
                        // missing-view error.
                        val root = view as ConstraintLayout
                        missingId = 2131362893
                        if ((ViewBindings.findChildViewById(view, 2131362893) as ScrollView?) != null) {
                            missingId = 2131363204
                            val labelText = (ViewBindings.findChildViewById(view, 2131363204) as TextView?)
                            if (labelText != null) {
                                missingId = 2131363295
                                if ((ViewBindings.findChildViewById(view, 2131363295) as TextView?) != null) {
                                    missingId = 2131363420
                                    if ((ViewBindings.findChildViewById(view, 2131363420) as TextView?) != null) {
                                        binding = SimpleRowBinding(root, deleteButton, labelText, 0)
                                        setContentView(root)
                                        // Both AppModule fields are set before withDefaults(),
                                        // which then supplies the storage provider used to read
                                        // the user.
                                        val appModule = AppModule()
                                        appModule.clientOne = ModuleSettings(12)
                                        appModule.appConfig = ActivityModule(this, false)
                                        val appConfig: User? =
                                            appModule.withDefaults().provideStorage().getUser()
                                        // Safe calls carry a missing user or wallet through as
                                        // null, so the label gets null text rather than crashing.
                                        val wallet: WalletRenvavex? = appConfig?.walletRenvavex
                                        binding.labelText.text = wallet?.stringValue

                                        // The listener receives this activity and the value 4;
                                        // what the button does is decided inside ClickListener.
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
        // Reached only when a lookup returned null; missingId names the first view that was
        // absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Adds no handling, so results reach BaseActivity unchanged.
     */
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
