// Stand-in for the CAS mediation SDK (com.cleversolutions.ads), which the registry does not serve.
// It reaches no ad network and shows nothing: a manager that was built for an ad type reports that
// type ready once it has initialised, and showing an ad runs the callbacks the app waits for.
package com.cleversolutions.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

enum class AdType { Banner, Interstitial, Rewarded, AppOpen }

class AdSize private constructor() {
    companion object {
        fun getAdaptiveBannerInScreen(context: Context) = AdSize()
    }
}

/** What a shown ad reports: the stand-in never knows a price, so priceAccuracy is 2 (undisclosed). */
class AdStatusHandler(val adType: AdType) {
    val priceAccuracy = 2
    val cpm = 0.0
    val network = "stand-in"
}

class AdError(val message: String)

interface AdCallback {
    fun onShown(ad: AdStatusHandler) {}
    fun onShowFailed(message: String) {}
    fun onClicked() {}
    fun onComplete() {}
    fun onClosed() {}
}

interface LoadAdCallback {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdError)
}

interface AdViewListener {
    fun onAdViewLoaded(adView: com.cleversolutions.ads.android.CASBannerView)
    fun onAdViewFailed(adView: com.cleversolutions.ads.android.CASBannerView, error: AdError)
    fun onAdViewPresented(adView: com.cleversolutions.ads.android.CASBannerView, adInfo: AdStatusHandler)
    fun onAdViewClicked(adView: com.cleversolutions.ads.android.CASBannerView)
}

internal val mainHandler = Handler(Looper.getMainLooper())

/** Shows an ad of the given type: onShown, onComplete for a rewarded ad, then onClosed. */
internal fun present(type: AdType, callback: AdCallback?) = mainHandler.post {
    callback?.onShown(AdStatusHandler(type))
    if (type == AdType.Rewarded) callback?.onComplete()
    callback?.onClosed()
}

/** The mediation manager that CAS.buildManager().initialize(...) hands out. */
interface MediationManager {
    val managerID: String
    fun isAdReady(type: AdType): Boolean
    fun showInterstitial(activity: Activity, callback: AdCallback)
    fun showRewardedAd(activity: Activity, callback: AdCallback)
}

internal class StandInManager(override val managerID: String, private val adTypes: Set<AdType>) : MediationManager {
    var initialized = false

    override fun isAdReady(type: AdType) = initialized && type in adTypes

    override fun showInterstitial(activity: Activity, callback: AdCallback) {
        present(AdType.Interstitial, callback)
    }

    override fun showRewardedAd(activity: Activity, callback: AdCallback) {
        present(AdType.Rewarded, callback)
    }
}

class CASAppOpen private constructor(val managerId: String) {
    private var callback: AdCallback? = null

    fun setContentCallback(callback: AdCallback) {
        this.callback = callback
    }

    fun loadAd(activity: Activity, landscape: Boolean, callback: LoadAdCallback) {
        mainHandler.post { callback.onAdLoaded() }
    }

    fun show(activity: Activity) {
        present(AdType.AppOpen, callback)
    }

    companion object {
        fun create(managerId: String) = CASAppOpen(managerId)
    }
}
