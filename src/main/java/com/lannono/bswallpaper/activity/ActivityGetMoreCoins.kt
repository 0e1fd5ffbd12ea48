/*
 * Lets the user earn coins kept in SaveData. A rewarded video adds 300 per view and offers
 * another. One-time visits to a social page and a profile add 90 and 120. A row of day views shows
 * the daily check-in count. The social rewards use three flags: a click sets actionDone, opens the
 * external app and posts a 5-second check that sets fbIcComplete or instaIcComplete. onResume pays
 * out any set flag and then clears actionDone, so coming back before the check fires cancels the
 * reward.
 */
package com.lannono.bswallpaper.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.lannono.bswallpaper.CoinSystem.SaveData.SaveData
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivityGetMoreCoinsBinding
import com.lannono.bswallpaper.dialog.BaseDialog
import com.lannono.bswallpaper.utils.AdsUtils

class ActivityGetMoreCoins : BaseActivity<ActivityGetMoreCoinsBinding>() {
    /**
     * Set by the delayed check in checkFacebootActionIsComplete and used by onResume, which pays
     * the reward and then resets it; instaIcComplete does the same for the Instagram flow.
     */
    var fbIcComplete = false
    var instaIcComplete = false
    lateinit var saveData: SaveData
    lateinit var current_date: String
    lateinit var next_date: String
    var FACEBOOK_URL = "https://www.facebook.com/samplepage"
    var FACEBOOK_PAGE_ID = "samplepage"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGetMoreCoinsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        saveData = SaveData(this)

