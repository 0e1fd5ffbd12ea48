package com.lannono.bswallpaper.services

import android.content.Context
import android.graphics.Rect
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import java.io.File
import java.io.IOException

/** Plays "image.gif" from the app's Downloads folder, where the detail screen saves it, as a live wallpaper. */
class GifWallpaperService : WallpaperService() {

    inner class GifEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val drawFrame = Runnable { draw() }
        private var holder: SurfaceHolder? = null
        private var decoder: StandardGifDecoder? = null
        private var visible = true

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.holder = holder
            val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif")
            try {
                decoder = StandardGifDecoder(GifBitmapProvider(Glide.get(this@GifWallpaperService).bitmapPool))
                    .apply { read(file.readBytes()) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            draw()
        }

        /** Frames stop while the wallpaper is hidden and go on when it is shown again. */
        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) draw() else handler.removeCallbacks(drawFrame)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            handler.removeCallbacks(drawFrame)
            this.holder = null
        }

        /** Draws the next frame stretched over the surface and schedules the one after it. */
        private fun draw() {
            handler.removeCallbacks(drawFrame)
            val decoder = decoder ?: return
            val holder = holder ?: return
            decoder.advance()
            val frame = decoder.nextFrame ?: return
            val canvas = holder.lockCanvas() ?: return
            try {
                canvas.drawBitmap(frame, null, Rect(0, 0, canvas.width, canvas.height), null)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
            // Frames without a delay of their own show for 100 ms, as browsers show them.
            if (visible) handler.postDelayed(drawFrame, decoder.nextDelay.let { if (it < 20) 100L else it.toLong() })
        }
    }

    override fun onCreateEngine(): Engine {
        return GifEngine()
    }

    companion object {
        /** Opens the system live-wallpaper chooser for this service, as VideoWallpaperService.start does. */
        fun start(context: Context) = VideoWallpaperService.start(context, GifWallpaperService::class.java)
    }
}
