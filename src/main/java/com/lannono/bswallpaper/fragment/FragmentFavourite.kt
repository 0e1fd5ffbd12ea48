/*
 * Lists the rows of a table in a three-column grid and shows an empty-state layout when the table
 * has no rows. The grid is filled from the table on start and again on every resume. A swipe
 * clears the grid, waits a second, then reloads it from the table.
 */
package com.lannono.bswallpaper.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.ali77gh.easydata.sqlite.EasyTable
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.adapter.AdapterLatest
import com.lannono.bswallpaper.base.BaseFragment
import com.lannono.bswallpaper.base.handlerDelayed
import com.lannono.bswallpaper.databinding.FragmentFavourite2Binding
import com.lannono.bswallpaper.model.ModelLatest

/**
 * Subclasses can override table to show a different table on the same screen.
 */
open class FragmentFavourite : BaseFragment<FragmentFavourite2Binding>() {
    private val adapterLatest = AdapterLatest()

    /** The table this tab lists. */
    open val table: EasyTable<ModelLatest.Data> get() = App.database

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupRecyclerView()
        setupSwipe()
    }

    /**
     * Repeating the setup here picks up rows added or removed while the tab was hidden. It also
     * builds a new layout manager and sets the refresh listener again.
     */
    override fun onResume() {
        super.onResume()
        setupRecyclerView()
        setupSwipe()
    }

    private fun setupSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            binding.layoutEmpty.visibility = View.GONE
            adapterLatest.clearData()
            // The refresh spinner stays on during the delay and is turned off only after the
            // reload, whether or not the table is empty.
            handlerDelayed(1000) {
                val dataLocal = table.toList()
                if (dataLocal.isEmpty()) binding.layoutEmpty.visibility = View.VISIBLE else {
                    adapterLatest.setupData(dataLocal)
                    binding.layoutEmpty.visibility = View.GONE
                }
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun setupRecyclerView() = with(binding.recyclerView) {
        layoutManager = GridLayoutManager(requireContext(), 3)
        adapter = adapterLatest
        val dataLocal = table.toList()
        if (dataLocal.isEmpty()) binding.layoutEmpty.visibility = View.VISIBLE else {
            adapterLatest.setupData(dataLocal)
            binding.layoutEmpty.visibility = View.GONE
        }
    }
}
