/*
 * Drives the two wallpaper services' engines under Robolectric with native graphics, handing each
 * a SurfaceHolder whose canvas is an in-memory bitmap, so a test can read back what the engine
 * draws. Each test first puts the media file where the service reads it, then creates the engine
 * and calls onSurfaceCreated. The video test reads the engine's private player by reflection and
 * checks its state. The GIF test compares one pixel before and after the looper's clock moves on.
 */
package com.lannono.bswallpaper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Environment
import android.view.Surface
import android.view.SurfaceHolder
import com.lannono.bswallpaper.services.GifWallpaperService
import com.lannono.bswallpaper.services.VideoWallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveWallpaperTest {
    /** The wallpaper's surface, drawn into a bitmap. */
    private class BitmapHolder(val bitmap: Bitmap) : SurfaceHolder {
        /**
         * Each lock hands out a new Canvas over the same bitmap, so whatever the engine draws
         * stays in it, and unlockCanvasAndPost has nothing to flush.
         */
        override fun lockCanvas() = Canvas(bitmap)
        override fun lockCanvas(dirty: Rect?) = Canvas(bitmap)
        override fun unlockCanvasAndPost(canvas: Canvas) {}
        override fun getSurfaceFrame() = Rect(0, 0, bitmap.width, bitmap.height)
        override fun getSurface(): Surface? = null
        override fun addCallback(callback: SurfaceHolder.Callback) {}
        override fun removeCallback(callback: SurfaceHolder.Callback) {}
        override fun isCreating() = false
        @Deprecated("") override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
    }

    @Test
    fun videoWallpaperPlaysTheDownloadedVideoMutedAndLooping() {
        val service = Robolectric.setupService(VideoWallpaperService::class.java)
        val video = File(service.getExternalFilesDir("VIDEO"), "video_wallpaper.mp4")
        File("stubs/server/sample.mp4").copyTo(video, overwrite = true)
        // ShadowMediaPlayer prepares only data sources it has media info for, so the copied file's
        // path is registered with a 1000 ms duration and no preparation delay; without this the
        // engine's player could not be set up.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))

        val engine = service.onCreateEngine()
        engine.onSurfaceCreated(BitmapHolder(Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888)))
        // The player is private to the engine, so it is read by reflection from the field named
        // mediaPlayer, and renaming that field breaks this test.
        val player = engine.javaClass.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(engine) as MediaPlayer
        assertTrue(player.isPlaying && player.isLooping)
        // Muting is checked through the shadow's left volume, which records what setVolume was
        // given.
        assertEquals(0f, shadowOf(player).leftVolume)
        engine.onVisibilityChanged(false)
        assertFalse(player.isPlaying)
    }

    @Test
    fun gifWallpaperDrawsTheGifsFramesOnTheSurface() {
        val service = Robolectric.setupService(GifWallpaperService::class.java)
        val gif = File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif")
        // The GIF with id w23 is fetched from StubServer's image route and written to the
        // downloads folder that the service reads.
        gif.writeBytes(URL("${StubServer.base}/image/w23.gif").readBytes())

        val surface = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888)
        service.onCreateEngine().onSurfaceCreated(BitmapHolder(surface))
        val first = surface.getPixel(45, 80)
        // ushr 24 keeps the alpha byte, so 255 means the centre pixel (45, 80 of a 90×160 surface)
        // was drawn fully opaque by the first frame.
        assertEquals(255, first ushr 24)
        // idleUntil advances the main looper's clock, letting the engine move to a later frame,
        // after which the centre pixel must differ.
        idleUntil { surface.getPixel(45, 80) != first }
        assertNotEquals(first, surface.getPixel(45, 80))
    }
}
