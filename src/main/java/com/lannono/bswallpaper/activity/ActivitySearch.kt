/*
 * Runs a text search and shows the results in a three-column grid, loading further pages when the
 * user scrolls to the end. A search action resets paging, clears the adapter and calls setupData.
 * setupData asks viewModel.getSearch for the current page and query, then replaces or appends
 * items and advances currentPage. The last_page value from each response bounds paging through
 * canLoad, and isLoading blocks a second request while one is pending.
 */
package com.lannono.bswallpaper.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannono.bswallpaper.adapter.AdapterLatest
import com.lannono.bswallpaper.ads.CASUtils
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivitySearchBinding
import com.lannono.bswallpaper.model.ModelLatest
import com.lannono.bswallpaper.network.Status

class ActivitySearch : BaseActivity<ActivitySearchBinding>() {

    /**
     * Starting at 0 keeps canLoad false, so scrolling loads nothing until a search response sets
     * the real value.
     */
    private var lastPage = 0

    /**
     * This is assigned only by a search action, so any request made before that would throw.
     */
    private lateinit var search: String
    private val adapterLatest = AdapterLatest()
    private var currentPage = 1
    var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // CAS interstitial on every second screen opened
        if ((counter + 1) % 2 == 0) {
            CASUtils.showInterstitial(this) {
            }
        }
        super.onCreate(savedInstanceState)

        setupButton()
        setupSearchView()
        setupRecyclerView()

        binding.swipeRefresh.setOnRefreshListener {
            // Pulling to refresh only hides the indicator and does not reload.
            binding.swipeRefresh.isRefreshing = false
        }
        counter++
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun setupButton() {
        binding.buttonBack.setOnClickListener {
            finish()
        }
    }

    private fun setupSearchView() {
        // Accepts the keyboard search action or an Enter key press, and returns true so the event
        // is consumed.
        binding.searchText.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                currentPage = 1
                search = textView.text.toString()
                adapterLatest.clearData()
                setupData()
                hideKeyboard(textView)
                binding.searchText.clearFocus()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        val manager = GridLayoutManager(this, 3)
        recyclerView.run {
            layoutManager = manager
            adapter = adapterLatest
            // Load the next page once the last item is fully visible
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val lastPos = manager.findLastCompletelyVisibleItemPosition()
                    val numItems = manager.itemCount
                    // With 30 items, loading starts only when position 29 is fully visible.
                    if (numItems - 1 != lastPos) return
                    if (!canLoad() || isLoading) return
                    setupData(false)
                }
            })
        }
    }

    fun setupData(first: Boolean = true) {
        binding.swipeRefresh.isRefreshing = true
        isLoading = true
        getData {
            lastPage = it.last_page
            // When the response reports fewer pages than currentPage, nothing is added and both
            // loading flags stay set.
            if (!canLoad()) return@getData
            if (first) adapterLatest.setupData(it.data)
            else adapterLatest.addMoreData(it.data)
            // With last_page 3, loading page 1 leaves currentPage at 2, and after page 3 it is 4,
            // so canLoad turns false and paging stops.
            currentPage++
            binding.swipeRefresh.isRefreshing = false
            isLoading = false
        }
    }

    private fun getData(callback: (ModelLatest) -> Unit) {
        val map = HashMap<String, String>()
        map["page"] = currentPage.toString()
        map["query"] = search
        // LOADING shows the dialog, SUCCESS passes the data to the callback, and ERROR clears the
        // flags so that a later scroll can retry.
        viewModel.getSearch(map).observe(this) { data ->
            when (data.status) {
                Status.SUCCESS -> {
                    callback(data.data!!)
                    loading.dismiss()
                }
                Status.LOADING -> {
                    loading.show()
                }
                Status.ERROR -> {
                    loading.dismiss()
                    binding.swipeRefresh.isRefreshing = false
                    isLoading = false
                }
                else -> {}
            }
        }
    }

    fun canLoad(): Boolean {
        // The check is inclusive, so currentPage 3 with lastPage 3 still loads the final page.
        return currentPage <= lastPage
    }
}
