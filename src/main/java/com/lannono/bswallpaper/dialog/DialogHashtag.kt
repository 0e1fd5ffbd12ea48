/*
 * Shows a cancelable dialog that lists hashtags as centered, wrapping chips. Tapping a chip closes
 * the dialog and opens ActivityWallpaperHashtag with that tag under the "hashtag" extra. The
 * adapter is an inner class because its click handler uses the dialog's dismiss and context.
 */
package com.lannono.bswallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.activity.ActivityWallpaperHashtag
import com.lannono.bswallpaper.base.BaseRVAdapter
import com.lannono.bswallpaper.base.BaseViewHolder
import com.lannono.bswallpaper.databinding.DialogHashtagBinding
import com.lannono.bswallpaper.databinding.ItemHashtagBinding
import java.util.ArrayList

class DialogHashtag(context: Context, hashtags: ArrayList<String>) :
    Dialog(context, R.style.AlertDialog) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val view = DialogHashtagBinding.inflate(LayoutInflater.from(context))
        setContentView(view.root)
        setCancelable(true)

        val layoutManager = ChipsLayoutManager.newBuilder(context)
            .setChildGravity(Gravity.TOP)
            .setScrollingEnabled(true)
            .setGravityResolver { Gravity.CENTER }
            .setOrientation(ChipsLayoutManager.HORIZONTAL)
            .setRowStrategy(6)
            .withLastRow(true)
            .build()

        view.recyclerView.layoutManager = layoutManager
        view.recyclerView.addItemDecoration(SpacingItemDecoration(40, 40))
        view.recyclerView.adapter = AdapterHashtag().apply { setupData(hashtags) }
    }


    inner class AdapterHashtag : BaseRVAdapter<String, ItemHashtagBinding>() {

        override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemHashtagBinding> {
            // Passing false lets the RecyclerView attach the row.
            val view = ItemHashtagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(binding: ItemHashtagBinding, item: String, position: Int) {
            // This only changes the display: "nature" shows as "#Nature", but the raw item, with
            // no hash and unchanged case, goes into the intent.
            binding.hashtag.text = "#" + item.replaceFirstChar { it.uppercase() }
            binding.root.setOnClickListener {
                // Dismiss runs first, so the dialog is already closing when the new activity is
                // started.
                dismiss()
                val bundle = Bundle()
                bundle.putString("hashtag", item)
                val intent = Intent(context, ActivityWallpaperHashtag::class.java)
                // Flags are reset to zero, so the launch depends on the dialog's context being
                // able to start an activity without FLAG_ACTIVITY_NEW_TASK.
                intent.flags = 0
                intent.putExtras(bundle)
                context.startActivity(intent)
            }

        }
    }
}
