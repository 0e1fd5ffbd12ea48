/*
 * Routes ad requests from screens to CASUtils, adding a confirmation dialog for one of the reward
 * paths. showCAReward shows a cancelable dialog, and the rewarded ad runs only after the positive
 * button is pressed. showRewardForCoin starts the same rewarded ad directly, with no dialog.
 */
package com.lannono.bswallpaper.utils

import android.app.Activity
import android.widget.LinearLayout

import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.ads.CASUtils
import com.lannono.bswallpaper.dialog.BaseDialog

object AdsUtils {

    fun showInterstitial(activity: Activity, callback: () -> Unit) {
        CASUtils.showInterstitial(activity, callback)
    }

    fun showCAReward(activity: Activity, callback: () -> Unit) {
        val dialog = BaseDialog(activity)
        dialog.setCancelable(true)
        dialog.setTitle(activity.getString(R.string.dialog_reward_title))
        dialog.setDialogImageReward()
        dialog.setDescription(activity.getString(R.string.dialog_reward_description))
        // The dialog is dismissed before the ad is requested, so it is not left open behind the
        // ad; cancelling the dialog means the callback never runs.
        dialog.setPositiveButton(activity.getString(R.string.dialog_reward_button1)) {
            dialog.dismiss()
            CASUtils.showCARewardAds(activity, callback)
        }
        dialog.show()
    }

    fun showRewardForCoin(activity: Activity, callback: () -> Unit) {
        CASUtils.showCARewardAds(activity, callback)
    }

    fun showBanner(activity: Activity, view: LinearLayout) {
        CASUtils.showBannerAds(activity, view)
    }

    fun removeBanner() {
        CASUtils.destroyBanner()
    }
}
