/*
 * Robolectric tests of the ad flow, driven by StubServer and by MediationManager objects built in
 * this class. They check how often interstitials appear, that a rewarded ad pays nothing unless it
 * finishes, that a failed or absent interstitial still lets the caller continue, that banner and
 * native ads fill their views, and that the splash screen goes through the app-open ad. The tests
 * share static state: App.manager, BaseActivity.counter and the StubServer settings. Each test
 * sets the values it relies on, and the splash test restores openEnable afterwards.
 */
package com.lannono.bswallpaper

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.ads.nativetemplates.TemplateView
import com.lannono.bswallpaper.CoinSystem.SaveData.SaveData
import com.lannono.bswallpaper.activity.ActivityGetMoreCoins
import com.lannono.bswallpaper.activity.ActivityPreview
import com.lannono.bswallpaper.activity.ActivitySplash
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.activity.MainActivity
import com.lannono.bswallpaper.ads.CASUtils
import com.lannono.bswallpaper.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Interstitial shows are counted by their log line: entries under the "debug_" tag whose
     * message is exactly this text.
     */
    private fun interstitialsShown() = ShadowLog.getLogsForTag("debug_").count { it.msg == "onShown: App Open Ad shown" }

    @Test
    fun interstitialShowsOnEverySecondScreen() {
        val main = openMain().get()
        val preview = Intent(main, ActivityPreview::class.java).putExtra("image", "${StubServer.base}/image/w1.png")
        // Starting from 1, the first preview is expected to show an interstitial, the second not
        // and the third to, and three previews leave the counter at 4.
        BaseActivity.counter = 1
        Robolectric.buildActivity(ActivityPreview::class.java, preview).setup()
        // Showing is asynchronous, so the loopers are run until the log line appears instead of
        // asserting at once.
        idleUntil { interstitialsShown() == 1 }
        Robolectric.buildActivity(ActivityPreview::class.java, preview).setup()
        Robolectric.buildActivity(ActivityPreview::class.java, preview).setup()
        idleUntil { interstitialsShown() == 2 }
        assertEquals(4, BaseActivity.counter)
    }

    /** A manager whose ads are ready and show as the given block says, as a network or a user may have them end. */
    private fun manager(show: (AdCallback) -> Unit) = object : MediationManager {
        // Every ad reports ready, so the outcome depends only on the show block passed in.
        override val managerID = "test"
        override fun isAdReady(type: AdType) = true
        override fun showInterstitial(activity: Activity, callback: AdCallback) = show(callback)
        override fun showRewardedAd(activity: Activity, callback: AdCallback) = show(callback)
    }

    @Test
    fun rewardedAdPaysNothingWhenNotAvailableOrClosedBeforeItsEnd() {
        val saveData = SaveData(prepareApp())
        // With no manager there is nothing to show, and the screen is expected to say so in a
        // toast and add no coins.
        App.manager = null
        val screen = Robolectric.buildActivity(ActivityGetMoreCoins::class.java).setup().get()
        screen.findViewById<View>(R.id.watch_video).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Ad is not available. Please try again" }
        assertEquals(0, saveData.LoadUsersCoin())

        // The ad shows and then closes without any reward callback, like a user leaving early, so
        // the balance must stay 0.
        App.manager = manager { it.onShown(AdStatusHandler(AdType.Rewarded)); it.onClosed() }
        screen.findViewById<View>(R.id.watch_video).performClick()
        assertEquals(0, saveData.LoadUsersCoin())
    }

    @Test
    fun anInterstitialThatFailsToShowOrHasNoManagerLetsTheCallerGoOn() {
        prepareApp()
        val activity = Robolectric.buildActivity(ActivityGetMoreCoins::class.java).setup().get()
        // The same check runs for a show that fails and for a null manager; in both cases the
        // continuation must run.
        for (manager in listOf(manager { it.onShowFailed("no fill") }, null)) {
            App.manager = manager
            var wentOn = false
            CASUtils.showInterstitial(activity) { wentOn = true }
            assertTrue(wentOn)
        }
    }

    @Test
    fun bannerJoinsTheMainScreenAndNativeAdsFillTheirTemplates() {
        val main = openMain().get()
        val ads = main.findViewById<LinearLayout>(R.id.adsView)
        // The banner is added asynchronously, so the test waits until the ads container has
        // exactly one child.
        idleUntil { ads.childCount == 1 }
        assertTrue(ads.getChildAt(0) is CASBannerView)

        // Picks the shown dialog that contains a native ad template, so other dialogs are skipped.
        val welcome = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.nativeAdsTemplate) != null }
        assertNotNull(welcome.findViewById<TemplateView>(R.id.nativeAdsTemplate).ad)
    }

    @Test
    fun splashGoesThroughTheAppOpenAdWhenTheServerTurnsItOn() {
        prepareApp()
        // Sets the flag that ModelAdmob reads as openEnable, so the splash screen takes the
        // app-open path.
        StubServer.setting("openEnable", "1")
        try {
            val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
            // The app-open ad runs asynchronously, so the loopers are run until the splash screen
            // finishes.
            idleUntil { splash.isFinishing }
            assertTrue(ShadowLog.getLogsForTag("de_op").any { it.msg == "App Open Ad closed" })
            // the eight-second limit passes later and starts nothing more
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
            // Drains every started intent until nextStartedActivity returns null, which checks
            // that no later timer launches a second screen.
            val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList()
            // Only MainActivity may have been started, and exactly one start may clear the task.
            assertEquals(listOf(MainActivity::class.java.name), started.map { it.component!!.className }.distinct())
            assertEquals(1, started.count { it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 })
        } finally {
            // Resets the flag so later tests that share StubServer do not get the app-open ad.
            StubServer.setting("openEnable", "0")
        }
    }
}
