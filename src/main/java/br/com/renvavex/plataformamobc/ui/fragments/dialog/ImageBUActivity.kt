/*
 * Shows a screen whose content is inflated from a layout resource and checks that four child views
 * exist. It then installs the toolbar as the support action bar, with an up arrow and the
 * bus-unavailable title. onCreate either finishes this setup and returns early, or falls through
 * to throw, naming the resource of the last id it looked up. Pressing up finishes the activity.
 */
package br.com.renvavex.plataformamobc.ui.fragments.dialog

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.MultiLayoutBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.appbar.AppBarLayout

class ImageBUActivity : AppCompatActivity() {

    lateinit var binding: MultiLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is inflated without a parent and not attached, so this root is what
        // setContentView receives below.
        val view = layoutInflater.inflate(2131558460, null, false)

        // Every required child view must exist; otherwise the first missing id is reported
        var id = 2131361885
        if ((ViewBindings.findChildViewById(view, id) as AppBarLayout?) != null) {
            id = 2131362420
            if ((ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
                id = 2131362421
                if ((ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
                    id = 2131363120
                    val toolbar = (ViewBindings.findChildViewById(view, id) as Toolbar?)
                    if (toolbar != null) {
                        val layout = view as ConstraintLayout
                        binding = MultiLayoutBinding(4, layout, toolbar)

                        setContentView(layout)

                        // The action bar must be set before supportActionBar is read; otherwise
                        // that property is null and the apply block is skipped.
                        setSupportActionBar(binding.binding as Toolbar)


                        val actionBar = supportActionBar

                        actionBar?.apply {
                            this.setDisplayHomeAsUpEnabled(true)
                            this.show()
                        }
                        setTitle(R.string.text_busUnavailable)
                        // Returning here skips the throw that every failed check falls through to.
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate sends this id.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
