/*
 * Runs a daily prize wheel: the spin button turns the wheel image to a random angle, and when the
 * animation ends that angle is mapped to a coin prize. The prize is added to the stored balance
 * and announced in a dialog. SaveData holds both the balance and the date of the last free spin.
 * On a given date the first press spins for free and records the date; later presses and the
 * dialog's confirm button call AdsUtils.showRewardForCoin with spin as its callback. The degree
 * fields are shared by spin, its animation listener and currentNumber, and are zeroed once a
 * result is handled.
 */
package com.lannono.bswallpaper.activity

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AppCompatActivity
import com.lannono.bswallpaper.CoinSystem.SaveData.SaveData
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.databinding.ActivityLuckySpinBinding
import com.lannono.bswallpaper.dialog.BaseDialog
import com.lannono.bswallpaper.utils.AdsUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Random

class ActivityLuckySpin : AppCompatActivity() {
    private lateinit var binding: ActivityLuckySpinBinding
    /**
     * Target angle of the current spin in degrees; spin sets it to 720 to 1079 so the wheel makes
     * at least two full turns, and it goes back to 0 after the result is handled.
     */
    var degree = 0
    /**
     * Start angle of the rotation, taken as degree modulo 360; it is 0 unless spin runs again
     * before the previous result resets the fields, in which case a target of 905 gives a start of
     * 185.
     */
    var degree_old = 0
    /**
     * Created in onCreate; spin dereferences it with !!, so spin must not run before onCreate.
     */
    var r: Random? = null
    lateinit var saveData: SaveData
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLuckySpinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        saveData = SaveData(this)
        r = Random()


        // The free-spin check compares this string with the stored one, so changing the pattern
        // would stop it matching dates saved in the old format; the month abbreviation follows the
        // device's default locale.
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy")
        val calendar = GregorianCalendar()
        // Adding 0 days leaves the calendar at the current moment.
        calendar.add(Calendar.DATE, 0)
        val dateTime = calendar.time
        val today = dateFormat.format(dateTime)

        // Shows the stored balance on start; currentNumber refreshes it after each prize.
        binding.usersCoin.setText(""+saveData.LoadUsersCoin())

        binding.back.setOnClickListener { finish() }

        // If today's free spin is already used, the ad hint is shown at once.
        if (saveData.LoadDateForSpin().equals(today)){
            binding.adsShow.visibility = View.VISIBLE
        }
        // One free spin per day; further spins require a rewarded ad.
        binding.btnSpin.setOnClickListener {
            // First press of the day: the spin starts, then today is recorded before the animation
            // ends, so any further press, even during this spin, takes the ad branch.
            if (!saveData.LoadDateForSpin().equals(today)){
                spin()
                saveData.SaveDateForSpin(today)
                binding.adsShow.visibility = View.VISIBLE
            } else {

                // Free spin already used today, so spin is passed as the callback of the
                // rewarded-ad helper.
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
        }
    }

    internal fun spin() {
        degree_old = degree % 360
        // nextInt(360) yields 0 to 359, so the target is 720 to 1079; for example 185 gives 905,
        // which is two full turns plus 185 degrees.
        degree = r!!.nextInt(360) + 720
        // Pivot at half the view's width and height, so the wheel turns about its centre.
        val rotate = RotateAnimation(degree_old.toFloat(), degree.toFloat(),
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 3600
        // Keeps the wheel at its final angle after the animation instead of snapping back to the
        // start.
        rotate.fillAfter = true
        // The wheel slows down as it nears its stopping angle over the 3.6 second run.
        rotate.interpolator = DecelerateInterpolator()
        rotate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

                // Removing the two extra turns gives a landing angle of 0 to 359; a target of 905
                // passes 185, which falls in the 181 to 210 band.
                currentNumber(degree - 720)
                // Zeroed so the next spin's rotation starts from 0.
                degree = 0
                degree_old = 0
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        binding.imRoulette.startAnimation(rotate)
    }


    /**
     * Maps a landing angle to one of twelve bands of about 30 degrees each, with the first band
     * covering 0 to 30. Each band adds its prize to the stored coins, refreshes the balance text
     * and shows a dialog. Returns a colour name followed by the angle, such as "green185". An
     * angle outside 0 to 360 matches no band, adds nothing and returns an empty string.
     */
    private fun currentNumber(degree: Int): String {
        var text = ""
        // From 0 degrees upward the bands pay 30, 75, 200, 30, 150, 25, 200, 75, 25, 30, 150 and
        // 25 coins, and each colour label always goes with the same amount.
        if (degree >= 0 && degree < 31) {
            // The prize is saved through SaveData before the dialog appears, so closing the dialog
            // does not lose it.
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 30)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "blue$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +30 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            // Confirming dismisses the dialog and asks for a rewarded ad whose callback starts a
            // new spin; today's free spin is already recorded by then.
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (31 <= degree && degree < 61) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 75)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "purple$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +75 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (61 <= degree && degree < 91) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 200)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "green$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +200 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (91 <= degree && degree < 121) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 30)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "blue$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +30 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (121 <= degree && degree < 151) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 150)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "red$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +150 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (151 <= degree && degree < 181) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 25)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "orange$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +25 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (181 <= degree && degree < 211) {
            // Same structure as the other bands; only the amount, the label and the dialog text
            // differ.
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 200)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "green$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +200 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (211 <= degree && degree < 241) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 75)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "purple$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +75 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (241 <= degree && degree < 271) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 25)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "orange$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +25 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (271 <= degree && degree < 301) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 30)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "blue$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +30 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (301 <= degree && degree < 331) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 150)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "red$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +150 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        } else if (331 <= degree && degree < 361) {
            saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 25)
            binding.usersCoin.setText(""+saveData.LoadUsersCoin())
            text = "orange$degree"
            var dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogImageCoin(" +25 coins!")
            dialog.setDescription(getString(R.string.dialog_spin_desc))
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                dialog.dismiss()
                AdsUtils.showRewardForCoin(this){
                    spin()
                }
            }
            dialog.show()
        }

        // Inside this method degree names the parameter, so this. is needed to zero the fields;
        // spin's listener zeroes them again after this returns.
        this.degree = 0
        this.degree_old = 0
        return text
    }

    /**
     * Pause and resume only run the superclass behaviour; the running animation and any open
     * dialog are left as they are.
     */
    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }


}
