/*
 * Binds the wallpaper detail list, where each item's type picks between a native ad row and a
 * wallpaper row. Binding a wallpaper row clears old taps, reads favourite and unlock state from
 * two local databases, then loads the picture with Glide and wires the row's actions only once
 * that picture is ready. Premium items run apply and download behind a rewarded ad; free downloads
 * wait one second and then show an interstitial. Applying goes by type: GIF and video files are
 * fetched with PRDownloader into app storage before the GIF or video wallpaper service is started,
 * and other images open ActivitySetWallpaper. Download and apply paths swap "localhost" in the URL
 * before fetching.
 */
package com.lannono.bswallpaper.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.gun0912.tedpermission.provider.TedPermissionProvider
import com.pixplicity.easyprefs.library.Prefs
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.activity.ActivityDetail
import com.lannono.bswallpaper.activity.ActivityPreview
import com.lannono.bswallpaper.activity.ActivityPreviewVideo
import com.lannono.bswallpaper.activity.ActivitySetWallpaper
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.ads.NativAdvanceAds
import com.lannono.bswallpaper.base.BaseMultipleAdapter
import com.lannono.bswallpaper.base.BaseViewHolder
import com.lannono.bswallpaper.base.corMain
import com.lannono.bswallpaper.base.handler
import com.lannono.bswallpaper.base.handlerDelayed
import com.lannono.bswallpaper.databinding.ItemDetailBinding
import com.lannono.bswallpaper.databinding.ItemNativeDetailBinding
import com.lannono.bswallpaper.dialog.DialogHashtag
import com.lannono.bswallpaper.dialog.DialogProgress
import com.lannono.bswallpaper.model.ModelLatest
import com.lannono.bswallpaper.network.MainViewModel
import com.lannono.bswallpaper.services.GifWallpaperService
import com.lannono.bswallpaper.services.VideoWallpaperService
import com.lannono.bswallpaper.utils.AdsUtils
import com.lannono.bswallpaper.utils.Utils
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * viewModel is used only by addDownload, to send the id of a downloaded wallpaper.
 */
