/*
 * Loads one Google Mobile Ads native ad and shows it in a native template view given to the
 * constructor. Building an instance starts the request right away, with video set to start muted.
 * When an ad arrives, the template gets a default style and then the ad. When the load fails, the
 * error message and response info are logged.
 */
package com.lannono.bswallpaper.ads

import android.content.Context
import android.util.Log
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.lannono.bswallpaper.utils.PrefsUtils

class NativAdvanceAds(context: Context, template: TemplateView) {
    lateinit var context: Context
    lateinit var template: TemplateView
    private var admobNativeAd: NativeAd? = null

    /**
     * The arguments are stored and the request starts in the same step, so creating the object is
     * enough to load and show an ad.
     */
    init {
        this.context =context
        this.template = template
        NativAdInitialize(context, template)
    }

    fun NativAdInitialize(context: Context, template: TemplateView) {
        val videoOptions: VideoOptions =
            VideoOptions.Builder().setStartMuted(true).build()
        val nativeAdOptions: NativeAdOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions) .build()
        // The unit id is read from PrefsUtils.admob.admobBanner when the request is built.
        val adLoader = AdLoader.Builder(context, PrefsUtils.admob.admobBanner)
            .forNativeAd { nativeAd ->
                Log.d("de_", "NativAdInitialize: ")
                // Video callbacks are registered only when the ad's media content includes video;
                // image ads skip this block.
                if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent()!!
                        .hasVideoContent()
                ) {
                    nativeAd.getMediaContent()!!.getVideoController()
                        .setVideoLifecycleCallbacks(object :
                            VideoController.VideoLifecycleCallbacks() {
                            override fun onVideoEnd() {
                                super.onVideoEnd()
                            }

                            override fun onVideoMute(isMuted: Boolean) {
                                super.onVideoMute(isMuted)
                            }

                            override fun onVideoPause() {
                                super.onVideoPause()
                            }

                            override fun onVideoPlay() {
                                super.onVideoPlay()
                            }

                            override fun onVideoStart() {
                                super.onVideoStart()
                            }
                        })
                }
                // The style is built with nothing set, so the template keeps its own look before
                // the ad is bound to it.
                val styles = NativeTemplateStyle.Builder().build()
                template.setStyles(styles)
                template.setNativeAd(nativeAd)


            }.withNativeAdOptions(nativeAdOptions)
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // The response info is joined straight onto the message, with no separator.
                    Log.d("de_", "onAdFailedToLoad: " + adError.message + adError.responseInfo)
                    object : Runnable {
                        override fun run() {
                            this@NativAdvanceAds.NativAdInitialize(context, template)
                        }
                    }

                }
            }).build()
        // Requests a single ad, so the template shows at most one ad per instance.
        adLoader.loadAd(AdRequest.Builder().build())
    }


}
