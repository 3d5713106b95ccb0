/*
 * Builds a purchase screen from the buy-popup section of the stored layout configuration. That
 * section supplies the title, subtitle, button text, header image and a footer in which a
 * "<<link>>" marker is replaced by an accent-colored link description rendered as HTML. onCreate
 * inflates and checks the views, then gets the preference store from an AppModule configured with
 * an ActivityModule, and only then reads translations and configuration. When a payment or
 * purchase-confirmation request returns RESULT_OK, the screen passes RESULT_OK on and closes. The
 * toolbar's up item closes it without setting a result.
 */
package br.com.renvavex.plataformamobc.ui.activities.status

import android.app.Activity
import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseActivity
import app.ui.binding.ToolbarBinding
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import app.di.AppModule
import enums.NoticeType
import com.squareup.picasso.Picasso
import app.ui.listeners.ClickDispatcher
import modules.ActivityModule
import app.parking.IntentExtras
import preferences.AppPreferenceHelper as PreferenceStore
import app.runnables.ClickListener

class StatusBlockActivity : BaseActivity() {

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: ToolbarBinding

    public companion object {
        const val DEFAULT = 0
    }

    /**
     * Only RESULT_OK for REQUEST_PAYMENT or CONFIRM_BUY_REQUEST forwards RESULT_OK and finishes;
     * any other result or request code leaves this screen open.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (IntentExtras.REQUEST_PAYMENT == requestCode || IntentExtras.CONFIRM_BUY_REQUEST == requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Each child is looked up before binding so that a layout lacking any of them fails at
        // once with the absent ID's resource name; lookups whose result is discarded serve only as
        // that check.
        val view = layoutInflater.inflate(2131558492, null, false)
        // Throws for a required child view that the inflated layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        (ViewBindings.findChildViewById(view, 2131361886) as AppBarLayout?) ?: missingView(2131361886)
        val button = (ViewBindings.findChildViewById(view, 2131361940) as MaterialButton?) ?: missingView(2131361940)
        (ViewBindings.findChildViewById(view, 2131362058) as ConstraintLayout?) ?: missingView(2131362058)
        val headerImage = (ViewBindings.findChildViewById(view, 2131362514) as ImageView?) ?: missingView(2131362514)
        (ViewBindings.findChildViewById(view, 2131362893) as ScrollView?) ?: missingView(2131362893)
        val toolbar = (ViewBindings.findChildViewById(view, 2131363120) as Toolbar?) ?: missingView(2131363120)
        val titleView = (ViewBindings.findChildViewById(view, 2131363247) as TextView?) ?: missingView(2131363247)
        val subtitleView = (ViewBindings.findChildViewById(view, 2131363248) as TextView?) ?: missingView(2131363248)
        val footerView = (ViewBindings.findChildViewById(view, 2131363380) as TextView?) ?: missingView(2131363380)
        val root = view as ConstraintLayout
        var __binding_ = ToolbarBinding(root, button, headerImage, toolbar, titleView, subtitleView, footerView, 1)
        binding = __binding_
        setContentView(root)
        // appPreferenceHelper must be assigned here, before the translation and configuration
        // reads below use it.
        var app_di_module_ = AppModule()
        app_di_module_.appConfig = ActivityModule(this, false)
        appPreferenceHelper = app_di_module_.withDefaults().provideStorage()
            // The up arrow enabled here is handled by the android.R.id.home branch of
            // onOptionsItemSelected.
            setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // If the language list is missing or has no entry named "BUTTON_BUY_PASS", setTitle is
        // skipped and the activity keeps its default title.
        var screenLanguagesEnum_ = appPreferenceHelper.getScreenLanguages() as Iterable<*>?
        var translation_ = screenLanguagesEnum_?.firstOrNull { (it as ScreenLanguages?)?.name == "BUTTON_BUY_PASS" } as ScreenLanguages?

        var customizationScreens_ = appPreferenceHelper.getConfiguration().layout
        var buyPopupScreen_ = (customizationScreens_)?.let { it?.buyPopupScreen }
        translation_?.title?.let { setTitle(it) }
        // Masking with 0xffffff drops the alpha byte, so an opaque 0xFF1A2B3C yields "1a2b3c" and
        // hColor_ becomes "#1a2b3c".
        var color_ = ContextCompat.getColor(this, br.com.renvavex.plataformamobc.R.color.colorAccent)
        var hColor_ = java.lang.Integer.toHexString(color_ and 0xffffff)
        hColor_ = "#" + hColor_
        val linkText_ = ((buyPopupScreen_)?.let { it?.footer })?.let { it?.description }
        // Only the parts before and after the first marker are used, so text after a second
        // "<<link>>" is dropped; for example, "Read <<link>> now" with description "Terms" becomes
        // "Read  <font color=#1a2b3c>Terms</font>  now".
        val footerParts_ = ((buyPopupScreen_)?.let { it?.footer })?.let { it?.text }?.split("<<link>>")
        // When the footer text or link description is absent, or the text holds no "<<link>>"
        // marker, the footer text up to any marker is shown, or empty when there is none.
        var fullDescription_ = if (footerParts_ != null && footerParts_.size > 1 && linkText_ != null) {
            footerParts_[0] + " <font color=" + hColor_ + ">" + linkText_ + "</font> " + footerParts_[1]
        } else {
            footerParts_?.get(0) ?: ""
        }
        var urlImage_ = (buyPopupScreen_)?.let { it?.imageUrl } ?: ""
        var url_ : android.widget.ImageView? = binding.iconImage
        // Picasso is called only for a non-empty URL, and any exception from load or into is
        // swallowed, leaving the image view unchanged.
        if (((urlImage_?.isEmpty()) == false)) {
            try {
                Picasso.get().let { it.load(urlImage_).into(url_) }
            } catch (ex_:Exception) {}
        }
        binding.subtitleText.text = (buyPopupScreen_)?.let { it?.subtitle } ?: ""
        binding.titleText.text = (buyPopupScreen_)?.let { it?.title } ?: ""
        binding.actionButton.text = (buyPopupScreen_)?.let { it?.buttonText } ?: ""
        // On API 24 and above HtmlCompat parses with legacy mode, and older versions use
        // Html.fromHtml; in both cases the font tag colors the link description.
        var sdg_ = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { androidx.core.text.HtmlCompat.fromHtml(fullDescription_, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY) } else { android.text.Html.fromHtml(fullDescription_) }
        binding.footerText.text = sdg_
        binding.actionButton.setOnClickListener(ClickListener(this, 2))
        // The footer's click handler receives the buy-popup section, which may be null.
        binding.footerText.setOnClickListener(ClickDispatcher(0, buyPopupScreen_, this))
    }

    /**
     * Finishing from the up item without setResult leaves the caller with RESULT_CANCELED.
     */
    public override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        var id_ = item.itemId
        var return_ = if ((id_ == android.R.id.home)) { finish()
        true
         } else { super.onOptionsItemSelected(item)
        }
        return return_
    }
}
