/*
 * Exercises the wallpaper detail screen and what its buttons lead to: views, favourites, unlocking
 * with coins, reporting, hashtags, downloads, setting image, GIF and video wallpapers, and
 * previews. Wallpaper lists come from the server's JSON parsed with Gson; each test opens the main
 * screen and then the detail activity on those items, and page() waits until the current pager row
 * is bound before its buttons are pressed. Results are checked where they land: the stored
 * balance, the App database tables, files in the pictures or app folders, the wallpaper manager,
 * started intents and toasts.
 */
package com.lannono.bswallpaper

import android.app.WallpaperManager
import android.content.Intent
import android.media.MediaPlayer
import android.os.Environment
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.lannono.bswallpaper.CoinSystem.SaveData.SaveData
import com.lannono.bswallpaper.activity.ActivityDetail
import com.lannono.bswallpaper.activity.ActivityGetMoreCoins
import com.lannono.bswallpaper.activity.ActivityPreview
import com.lannono.bswallpaper.activity.ActivityPreviewVideo
import com.lannono.bswallpaper.activity.ActivitySetWallpaper
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.adapter.AdapterDetailNative
import com.lannono.bswallpaper.databinding.ItemDetailBinding
import com.lannono.bswallpaper.dialog.BaseDialog
import com.lannono.bswallpaper.dialog.DialogHashtag
import com.lannono.bswallpaper.dialog.DialogSetWallpaper
import com.lannono.bswallpaper.model.ModelLatest
import com.lannono.bswallpaper.services.GifWallpaperService
import com.lannono.bswallpaper.services.VideoWallpaperService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    /**
     * Parses the server's reply for the path, query string included, as a ModelLatest and returns
     * its data list.
     */
    private fun items(path: String) = Gson().fromJson(StubServer.get(path), ModelLatest::class.java).data

    /** The detail screen opened, as a list does, on the given wallpapers, after the main screen set up the ads. */
    private fun openDetail(items: ArrayList<ModelLatest.Data>, coins: Int = 0): ActivityDetail {
        // The main screen serves to seed the balance and as the intent's context; the items travel
        // under the "item" key as a parcelable list.
        val main = openMain().get()
        SaveData(main).SaveUsersCoin(coins)
        val intent = Intent(main, ActivityDetail::class.java).putParcelableArrayListExtra("item", items)
        return Robolectric.buildActivity(ActivityDetail::class.java, intent).setup().get()
    }

    /** The binding of the pager's current wallpaper, once its image has loaded and its buttons work. */
    private fun ActivityDetail.page(): ItemDetailBinding {
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the current
        // page's holder is looked up there by the pager's current position.
        val list = pager.getChildAt(0) as RecyclerView
        idleUntil { (list.findViewHolderForAdapterPosition(pager.currentItem) as? AdapterDetailNative.MainViewHolder)?.binding?.buttonHashtag?.visibility == View.VISIBLE }
        return (list.findViewHolderForAdapterPosition(pager.currentItem) as AdapterDetailNative.MainViewHolder).binding
    }

    /**
     * Finds a wallpaper by searching a hashtag it carries and returns the whole result list; only
     * w25, w23, w21 and w14 are mapped, and any other id makes the query end in null.
     */
    private fun item(id: String) = items("search?hashtag=" + mapOf("w25" to "forest", "w23" to "stars", "w21" to "purple", "w14" to "rain")[id])

    private fun BaseDialog.press(button: Int) = findViewById<Button>(button).performClick()

    /**
     * Throws ClassCastException if the newest dialog is not a BaseDialog, so it is called right
     * after a click that opens one.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as BaseDialog

    /**
     * Reads a view count from the raw latest page 1 JSON: [^}]* cannot pass a closing brace, so
     * the digits after "view": come from the same object as the id; a body with
     * "id":"w25",…,"view":7 gives 7, and an id missing from that page fails on the null match.
     */
    private fun serverViews(id: String) = Regex("\"id\":\"$id\"[^}]*\"view\":(\\d+)").find(StubServer.get("latest?page=1"))!!.groupValues[1].toInt()

    /**
     * The drawable resource the favourite button shows, to tell the outline icon from the filled
     * one.
     */
    private fun icon(binding: ItemDetailBinding) = shadowOf(binding.buttonFavourite.drawable).createdFromResId

    private fun picturesFolder() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BS Wallpaper")

    @Test
    fun detailShowsTheTappedItemFirstCountsItsViewAndShowsTheBalance() {
        // The count is read before the screen opens, so the later wait proves that showing w25
        // adds one view on the server.
        val viewsBefore = serverViews("w25")
        val detail = openDetail(items("latest?page=1"), coins = 70)
        detail.page()
        val data = (detail.findViewById<ViewPager2>(R.id.viewPager).adapter as AdapterDetailNative).data
        assertEquals("w25", data[0].id)
        assertEquals(listOf(2, 5), data.indices.filter { data[it].type == "native" })
        idleUntil { serverViews("w25") == viewsBefore + 1 }
        idleUntil { detail.findViewById<android.widget.ImageView>(R.id.backgroundImage).drawable != null }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.overlay).visibility)

        assertEquals("70", detail.findViewById<android.widget.TextView>(R.id.usersCoin).text.toString())
        detail.findViewById<View>(R.id.usersCoin).performClick()
        assertEquals(ActivityGetMoreCoins::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun favouriteButtonAddsAndRemoves() {
        // The favourites table is emptied first, so after each click it holds only what the button
        // did.
        App.database.toList().forEach { App.database.delete(it.id) }
        val page = openDetail(item("w25")).page()
        assertEquals(R.drawable.ic_detail_love, icon(page))
        page.buttonFavourite.performClick()
        assertEquals(listOf("w25"), App.database.toList().map { it.id })
        assertEquals(R.drawable.ic_detail_love_fill, icon(page))
        page.buttonFavourite.performClick()
        assertTrue(App.database.toList().isEmpty())
        assertEquals(R.drawable.ic_detail_love, icon(page))
    }

    @Test
    fun unlockWithoutEnoughCoinsOffersMoreCoins() {
        // The next test shows 40 coins unlocking w25 and leaving 0, so 39 is one short; the
        // dialog's positive button then leads to the coins screen and the balance is untouched.
        val detail = openDetail(item("w25"), coins = 39)
        detail.page().buttonUnlock.performClick()
        latestDialog().press(R.id.dialogButtonPositive)
        assertEquals(ActivityGetMoreCoins::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        assertEquals(39, SaveData(detail).LoadUsersCoin())
    }

    @Test
    fun unlockWithEnoughCoinsUnlocksAndTakesThePrice() {
        // w25 is removed from the unlocked table before and after, so it starts locked with the
        // set button hidden and no other test finds it unlocked.
        App.databaseUnlocked.delete("w25")
        val detail = openDetail(item("w25"), coins = 40)
        val page = detail.page()
        assertEquals(View.INVISIBLE, page.buttonSet.visibility)
        page.buttonUnlock.performClick()
        latestDialog().press(R.id.dialogButtonPositive)
        assertEquals(0, SaveData(detail).LoadUsersCoin())
        assertEquals(View.VISIBLE, page.buttonSet.visibility)
        assertEquals(View.INVISIBLE, page.viewUnlock.visibility)
        assertEquals(listOf("w25"), App.databaseUnlocked.toList().map { it.id })
        App.databaseUnlocked.delete("w25")
    }

    @Test
    fun reportOpensTheDmcaPageAndTheHashtagButtonListsTheTags() {
        val detail = openDetail(item("w25"))
        val page = detail.page()
        // The report button asks in a dialog first; the positive answer opens the dmca_url
        // resource with ACTION_VIEW.
        detail.findViewById<View>(R.id.buttonReport).performClick()
        latestDialog().press(R.id.dialogButtonPositive)
        val report = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, report.action)
        assertEquals(detail.getString(R.string.dmca_url), report.dataString)

        page.buttonHashtag.performClick()
        val chips = (ShadowDialog.getLatestDialog() as DialogHashtag).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, chips.adapter!!.itemCount)
    }

    @Test
    fun freeDownloadSavesTheImageAfterTheInterstitial() {
        val detail = openDetail(item("w25"))
        // The folder may already hold files, so the test counts them, waits for one more, and
        // compares the newest by modification time with the bytes the server sends for w25.
        val before = picturesFolder().list()?.size ?: 0
        detail.page().buttonDownload.performClick()
        assertEquals(detail.getString(R.string.downloading), ShadowToast.getTextOfLatestToast().trim())
        idleUntil { (picturesFolder().list()?.size ?: 0) > before }
        val saved = picturesFolder().listFiles()!!.maxByOrNull { it.lastModified() }!!
        assertArrayEquals(URL("${StubServer.base}/image/w25.png").readBytes(), saved.readBytes())
        idleUntil { ShadowToast.getTextOfLatestToast().trim() == detail.getString(R.string.download_success) }
    }

    @Test
    fun premiumDownloadSavesTheImageAfterTheRewardedAd() {
        // The premium download asks in a dialog first, and its positive button has to lead to the
        // saved file.
        val detail = openDetail(item("w21"))
        val before = picturesFolder().list()?.size ?: 0
        detail.page().buttonDownload.performClick()
        latestDialog().press(R.id.dialogButtonPositive)
        idleUntil { (picturesFolder().list()?.size ?: 0) > before }
    }

    @Test
    fun failedDownloadSaysSo() {
        val detail = openDetail(item("w25"))
        val adapter = detail.findViewById<ViewPager2>(R.id.viewPager).adapter as AdapterDetailNative
        // Calls the adapter directly with a path the server does not have, to reach the failure
        // toast.
        adapter.downloadWallpaper("${StubServer.base}/image/missing.png", detail)
        idleUntil { ShadowToast.getTextOfLatestToast()?.trim() == detail.getString(R.string.download_failed) }

        // a GIF that cannot be written where it goes: the progress dialog closes with an error
        val gifDetail = openDetail(item("w23"))
        val page = gifDetail.page()
        // Deleting the file and then calling mkdirs() leaves a directory named image.gif where the
        // GIF is to be written, so the write fails; the directory is removed at the end.
        val gif = File(gifDetail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif").apply { delete(); mkdirs() }
        page.buttonApply.performClick()
        val progress = ShadowDialog.getLatestDialog()
        idleUntil { !progress.isShowing }
        assertEquals(gifDetail.getString(R.string.something_error), ShadowToast.getTextOfLatestToast().trim())
        gif.delete()
    }

    @Test
    fun aRowShowingAnotherWallpaperDropsTheButtonsOfTheOldOne() {
        val missing = ModelLatest.Data(1, 5, "w0", "${StubServer.base}/image/w0.png", 0, "none", "IMAGE", 0)
        val detail = openDetail(arrayListOf(item("w25")[0], missing))
        val page = detail.page()
        val list = detail.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        // the pager reuses the row for the other wallpaper, whose image does not load
        list.adapter!!.bindViewHolder(list.findViewHolderForAdapterPosition(0)!!, 1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // performClick returns false when no click listener is set, so the reused row's buttons no
        // longer carry the handlers they had for w25.
        assertFalse(page.buttonDownload.performClick())
        assertFalse(page.buttonApply.performClick())
    }

    @Test
    fun applyingAnImageSetsHomeLockOrBothScreens() {
        val detail = openDetail(item("w25"))
        detail.page().buttonApply.performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(ActivitySetWallpaper::class.java.name, intent.component!!.className)
        // The started intent is replayed into ActivitySetWallpaper, which in time shows
        // DialogSetWallpaper.
        val setWallpaper = Robolectric.buildActivity(ActivitySetWallpaper::class.java, intent).setup().get()
        idleUntil { ShadowDialog.getLatestDialog() is DialogSetWallpaper }
        val manager = shadowOf(WallpaperManager.getInstance(setWallpaper))

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonHomeScreen).performClick()
        idleUntil { setWallpaper.isFinishing }
        // The home-screen button must set only the system wallpaper, leave the lock one empty,
        // finish the activity and toast success.
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals(null, manager.getBitmap(WallpaperManager.FLAG_LOCK))
        assertEquals(setWallpaper.getString(R.string.wallpaper_set_success), ShadowToast.getTextOfLatestToast().trim())

        val bitmap = manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        // The lock-screen and both-screens buttons are tried on dialogs built directly with the
        // bitmap just set and an empty callback, and the wallpaper is cleared between the two
        // checks.
        DialogSetWallpaper(setWallpaper, bitmap) {}.apply { show() }.findViewById<View>(R.id.buttonLockScreen).performClick()
        idleUntil { manager.getBitmap(WallpaperManager.FLAG_LOCK) != null }
        WallpaperManager.getInstance(setWallpaper).clear()
        DialogSetWallpaper(setWallpaper, bitmap) {}.apply { show() }.findViewById<View>(R.id.buttonBothScren).performClick()
        idleUntil { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null && manager.getBitmap(WallpaperManager.FLAG_LOCK) != null }
    }

    @Test
    fun applyingAGifDownloadsItAndOpensTheLiveWallpaperChooser() {
        val detail = openDetail(item("w23"))
        detail.page().buttonApply.performClick()
        val gif = File(detail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif")
        // peekNextStartedActivity leaves the intent in place for the checks below; the file is
        // read only once the chooser intent exists.
        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        assertArrayEquals(URL("${StubServer.base}/image/w23.gif").readBytes(), gif.readBytes())
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(GifWallpaperService::class.java.name,
            chooser.getParcelableExtra<android.content.ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className)
    }

    @Test
    fun applyingAVideoDownloadsItAndOpensTheLiveWallpaperChooser() {
        val detail = openDetail(item("w14"))
        detail.page().buttonApply.performClick()
        idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
        // The video is saved as video_wallpaper.mp4 in the app's VIDEO folder and must match the
        // sample clip byte for byte.
        val video = File(detail.getExternalFilesDir("VIDEO"), "video_wallpaper.mp4")
        assertArrayEquals(File("stubs/server/sample.mp4").readBytes(), video.readBytes())
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(VideoWallpaperService::class.java.name,
            chooser.getParcelableExtra<android.content.ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className)
    }

    @Test
    fun previewShowsTheImageOrPlaysTheDownloadedVideoMutedAndLooping() {
        val detail = openDetail(item("w25"))
        detail.page().root.performClick()
        val preview = Robolectric.buildActivity(ActivityPreview::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        idleUntil { preview.findViewById<android.widget.ImageView>(R.id.previewImage).drawable != null }

        val videoDetail = openDetail(item("w14"))
        videoDetail.page().root.performClick()
        idleUntil { shadowOf(videoDetail).peekNextStartedActivity() != null }
        val intent = shadowOf(videoDetail).nextStartedActivity
        assertEquals(ActivityPreviewVideo::class.java.name, intent.component!!.className)
        // The video preview starts only after the download and receives the local file path under
        // the "image" key.
        val path = intent.getStringExtra("image")!!
        // the file that a video wallpaper plays stays as it is
        assertNotEquals(File(videoDetail.getExternalFilesDir("VIDEO"), "video_wallpaper.mp4").path, path)
        val videoView = Robolectric.buildActivity(ActivityPreviewVideo::class.java, intent).setup().get()
            .findViewById<android.widget.VideoView>(R.id.videoView)
        // Robolectric's media player needs media info registered for a data source before it
        // accepts it; here a 1000 ms clip that prepares without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val player = MediaPlayer().apply { setDataSource(path); prepare() }
        // The test hands its own prepared player to the VideoView's prepared listener and then
        // checks what that listener did: start, loop, and left volume 0.
        shadowOf(videoView).onPreparedListener.onPrepared(player)
        assertTrue(player.isPlaying && player.isLooping)
        assertEquals(0f, shadowOf(player).leftVolume)
    }
}
