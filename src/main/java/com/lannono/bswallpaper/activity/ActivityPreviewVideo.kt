/*
 * Plays the video whose address arrives in the "image" intent extra, muted and looping, in a
 * VideoView. On every second opening, as tracked by the counter field, an interstitial is shown
 * first through CASUtils.
 */
package com.lannono.bswallpaper.activity

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import com.lannono.bswallpaper.ads.CASUtils
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivityPreviewVideoBinding

class ActivityPreviewVideo : BaseActivity<ActivityPreviewVideoBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // CAS interstitial on every second screen opened
        if ((counter + 1) % 2 == 0) {
            CASUtils.showInterstitial(this) {
            }
        }
        super.onCreate(savedInstanceState)
        setupVideoPlayer()
        // The counter is raised after the check, so with counter at 1 the check sees 2 and shows
        // the ad, then counter becomes 2 and the next opening skips it.
        counter++
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun setupVideoPlayer() {
        val controller = MediaController(this)
        controller.setAnchorView(binding.videoView)
        binding.videoView.setMediaController(null)

        val videoUrl = intent.getStringExtra("image")
        val videoUri = Uri.parse(videoUrl)
        binding.videoView.setVideoURI(videoUri)
        binding.videoView.requestFocus()
        // Muted, looping playback
        binding.videoView.setOnPreparedListener { mp ->
            mp.setVolume(0f, 0f)
            mp.isLooping = true
            mp.start()
        }
    }
}
