/*
 * Shows ads through the mediation manager held in App.manager (an adaptive banner, interstitials
 * and rewarded videos) and loads Google Mobile Ads native ads into a shared list. The banner is
 * added into a caller's LinearLayout, reloads itself, and is hidden or shown depending on whether
 * a load fails or succeeds. Interstitial and rewarded ads are shown only when the manager reports
 * one ready, and the caller's callback decides what happens next. Each shown ad sends a Tenjin
 * event: a text description when the network hides the price, otherwise 90% of one impression's
 * value. Native ads pile up in listNative, and getNative may be called only after nativeIsLoaded
 * returns true.
 */
package com.lannono.bswallpaper.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.AdViewListener
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.michaelflisar.gdprdialog.GDPR
import com.michaelflisar.gdprdialog.GDPRConsentState
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.utils.PrefsUtils
import com.tenjin.android.TenjinSDK
import kotlin.random.Random

object CASUtils {

    /**
     * Holds the banner from the latest showBannerAds call; destroyBanner releases it and clears
     * the field.
     */
    var bannerView: CASBannerView? = null
    /**
     * Set only while a native load started by loadNativeAds is running; the native ad handler
     * clears it once loading stops.
     */
    private var adLoader: AdLoader? = null

    fun getBannerInstance(): CASBannerView? {
        return bannerView
    }

    val TAG = "debug_"

