/*
 * Hosts a VideoFragment and passes it the "name_video" extra as an argument under the same key.
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import android.os.Bundle
import app.ui.base.BaseActivity
import app.navigation.NavigationHelper
import app.video.VideoFragment

class VideoActivity : BaseActivity() {

    var videoName: String? = null

    public companion object {
        const val DEFAULT = 0
    }

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558499)
        val intent = intent
        // videoName stays null when there is no intent or no such extra.
        if (intent != null) {
            videoName = intent.getStringExtra("name_video")
        }
        // The fragment is created only on first launch, so a fragment restored after recreation is
        // not replaced by a new one.
        if (savedInstanceState == null) {
            // A missing name is passed to the fragment as an empty string.
            val name = videoName ?: ""
            val fragment = VideoFragment()
            val arguments = Bundle()
            arguments.putString("name_video", name)
            fragment.arguments = arguments
            NavigationHelper.replaceFragment(this, fragment)
        }
    }
}
