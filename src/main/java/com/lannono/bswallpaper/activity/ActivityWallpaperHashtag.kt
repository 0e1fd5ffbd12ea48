/*
 * Shows one hashtag's wallpapers in a three-column grid and fetches further pages as the user
 * scrolls to the end. loadPage requests currentPage from the view model, appends the results to
 * the adapter and advances the page. The scroll listener calls loadPage again only while
 * currentPage is within lastPage and isLoading is clear.
 */
package com.lannono.bswallpaper.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannono.bswallpaper.adapter.AdapterLatest
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivityWallpaperHashtagBinding
import com.lannono.bswallpaper.network.Status

/** Lists the wallpapers that carry the "hashtag" extra, page by page, as the search screen does. */
class ActivityWallpaperHashtag : BaseActivity<ActivityWallpaperHashtagBinding>() {
    private val adapterLatest = AdapterLatest()
    private lateinit var hashtag: String
    private var currentPage = 1
    /**
     * Stays 0 until the first reply, so no scroll can load before page 1 arrives.
     */
    private var lastPage = 0
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the extra is missing.
        hashtag = intent.getStringExtra("hashtag")!!
        binding.title.text = "#$hashtag"
        binding.buttonBack.setOnClickListener { finish() }

        val manager = GridLayoutManager(this, 3)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapterLatest
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page loads once the last item is fully visible.
                if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1 &&
                    currentPage <= lastPage && !isLoading
                ) loadPage()
            }
        })
        loadPage()
    }

    private fun loadPage() {
        isLoading = true
        val map = hashMapOf("page" to currentPage.toString(), "hashtag" to hashtag)
        viewModel.getSearch(map).observe(this) {
            if (it.status == Status.SUCCESS) {
                lastPage = it.data!!.last_page
                adapterLatest.addMoreData(it.data.data)
                // With last_page 3, loads go on through page 3; then currentPage is 4 and they
                // stop.
                currentPage++
                isLoading = false
            }
            // The page is not advanced, so the next scroll to the end retries it.
            if (it.status == Status.ERROR) isLoading = false
        }
    }
}