        binding.back.setOnClickListener { finish() }
        binding.spin.setOnClickListener {
            intent = Intent(this, ActivityLuckySpin::class.java)
            startActivity(intent)
        }
        binding.facebook.setOnClickListener {
            // A stored value of 1 means the Facebook reward was already paid, so the click does
            // nothing; onCreate also disables the button in that case.
            if (saveData.LoadFb() != 1) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getFacebookPageURL(this))
                startActivity(intent)
                // Clearing the flag before starting the timer means only this new 5-second check
                // can make onResume pay out.
                fbIcComplete = false
                actionDone = true
                checkFacebootActionIsComplete()
            }
        }
        binding.instagram.setOnClickListener {
            if (saveData.LoadInsta() != 1) {
                actionDone = true
                instagramFlow()
            }
        }
        binding.watchVideo.setOnClickListener { watchEarn() }

        // Balance shown at start; onWindowFocusChanged refreshes it after rewards change the
        // stored value.
        binding.usersCoin.text = saveData.LoadUsersCoin().toString()

        // Restores the finished state from the persisted flags on each launch, so a paid task
        // stays disabled across restarts.
        if (saveData.LoadFb() == 1) {
            binding.facebook.isEnabled = false
            binding.fbDone.visibility = View.VISIBLE
            binding.fbCoin.visibility = View.INVISIBLE
        }
        if (saveData.LoadInsta() == 1) {
            binding.instagram.isEnabled = false
            binding.instaDone.visibility = View.VISIBLE
            binding.instaCoin.visibility = View.INVISIBLE
        }
        dailyCheckIn()
    }

    /**
     * The callback given to AdsUtils.showRewardForCoin adds 300 to the saved balance and opens a
     * dialog whose positive button calls watchEarn again, so the user can chain another video from
     * the dialog.
     */
    fun watchEarn() {
        AdsUtils.showRewardForCoin(
            this
        ) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 300)
            val dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +300 coins!")
            dialog.setDescription(getString(R.string.dialog_watch_desc))
            dialog.setPositiveButton(
                getString(R.string.yes_im_sure)
            ) {
                dialog.dismiss()
                watchEarn()
            }
            dialog.show()
        }
    }

    /**
     * Picks the link form by the installed Facebook app's version code: at or above the threshold
     * it wraps FACEBOOK_URL in a facewebmodal link, and below it uses the page id. If the package
     * is not installed, getPackageInfo throws NameNotFoundException and the plain web URL is
     * returned for a browser.
     */
    private fun getFacebookPageURL(context: Context): String {
        val packageManager = context.packageManager
        return try {
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
            if (versionCode >= 3002850) { //newer versions of fb app
                "fb://facewebmodal/f?href=$FACEBOOK_URL"
            } else { //older versions of fb app
                "fb://page/$FACEBOOK_PAGE_ID"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            FACEBOOK_URL //normal web url
        }
    }

    // The reward counts only if the user has not come back within 5 seconds (onResume clears actionDone)
    private fun checkFacebootActionIsComplete() {
        // Handler() binds to the looper of the calling thread, here the main thread from the
        // click, so the check runs on the UI thread even while this activity is paused behind the
        // other app.
        val handler = Handler()
        handler.postDelayed({
            if (actionDone) {
                fbIcComplete = true
            }
        }, 5000)
    }

    private fun instagramFlow() {
        // The explicit package makes the profile open in the Instagram app; if that app is
        // missing, startActivity throws ActivityNotFoundException and the profile web page opens
        // with any handler instead.
        val uri = Uri.parse("http://instagram.com/_u/sampleprofile")
        val instagramIntent = Intent(Intent.ACTION_VIEW, uri)
        instagramIntent.setPackage("com.instagram.android")
        try {
            startActivity(instagramIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "http://instagram.com/sampleprofile"
                    )
                )
            )
        }
        // Same pattern as the Facebook flow: reset the flag, then let the delayed check decide
        // whether the user stayed away long enough.
        instaIcComplete = false
        checkInstaActionIsComplete()
    }

    /**
     * Shared by both click handlers, both delayed checks and onResume; it starts true, and the
     * first onResume after onCreate sets it false.
     */
    var actionDone = true
    fun checkInstaActionIsComplete() {
        val handler = Handler()
        handler.postDelayed({
            if (actionDone) {
                instaIcComplete = true
            }
        }, 5000)
    }

    private fun dailyCheckIn() {
        // The stored check-in value minus one picks how many day views get the completed
        // background. For example, a stored 3 gives case 2 and highlights day1 to day3; values
        // below 1 or above 7 match no case and leave every day unchanged.
        when ((saveData.LoadCeckInBonus() - 1)) {
            0 -> {
                binding.day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
            }
            1 -> {
                binding.day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
            }
            2 -> {
                binding.day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
            }
            3 -> {
                binding.day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day4.setBackgroundResource(R.drawable.background_daily_check_in_completed)
            }
            4 -> {
                binding.day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day4.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day5.setBackgroundResource(R.drawable.background_daily_check_in_completed)
            }
            5 -> {
                binding.day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day4.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day5.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day6.setBackgroundResource(R.drawable.background_daily_check_in_completed)
            }
            6 -> {
                binding.day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day4.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day5.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day6.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                binding.day7.setBackgroundResource(R.drawable.background_daily_check_in_completed)
            }
        }
    }

    /**
     * Reloads the balance on every focus change, such as when a reward dialog opens or closes,
     * because onResume updates SaveData without touching the label.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        binding.usersCoin.text = saveData.LoadUsersCoin().toString()
    }

    override fun onResume() {
        super.onResume()
        // A set flag means the 5-second check fired before the user came back. The task is then
        // persisted as done, 90 coins are added and the button is switched to its done state; the
        // Instagram block below does the same with 120.
        if (fbIcComplete) {
            binding.facebook.isEnabled = false
            saveData.SaveFb(1)
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 90)
            val dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +90 coins!")
            dialog.setPositiveButton(
                getString(R.string.yes_im_sure)
            ) { dialog.dismiss() }
            dialog.show()
            fbIcComplete = false
            binding.fbDone.visibility = View.VISIBLE
            binding.fbCoin.visibility = View.INVISIBLE
        }
        if (instaIcComplete) {
            binding.instagram.isEnabled = false
            saveData.SaveInsta(1)
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 120)
            val dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +120 coins!")
            dialog.setPositiveButton(
                getString(R.string.yes_im_sure)
            ) { dialog.dismiss() }
            dialog.show()
            instaIcComplete = false
            binding.instaDone.visibility = View.VISIBLE
            binding.instaCoin.visibility = View.INVISIBLE
        }
        // Cleared after the payouts so that a return within 5 seconds leaves the pending check
        // seeing false, and no reward is granted for that visit.
        actionDone = false
    }

    override fun onPause() {
        super.onPause()
    }
}
