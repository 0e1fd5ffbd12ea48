/*
 * Holds the rows in data, creates each row's holder through viewHolder and fills it through
 * convert. The three list methods replace, extend or empty data and then redraw all rows.
 */
package com.lannono.bswallpaper.base

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list of T, each row a view binding B that convert fills. */
abstract class BaseRVAdapter<T, B : ViewBinding> : RecyclerView.Adapter<BaseViewHolder<B>>() {
    var data = ArrayList<T>()

    abstract fun viewHolder(parent: ViewGroup): BaseViewHolder<B>

    abstract fun convert(binding: B, item: T, position: Int)

    @SuppressLint("NotifyDataSetChanged")
    fun setupData(list: List<T>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        data = ArrayList(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addMoreData(list: List<T>) {
        // ActivityWallpaperHashtag adds each new page here.
        data.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder<B>, position: Int) = convert(holder.binding, data[position], position)

    override fun getItemCount() = data.size
}
