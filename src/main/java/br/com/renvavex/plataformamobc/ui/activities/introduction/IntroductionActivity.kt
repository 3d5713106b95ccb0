/*
 * Builds the introduction screen and sends the user on to login or account creation. It inflates
 * the binding and gets a preference store from an AppModule set up with this activity. It may open
 * a terms screen for a user with a legal agreement. Chains of FeatureFlags checks then set the
 * logo, header, corner stamp, side bars and background tint, and stored data fills the intro texts
 * and the login link. The two buttons call the ActionListener methods onPrimary and onSecondary,
 * so onCreate must assign the binding before touching views and the store before reading it.
 */
package br.com.renvavex.plataformamobc.ui.activities.introduction

import com.squareup.picasso.Picasso
import app.navigation.NavigationHelper
import app.navigation.ActionListener
import app.navigation.TermsScreen
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.ActivityIntroductionBinding
import app.di.AppModule
import modules.ActivityModule
import androidx.core.widget.ImageViewCompat
import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import model.FeatureFlags

/**
 * Implements ActionListener so that the button clicks go through onPrimary and onSecondary.
 */
class IntroductionActivity() : BaseActivity(), ActionListener {

    /**
     * Assigned only in onCreate, so any read before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var binding: ActivityIntroductionBinding

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIntroductionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // apply sets appConfig on the same AppModule instance before withDefaults and
        // provideStorage are called, so the store is built with this activity's ActivityModule.
        appPreferenceHelper = AppModule().apply {
            appConfig = ActivityModule(this@IntroductionActivity, false)
        }.withDefaults()
            .provideStorage()

        val viewTermsInitial = appPreferenceHelper.getUser()
        // A missing user, legal agreement or flag counts as false. Showing the terms screen does
        // not stop the rest of the setup below.
        val hasLegal = viewTermsInitial?.legalAgreement?.hasLegal == true
        if (hasLegal) {
            NavigationHelper.show(this, TermsScreen())
        }

        // The flags are checked in order and only the first match applies. When no theme flag
        // matches, the else branch tries to load a remote logo.
        if (FeatureFlags.isThemeOne()) {
            binding.textView.visibility = View.GONE
            binding.textViewDescrition.visibility = View.GONE
            binding.imgLogoZaeIntro.setImageResource(R.drawable.intro_logo)

        } else if (FeatureFlags.isThemeTwo()) {
            // The system display density converts dp to pixels. At density 2.0, the 38 dp top
            // margin below becomes 76 px.
            val scale = Resources.getSystem().displayMetrics.density

            // INVISIBLE keeps the space these views take in the layout, while the other branches
            // use GONE and collapse it.
            binding.textView.visibility = View.INVISIBLE
            binding.textViewDescrition.visibility = View.INVISIBLE
            binding.imgIntroduction.visibility = View.INVISIBLE

            binding.imgLogoZaeIntro.setImageResource(R.drawable.intro_logo)
            val layoutParams: ViewGroup.LayoutParams = binding.imgLogoZaeIntro.layoutParams
            (binding.imgLogoZaeIntro.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, (38 * scale).toInt(), 0, 0)

        } else if (FeatureFlags.isThemeThree()) {
            val scale = Resources.getSystem().displayMetrics.density
            binding.textView.visibility = View.GONE
            binding.textViewDescrition.visibility = View.GONE
            binding.imgIntroduction.visibility = View.GONE
            val params1: ConstraintLayout.LayoutParams = binding.imgLogoZaeIntro.layoutParams as ConstraintLayout.LayoutParams
            // The layout params are changed in place. At density 3.0, the logo becomes 840 by 840
            // px with a 90 px top margin.
            val widthInPixels: Int = (280 * scale).toInt()
            val heightInPixels: Int = (280 * scale).toInt()
            params1.height = heightInPixels
            params1.width = widthInPixels
            params1.topMargin = (30 * scale).toInt()
        } else {
            appPreferenceHelper.getConfiguration().urlImageProjectLogin?.let { sScreenLogo ->
                val logo = binding.imgLogoZaeIntro
                // A null logo url is already skipped by let, and this also skips an empty
                // string. Load exceptions are swallowed, so the logo keeps whatever drawable the
                // layout set.
                if (sScreenLogo.isNullOrEmpty().not()) {
                    try {
                        Picasso.get().load(sScreenLogo).into(logo)
                    } catch (_: Exception) {}
                }
            }
        }

        // This chain is separate from the first one. showIntroLogo takes priority, and the theme
        // two and theme three stamp layouts apply only when all earlier flags in this chain are
        // false.
        if (FeatureFlags.showIntroLogo()) {
            binding.headerLayout.root.visibility = View.VISIBLE
        } else if (FeatureFlags.isThemeFour() || FeatureFlags.isThemeFive() || FeatureFlags.isSixthTheme() || FeatureFlags.isThemeSeven() || FeatureFlags.isThemeEight() || FeatureFlags.hasAlternateLogo()) {
            binding.imgUpperLeftR.visibility = View.GONE
        } else if (FeatureFlags.isThemeTwo()) {
            binding.imgUpperLeftR.setImageResource(R.drawable.stamp_two_intro)
            (binding.imgUpperLeftR.layoutParams as ConstraintLayout.LayoutParams).also {
                // toInt truncates. At density 2.625, the 16 dp margins become 42 px and the 110 dp
                // top margin (288.75) becomes 288 px.
                val margin = 16f
                it.marginStart = (Resources.getSystem().displayMetrics.density * margin).toInt()
                it.topMargin = (110 * Resources.getSystem().displayMetrics.density).toInt()
                it.marginEnd = (margin * Resources.getSystem().displayMetrics.density).toInt()
            }
            binding.imgUpperLeftR.visibility = View.VISIBLE
        } else if(FeatureFlags.isThemeThree()){
            (binding.imgUpperLeftR.layoutParams as ConstraintLayout.LayoutParams).also {
                val margin = 24f
                it.marginStart = (Resources.getSystem().displayMetrics.density * margin).toInt()
                it.topMargin = (40 * Resources.getSystem().displayMetrics.density).toInt()
                it.marginEnd = (margin * Resources.getSystem().displayMetrics.density).toInt()
            }
            binding.imgUpperLeftR.visibility = View.VISIBLE
        }

        // Both side images follow the same flag, so they are always shown or hidden together.
        binding.imgSideLeftB.visibility = if (FeatureFlags.showSideBars()) View.VISIBLE else View.GONE
        binding.imgSideRightB.visibility = if (FeatureFlags.showSideBars()) View.VISIBLE else View.GONE
        // The purple tint applies only when none of the listed flags is set.
        if (!(FeatureFlags.isThemeNine() || FeatureFlags.isThemeOne() || FeatureFlags.showSideBars() || FeatureFlags.isThemeTen() || FeatureFlags.isThemeEleven() || FeatureFlags.isThemeTwelve() || FeatureFlags.isThemeThirteen() || FeatureFlags.isThemeFourteen() || FeatureFlags.isThemeFifteen()
                    || FeatureFlags.isThemeSeven() || FeatureFlags.isThemeEight() || FeatureFlags.hasAlternateLogo() || FeatureFlags.isThemeSixteen() || FeatureFlags.isThemeFour() || FeatureFlags.isThemeFive() || FeatureFlags.isThemeTwo() || FeatureFlags.isSixthTheme() || FeatureFlags.isThemeSeventeen() || FeatureFlags.isThemeThree())
        ) {

            ImageViewCompat.setImageTintList(binding.ivBackground, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.purple)))
        }

        // firstOrNull takes the first entry named INTRO_LABEL. With no list or no match, both
        // texts keep the values the layout gave them.
        val title = appPreferenceHelper.getScreenLanguages()?.firstOrNull {
            it.name == "INTRO_LABEL"
        }

        title?.let {
            binding.textView.text = it.title
            binding.textViewDescrition.text = it.description
        }

        val portalDescription = appPreferenceHelper.getCurrentInfo()?.response?.screenLoginLink?.description
        // Only an exact empty string hides the link. A null description, for example when there is
        // no current info, takes the else branch, which sets null text and shows the link.
        if (portalDescription == "") {
            binding.textViewIntroLink.visibility = View.GONE
        } else {
            binding.textViewIntroLink.text = appPreferenceHelper.getCurrentInfo()?.response?.screenLoginLink?.description
            val color: String? = appPreferenceHelper.getCurrentInfo()?.response?.screenLoginLink?.color
            if (color != null) {
                // parseColor throws IllegalArgumentException for a string it cannot parse, such as
                // a color name it does not know.
                val colorInt = Color.parseColor(color)
                binding.textViewIntroLink.setTextColor(colorInt)
            }
            binding.textViewIntroLink.visibility = View.VISIBLE
        }
        // The listener is attached even when the link is hidden, and it reads the link's url at
        // click time.
        binding.textViewIntroLink.setOnClickListener {
            // The url is read again on each click. When it is null, the click does nothing.
            appPreferenceHelper.getCurrentInfo()?.response?.screenLoginLink?.url?.let { url ->
                NavigationHelper.portalLink(url, this)
            }
        }

        if ("cityone" == "citytwo") {
            val btnColor = this.resources.getColor(R.color.purple)
            binding.btnBegin.setTextColor(btnColor)
        }

        // Both buttons delegate to the ActionListener callbacks: log in, or create an account.
        binding.btnBegin.setOnClickListener {
            onPrimary()
        }

        binding.btnLater.setOnClickListener {
            onSecondary()
        }

    }

    override fun onPrimary() {
        // Opens the login screen through BaseActivity's startActivitySafely.
        startActivitySafely(LoginActivity::class.java)
    }

    override fun onSecondary() {
        // Opens account creation through the same startActivitySafely helper.
        startActivitySafely(CreateAccountActivity::class.java)
    }
}
