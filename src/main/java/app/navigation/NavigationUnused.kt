package app.navigation

import androidx.fragment.app.DialogFragment

/**
 * The dialog another flavour (citybeta) shows over the QR screen. This flavour never opens it, and
 * the tree holds nothing of its content, so it is an empty dialog.
 */
class NavigationUnused : DialogFragment()
