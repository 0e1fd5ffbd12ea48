/*
 * Builds an untitled bottom-sheet-styled dialog from dialog_base, with a native ad and a back
 * button that dismisses it. Callers construct it and then call only the setters they need. Each
 * setter finds one view in that layout, makes it visible and fills in its text or click handler.
 * Button and star handlers receive the dialog itself but do not dismiss it, so a handler that
 * wants the dialog closed must call dismiss.
 */
package com.lannono.bswallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.ads.nativetemplates.TemplateView
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.ads.NativAdvanceAds

class BaseDialog(context: Context, cancelable: Boolean? = false) :
    Dialog(context, R.style.ThemeOverlay_MaterialComponents_BottomSheetDialog) {

    /**
     * Order matters here: setContentView must run before any findViewById, including the ad
     * template lookup and the back button wiring below.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_base)
        // A null cancelable throws here. The default false means back presses and outside taps do
        // not close the dialog.
        setCancelable(cancelable!!)
        NativeAdvanceAdImplemantation(context)


        findViewById<ImageView>(R.id.backButton).setOnClickListener { dismiss() }
    }

    fun setTitle(string: String) {
        findViewById<TextView>(R.id.dialogTitle).apply {
            visibility = View.VISIBLE
            text = string
        }
    }

    /**
     * The welcome dialog hides the close button, so it closes only from its last page.
     */
    fun setWelcomeBack() {
        findViewById<ImageView>(R.id.backButton).visibility = View.GONE
    }

    fun setDialogImageReward() {
        findViewById<ImageView>(R.id.dialogImageReward).apply {
            visibility = View.VISIBLE
        }
    }

    fun setDialogImageReport() {
        findViewById<ImageView>(R.id.dialogImageReport).apply {
            visibility = View.VISIBLE
        }
    }

    fun setDialogImageCoin(string: String) {
        findViewById<TextView>(R.id.dialogImageCoin).apply {
            text = string
            visibility = View.VISIBLE
        }
    }

    fun setDescription(string: String) {
        findViewById<TextView>(R.id.dialogDescription).apply {
            visibility = View.VISIBLE
            text = string
        }
    }

    /**
     * Each call replaces this button's previous click listener, so the last handler set is the one
     * that runs.
     */
    fun setPositiveButton(string: String, listener: (dialog: Dialog) -> Unit) {
        findViewById<Button>(R.id.dialogButtonPositive).apply {
            visibility = View.VISIBLE
            text = string
            setOnClickListener {
                listener(this@BaseDialog)
            }
        }
    }

    fun setNegativeButton(string: String, listener: (dialog: Dialog) -> Unit) {
        findViewById<Button>(R.id.dialogButtonNegative).apply {
            visibility = View.VISIBLE
            text = string
            setOnClickListener {
                listener(this@BaseDialog)
            }
        }
    }

    fun setStars() {
        findViewById<LinearLayout>(R.id.stars).apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Only stars 5 and 4 are wired here and setNoRateButton covers 3 to 1, so calling both gives
     * every star a handler.
     */
    fun setRateButton(listener: (dialog: Dialog) -> Unit) {
        findViewById<ImageView>(R.id.rateStar5).setOnClickListener {
            listener(this)
        }
        findViewById<ImageView>(R.id.rateStar4).setOnClickListener {
            listener(this)
        }

    }

    fun setNoRateButton(listener: (dialog: Dialog) -> Unit) {
        findViewById<ImageView>(R.id.rateStar3).setOnClickListener {
            listener(this)
        }
        findViewById<ImageView>(R.id.rateStar2).setOnClickListener {
            listener(this)
        }
        findViewById<ImageView>(R.id.rateStar1).setOnClickListener {
            listener(this)
        }
    }

    fun NativeAdvanceAdImplemantation(context: Context)
    {
        // This fails if the layout's nativeAdsTemplate is not a TemplateView.
        val template = findViewById<TemplateView>(R.id.nativeAdsTemplate)
        // This runs from init, so the ad template is handed over before any caller setter runs.
        NativAdvanceAds(context,template)
    }

}
