/*
 * Keeps a row's binding; its root is the item view.
 */
package com.lannono.bswallpaper.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
