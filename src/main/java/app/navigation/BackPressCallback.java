/*
 * Handles a back press for one of three fragment kinds, chosen by kind. Kind 0 expects a
 * BackNavigationFragment host, kind 1 expects NewPasswordFirstStepFragment, and any other kind
 * expects NewPasswordSecondStepFragment; a different host throws ClassCastException. For kinds
 * other than 0, updateSelectedPasswordType runs first when the activity is a NewPasswordActivity.
 */
package app.navigation;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.Fragment;

import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;

public final class BackPressCallback extends OnBackPressedCallback {

	public final int kind;
	public final Fragment host;

	public BackPressCallback(final Fragment host, final int kind) {
		super(true);
		this.kind = kind;
		this.host = host;
	}

	@Override
	public void handleOnBackPressed() {
		switch (kind) {
			case 0:
				if (isEnabled()) {
					// Disabling first stops the activity's onBackPressed from dispatching straight
					// back to this enabled callback, so the press reaches the next handler. Once
					// disabled, the callback does nothing on later presses.
					setEnabled(false);
					((BackNavigationFragment) host).requireActivity().onBackPressed();
				}
				return;
			case 1: {
				final Fragment fragment = (NewPasswordFirstStepFragment) host;
				if (fragment.getActivity() instanceof NewPasswordActivity) {
					NewPasswordActivity activity = (NewPasswordActivity) fragment.getActivity();
					if (activity != null) {
						activity.updateSelectedPasswordType();
					}
				}

				if (isEnabled()) {
					setEnabled(false);
					fragment.requireActivity().onBackPressed();
				}
				return;
			}
			// Negative kinds and kinds above 1 also land here.
			default: {
				final Fragment fragment = (NewPasswordSecondStepFragment) host;
				if (fragment.getActivity() instanceof NewPasswordActivity) {
					NewPasswordActivity activity = (NewPasswordActivity) fragment.getActivity();
					if (activity != null) {
						activity.updateSelectedPasswordType();
					}
				}

				if (isEnabled()) {
					setEnabled(false);
					fragment.requireActivity().onBackPressed();
				}
				return;
			}
		}
	}
}
