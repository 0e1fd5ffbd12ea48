// Stand-in for the Google Mobile Ads SDK's native ad (see ../Ads.kt): an ad without media.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions

class NativeAd {
    fun getMediaContent(): MediaContent? = null

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(options: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}
