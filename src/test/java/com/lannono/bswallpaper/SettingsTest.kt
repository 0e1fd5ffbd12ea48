/*
 * Checks the settings screen's links, rate dialog and background switch, and how the main screen
 * handles a denied storage permission and the consent dialog, all under Robolectric against
 * StubServer. Most tests call prepareApp first and then build activities through Robolectric. An
 * outgoing link is checked by reading the next Intent the activity started from its shadow, and
 * consent by clicking a button of the dialog titled "Your data" through answerConsent.
 * CAS.settings is a process-wide object, so each consent test sets userConsent itself before
 * building MainActivity.
 */
package com.lannono.bswallpaper

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import com.cleversolutions.ads.android.CAS
import com.google.gson.Gson
import com.lannono.bswallpaper.activity.ActivityDetail
import com.lannono.bswallpaper.activity.ActivitySettings
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.activity.MainActivity
import com.lannono.bswallpaper.model.ModelLatest
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Returns only once the rate button has a click listener; idleUntil runs the main looper until
     * the listener is attached, and a click before that would start nothing.
     */
    private fun openSettings(): ActivitySettings {
        prepareApp()
        val settings = Robolectric.buildActivity(ActivitySettings::class.java).setup().get()
        idleUntil { settings.findViewById<View>(R.id.buttonRate).hasOnClickListeners() }
        return settings
    }

    /**
     * Each call takes one Intent from the shadow's queue of started activities, so consecutive
     * calls pair each button with the Intent its own click started.
     */
    private fun ActivitySettings.open(button: Int): Intent {
        findViewById<View>(button).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun contactAndLinksOpenTheirAddresses() {
        val settings = openSettings()
        val mail = settings.open(R.id.buttonContact)
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertEquals("mailto:contact@example.com?subject=BS%20Wallpaper", mail.dataString)
        assertEquals(settings.getString(R.string.privacy_url), settings.open(R.id.buttonPrivacy).dataString)
        assertEquals(settings.getString(R.string.terms_url), settings.open(R.id.buttonTerms).dataString)
        assertEquals(settings.getString(R.string.more_url), settings.open(R.id.buttonMore).dataString)
    }

    @Test
    fun rateDialogSendsFourOrFiveStarsToTheStoreAndThanksForLess() {
        val settings = openSettings()
        // Four and five stars both lead to the store page, and each pass opens a fresh dialog
        // through the rate button.
        for (star in listOf(R.id.rateStar4, R.id.rateStar5)) {
            settings.findViewById<View>(R.id.buttonRate).performClick()
            ShadowDialog.getLatestDialog().findViewById<ImageView>(star).performClick()
            assertEquals("https://play.google.com/store/apps/details?id=com.lannono.bswallpaper", shadowOf(settings).nextStartedActivity.dataString)
        }
        // One and three stars sample the low ratings: the dialog closes, no activity starts and a
        // thanks toast appears, compared after trim() drops surrounding whitespace.
        for (star in listOf(R.id.rateStar1, R.id.rateStar3)) {
            settings.findViewById<View>(R.id.buttonRate).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<ImageView>(star).performClick()
            assertFalse(dialog.isShowing)
            assertNull(shadowOf(settings).nextStartedActivity)
            assertEquals(settings.getString(R.string.thanks_feedback), ShadowToast.getTextOfLatestToast().trim())
        }
    }

    @Test
    fun backgroundSwitchShowsAndStoresTheSettingThatTheDetailScreenHonours() {
        prepareApp()
        // The value is stored before the screen opens, so the switch must show it checked on
        // creation.
        Prefs.putBoolean("blurred_background", true)
        val switch = openSettings().findViewById<SwitchCompat>(R.id.switchBackground)
        assertTrue(switch.isChecked)
        // Each click flips the stored value; getBoolean is given the opposite default each time,
        // so the assertion fails unless the value was really written.
        switch.performClick()
        assertFalse(Prefs.getBoolean("blurred_background", true))
        switch.performClick()
        assertTrue(Prefs.getBoolean("blurred_background", false))

        // The items are StubServer's first page of latest wallpapers, handed to the detail screen
        // as the parcelable list extra named item.
        val items = Gson().fromJson(StubServer.get("latest?page=1"), ModelLatest::class.java).data
        val detail = Robolectric.buildActivity(ActivityDetail::class.java, Intent().putParcelableArrayListExtra("item", items)).setup().get()
        // With the setting left on, the test expects backgroundImage to hold no drawable once the
        // overlay is hidden.
        idleUntil { detail.findViewById<View>(R.id.overlay).visibility == View.GONE }
        assertNull(detail.findViewById<ImageView>(R.id.backgroundImage).drawable)
    }

    @Test
    fun deniedStoragePermissionClosesTheMainScreen() {
        // Without the storage permission, MainActivity finishes during setup and never gives the
        // pager an adapter.
        prepareApp(grantStorage = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.isFinishing)
        assertNull(main.findViewById<ViewPager>(R.id.viewPager).adapter)
    }

    @Test
    fun consentChoiceIsStoredSetsCasAndBuildsTheTabs() {
        // The positive button must store consent 1 and the neutral button 2, following the 0/1/2
        // meaning in CAS.Settings; userConsent is reset to 0 each round so the assertion sees only
        // that round's answer.
        for ((button, userConsent) in listOf(DialogInterface.BUTTON_POSITIVE to 1, DialogInterface.BUTTON_NEUTRAL to 2)) {
            prepareApp()
            CAS.settings.userConsent = 0
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            answerConsent(button)
            assertEquals(userConsent, CAS.settings.userConsent)
            assertNotNull(main.findViewById<ViewPager>(R.id.viewPager).adapter)
            assertNotNull(App.manager)
        }
    }

    @Test
    fun noConsentDeniesItToCasAndAStoredChoiceIsReportedAtOnce() {
        prepareApp()
        // userConsent starts at 1, so reading 2 afterwards shows the negative answer overwrote a
        // given consent.
        CAS.settings.userConsent = 1
        Robolectric.buildActivity(MainActivity::class.java).setup()
        answerConsent(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(2, CAS.settings.userConsent)

        // next start: no dialog, the stored choice is reported and the tabs are built
        val dialogs = ShadowDialog.getShownDialogs().size
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // drop(dialogs) skips every dialog shown before the second start, so the first start's
        // consent dialog does not count; dialogs that are not AlertDialogs count as not matching.
        assertTrue(ShadowDialog.getShownDialogs().drop(dialogs).none { shadowOf(it as? android.app.AlertDialog ?: return@none false).title == "Your data" })
        assertNotNull(main.findViewById<ViewPager>(R.id.viewPager).adapter)
    }
}