class AdapterDetailNative(val viewModel: MainViewModel) :
    BaseMultipleAdapter<ModelLatest.Data>() {

    /**
     * These are the values setViewType returns: "native" items get VIEW_NATIVE and every other
     * type gets VIEW_ITEM.
     */
    companion object {
        const val VIEW_ITEM = 0
        const val VIEW_NATIVE = 1
    }

    /**
     * The list holds the wallpaper holder first and the native holder second, the same order as
     * VIEW_ITEM 0 and VIEW_NATIVE 1.
     */
    override fun viewHolder(parent: ViewGroup): ArrayList<RecyclerView.ViewHolder> {
        return arrayListOf(
            MainViewHolder(ItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)),
            NativeViewHolder(ItemNativeDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        )
    }

    inner class MainViewHolder(binding: ItemDetailBinding) : BaseViewHolder<ItemDetailBinding>(binding)
    inner class NativeViewHolder(binding: ItemNativeDetailBinding) : BaseViewHolder<ItemNativeDetailBinding>(binding)

    /**
     * The casts rely on viewType agreeing with item.type, which holds because setViewType uses the
     * same "native" test; type checks here are case-sensitive, so "native" is lowercase while
     * "VIDEO" and "GIF" are uppercase.
     */
    override fun convert(viewHolder: RecyclerView.ViewHolder, item: ModelLatest.Data, position: Int, viewType: Int) {
        if (item.type == "native") {
            val binding = (viewHolder as NativeViewHolder).binding
            // The ad view is built from the context that TedPermissionProvider holds, not the
            // row's own context, and a new NativAdvanceAds is created on every bind.
            val context = TedPermissionProvider.context
            NativAdvanceAds(context, binding.nativeAdsTemplate)
        } else {
            val binding = (viewHolder as MainViewHolder).binding
            val context = binding.root.context
            // The download counter of the wallpaper is shown as text.
            binding.wallpaperView.text = item.download.toString()
            // Only premium 0 counts as free; any other value shows the premium badge.
            binding.wallpaperPremium.visibility = if (item.premium == 0) GONE else VISIBLE
            binding.buttonPlay.visibility = if (item.type == "VIDEO") VISIBLE else GONE
            binding.buttonDownload.visibility = VISIBLE
            binding.buttonApply.visibility = VISIBLE
            // A reused row keeps no taps of the wallpaper it showed before.
            listOf(binding.buttonUnlock, binding.buttonApply, binding.buttonHashtag, binding.buttonDownload, binding.buttonFavourite, binding.root).forEach { it.setOnClickListener(null) }

            // State icons are set before the image request, so they are right even when the
            // picture never loads.
            setIsFavourite(position, binding)
            setIsUnlocked(position, binding)
            // Rewrite localhost URLs to the LAN server address
            Glide.with(binding.detailImage)
                .load(item.image.replace("localhost", "192.168.1.51"))
                .placeholder(R.drawable.placeholder)
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves failure handling to Glide; the row's listeners stay
                    // cleared, so its buttons do nothing after a failed load.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Every action is attached inside the success callback, capturing this
                        // item and position, so taps only work once the picture has arrived.
                        corMain {
                            binding.buttonUnlock.setOnClickListener {
                                // Unlocking is handled only when the row sits inside
                                // ActivityDetail; from any other host the tap does nothing.
                                if (context is ActivityDetail) {
                                    context.confirmationDialog(item.download, position, binding)
                                }
                            }

                            binding.buttonHashtag.visibility = VISIBLE
                            binding.layoutPreview.visibility = VISIBLE
                            binding.buttonApply.setOnClickListener {
                                // Free items act at once; the else branch runs the same three
                                // cases from the rewarded ad callback.
                                if (item.premium == 0) {
                                    when(item.type) {
                                        "GIF" -> setWallpaperAsGif(item.image.replace("localhost", "192.168.1.51"), context)
                                        "VIDEO" -> {
                                            // The URL is passed unchanged because
                                            // downloadVideoToCache swaps localhost itself.
                                            val videoUrl = item.image
                                            // The default file name is used here, so the path
                                            // saved under "video_file" is the wallpaper copy, not
                                            // the preview one.
                                            downloadVideoToCache(videoUrl, context, binding) { cachePath ->
                                                Prefs.putString("video_file", cachePath)
                                                VideoWallpaperService.start(context)
                                            }
                                        }
                                        else ->  {
                                            val mBundle = Bundle()
                                            mBundle.putString("image", item.image)
                                            Intent(context, ActivitySetWallpaper::class.java).apply {
                                                flags = 0
                                                putExtras(mBundle)
                                            }.also {
                                                context.startActivity(it)
                                            }
                                        }
                                    }


                                } else {
                                    // The cast needs the row's context to be an Activity and
                                    // throws if it is not.
                                    AdsUtils.showCAReward(context as Activity) {
                                        when(item.type) {
                                            "GIF" -> setWallpaperAsGif(item.image.replace("localhost", "192.168.1.51"), context)
                                            "VIDEO" -> {
                                                val videoUrl = item.image
                                                downloadVideoToCache(videoUrl, context, binding) { cachePath ->
                                                    Prefs.putString("video_file", cachePath)
                                                    VideoWallpaperService.start(context)
                                                }
                                            }
                                            else ->  {
                                                val mBundle = Bundle()
                                                mBundle.putString("image", item.image)
                                                Intent(context, ActivitySetWallpaper::class.java).apply {
                                                    flags = 0
                                                    putExtras(mBundle)
                                                }.also {
                                                    context.startActivity(it)
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            binding.buttonHashtag.setOnClickListener {
                                // Tags are split on commas without trimming: "sky, night" gives
                                // "sky" and " night", and an empty string gives one empty tag.
                                val hashtagList = item.tags.split(",")
                                val hashtag: ArrayList<String> = arrayListOf()
                                hashtag.addAll(hashtagList)
                                DialogHashtag(context, hashtag).show()
                            }

                            binding.buttonDownload.setOnClickListener {
                                if (item.premium == 0) {
                                    App.toast(context.getString(R.string.downloading))
                                    // The toast shows first and the interstitial opens one second
                                    // later; the download starts only in the ad callback.
                                    handlerDelayed(1000) {
                                        AdsUtils.showInterstitial(context as Activity) {
                                            // The download is reported before the file is fetched,
                                            // so it counts even if the fetch fails.
                                            addDownload(item.id)
                                            downloadWallpaper(item.image.replace("localhost", "192.168.1.51"), context)
                                        }
                                    }
                                } else {
                                    AdsUtils.showCAReward(context as Activity) {
                                        App.toast(context.getString(R.string.downloading))
                                        addDownload(item.id)
                                        downloadWallpaper(item.image.replace("localhost", "192.168.1.51"), context)
                                    }
                                }
                            }

                            binding.buttonFavourite.setOnClickListener {
                                // This toggles: a second tap removes the favourite again.
                                setFavourite(position, binding)
                            }

                            binding.root.setOnClickListener {
                                // Video previews are first saved to "video_preview.mp4" and
                                // ActivityPreviewVideo receives that local path, while other types
                                // hand ActivityPreview the item's image URL unchanged.
                                if (item.type == "VIDEO") {
                                    val videoUrl = item.image
                                    downloadVideoToCache(videoUrl, context, binding, "video_preview.mp4") { cachePath ->
                                        val mBundle = Bundle()
                                        mBundle.putString("image", cachePath)
                                        Intent(context, ActivityPreviewVideo::class.java).apply {
                                            flags = 0
                                            putExtras(mBundle)
                                        }.also {
                                            context.startActivity(it)
                                        }
                                    }
                                } else {
                                    val mBundle = Bundle()
                                    mBundle.putString("image", item.image)
                                    Intent(context, ActivityPreview::class.java).apply {
                                        flags = 0
                                        putExtras(mBundle)
                                    }.also {
                                        context.startActivity(it)
                                    }
                                }
                            }
                        }
                        // False lets Glide go on to put the drawable into detailImage.
                        return false
                    }
                })
                .into(binding.detailImage)
        }
    }

    override fun setViewType(position: Int): Int {
        return when(data[position].type) {
            "native" -> VIEW_NATIVE
            else -> VIEW_ITEM
        }
    }

    /**
     * The id is sent as a one-entry map, for example {"id": "42"}.
     */
    private fun addDownload(id: String) {
        val data = HashMap<String, String>().apply {
            put("id", id)
        }
        viewModel.addView(data)
    }

    /**
     * Any exception from the lookup, including a missing row, is read as "not a favourite" and
     * shows the empty heart.
     */
    private fun setIsFavourite(position: Int, binding: ItemDetailBinding) {
        val id = data[position].id
        try {
            App.database.getById(id).image
            binding.buttonFavourite.setImageResource(R.drawable.ic_detail_love_fill)
        } catch (error: Exception) {
            binding.buttonFavourite.setImageResource(R.drawable.ic_detail_love)
        }
    }

    /**
     * Any exception from insert is taken to mean the item is already stored, so the row is deleted
     * and the empty heart comes back; the toasts use TedPermissionProvider's context.
     */
    fun setFavourite(position: Int, binding: ItemDetailBinding) {
        return try {
            App.database.insert(data[position])
            binding.buttonFavourite.setImageResource(R.drawable.ic_detail_love_fill)
            App.toast(TedPermissionProvider.context.getString(R.string.favourite_added))
        } catch (e: Exception) {
            App.database.delete(data[position].id)
            binding.buttonFavourite.setImageResource(R.drawable.ic_detail_love)
            App.toast(TedPermissionProvider.context.getString(R.string.favourite_remove))
        }
    }

    /**
     * Same lookup rule as setIsFavourite against databaseUnlocked: a found row hides the lock
     * overlay and shows buttonSet, any exception does the opposite.
     */
    private fun setIsUnlocked(position: Int, binding: ItemDetailBinding) {
        val id = data[position].id
        try {
            App.databaseUnlocked.getById(id).image
            binding.viewUnlock.visibility = INVISIBLE
            binding.buttonSet.visibility = VISIBLE
        } catch (error: Exception) {
            binding.viewUnlock.visibility = VISIBLE
            binding.buttonSet.visibility = INVISIBLE
        }
    }

    /**
     * Toggles the unlock row the way setFavourite toggles favourites, swapping viewUnlock and
     * buttonSet, but without a toast.
     */
    fun setUnlocked(position: Int, binding: ItemDetailBinding) {
        return try {
            App.databaseUnlocked.insert(data[position])
            binding.viewUnlock.visibility = INVISIBLE
            binding.buttonSet.visibility = VISIBLE
        } catch (e: Exception) {
            App.databaseUnlocked.delete(data[position].id)
            binding.viewUnlock.visibility = VISIBLE
            binding.buttonSet.visibility = INVISIBLE
        }
    }

    /**
     * The row's play button is hidden and its progress layout shown while the file downloads; both
     * are restored on success and on error, and onDownloaded runs only on success.
     */
    private fun downloadVideoToCache(
        videoUrl: String,
        context: Context,
        binding: ItemDetailBinding,
        fileName: String = "video_wallpaper.mp4",
        onDownloaded: (String) -> Unit
    ) {
        // getExternalFilesDir can return null when shared storage is unavailable, and then the !!
        // throws before any view changes.
        val cacheDir = context.getExternalFilesDir("VIDEO")!!.absolutePath

        // The bar runs from 0 to 100, matching the percentage computed in the progress listener.
        binding.progressBar.max = 100f
        binding.buttonPlay.visibility = GONE
        binding.layoutProgress.visibility = VISIBLE

        // A wallpaper goes to "video_wallpaper.mp4", the file the video wallpaper plays, and a
        // preview to a file of its own; onDownloadComplete rebuilds that path for the callback.
        PRDownloader.download(videoUrl.replace("localhost", "192.168.1.51"), cacheDir, fileName)
            .build()
            .setOnProgressListener { progress ->
                handler {
                    // Multiplying before the integer division keeps the fraction: 2,500,000 of
                    // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25, whereas dividing first
                    // would give 0 for every partial download.
                    val progressPercent = (progress.currentBytes * 100) / progress.totalBytes
                    binding.progressBar.progress = progressPercent
                }
            }
            .start(object : OnDownloadListener {
                // PRDownloader does not pass the path here, so it is rebuilt from the same folder
                // and name given to download.
                override fun onDownloadComplete() {
                    binding.buttonPlay.visibility = VISIBLE
                    binding.layoutProgress.visibility = GONE
                    onDownloaded.invoke(File(cacheDir, fileName).absolutePath)
                }
                // On failure the callback is skipped, so no service is started and no preview
                // opens.
                override fun onError(error: com.downloader.Error?) {
                    App.toast(context.getString(R.string.download_failed))
                    binding.buttonPlay.visibility = VISIBLE
                    binding.layoutProgress.visibility = GONE
                }
            })
    }

    /**
     * The GIF is saved as a fixed "image.gif" in the app's Downloads folder, so each call replaces
     * the previous file, and then GifWallpaperService is started.
     */
    private fun setWallpaperAsGif(gifUrl: String, context: Context) {
        // The progress dialog is dismissed on every outcome: success, a service start that throws,
        // and a download error.
        val dialogProgress = DialogProgress(context)
        dialogProgress.show()
        val cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
        PRDownloader.download(gifUrl, cacheDir, "image.gif")
            .build()
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // An exception from starting the service shows the same error toast as a
                    // failed download.
                    try {
                        GifWallpaperService.start(context)
                        dialogProgress.dismiss()
                    } catch (error: Exception) {
                        App.toast(context.getString(R.string.something_error))
                        dialogProgress.dismiss()
                    }
                }
                override fun onError(error: com.downloader.Error?) {
                    App.toast(context.getString(R.string.something_error))
                    dialogProgress.dismiss()
                }
            })
    }

    /**
     * Callers pass a URL with localhost already swapped; the picture is fetched into Glide's cache
     * as a file and then copied out through Utils.downloadFile under a new name.
     */
    fun downloadWallpaper(image: String, context: Context) {
        val dialogProgress = DialogProgress(context)
        dialogProgress.show()
        // The fetch starts two seconds after the dialog appears; Looper.myLooper()!! requires the
        // calling thread to have a looper, as a click handler's thread does.
        Handler(Looper.myLooper()!!).postDelayed({
            Glide.with(context).download(image)
                .listener(object : RequestListener<File> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                        // Glide calls this on its own thread; the toast and the dialog need the main one.
                        handler {
                            dialogProgress.dismiss()
                            App.toast(context.getString(R.string.download_failed))
                        }
                        return false
                    }
                    // The bytes are read and saved in a coroutine on Dispatchers.Main, and the
                    // dialog is closed only after that.
                    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        CoroutineScope(Dispatchers.Main).launch {
                            // Each save gets a fresh random name such as a UUID followed by
                            // ".png", so repeated downloads never share a file name, and the name
                            // always ends in .png whatever the source format.
                            Utils.downloadFile(context,Utils.getBytesFromFile(resource!!),UUID.randomUUID().toString() + ".png")
                            dialogProgress.dismiss()
                            App.toast(context.getString(R.string.download_success))
                        }
                        return false
                    }
                }).submit()
        }, 2000)
    }
}
