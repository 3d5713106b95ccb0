package app.extensions

import android.view.View
import android.widget.TextView

/**
 * A "verify" link of the profile: shown while the item still needs validating, hidden once the
 * server reports it validated.
 */
fun TextView.setValidated(validated: Boolean) {
    visibility = if (validated) View.GONE else View.VISIBLE
}
