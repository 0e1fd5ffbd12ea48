package com.lannono.bswallpaper

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.cleversolutions.ads.android.CASBannerView
import com.google.android.ads.nativetemplates.TemplateView
import com.lannono.bswallpaper.CoinSystem.SaveData.SaveData
import com.lannono.bswallpaper.activity.ActivityGetMoreCoins
import com.lannono.bswallpaper.activity.ActivityPreview
import com.lannono.bswallpaper.activity.ActivitySplash
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.activity.MainActivity
import com.lannono.bswallpaper.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun interstitialsShown() = ShadowLog.getLogsForTag("debug_").count { it.msg == "onShown: App Open Ad shown" }

    @Test
    fun interstitialShowsOnEverySecondScreen() {
        val main = openMain().get()
        val preview = Intent(main, ActivityPreview::class.java).putExtra("image", "${StubServer.base}/image/w1.png")
        BaseActivity.counter = 1
        Robolectric.buildActivity(ActivityPreview::class.java, preview).setup()
        idleUntil { interstitialsShown() == 1 }
        Robolectric.buildActivity(ActivityPreview::class.java, preview).setup()
        Robolectric.buildActivity(ActivityPreview::class.java, preview).setup()
        idleUntil { interstitialsShown() == 2 }
        assertEquals(4, BaseActivity.counter)
    }

    @Test
    fun rewardedAdIsNotAvailableWithoutAManager() {
        val saveData = SaveData(prepareApp())
        App.manager = null
        val screen = Robolectric.buildActivity(ActivityGetMoreCoins::class.java).setup().get()
        screen.findViewById<View>(R.id.watch_video).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Ad is not available. Please try again" }
        assertEquals(0, saveData.LoadUsersCoin())
    }

    @Test
    fun bannerJoinsTheMainScreenAndNativeAdsFillTheirTemplates() {
        val main = openMain().get()
        val ads = main.findViewById<LinearLayout>(R.id.adsView)
        idleUntil { ads.childCount == 1 }
        assertTrue(ads.getChildAt(0) is CASBannerView)

        val welcome = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.nativeAdsTemplate) != null }
        assertNotNull(welcome.findViewById<TemplateView>(R.id.nativeAdsTemplate).ad)
    }

    @Test
    fun splashGoesThroughTheAppOpenAdWhenTheServerTurnsItOn() {
        prepareApp()
        StubServer.setting("openEnable", "1")
        try {
            val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
            idleUntil { splash.isFinishing }
            assertEquals(MainActivity::class.java.name, org.robolectric.Shadows.shadowOf(splash).nextStartedActivity.component!!.className)
            assertTrue(ShadowLog.getLogsForTag("de_op").any { it.msg == "App Open Ad closed" })
        } finally {
            StubServer.setting("openEnable", "0")
        }
    }
}
