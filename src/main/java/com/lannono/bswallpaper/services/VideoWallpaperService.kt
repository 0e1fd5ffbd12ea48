/*
 * Live wallpaper that plays the file video_wallpaper.mp4 from the app's external "VIDEO" files
 * directory, looping, muted and scaled to fill the screen with cropping. Each VideoEngine owns one
 * MediaPlayer: it is built when the surface appears, paused and resumed as visibility changes, and
 * released when the surface goes away. The visibility and surface-destroyed handlers dereference
 * the player with !!, so they assume onSurfaceCreated has already run. The companion start opens
 * the system chooser for this service and then clears the static wallpaper.
 */
package com.lannono.bswallpaper.services

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import com.pixplicity.easyprefs.library.Prefs
import com.lannono.bswallpaper.activity.App

import java.io.File
import java.io.IOException

class VideoWallpaperService : WallpaperService() {

    override fun onCreate() {
        App.log(Prefs.getString("video_file"))
        super.onCreate()
    }

    inner class VideoEngine : Engine() {
        private var mediaPlayer: MediaPlayer? = null

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // A null directory, such as when external storage is unavailable, makes the !! below
            // throw before any player exists.
            val rootDir = getExternalFilesDir("VIDEO")
            val savePath = rootDir!!.absolutePath
            val path = File(savePath, "video_wallpaper.mp4").absolutePath

            // The surface is attached before prepare so the decoded frames are drawn onto the
            // wallpaper surface.
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setSurface(holder.surface)
            try {
                mediaPlayer!!.reset()
                mediaPlayer!!.setDataSource(path)
                mediaPlayer!!.isLooping = true
                mediaPlayer!!.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                mediaPlayer!!.prepare()
                mediaPlayer!!.setVolume(0f, 0f)
                mediaPlayer!!.start()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Playback resumes from the paused position rather than restarting, because pause keeps
         * the position.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                mediaPlayer!!.start()
            } else {
                mediaPlayer!!.pause()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            // stop is called only while playing, since a paused player is released directly.
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
            // Clearing the field lets the null check in onDestroy skip a second release.
            mediaPlayer = null
        }

        override fun onDestroy() {
            super.onDestroy()
            if (mediaPlayer != null) {
                mediaPlayer!!.release()
            }
        }
    }

    override fun onCreateEngine(): Engine {
        return VideoEngine()
    }

    companion object {
        /**
         * Opens the system live-wallpaper chooser for this service (or the given one), then clears
         * the current static wallpaper.
         */
        fun start(context: Context, service: Class<out WallpaperService> = VideoWallpaperService::class.java) {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            // The component extra preselects this service in the chooser.
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(context, service)
            )
            context.startActivity(intent)
            // Remove the current static wallpaper
            try {
                val wallpaperManager = WallpaperManager.getInstance(context)
                wallpaperManager.clear()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
