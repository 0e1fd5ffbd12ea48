/*
 * Shows a bottom-sheet-styled dialog that applies a given bitmap as the home-screen wallpaper, the
 * lock-screen wallpaper, or both. Each target button follows the same path: close this dialog,
 * show a progress dialog, wait through handlerDelayed(1000), then run the wallpaper change inside
 * the completion lambda passed to AdsUtils.showInterstitial. The progress dialog is shared by all
 * three buttons. The caller's callback runs only after a successful set.
 */
package com.lannono.bswallpaper.dialog

import android.app.Activity
import android.app.Dialog
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.Window
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.ads.NativAdvanceAds
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.base.handlerDelayed
import com.lannono.bswallpaper.databinding.DialogSetWallpaperBinding
import com.lannono.bswallpaper.utils.AdsUtils

/**
 * The context must be an Activity, because every button casts it to Activity before calling
 * AdsUtils.showInterstitial.
 */
class DialogSetWallpaper(
    context: Context,
    bitmap: Bitmap,
    callback: () -> Unit,
) : Dialog(context, R.style.ThemeOverlay_MaterialComponents_BottomSheetDialog) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background lets the inflated layout's own shape show, instead of
        // the default dialog frame.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val binding = DialogSetWallpaperBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(true)

        val mWallpaperManager = WallpaperManager.getInstance(context)

        // One DialogProgress instance is reused by all three buttons, and it is dismissed on both
        // the success and the failure path.
        val mDialogProgress = DialogProgress(context)
        binding.apply {
            buttonHomeScreen.setOnClickListener {
                // Dismissing first means the progress dialog is left alone on screen while the
                // delay and the interstitial run.
                dismiss()
                mDialogProgress.show()
                handlerDelayed(1000) {
                    AdsUtils.showInterstitial(context as Activity) {
                        try {
                            // A null crop hint applies the whole bitmap, true allows backup, and
                            // FLAG_SYSTEM limits the change to the home screen.
                            mWallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                            App.toast(context.getString(R.string.wallpaper_set_success))
                            mDialogProgress.dismiss()
                            callback()
                        } catch (e: Exception ) {
                            App.toast(context.getString(R.string.wallpaper_set_failed))
                            mDialogProgress.dismiss()
                        }
                    }
                }

            }

            buttonLockScreen.setOnClickListener {
                dismiss()
                mDialogProgress.show()
                handlerDelayed(1000) {
                    AdsUtils.showInterstitial(context as Activity) {
                        try {
                            mWallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                            App.toast(context.getString(R.string.wallpaper_set_success))
                            mDialogProgress.dismiss()
                            callback()
                        } catch (e: Exception ) {
                            App.toast(context.getString(R.string.wallpaper_set_failed))
                            mDialogProgress.dismiss()
                        }
                    }
                }
            }

            buttonBothScren.setOnClickListener {
                dismiss()
                mDialogProgress.show()
                handlerDelayed(1000) {
                    AdsUtils.showInterstitial(context as Activity) {
                        try {
                            // With no flags, setBitmap applies the bitmap to both the home screen
                            // and the lock screen.
                            mWallpaperManager.setBitmap(bitmap)
                            App.toast(context.getString(R.string.wallpaper_set_success))
                            mDialogProgress.dismiss()
                            callback()
                        } catch (e: Exception ) {
                            App.toast(context.getString(R.string.wallpaper_set_failed))
                            mDialogProgress.dismiss()
                        }
                    }
                }
            }

            backButton.apply {
                setOnClickListener {
                    dismiss()
                }
            }

            // Loads a native ad into the nativeAdsTemplate view held in this binding.
            NativAdvanceAds(context, nativeAdsTemplate)

        }
    }
}
