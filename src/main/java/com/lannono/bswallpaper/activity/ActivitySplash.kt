/*
 * Runs the startup sequence. It loads remote settings and initialises OneSignal with their id,
 * then loads the ad configuration and saves it through PrefsUtils. Depending on that
 * configuration, it either hands off to an app-open ad helper or moves straight to MainActivity.
 * An ERROR result from either request also moves on to the main screen, so a failed request does
 * not leave the user stuck here.
 */
package com.lannono.bswallpaper.activity

import android.content.Intent
import android.os.Bundle
import android.os.StrictMode
import android.view.WindowManager
import com.onesignal.OneSignal
import com.lannono.bswallpaper.Config
import com.lannono.bswallpaper.ads.OpenCaAds
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivitySplashBinding
import com.lannono.bswallpaper.model.ModelAdmob
import com.lannono.bswallpaper.model.ModelSettings
import com.lannono.bswallpaper.network.Status
import com.lannono.bswallpaper.utils.PrefsUtils

class ActivitySplash : BaseActivity<ActivitySplashBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is allowed to extend beyond the screen bounds, under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // This thread policy permits every operation, so StrictMode does not flag main-thread disk
        // or network work made after this point.
        val policy: StrictMode.ThreadPolicy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        getSettings { modelSettings ->
            OneSignal.initWithContext(this)
            OneSignal.setAppId(modelSettings.onesignal_id)
            getAdmob { model ->
                PrefsUtils.saveAdmob(model)
                // An openEnable value of exactly 1 turns on the open ad, and any other value skips
                // it.
                if (model.openEnable == 1) {
                    OpenCaAds(
                        App.instance,
                        MainActivity::class.java,
                        Config.blockedActivityFromOpenAds,
                        this
                    ) {
                        // The trailing lambda passed to OpenCaAds calls startUi, so navigation in
                        // this branch is left to that helper.
                        this.startUi()
                    }
                } else {
                    startUi()
                }
            }
        }
    }

    fun startUi(){
        // Finishing right after the launch removes the splash screen from the back stack.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun getSettings(callback: (ModelSettings) -> Unit) {
        getViewModel().settings.observe(this) { result ->
            when (result?.status) {
                Status.LOADING -> {}
                // Without the server the app still opens.
                Status.ERROR -> startUi()
                else -> result.data?.let { modelSettings ->
                    callback(modelSettings)
                }
            }
        }
    }

    private fun getAdmob(callback: (ModelAdmob) -> Unit) {
        // The ad request is observed only from inside the settings callback, so it starts only
        // after valid settings data has arrived.
        getViewModel().admob.observe(this) { result ->
            when (result?.status) {
                Status.LOADING -> {}
                Status.ERROR -> startUi()
                else -> result.data?.let { modelAdmob ->
                    callback(modelAdmob)
                }
            }
        }
    }
}
