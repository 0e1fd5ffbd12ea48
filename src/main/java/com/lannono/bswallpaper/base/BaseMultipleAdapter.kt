/*
 * Keeps the rows in data and asks subclasses for each row's type, its holders and how to fill
 * them.
 */
package com.lannono.bswallpaper.base

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of T with several row types: setViewType gives a row's type, which indexes the holders
 * that viewHolder makes.
 */
abstract class BaseMultipleAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data = ArrayList<T>()

    abstract fun viewHolder(parent: ViewGroup): ArrayList<RecyclerView.ViewHolder>

    abstract fun convert(viewHolder: RecyclerView.ViewHolder, item: T, position: Int, viewType: Int)

    abstract fun setViewType(position: Int): Int

    @SuppressLint("NotifyDataSetChanged")
    fun setupData(list: List<T>) {
        data = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = setViewType(position)

    /**
     * Builds the whole holder list on each call and keeps the one at viewType, so setViewType must
     * return 0 up to the list size minus one; type 1 picks the second holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolder(parent)[viewType]

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        convert(holder, data[position], position, holder.itemViewType)

    override fun getItemCount() = data.size
}
