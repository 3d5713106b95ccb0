package app.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import br.com.renvavex.plataformamobc.R

/** The profile screen's navigation actions to the validation flows. */
class ProfileFragmentDirections private constructor() {
    companion object {
        fun actionNavProfileToEmailValidationNavigation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_profile_to_EmailValidationNavigation)

        fun actionNavProfileToPhoneValidationNavigation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_profile_to_PhoneValidationNavigation)

        fun actionNavProfileToOnboardingValidationOBO(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_profile_to_OnboardingValidationOBO)
    }
}
