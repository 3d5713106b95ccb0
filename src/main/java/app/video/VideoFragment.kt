/*
 * Fragment that inflates a playback control layout and requires a rewind button and a player view
 * in it. It wraps the root and the button in a BarBinding, which is kept until the view is
 * destroyed. The fragment instance is retained across configuration changes, while its view is
 * recreated each time.
 */
package app.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.runnables.ClickListener
import app.ui.binding.BarBinding
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R
import com.google.android.exoplayer2.ui.PlayerView as SimpleExoPlayerView

class VideoFragment : BaseFragment() {
    private var binding: BarBinding? = null

    override fun onCreate(tempCallback: Bundle?) {
        super.onCreate(tempCallback)
        retainInstance = true
        arguments
            ?.let {
                it.getString("name_video")

            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        tempCallback: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.exo_playback_control_view,
            viewGroup, false
        )
        // findChildViewById returns null for an absent ID. The check below turns that into an
        // exception naming the missing ID, reporting the rewind button first if both are missing.
        val ivStart = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.exo_rew) as ImageButton?
        val videoView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.video_view) as SimpleExoPlayerView?

        if (ivStart == null || videoView == null) {
            val missingId: String = root.resources.getResourceName(
                if (ivStart == null) R.id.exo_rew else R.id.video_view
            )
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The player view must exist, but the binding keeps only the root and the rewind button.
        binding = BarBinding(root as ConstraintLayout, ivStart, 0)
        // Rewind clicks go to a ClickListener built with this fragment and the code 20.
        ivStart.setOnClickListener(ClickListener(this, 20))
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references once the view is gone, since the retained
        // fragment outlives its views.
        binding = null
    }
}
