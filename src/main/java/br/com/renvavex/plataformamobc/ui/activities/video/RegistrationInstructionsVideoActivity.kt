/*
 * Shows a video popup whose image, description and accept and decline texts come from the stored
 * user's videoPopup layout. Accepting goes to a ClickDispatcher of kind 2 with that layout.
 * Declining, and any result coming back for requestCode, restarts MainActivity in a fresh task and
 * finishes every activity of this affinity. The SearchListBinding fields are used under other
 * roles: list as the image, toolbar as the description, header as the accept button and
 * searchField as the decline text.
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.BaseActivity
import app.ui.binding.SearchListBinding
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton
import app.di.AppModule
import com.squareup.picasso.Picasso
import app.ui.listeners.ClickDispatcher
import modules.ActivityModule
import androidx.core.app.ActivityCompat

class RegistrationInstructionsVideoActivity : BaseActivity() {

    /**
     * The only request code onActivityResult reacts to.
     */
    val requestCode: Int = 1
    lateinit var binding: SearchListBinding

    public companion object {
        const val DEFAULT = 0
    }

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Every lookup is checked before binding, so a layout that lacks a view fails at once with
        // that view's resource name.
        val view = layoutInflater.inflate(2131558485, null, false)
        // Throws for a required child view that the inflated layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val button = (ViewBindings.findChildViewById(view, 2131361946) as MaterialButton?) ?: missingView(2131361946)
        val headerImage = (ViewBindings.findChildViewById(view, 2131362514) as ImageView?) ?: missingView(2131362514)
        val descriptionView = (ViewBindings.findChildViewById(view, 2131363245) as TextView?) ?: missingView(2131363245)
        val deniedView = (ViewBindings.findChildViewById(view, 2131363246) as TextView?) ?: missingView(2131363246)
        val root = view as LinearLayout
        var __binding_ = SearchListBinding(root, button, headerImage, descriptionView, deniedView, 3)
        binding = __binding_
        setContentView(root)
        val appModule = AppModule()
        appModule.appConfig =
          ActivityModule(this, false)
        // The store is built from an AppModule configured with an ActivityModule for this
        // activity, and provides the user read just after.
        var appPreferenceStore_ = appModule.withDefaults().provideStorage()
        val user_ = appPreferenceStore_.getUser()
        // A null chain stays null, so the emptiness check below keeps a missing URL from the
        // loader.
        val urlImage = user_?.videoPopup?.layout?.urlImage
        var iv_ : android.widget.ImageView? = binding.list as ImageView
        if (!urlImage.isNullOrEmpty()) {
            try {
                Picasso.get().load(urlImage).into(iv_)
            } catch (ex_:Exception) {
            }
        }
        (binding.toolbar as TextView).text = user_?.videoPopup?.layout?.description
        (binding.header as MaterialButton).text = user_?.videoPopup?.layout?.buttonAccepted
        (binding.searchField as TextView).text = user_?.videoPopup?.layout?.buttonDenied
        (binding.header as MaterialButton).setOnClickListener(ClickDispatcher(2, this, user_?.videoPopup?.layout))
        // Declining does what ClickListener kind 3 does: MainActivity in a fresh task.
        (binding.searchField as TextView).setOnClickListener {
            val intent = android.content.Intent(this, MainActivity::class.java)
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            ActivityCompat.finishAffinity(this)
        }
    }

    /**
     * Any result code, including a cancel, triggers the restart once the request code matches.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            var intent_ = android.content.Intent(this, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity becomes its only
            // activity.
            intent_?.let { it.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK) }
            startActivity(intent_)
            ActivityCompat.finishAffinity(this)
        }
    }
}
