package com.lannono.bswallpaper.services

import android.content.Context
import android.graphics.Movie
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File

/** Plays "image.gif" from the app's Downloads folder, where the detail screen saves it, as a live wallpaper. */
class GifWallpaperService : WallpaperService() {

    inner class GifEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val drawFrame = Runnable { draw() }
        private var holder: SurfaceHolder? = null
        private var movie: Movie? = null
        private var startTime = 0L
        private var visible = true

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.holder = holder
            val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif")
            movie = Movie.decodeFile(file.absolutePath)
            startTime = SystemClock.uptimeMillis()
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

        /** Draws the frame for the time since the start, stretched over the surface, and schedules the next. */
        private fun draw() {
            handler.removeCallbacks(drawFrame)
            val movie = movie ?: return
            val holder = holder ?: return
            val canvas = holder.lockCanvas() ?: return
            try {
                val duration = movie.duration().takeIf { it > 0 } ?: 1000
                movie.setTime(((SystemClock.uptimeMillis() - startTime) % duration).toInt())
                canvas.scale(canvas.width / movie.width().toFloat(), canvas.height / movie.height().toFloat())
                movie.draw(canvas, 0f, 0f)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
            if (visible) handler.postDelayed(drawFrame, 40)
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
