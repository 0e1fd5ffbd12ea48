package com.lannono.bswallpaper.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One page of a wallpaper list from the server. */
data class ModelLatest(
    val data: ArrayList<Data>,
    val last_page: Int
) {
    /** A wallpaper; type is IMAGE, GIF or VIDEO, or "native" for an ad slot the app inserts. */
    @Parcelize
    data class Data(
        val category_id: Int,
        val download: Int,
        val id: String,
        val image: String,
        val premium: Int,
        val tags: String,
        val type: String,
        var view: Int
    ) : Parcelable
}
