/*
 * Shows a most-downloaded list in a three-column staggered grid, loading it from the view model
 * one page at a time and appending each new page when the user scrolls to the bottom. onStarted
 * builds the adapter, then setupRecyclerView attaches it and requests page 1. setupData, getData
 * and the scroll listener share currentPage, lastPage and isLoading, which decide whether another
 * request may start. Pull-to-refresh clears the list and starts again from page 1.
 */
package com.lannono.bswallpaper.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lannono.bswallpaper.adapter.AdapterLatestNative
import com.lannono.bswallpaper.base.BaseFragment
import com.lannono.bswallpaper.databinding.FragmentBaseBinding
import com.lannono.bswallpaper.model.ModelLatest
import com.lannono.bswallpaper.network.Status

class FragmentMostDownload : BaseFragment<FragmentBaseBinding>() {
    /**
     * Set from each reply's last_page, and 0 until the first reply arrives, so canLoad is false
     * before then.
     */
    private var lastPage = 0
    /**
     * Page number sent with the next request, advanced by one after each accepted page.
     */
    private var currentPage = 1
    lateinit var adapterLatest: AdapterLatestNative
    private var isLoading = false
    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        // The non-null assertion throws if the fragment has no activity, and the adapter must
        // exist before setupRecyclerView attaches it.
        adapterLatest = activity?.let { AdapterLatestNative(it) }!!
        setupRecyclerView()
        setupSwipe()
    }

    private fun setupSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            currentPage = 1
            lastPage = 1
            adapterLatest.clearData()
            setupData()
        }
    }

    private fun setupRecyclerView() {
        val gridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapterLatest
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount =
                    gridLayoutManager.itemCount
                // Load the next page once the end of the list is reached
                if (totalItemCount - 1 == adapterLatest.lastBoundPosition) {
                    // Example: with 60 items this runs when position 59 is bound, and it requests
                    // only if pages remain and no request is in flight.
                    if (canLoad() && !isLoading) {
                        setupData(false)
                    }
                }
            }
        })
        setupData()
    }

    /**
     * isFirst true replaces the adapter contents and false appends to them. isLoading is set first so
     * scrolling cannot start a second request meanwhile.
     */
    private fun setupData(isFirst: Boolean = true) {
        isLoading = true
        getData {
            lastPage = it.last_page
            // Example: with last_page 3, pages 1, 2 and 3 are taken and currentPage ends at 4, so
            // canLoad turns false and scrolling requests nothing more.
            if (canLoad()) {
                if (isFirst) {
                    adapterLatest.setupData(it.data)
                } else {
                    adapterLatest.addMoreData(it.data)
                }
                currentPage++
                isLoading = false
            }
        }
    }

    private fun getData(callback: (ModelLatest) -> Unit) {
        val map = hashMapOf<String, String>()
        map["page"] = currentPage.toString()
        // Each call observes a new LiveData tied to the fragment's lifecycle.
        viewModel.getMostDownloaded(map).observe(this) { data ->
            when (data.status) {
                Status.SUCCESS -> {
                    // Throws if a SUCCESS result carries null data.
                    callback(data.data!!)
                    loading.dismiss()
                    setLoading(false)
                }

                Status.LOADING -> setLoading(true)

                Status.ERROR -> {
                    setLoading(false)
                    // currentPage was not advanced, so the next scroll to the end retries the same
                    // page.
                    isLoading = false
                }
            }
        }
    }

    private fun setLoading(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
    }

    private fun canLoad(): Boolean {
        // The comparison is inclusive, so the page equal to last_page is still fetched.
        return (currentPage <= lastPage)
    }
}
