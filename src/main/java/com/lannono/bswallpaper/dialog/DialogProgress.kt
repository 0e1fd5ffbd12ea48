/*
 * Shows a blocking, untitled progress dialog on a transparent window; since it cannot be cancelled
 * by a back press or an outside tap, whoever shows it must dismiss it.
 */
package com.lannono.bswallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.databinding.DialogProgressBinding

class DialogProgress(context: Context) :
    Dialog(context,R.style.AlertDialog) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val view = DialogProgressBinding.inflate(LayoutInflater.from(context))
        setContentView(view.root)
        setCancelable(false)
    }
}
