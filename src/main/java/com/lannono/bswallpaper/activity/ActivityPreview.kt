/*
 * Shows the image from the intent's image URL with Glide and shows an interstitial on alternate
 * opens.
 */
package com.lannono.bswallpaper.activity

import android.os.Bundle
import com.bumptech.glide.Glide
import com.lannono.bswallpaper.ads.CASUtils
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivityPreviewBinding

class ActivityPreview : BaseActivity<ActivityPreviewBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // With counter 1, (1 + 1) % 2 is 0, so the ad shows whenever counter is odd before the
        // increment below.
        if ((counter + 1) % 2 == 0) {
            CASUtils.showInterstitial(this){}
        }
        super.onCreate(savedInstanceState)

        // The URL's localhost host is replaced before loading; a missing extra throws on !!.
        Glide.with(this)
            .load(intent.getStringExtra("image")!!.replace("localhost","192.168.1.51"))
            .into(binding.previewImage)
        counter++
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onPause() {
        super.onPause()
    }
}
