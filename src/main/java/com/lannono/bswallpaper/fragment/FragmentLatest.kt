package com.lannono.bswallpaper.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.lannono.bswallpaper.adapter.AdapterLatestNative
import com.lannono.bswallpaper.base.BaseFragment
import com.lannono.bswallpaper.databinding.FragmentBaseBinding
import com.lannono.bswallpaper.model.ModelLatest
import com.lannono.bswallpaper.network.Status

import java.util.HashMap

class FragmentLatest : BaseFragment<FragmentBaseBinding>() {
    private lateinit var adapterLatest: AdapterLatestNative

    private var isLoading = false

    private var currentPage = 1
    /**
     * Stays zero until the first response arrives, so canLoad() is false and scrolling cannot
     * request a page before page 1 is in.
     */
    private var lastPage = 0

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        adapterLatest = AdapterLatestNative(activity!!)
        setupRecyclerView()
        setupSwipe()
    }

    private fun setupSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            currentPage = 1
            // Setting lastPage to 1 keeps canLoad() true for page 1 while the refresh request is
            // pending. The response overwrites it.
            lastPage = 1
            adapterLatest.clearData()
            setupData()
        }
    }

    private fun setupRecyclerView() = with(binding.recyclerView) {
        val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        layoutManager = manager
        adapter = adapterLatest
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = manager.itemCount
                val lastPosition = totalItemCount - 1
                // Load the next page once the end of the list is reached
                if (lastPosition == adapterLatest.lastBoundPosition && canLoad() && !isLoading) {
                    setupData(false)
                }
            }
        })
        setupData()
    }

    private fun setupData(isFirst: Boolean = true) {
        isLoading = true
        getData {
            // For example, with last_page 3, pages 1 to 3 load and currentPage ends at 4, after
            // which canLoad() is false. An answer clears isLoading only inside this branch, so past
            // the last page it stays true and scrolling starts no request.
            lastPage = it.last_page
            if (canLoad()) {
                if (isFirst) adapterLatest.setupData(it.data) else adapterLatest.addMoreData(
                    it.data
                )
                currentPage++
                isLoading = false
            }
        }
    }

    private fun getData(callback: (ModelLatest) -> Unit) {
        val map = HashMap<String, String>()
        map["page"] = "$currentPage"
        viewModel.getLatest(map).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // SUCCESS dismisses the loading dialog and stops the swipe spinner. ERROR stops
                    // the spinner and lets the next scroll ask again.
                    callback(it.data!!)
                    loading.dismiss()
                    setLoading(false)
                }
                Status.LOADING -> setLoading(true)
                Status.ERROR -> {
                    setLoading(false)
                    isLoading = false
                }
                else -> {}
            }
        }
    }

    private fun setLoading(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
    }

    private fun canLoad() = currentPage <= lastPage
}
