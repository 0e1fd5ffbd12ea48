/*
 * Binds each wallpaper row: the thumbnail through Glide with a placeholder, the download count, a
 * premium badge and, for types other than IMAGE, a type label. Tapping the picture starts
 * ActivityDetail with the rest of the list and the tapped position.
 */
package com.lannono.bswallpaper.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.activity.ActivityDetail
import com.lannono.bswallpaper.base.BaseRVAdapter
import com.lannono.bswallpaper.base.BaseViewHolder
import com.lannono.bswallpaper.databinding.ItemWallpaperBinding
import com.lannono.bswallpaper.model.ModelLatest

/** A grid of wallpapers without ad rows; a tap opens the detail screen as AdapterLatestNative does. */
class AdapterLatest : BaseRVAdapter<ModelLatest.Data, ItemWallpaperBinding>() {

    override fun viewHolder(parent: ViewGroup) =
        BaseViewHolder(ItemWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun convert(binding: ItemWallpaperBinding, item: ModelLatest.Data, position: Int) {
        Glide.with(binding.wallpaperImage)
            .load(item.image)
            .placeholder(R.drawable.placeholder)
            .into(binding.wallpaperImage)
        binding.progressBar.visibility = View.GONE
        binding.wallpaperView.text = item.download.toString()
        // Any premium value other than 0 shows the badge.
        binding.wallpaperPremium.visibility = if (item.premium == 0) View.GONE else View.VISIBLE
        binding.cardType.visibility = if (item.type == "IMAGE") View.GONE else View.VISIBLE
        // The label shows only for non-IMAGE rows, and any type other than VIDEO, not just GIF,
        // gets the GIF text.
        binding.wallpaperType.setText(if (item.type == "VIDEO") R.string.type_video else R.string.type_gif)
        binding.wallpaperImage.setOnClickListener {
            // Like AdapterLatestNative, the detail screen gets the list from the tapped item on.
            val intent = Intent(it.context, ActivityDetail::class.java)
            // Tapping row 4 of 10 passes rows 4 to 9, six items, while the position extra still
            // says 4; the items must be Parcelable for this extra.
            intent.putParcelableArrayListExtra("item", ArrayList(data.subList(position, data.size)))
            intent.putExtra("position", position)
            it.context.startActivity(intent)
        }
    }
}
