/*
 * Fetches the image named by the "image" extra as a bitmap with Glide, shows it in previewImage
 * and then opens DialogSetWallpaper on it. If loading fails, the something_error text goes to
 * App.toast and the screen closes; the dialog's trailing callback also closes it.
 */
package com.lannono.bswallpaper.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivityPreviewBinding
import com.lannono.bswallpaper.dialog.DialogSetWallpaper

/** Loads the "image" extra as a bitmap, shows it and offers it as wallpaper through DialogSetWallpaper. */
class ActivitySetWallpaper : BaseActivity<ActivityPreviewBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: BaseActivity.onCreate inflates binding, which onResourceReady reads.
        super.onCreate(savedInstanceState)
        Glide.with(this)
            .asBitmap()
            .load(intent.getStringExtra("image")!!.replace("localhost", "192.168.1.51"))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.previewImage.setImageBitmap(resource)
                    DialogSetWallpaper(this@ActivitySetWallpaper, resource) { finish() }.show()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    App.toast(getString(R.string.something_error))
                    finish()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
