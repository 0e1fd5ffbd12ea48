/*
 * Checks the coin economy through its screens: the daily check-in streak, the welcome pages that
 * lead to it, social-link rewards, rewarded videos, the lucky spin and the review prompt. Each
 * test seeds stored state through SaveData, builds the activity under test, drives its buttons or
 * dialogs, and compares the stored balance and dates with what the screen shows. Dialogs are
 * picked from Robolectric's shown dialogs by a view or a title they hold.
 */
package com.lannono.bswallpaper

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lannono.bswallpaper.CoinSystem.SaveData.SaveData
import com.lannono.bswallpaper.activity.ActivityGetMoreCoins
import com.lannono.bswallpaper.activity.ActivityLuckySpin
import com.lannono.bswallpaper.activity.MainActivity
import com.lannono.bswallpaper.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class CoinsTest {
    /**
     * Today shifted by offset days in the dd-MMM-yyyy pattern the check-in dates are stored in;
     * day(-1) is yesterday and day(1) tomorrow.
     */
    private fun day(offset: Int): String = SimpleDateFormat("dd-MMM-yyyy").format(GregorianCalendar().apply { add(Calendar.DATE, offset) }.time)

    /**
     * The newest dialog still showing that holds the check_in button, or null when there is none.
     */
    private fun checkInDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.check_in) != null }

    /**
     * Numbers from 1 to 7 of the day boxes whose background was inflated from the completed
     * drawable; the boxes are looked up by the resource names day1 to day7.
     */
    private fun completed(dialog: Dialog) = (1..7).filter {
        val box = dialog.findViewById<View>(dialog.context.resources.getIdentifier("day$it", "id", dialog.context.packageName))
        shadowOf(box.background).createdFromResId == R.drawable.background_daily_check_in_completed
    }

    /** The main screen opened with the given check-in history; returns it and the coins the check-in paid. */
    private fun checkIn(lastDate: String, nextDate: String, step: Int, boxes: List<Int>? = null): Pair<SaveData, Int> {
        // The balance is seeded at exactly 1000, so the payment returned is the stored balance
        // after the click minus 1000.
        val saveData = SaveData(prepareApp()).apply { SaveDate(lastDate); SaveNextDate(nextDate); SaveCeckInBonus(step); SaveUsersCoin(1000) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = checkInDialog()!!
        if (boxes != null) assertEquals(boxes, completed(dialog))
        dialog.findViewById<Button>(R.id.check_in).performClick()
        assertEquals((saveData.LoadUsersCoin()).toString(), main.findViewById<TextView>(R.id.usersCoin).text.toString())
        assertEquals(day(0), saveData.LoadDate())
        assertEquals(day(1), saveData.LoadNextDate())
        return saveData to saveData.LoadUsersCoin() - 1000
    }

    @Test
    fun dailyCheckInPaysTheStreakAndNotTwiceADay() {
        // Checked in yesterday and due today at step 3: four boxes show as done, the check-in pays
        // 450 and the step moves to 4; a second main screen the same day then finds today's date
        // stored and opens no check-in dialog.
        val (saveData, paid) = checkIn(lastDate = day(-1), nextDate = day(0), step = 3, boxes = listOf(1, 2, 3, 4))
        assertEquals(450, paid)
        assertEquals(4, saveData.LoadCeckInBonus())

        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(checkInDialog())
    }

    @Test
    fun checkInRulesFirstDayMissedDayAndWrap() {
        // Each case starts from a fresh seed: no history ("0" dates) pays 100 and sets step 1; a
        // next date two days past shows only box 1, pays 100 and leaves step 0; step 6 due today
        // pays 1000 and wraps to 0; step 0 due today pays 100 and moves to 1.
        val (first, firstPaid) = checkIn(lastDate = "0", nextDate = "0", step = 0)
        assertEquals(100 to 1, firstPaid to first.LoadCeckInBonus())
        val (missed, missedPaid) = checkIn(lastDate = day(-3), nextDate = day(-2), step = 5, boxes = listOf(1))
        assertEquals(100 to 0, missedPaid to missed.LoadCeckInBonus())
        val (wrapped, wrapPaid) = checkIn(lastDate = day(-1), nextDate = day(0), step = 6)
        assertEquals(1000 to 0, wrapPaid to wrapped.LoadCeckInBonus())
        val (next, nextPaid) = checkIn(lastDate = day(-1), nextDate = day(0), step = 0, boxes = listOf(1))
        assertEquals(100 to 1, nextPaid to next.LoadCeckInBonus())
    }

    @Test
    fun welcomeDialogPagesFourTimesThenOffersTheCheckIn() {
        prepareApp()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The check-in dialog is dismissed first; the welcome dialog is then found among the shown
        // dialogs by its first page's title.
        checkInDialog()!!.dismiss()
        val welcome = ShadowDialog.getShownDialogs().first { it.findViewById<TextView>(R.id.dialogTitle)?.text == it.context.getString(R.string.welcome_title_1) }
        assertEquals(View.GONE, welcome.findViewById<View>(R.id.backButton).visibility)
        val title = welcome.findViewById<TextView>(R.id.dialogTitle)
        val next = welcome.findViewById<Button>(R.id.dialogButtonPositive)
        // Each positive click turns one page, and page n's title is looked up by the resource name
        // welcome_title_n; after page 4 the button reads start, and one more click closes the
        // dialog and brings the check-in dialog back up.
        for (page in 2..4) {
            next.performClick()
            assertEquals(welcome.context.getString(welcome.context.resources.getIdentifier("welcome_title_$page", "string", welcome.context.packageName)), title.text)
        }
        assertEquals(welcome.context.getString(R.string.start), next.text)
        next.performClick()
        assertFalse(welcome.isShowing)
        assertTrue(checkInDialog()!!.isShowing)
    }

    @Test
    fun socialTasksPayOnceWhenTheUserStaysAwayFiveSeconds() {
        val app = prepareApp()
        val coins = Robolectric.buildActivity(ActivityGetMoreCoins::class.java).setup()
        val screen = coins.get()
        // Facebook pays 90 and Instagram 120: the balance is read before the click, the screen is
        // stopped while the main looper's clock moves five seconds, and after it resumes the
        // balance must have grown by exactly that reward and the button must be disabled.
        for ((button, reward) in listOf(R.id.facebook to 90, R.id.instagram to 120)) {
            val before = SaveData(app).LoadUsersCoin()
            screen.findViewById<View>(button).performClick()
            assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity.action)
            coins.pause().stop()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            coins.restart().resume()
            assertEquals(before + reward, SaveData(app).LoadUsersCoin())
            assertFalse(screen.findViewById<View>(button).isEnabled)
        }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fb_done).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.insta_done).visibility)
    }

    @Test
    fun comingBackWithinFiveSecondsPaysNothing() {
        val app = prepareApp()
        val coins = Robolectric.buildActivity(ActivityGetMoreCoins::class.java).setup()
        coins.get().findViewById<View>(R.id.facebook).performClick()
        coins.pause().stop()
        // Only two seconds pass while stopped; the five seconds that follow with the screen
        // resumed, and the extra pause and resume, pay nothing, so the balance stays 0 and the
        // button stays enabled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        coins.restart().resume()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        coins.pause().resume()
        assertEquals(0, SaveData(app).LoadUsersCoin())
        assertTrue(coins.get().findViewById<View>(R.id.facebook).isEnabled)
    }

    @Test
    fun watchingVideosPaysAndSpinAndCheckInProgressShow() {
        openMain()
        val saveData = SaveData(prepareApp()).apply { SaveUsersCoin(0); SaveCeckInBonus(3) }
        val screen = Robolectric.buildActivity(ActivityGetMoreCoins::class.java).setup().get()
        assertEquals(listOf(1, 2, 3), (1..7).filter {
            val box = screen.findViewById<View>(screen.resources.getIdentifier("day$it", "id", screen.packageName))
            shadowOf(box.background).createdFromResId == R.drawable.background_daily_check_in_completed
        })
        screen.findViewById<View>(R.id.watch_video).performClick()
        // Each watched video adds 300: the first takes the balance from 0 to 300, and the one
        // offered by the reward dialog takes it to 600.
        idleUntil { saveData.LoadUsersCoin() == 300 }
        // the reward dialog offers another video
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialogButtonPositive).performClick()
        idleUntil { saveData.LoadUsersCoin() == 600 }

        screen.findViewById<View>(R.id.spin).performClick()
        assertEquals(ActivityLuckySpin::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /** A wheel whose next stop is the given angle. */
    private fun stopAt(angle: Int) = object : Random() {
        // The bound the wheel asks for is ignored, so every draw returns the chosen angle and
        // fixes where the spin stops.
        override fun nextInt(bound: Int) = angle
    }

    @Test
    fun luckySpinIsFreeOnceADayThenNeedsAVideo() {
        openMain()
        // The last spin date is yesterday, so today's first spin is free: it stores today's date,
        // shows the adsShow view and, stopping at 95, pays 30 into both storage and the header.
        val saveData = SaveData(prepareApp()).apply { SaveUsersCoin(0); SaveDateForSpin(day(-1)) }
        val spin = Robolectric.buildActivity(ActivityLuckySpin::class.java).setup().get()
        spin.r = stopAt(95)
        spin.findViewById<View>(R.id.btnSpin).performClick()
        assertEquals(day(0), saveData.LoadDateForSpin())
        assertEquals(View.VISIBLE, spin.findViewById<View>(R.id.adsShow).visibility)
        idleUntil { saveData.LoadUsersCoin() == 30 }
        assertEquals("30", spin.findViewById<TextView>(R.id.usersCoin).text.toString())

        // the second spin of the day comes after a rewarded video
        spin.r = stopAt(130)
        spin.findViewById<View>(R.id.btnSpin).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialogButtonPositive).performClick()
        // The second stop, at 130, pays 150 and takes the balance from 30 to 180, once the
        // dialog's positive button has been pressed.
        idleUntil { saveData.LoadUsersCoin() == 180 }
    }

    @Test
    fun spinBandsPayTheirPrizes() {
        val saveData = SaveData(prepareApp())
        val spin = Robolectric.buildActivity(ActivityLuckySpin::class.java).setup().get()
        // Pairs of stop angle and prize, including both sides of the 30/31 edge and the last
        // angle, 359.
        for ((angle, prize) in listOf(0 to 30, 30 to 30, 31 to 75, 61 to 200, 151 to 25, 211 to 75, 301 to 150, 359 to 25)) {
            saveData.SaveUsersCoin(0)
            spin.r = stopAt(angle)
            spin.spin()
            // The balance is reset to 0 before each spin and the wait ends once it changes, so
            // every prize in the table must be nonzero.
            idleUntil { saveData.LoadUsersCoin() != 0 }
            assertEquals("angle $angle", prize, saveData.LoadUsersCoin())
        }
    }

    @Test
    fun reviewDialogShowsOnceFiveScreensWereOpened() {
        prepareApp()
        // counter is static on BaseActivity, so it is set outright here; at 4 opening the main
        // screen shows no review prompt, and at 5 exactly one dialog with the say_good_by_friend
        // title has been shown.
        BaseActivity.counter = 4
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val title = { ShadowDialog.getShownDialogs().count { it.findViewById<TextView>(R.id.dialogTitle)?.text == it.context.getString(R.string.say_good_by_friend) } }
        assertEquals(0, title())
        BaseActivity.counter = 5
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(1, title())
    }
}