    fun showBannerAds(activity: Activity, view: LinearLayout) {
        // Without a manager nothing is created or added, and bannerView keeps its earlier value.
        val manager = App.manager ?: return
        bannerView = CASBannerView(activity, manager).also {
            view.addView(
                it,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            it.size = AdSize.getAdaptiveBannerInScreen(activity)
            // Autoload lets the banner fetch new ads itself, so the listener below may fire many
            // times for one view.
            it.isAutoloadEnabled = true
            it.adListener = object : AdViewListener {
                override fun onAdViewLoaded(adView: CASBannerView) {
                    Log.d(TAG, "onAdViewLoaded: ")
                    // The banner is made visible only when an ad is actually ready, so an empty
                    // slot takes no space.
                    if (it.isAdReady) {
                        adView.visibility = View.VISIBLE
                    }
                }

                override fun onAdViewFailed(adView: CASBannerView, error: AdError) {
                    Log.d(TAG, "onAdViewFailed: " + error.message)
                    // GONE collapses the banner area after a failed load, and a later successful
                    // load makes it visible again.
                    adView.visibility = View.GONE
                }

                override fun onAdViewPresented(
                    adView: CASBannerView,
                    adInfo: AdStatusHandler
                ) {
                    Log.d(TAG, "onAdViewPresented: ")
                    // Price accuracy 2 means the network does not disclose the cost
                    if (adInfo.priceAccuracy == 2) {
                        Log.d(
                            TAG,
                            "Begin impression " + adInfo.adType.name + " ads with undisclosed cost from " + adInfo.network
                        )
                        val description =
                            "Begin impression " + adInfo.adType.name + " ads with undisclosed cost from " + adInfo.network
                        // Uses the private String overload below, under a different event name
                        // than the priced case.
                        App.tenjinInstance!!.eventWithNameAndValuet(
                            "BannerAdImpressionTest",
                            description
                        )
                    } else {
                        // cpm is revenue per thousand impressions, so this is 90% of one
                        // impression's value. For cpm 2.5 that is 2.5 / 1000 * 0.9 = 0.00225.
                        Log.d(TAG, "onAdViewPresented: " + (adInfo.cpm/1000*0.9))
                        // Uses the Double overload, which sends the number as text, so cpm 2.5
                        // arrives as "0.00225".
                        App.tenjinInstance!!.eventWithNameAndValuet("AdImpression", adInfo.cpm/1000*0.9)
                    }
                }

                override fun onAdViewClicked(adView: CASBannerView) = Unit
            }
        }
    }

    /**
     * Does nothing when no banner exists, and after it runs showBannerAds can create a new one.
     */
    fun destroyBanner() {
        bannerView?.destroy()
        bannerView = null
    }

    /**
     * Stored so the ad listener can continue the caller; each showInterstitial call replaces it.
     */
    private var interstitialCallback : (() -> Unit)? = null

    fun showInterstitial(activity: Activity, callback: () -> Unit) {
        // With no manager the callback runs at once and is not stored.
        val manager = App.manager ?: return callback()
        interstitialCallback = callback

        // When no ad is ready, or no manager is set up, the callback runs at once, so the caller
        // continues without waiting for an ad.
        if (manager.isAdReady(AdType.Interstitial)) {
            manager.showInterstitial(activity, object : AdCallback {
                override fun onShown(ad: AdStatusHandler) {
                    // Both branches use the event name "InterstitialAdImpression" and call the SDK
                    // directly rather than the private helpers.
                    if (ad.priceAccuracy == 2) {
                        val description =
                            "Begin impression " + ad.adType.name + " ads with undisclosed cost from " + ad.network
                        App.tenjinInstance!!.eventWithNameAndValue(
                            "InterstitialAdImpression",
                            description
                        )
                    } else {
                        // For cpm 4.0 this sends 4.0 / 1000 * 0.9 = 0.0036 as the string "0.0036".
                        App.tenjinInstance!!.eventWithNameAndValue("InterstitialAdImpression", (ad.cpm/1000*0.9).toString())
                    }
                    Log.d(TAG, "onShown: App Open Ad shown")
                };

                override fun onShowFailed(message: String) {
                    super.onShowFailed(message)
                    Log.d(TAG, "onShowFailed: ")
                    // A failed show also continues the caller, so a shown or failed ad never
                    // leaves it waiting.
                    interstitialCallback?.invoke()

                }

                override fun onClicked() {
                    super.onClicked()
                    Log.d(TAG, "onClicked: ")

                }

                override fun onComplete() {
                    super.onComplete()
                    Log.d(TAG, "onComplete: ")

                }

                override fun onClosed() {
                    super.onClosed()
                    // Closing the ad, or failing to show it, runs the callback.
                    interstitialCallback?.invoke()
                    Log.d(TAG, "onClosed: ")

                }
            })
        } else {
            interstitialCallback?.invoke()
        }
    }


    private var rewardCallback: (() -> Unit)? = null
    /**
     * Reset at the start of every showCARewardAds call and set only by onComplete, so a reward
     * from an earlier ad is never carried over.
     */
    var isRewarded = false
    fun showCARewardAds(activity: Activity, callback: () -> Unit){
        val manager = App.manager
        rewardCallback =callback
        isRewarded = false
        // Needs both a manager and a ready rewarded ad; otherwise the toast below is shown.
        if (manager != null && manager.isAdReady(AdType.Rewarded)) {
            manager.showRewardedAd(activity, object : AdCallback {

                override fun onShown(ad: AdStatusHandler) {
                    super.onShown(ad)
                    if (ad.priceAccuracy == 2) {
                        val description =
                            "Begin impression " + ad.adType.name + " ads with undisclosed cost from " + ad.network
                        App.tenjinInstance!!.eventWithNameAndValue(
                            "RewardedAdImpression",
                            description
                        )
                    } else {
                        App.tenjinInstance!!.eventWithNameAndValue("RewardedAdImpression", (ad.cpm/1000*0.9).toString())
                    }
                    Log.d(TAG, "onShown: ")
                }

                override fun onShowFailed(message: String) {
                    super.onShowFailed(message)
                    Log.d(TAG, "onShowFailed: $message")
                }

                override fun onClicked() {
                    super.onClicked()
                    Log.d(TAG, "onClicked: ")
                } // Emited if this ad clicked

                override fun onComplete() {
                    super.onComplete()
                    // onComplete comes before onClosed, so the flag is already set when the close
                    // handler checks it.
                    isRewarded = true
                } // Emited if the duration of user watch ad bigger as Video Duration.

                override fun onClosed() {
                    super.onClosed()
                    // Rewards only an ad watched to its end, and uses the argument directly rather
                    // than rewardCallback.
                    if (isRewarded) callback()

                }

            })
        } else {
            // Unlike showInterstitial, the callback is not run here, so the caller gets no reward
            // when no ad is available.
            Toast.makeText(
                App.instance.applicationContext,
                "Ad is not available. Please try again",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Read from the GDPR singleton once, when CASUtils is first used.
     */
    private var consentState: GDPRConsentState = GDPR.getInstance().consentState
    /**
     * Ads are only ever added, so ads from earlier loads stay available to getNative.
     */
    private val listNative = mutableListOf<NativeAd>()
    fun loadNativeAds(activity: Activity, callback: () -> Unit) {

        // The unit id comes from PrefsUtils.admob.admobBanner, the same value used by
        // NativAdvanceAds.
        adLoader = AdLoader.Builder(
            activity,
            PrefsUtils.admob.admobBanner
        ).forNativeAd { nativeAd: NativeAd ->
            listNative.add(nativeAd)
            // Waits until the loader has stopped, so the callback runs once after the batch of up
            // to four ads rather than after each ad.
            if (!adLoader?.isLoading!!) {
                adLoader = null
                callback()
            }
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // A failed load also runs the callback, so the caller goes on whether or not any
                // ad arrived.
                callback()
            }
        }).build()
        // Asks for up to four native ads in one request.
        adLoader?.loadAds(AdRequest.Builder().build(), 4)
    }

    /**
     * Returns true as soon as any ad from any earlier load is in the list.
     */
    fun nativeIsLoaded(): Boolean = listNative.isNotEmpty()

    fun getNative(): NativeAd {
        // Picks a random stored ad, so repeated calls may return the same one; on an empty list
        // Random.nextInt(0) throws.
        return listNative[Random.nextInt(listNative.size)]
    }

}

/**
 * Goes through App.tenjinInstance rather than the receiver and sends the Double as it is.
 */
private fun TenjinSDK.eventWithNameAndValuet(name: String, value: Double) {
    // The receiver is ignored and the call goes through App.tenjinInstance, so a null instance
    // throws here.
    App.tenjinInstance!!.eventWithNameAndValue(name, value.toString())
    Log.d("debug__", "eventWithNameAndValue: ")

}

/**
 * String overload used for the text description of an impression whose price is hidden.
 */
private fun TenjinSDK.eventWithNameAndValuet(name: String, value: String) {
    App.tenjinInstance!!.eventWithNameAndValue(name, value)
    Log.d("debug__", "eventWithNameAndValue: ")

}
