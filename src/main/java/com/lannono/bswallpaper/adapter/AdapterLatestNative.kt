/*
 * Feeds a RecyclerView with wallpaper entries and puts a native ad row after every nine
 * wallpapers. getItemCount, getItemViewType and dataIndex together map each adapter position to
 * either an ad slot or an index into data, and onBindViewHolder relies on that mapping to load the
 * image with Glide or to request an ad. The mutating methods change data and then call
 * notifyDataSetChanged: some run it inside corMain, others after a one-second handlerDelayed.
 * Tapping a wallpaper adds one to its view count and opens ActivityDetail with the rest of the
 * list from that entry on.
 */
package com.lannono.bswallpaper.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.ads.nativetemplates.TemplateView
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.activity.ActivityDetail
import com.lannono.bswallpaper.ads.NativAdvanceAds
import com.lannono.bswallpaper.base.corMain
import com.lannono.bswallpaper.base.handlerDelayed
import com.lannono.bswallpaper.model.ModelLatest
import io.github.florent37.shapeofview.shapes.RoundRectView

open class AdapterLatestNative(
    var context:Context
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list. setupData replaces the reference while the other mutators change it in place,
     * so a list handed to setupData is shared with its caller from then on.
     */
    var data: ArrayList<ModelLatest.Data> = ArrayList()
    var TAG = "de_bug"
    /**
     * Adapter position of the most recent onBindViewHolder call.
     */
    var lastBoundPosition : Int = 0
    /**
     * Highest ad-row position that has requested an ad so far. setupData and clearData set it back
     * to 0 so that ads load again for a fresh list.
     */
    var positionLoaded: Int =0
    open fun setupData(list: ArrayList<ModelLatest.Data>?) {
        try {
            // If the caller passes the list already held, clearing it on the next line would empty
            // the very list being set, so the call returns early.
            if (list === data) return
            data.clear()
            positionLoaded = 0
            // A null list leaves the adapter empty instead of failing.
            data = list ?: ArrayList()
            corMain {
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            if (e is IndexOutOfBoundsException) {
                Log.d(TAG, "setupData:IOBEx ${e.message}")
            }
            e.printStackTrace()
        }
    }
    fun addMoreData(data:ArrayList<ModelLatest.Data>){
        try {
            // Appends after the existing entries, and getItemCount adds the ad rows for them:
            // going from 9 to 18 entries takes the row count from 10 to 20.
            this.data.addAll(data)
            corMain {
                notifyDataSetChanged()
            }
        }
        catch (e:Exception){
            if (e is IndexOutOfBoundsException){
                Log.d(TAG, "addMoreData: 66: ${e.message}")
            }
            Log.d(TAG, "addMoreData: ${e.printStackTrace()}")
        }

    }
    /**
     * Appends to the end like addMoreData, but on failure it logs only the message.
     */
    open fun addData(list: ArrayList<ModelLatest.Data>,index:Int){
        try {
            data.addAll(list)
            corMain {
                notifyDataSetChanged()
            }
        }catch (e:Exception){
            Log.d(TAG, "addData: ${e.message}")
        }
    }
    open fun addData(item: ModelLatest.Data){
        try {
            data.add(0,item)
            // One new wallpaper can add two rows, since going from 8 to 9 entries takes
            // getItemCount from 8 to 10. It also shifts every later wallpaper by one. The single
            // insert notice doesn't cover that, so a full refresh follows a second later.
            notifyItemInserted(0)
            handlerDelayed(1000L) {
                corMain {
                    notifyDataSetChanged()
                }
            }
        } catch (e:Exception){
            Log.d(TAG, "addData: ${e.message}")
            e.printStackTrace()
        }
    }
    /**
     * Same steps as addData(item) but with no try/catch, so any failure reaches the caller.
     */
    open fun addDatas(item: ModelLatest.Data){
            data.add(0,item)
            notifyItemInserted(0)
            handlerDelayed(1000L) {
                corMain {
                    notifyDataSetChanged()
                }
            }
    }
    open fun removeData(index:Int){
        // Removes the entry at data index index. The delayed full refresh then rebinds the rows
        // whose wallpaper or ad slot moved.
        data.removeAt(index)
        notifyItemRemoved(index)
        handlerDelayed(1000L){
            corMain {
                notifyDataSetChanged()
            }
        }
    }
    open fun clearData(){
        try {
            data.clear()
            positionLoaded = 0
            corMain {
                notifyDataSetChanged()
            }
        }catch (e:Exception){
            e.printStackTrace()
            Log.d(TAG, "clearData: ${e.message}")
        }
    }



    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object{
        private const val ITEM_TYPE_VIEW = 0
        private const val ITEM_TYPE_AD = 1
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            ITEM_TYPE_VIEW -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_wallpaper,parent,false)
                MyItemViewHolder(view)
            }
            ITEM_TYPE_AD ->{
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_native_small,parent,false)
                // Layout params are only attached once the view sits in the RecyclerView, so they
                // are read just before the first draw rather than right after inflating.
                view.viewTreeObserver
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Let the ad row span the whole width in a staggered grid
                            val layoutParams = view.layoutParams
                            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                                layoutParams.isFullSpan = true
                                view.layoutParams = layoutParams
                            }
                            // The listener removes itself so it runs once per inflated view, and
                            // it returns true so that draw goes ahead.
                            view.viewTreeObserver.removeOnPreDrawListener(this)
                            return true
                        }
                    })
                MyAdViewHolder(view)
            }
            else ->{
                // Any view type other than the two constants falls back to a wallpaper row.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_wallpaper,parent,false)
                MyItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        lastBoundPosition = position
        val itemType = getItemViewType(position)
        when(itemType){
            ITEM_TYPE_VIEW ->{
                holder as MyItemViewHolder
                // From here on, position is the data index, not the row: row 10, for example,
                // shows data[9].
                val position = dataIndex(position)
                Glide.with(holder.wallpaperImage)
                    .asBitmap()
                    .load(data[position].image
                        .replace("localhost", "192.168.1.51")
                    )
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<Bitmap> {
                        // Both callbacks return false, so Glide still puts the placeholder or the
                        // bitmap into the image view. The listener only hides the spinner.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            holder.progressBar.visibility = View.GONE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            holder.progressBar.visibility = View.GONE
                            return false
                        }
                    })
                    .into(holder.wallpaperImage)
                holder.wallpaperView.text = data[position].download.toString()
                // A premium value of 0 hides the premium badge, and any other value shows it.
                holder.wallpaperPremium.visibility = if (data[position].premium == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // The type badge is hidden for IMAGE entries and shown for every other type. It is
                // labelled video for VIDEO and gif for anything else.
                holder.cardType.visibility = if (data[position].type == "IMAGE"){
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (data[position].type == "VIDEO") {
                    holder.wallpaperType.text = context.getString(R.string.type_video)
                }else{
                    holder.wallpaperType.text = context.getString(R.string.type_gif)
                }
                holder.wallpaperImage.setOnClickListener {
                    // The row's place now, as rows above it may have come or gone since it was bound.
                    val row = holder.adapterPosition
                    if (row == RecyclerView.NO_POSITION) return@setOnClickListener
                    val position = dataIndex(row)
                    // Counts the view on the local entry and rebinds this row.
                    data[position].view = data[position].view + 1
                    notifyItemChanged(row)
                    // The detail screen gets the tail of the list starting at the clicked entry.
                    // For example, clicking the entry at index 5 of 30 sends 25 items, with the
                    // clicked one at index 0. "position" carries that index.
                    val items = ArrayList(data.subList(position,data.size))
                    // Premium and free entries get the same bundle and open the same screen.
                    if (data[position].premium == 0) {
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("item", items)
                        bundle.putInt("position", position)
                        val intent = Intent(context, ActivityDetail::class.java)
                        intent.flags = 0
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    } else {
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("item", items)
                        bundle.putInt("position", position)
                        val intent = Intent(context, ActivityDetail::class.java)
                        intent.flags = 0
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                }
            }
            ITEM_TYPE_AD ->{
                holder as MyAdViewHolder
                // Ads are only requested when moving past the furthest ad row loaded so far. It
                // starts at 0, so the first request comes at position 9. Scrolling back up rebinds
                // an ad holder without a new request; a new or cleared list starts again from 0.
                if (position > positionLoaded){
                    // Hands this holder's template to NativAdvanceAds. A holder reused for a lower
                    // ad row gets no new request.
                    NativAdvanceAds(context,holder.template)
                    positionLoaded = position
                }

            }
        }
    }

    /** Each nine wallpapers are followed by an ad row. */
    override fun getItemCount(): Int =data.size + data.size / 9

    /** The data index of a wallpaper row: the ad rows above it take no wallpaper. */
    private fun dataIndex(position: Int) = position - (position + 1) / 10

    /**
     * Positions 0 and 1 are always wallpapers; after that every tenth row is an ad, at positions
     * 9, 19, 29 and so on. Ad rows take no wallpaper, so the wallpapers go on after them.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position <= 1 -> {
                ITEM_TYPE_VIEW
            }
            ((position + 1) % 10) == 0 -> {
                ITEM_TYPE_AD

            }
            else -> {
                ITEM_TYPE_VIEW
            }
        }
    }

    /**
     * The row position doubles as the id, so an id belongs to a row, not to a wallpaper.
     */
    override fun getItemId(position: Int): Long =position.toLong()


    /**
     * Each holder looks up its views once, and onBindViewHolder only sets their contents.
     */
    inner class MyItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var wallpaperImage : ImageView = itemView.findViewById(R.id.wallpaperImage)
        var progressBar : ProgressBar = itemView.findViewById(R.id.progressBar)
        var wallpaperPremium : ImageView = itemView.findViewById(R.id.wallpaperPremium)
        var wallpaperType : TextView = itemView.findViewById(R.id.wallpaperType)
        var cardType : RoundRectView = itemView.findViewById(R.id.cardType)
        var wallpaperView : TextView = itemView.findViewById(R.id.wallpaperView)
    }
    inner class MyAdViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * Template view from the small native ad layout, which each ad request is given.
         */
        var template: TemplateView   = itemView.findViewById(R.id.my_template)

    }
}
