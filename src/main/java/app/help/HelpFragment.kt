package app.help

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.callbacks.BaseFragment

/**
 * The screen the menu's help entry adds over the menu. Its content is not known from the code that
 * opens it: it shows a plain view, opaque in the theme's background colour so the menu under it
 * doesn't show through.
 */
class HelpFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val background = TypedValue()
        inflater.context.theme.resolveAttribute(android.R.attr.colorBackground, background, true)
        return FrameLayout(inflater.context).apply { setBackgroundColor(background.data) }
    }
}
