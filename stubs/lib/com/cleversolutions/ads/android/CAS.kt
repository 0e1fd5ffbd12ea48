// Stand-in for the CAS mediation SDK's entry point and banner view (see ../Ads.kt): no network;
// a manager initialises at once and a banner reports itself loaded and presented.
package com.cleversolutions.ads.android

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.AdViewListener
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.StandInManager
import com.cleversolutions.ads.mainHandler

object CAS {
    val settings = Settings()

    class Settings {
        /** 0 unknown, 1 consent given, 2 consent denied. */
        var userConsent = 0
        var debugMode = false
    }

    fun buildManager() = ManagerBuilder()

    class ManagerBuilder {
        private var managerId = ""
        private var adTypes = emptySet<AdType>()
        private var initListener: ((Boolean, String?) -> Unit)? = null

        fun withManagerId(id: String) = apply { managerId = id }
        fun withTestAdMode(test: Boolean) = this
        fun withAdTypes(vararg types: AdType) = apply { adTypes = types.toSet() }
        fun withInitListener(listener: (success: Boolean, error: String?) -> Unit) = apply { initListener = listener }

        fun initialize(activity: Activity): MediationManager {
            val manager = StandInManager(managerId, adTypes)
            mainHandler.post {
                manager.initialized = true
                initListener?.invoke(true, null)
            }
            return manager
        }
    }
}

class CASBannerView(context: Context, private val manager: MediationManager) : FrameLayout(context) {
    var size: AdSize? = null
    var adListener: AdViewListener? = null
    var isAdReady = false
        private set

    /** Turned on, the banner loads itself: it is ready when the manager is ready for banners. */
    var isAutoloadEnabled = false
        set(value) {
            field = value
            if (value) mainHandler.post {
                isAdReady = manager.isAdReady(AdType.Banner)
                if (isAdReady) {
                    adListener?.onAdViewLoaded(this)
                    adListener?.onAdViewPresented(this, AdStatusHandler(AdType.Banner))
                }
            }
        }

    fun destroy() {
        adListener = null
        (parent as? ViewGroup)?.removeView(this)
    }
}
