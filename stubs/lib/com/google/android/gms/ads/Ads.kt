// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which the registry does not
// serve. It reaches no ad network and shows nothing: a loader delivers the native ads it is asked
// for, one by one on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val message: String)

class LoadAdError(message: String, val responseInfo: String? = null) : AdError(message)

abstract class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(muted: Boolean) = this
        fun build() = VideoOptions()
    }
}

interface VideoController {
    fun setVideoLifecycleCallbacks(callbacks: VideoLifecycleCallbacks)

    abstract class VideoLifecycleCallbacks {
        open fun onVideoStart() {}
        open fun onVideoPlay() {}
        open fun onVideoPause() {}
        open fun onVideoEnd() {}
        open fun onVideoMute(isMuted: Boolean) {}
    }
}

interface MediaContent {
    fun hasVideoContent(): Boolean
    fun getAspectRatio(): Float
    fun getDuration(): Float
    fun getVideoController(): VideoController
}

class AdLoader private constructor(private val listener: NativeAd.OnNativeAdLoadedListener?) {
    /** True while ads of the current request are still to come. */
    var isLoading = false
        private set

    fun loadAd(request: AdRequest) = loadAds(request, 1)

    fun loadAds(request: AdRequest, count: Int) {
        isLoading = true
        val main = Handler(Looper.getMainLooper())
        for (i in 1..count) main.post {
            isLoading = i < count
            listener?.onNativeAdLoaded(NativeAd())
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun withAdListener(listener: AdListener) = this
        fun build() = AdLoader(listener)
    }
}
