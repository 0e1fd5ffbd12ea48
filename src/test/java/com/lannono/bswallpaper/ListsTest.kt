/*
 * Checks the wallpaper lists against the server's pages: the random, popular and latest tabs, the
 * favourite and unlocked tabs, search and the hashtag screen. Each list's ids are read from its
 * adapter's data and compared with serverIds for the same request, while the server's request
 * counts show how often each page was fetched. Paging is driven by scrolling to the end as a user
 * would, and refreshing by pulling the swipe layout.
 */
package com.lannono.bswallpaper

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lannono.bswallpaper.activity.ActivityDetail
import com.lannono.bswallpaper.activity.ActivitySearch
import com.lannono.bswallpaper.activity.ActivityWallpaperHashtag
import com.lannono.bswallpaper.activity.App
import com.lannono.bswallpaper.adapter.AdapterLatest
import com.lannono.bswallpaper.adapter.AdapterLatestNative
import com.lannono.bswallpaper.dialog.DialogHashtag
import com.lannono.bswallpaper.model.ModelLatest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * Only wallpaper ids: ad rows take adapter positions but are not in data, so ids() can be
     * shorter than itemCount.
     */
    private fun RecyclerView.ids() = when (val a = adapter) {
        is AdapterLatestNative -> a.data.map { it.id }
        is AdapterLatest -> a.data.map { it.id }
        else -> error("adapter $a")
    }

    /** Scrolls down step by step, as a finger does, to the end of what is loaded. */
    private fun RecyclerView.scrollToEnd() {
        // Moves a third of the list's height per step and lets layout settle each time, stopping
        // once the list cannot move down; rows loaded meanwhile lengthen it, so the loop ends at
        // the bottom of what is shown at that moment.
        while (canScrollVertically(1)) {
            scrollBy(0, height / 3)
            idleUntil { !isLayoutRequested }
        }
    }

    @Test
    fun randomTabListsTheServersShuffle() {
        val list = openMain().get().tab(0).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.ids().size >= 10 }
        assertEquals(serverIds("random?page=1"), list.ids().take(10))
        // The random order must differ from the latest one, so the tab is not just showing the
        // latest page.
        assertNotEquals(serverIds("latest?page=1"), list.ids().take(10))
    }

    @Test
    fun popularTabPagesRefreshesShowsAdRowsAndOpensTheDetail() {
        val main = openMain().get()
        val view = main.tab(1).requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.ids().size >= 10 }
        assertEquals(serverIds("popular?page=1"), list.ids().take(10))
        list.scrollToEnd()
        idleUntil { list.ids().size >= 20 }
        assertEquals(serverIds("popular?page=2"), list.ids().subList(10, 20))

        // every tenth row is a native ad, and the wallpapers go on after it
        list.scrollToPosition(9)
        idleUntil { list.findViewHolderForAdapterPosition(9) != null }
        val adRow = list.findViewHolderForAdapterPosition(9) as AdapterLatestNative.MyAdViewHolder
        idleUntil { adRow.template.ad != null }
        val firstAd = adRow.template.ad
        // 22 rows for 20 wallpapers, with the ad rows at positions 9 and 19.
        assertEquals(20 + 2, list.adapter!!.itemCount)

        // pull to refresh, at the top of the list, starts again from page 1
        list.scrollToPosition(0)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        // Counting page-1 requests before the pull lets the wait tell a new fetch from the rows
        // already there.
        val page1Requests = StubServer.requests("popular?page=1")
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).pull()
        idleUntil { StubServer.requests("popular?page=1") > page1Requests && list.ids().size >= 10 }
        assertEquals(serverIds("popular?page=1"), list.ids().take(10))
        // the new list asks for its ads again
        list.scrollToPosition(9)
        // The ad at row 9 must be a different object from the first one, compared by identity.
        idleUntil { (list.findViewHolderForAdapterPosition(9) as? AdapterLatestNative.MyAdViewHolder)?.template?.ad.let { it != null && it !== firstAd } }

        // row 2 opens the third wallpaper, row 10 (after the ad) the tenth
        for ((row, index) in listOf(2 to 2, 10 to 9)) {
            list.scrollToPosition(row)
            idleUntil { list.findViewHolderForAdapterPosition(row) != null }
            (list.findViewHolderForAdapterPosition(row) as AdapterLatestNative.MyItemViewHolder).wallpaperImage.performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(ActivityDetail::class.java.name, intent.component!!.className)
            val items = intent.getParcelableArrayListExtra<ModelLatest.Data>("item")!!
            // The detail gets the list from the tapped wallpaper onwards; row 10 is data index 9
            // because the ad at row 9 is not in data.
            assertEquals(list.ids().drop(index), items.map { it.id })
        }
    }

    @Test
    fun latestTabLoadsEveryPageOnceAndNoneBeyondTheLast() {
        val main = openMain().get()
        // Counts are taken before the tab opens, so only its own fetches are measured.
        val before = (1..4).map { StubServer.requests("latest?page=$it") }
        val list = main.tab(2).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.ids().size >= 10 }
        repeat(4) {
            list.scrollToEnd()
            // The target for round n is min(25, 10 × (n + 2)): 20 after the first round, then 25,
            // since the feed ends at 25 wallpapers on page 3; the extra rounds must not fetch page
            // 4.
            idleUntil { list.ids().size >= minOf(25, 10 * (it + 2)) }
        }
        assertEquals(listOf(1, 1, 1, 0), (1..4).map { StubServer.requests("latest?page=$it") - before[it - 1] })
        assertEquals(serverIds("latest?page=1") + serverIds("latest?page=2") + serverIds("latest?page=3"), list.ids())
    }

    @Test
    fun aFailedPageStopsTheSpinnerAndTheNextScrollAsksAgain() {
        val view = openMain().get().tab(2).requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        idleUntil { list.ids().size >= 10 }
        val page2Requests = StubServer.requests("latest?page=2")
        // While the server is down, the page-2 request fails; the wait needs that request to have
        // been made and the spinner to have stopped.
        StubServer.down {
            list.scrollToEnd()
            idleUntil { StubServer.requests("latest?page=2") > page2Requests && !swipe.isRefreshing }
        }
        // One pixel up is a scroll of its own and is enough to ask for page 2 again now that the
        // server answers.
        list.scrollBy(0, -1)
        idleUntil { list.ids().size >= 20 }

        // Search gets the same check: a failed query must not leave its spinner running.
        val search = Robolectric.buildActivity(ActivitySearch::class.java).setup().get()
        val searches = StubServer.requests("query=image")
        StubServer.down {
            search.findViewById<EditText>(R.id.searchText).apply { setText("image") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            idleUntil { StubServer.requests("query=image") > searches && !search.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing }
        }
    }

    @Test
    fun favouriteAndUnlockedTabsListTheirTablesOrShowEmpty() {
        val controller = openMain()
        // Tab 4 lists the favourites table and tab 3 the unlocked one; each table is emptied
        // first, and w25 is removed again at the end.
        for ((index, table) in listOf(4 to App.database, 3 to App.databaseUnlocked)) {
            table.toList().forEach { table.delete(it.id) }
            val view = controller.get().tab(index).requireView()
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layoutEmpty).visibility)

            table.insert(ModelLatest.Data(1, 40, "w25", "${StubServer.base}/image/w25.png", 0, "nature", "IMAGE", 12))
            // Pausing and resuming the main screen makes the tab read its table again, which is
            // how the inserted row appears.
            controller.pause().resume()
            idleUntil { view.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 1 }
            assertEquals(View.GONE, view.findViewById<View>(R.id.layoutEmpty).visibility)
            table.delete("w25")
        }
    }

    @Test
    fun searchListsMatchesAndOpensTheDetail() {
        val search = Robolectric.buildActivity(ActivitySearch::class.java).setup().also { prepareApp() }.get()
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        search.findViewById<EditText>(R.id.searchText).apply { setText("sea") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { list.ids().isNotEmpty() }
        // The list holds exactly the server's results for the query, in its order.
        assertEquals(serverIds("search?query=sea"), list.ids())

        list.scrollToPosition(1)
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.wallpaperImage).performClick()
        val items = shadowOf(search).nextStartedActivity.getParcelableArrayListExtra<ModelLatest.Data>("item")!!
        // Tapping row 1 hands the detail the results from the second one onwards.
        assertEquals(list.ids().drop(1), items.map { it.id })
    }

    @Test
    fun searchWithoutMatchesShowsAnEmptyList() {
        val search = Robolectric.buildActivity(ActivitySearch::class.java).setup().also { prepareApp() }.get()
        search.findViewById<EditText>(R.id.searchText).apply { setText("nothing-like-this") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Exactly one request for the query and a stopped spinner mark the search as finished
        // before the empty list is checked.
        idleUntil { StubServer.requests("query=nothing-like-this") == 1 && !search.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing }
        assertEquals(0, search.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun hashtagChipOpensTheListOfThatTag() {
        val main = openMain().get()
        // The dialog is built directly on the main screen with two tags; tapping the first chip
        // starts the hashtag screen with "sea".
        val dialog = DialogHashtag(main, arrayListOf("sea", "waves"))
        dialog.show()
        val chips = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { chips.findViewHolderForAdapterPosition(0) != null }
        chips.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("sea", intent.getStringExtra("hashtag"))

        val screen = Robolectric.buildActivity(ActivityWallpaperHashtag::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.ids().isNotEmpty() }
        assertEquals(listOf("w22", "w17", "w12", "w7", "w2"), list.ids())
    }
}
