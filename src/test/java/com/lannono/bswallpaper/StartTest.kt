/*
 * Runs the splash screen against StubServer and follows it to MainActivity, both when the server
 * answers and when StubServer.down makes every API request fail, in which case the splash must
 * still hand over to the main screen.
 */
package com.lannono.bswallpaper

import android.content.DialogInterface
import androidx.viewpager.widget.ViewPager
import com.lannono.bswallpaper.activity.ActivitySplash
import com.lannono.bswallpaper.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashFetchesSettingsAndOpensTheFiveTabs() {
        prepareApp()
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        idleUntil { splash.isFinishing }
        // startedActivity checks that the splash started MainActivity and builds it from that
        // Intent, so the main screen starts as the splash launched it.
        val main = startedActivity(splash, MainActivity::class.java).get()

        // no consent stored yet: the consent dialog asks, the user agrees
        answerConsent(DialogInterface.BUTTON_POSITIVE)
        idleUntil { main.findViewById<ViewPager>(R.id.viewPager).adapter != null }

        val adapter = main.findViewById<ViewPager>(R.id.viewPager).adapter!!
        // The titles are compared in order, so reordering or renaming a tab fails this test.
        assertEquals(listOf("Random", "Popular", "Latest", "Unlocked", "Favourite"), (0 until adapter.count).map { adapter.getPageTitle(it) })
    }

    @Test
    fun splashGoesOnToTheMainScreenWhenTheServerIsDown() {
        prepareApp()
        StubServer.down {
            val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
            idleUntil { splash.isFinishing }
            // Even with the settings request failing, the splash must finish and name MainActivity
            // in the Intent it started.
            assertEquals(MainActivity::class.java.name, org.robolectric.Shadows.shadowOf(splash).nextStartedActivity.component!!.className)
        }
    }
}
