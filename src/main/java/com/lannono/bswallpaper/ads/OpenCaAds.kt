/*
 * Shows an app open ad at launch and then moves on to the main screen, taking whichever way out
 * comes first. Construction registers the object for activity and process lifecycle events. It
 * then sets the loading flag, starts an eight-second timer, and builds and loads the ad through
 * the given activity. A loaded ad is shown only while the flag is still set. Closing the ad, a
 * failed show, a failed load and the timer's end all call startNextActivity, which clears the flag
 * so only the first of them opens the next screen.
 */
package com.lannono.bswallpaper.ads

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.CASAppOpen
import com.cleversolutions.ads.LoadAdCallback
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.activity.MainActivity

import java.util.concurrent.TimeUnit

/**
 * callback runs only when the ad is closed, just before the next screen starts; it is not run on a
 * failed load, a failed show or the timer's end.
 */
class OpenCaAds(
    private val application: Application,
    private val nextActivity: Class<MainActivity>,
    private val blockedActivity: ArrayList<Class<*>>,
    var activity: Activity? = null,
    var callback: (() -> Unit)? = null
) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private var currentActivity: Activity? = null
    private var isShowingAd = false
    private var isLoading = false
    private var loadTime: Long = 0
    private var showTime: Long = 0

    /**
     * loadAppResources must run before loadAndShowOpenAd because it sets isLoading; with the flag
     * unset, both load callbacks return early and startNextActivity does nothing, so neither the
     * ad nor the next screen would appear.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        loadAppResources()
        loadAndShowOpenAd()
    }

    var TAG: String = "de_op"

    private fun appOpenAdStatusView(message: String) {
        Log.d(TAG, "appOpenAdStatusView: ${App.manager?.managerID}")
    }

    fun startNextActivity() {
        // Only the first of the ad's end, its failure and the timer moves on; a later ad is not shown.
        if (!isLoading) return
        isLoading = false
        // The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
        // needed; CLEAR_TASK with it removes the task's existing activities, leaving the next
        // screen as the only one.
        val intent = Intent(application, nextActivity)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
    }



    private fun loadAndShowOpenAd() {
        val openAd = CASAppOpen.create("com.lannono.bswallpaper")

        openAd.setContentCallback(object : AdCallback {
            override fun onShown(adStatusHandler: AdStatusHandler) {
                Log.d(TAG, "onShown: App Open Ad shown")
                appOpenAdStatusView("Show AppOpenAd")
            }

            override fun onShowFailed(message: String) {
                Log.d(TAG, "App Open Ad show failed: $message")
                appOpenAdStatusView("Show AppOpenAd failed: $message")
                isShowingAd = false
                startNextActivity()
            }

            override fun onClicked() {

            }

            override fun onComplete() {

            }

            override fun onClosed() {
                Log.d(TAG, "App Open Ad closed")
                appOpenAdStatusView("AppOpenAd closed")
                isShowingAd = false
                // The caller's callback runs before navigation, while this object still holds
                // isLoading true.
                callback?.invoke()
                startNextActivity()
            }

        })

        appOpenAdStatusView("Loading AppOpenAd...")
        // Loading needs an activity; when activity is null no load is requested, and the
        // eight-second timer is the only way to the next screen.
        activity?.let { act ->
            openAd.loadAd(
                act,
                act.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                object : LoadAdCallback {
                    override fun onAdLoaded() {
                        // The timer may already have started the next screen and cleared the flag;
                        // the ad is then dropped instead of being shown over it.
                        if (!isLoading) {
                            return
                        }
                        Log.d(TAG, "App Open Ad loaded")
                        appOpenAdStatusView("AppOpenAd loaded")

                        isShowingAd = true
                        openAd.show(act)
                    }

                    override fun onAdFailedToLoad(adError: AdError) {
                        // Same guard as on load: once another path has moved on, a late failure
                        // adds nothing.
                        if (!isLoading) {
                            return
                        }
                        Log.e(TAG, "App Open Ad failed to load: ${adError.message}")
                        appOpenAdStatusView("Load AppOpenAd failed: ${adError.message}")
                        startNextActivity()
                    }
                }
            )
        }
    }

    fun loadAppResources() {
        // Set before the timer starts; startNextActivity is the only place that clears it, so it
        // marks that no path has moved on yet.
        isLoading = true
        // Upper bound on the wait: after 8 seconds, ticking once per second, the next screen is
        // started unless the ad has moved on already.
        val millisInFuture: Long = TimeUnit.SECONDS.toMillis(8)
        val countDownInterval: Long = 1000
        object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Logs the remaining time every second
                Log.d(TAG, "onTick: ${TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)} seconds left")
            }

            override fun onFinish() {
                // Moves on to the next screen once the time runs out
                startNextActivity()
            }
        }.start()

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {currentActivity = activity}
    override fun onActivityResumed(activity: Activity) {currentActivity = activity}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {currentActivity = null}

}
