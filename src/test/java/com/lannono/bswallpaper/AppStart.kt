/*
 * Runs the app end to end under Robolectric, from the launcher activity to a filled main screen,
 * and only then reads that screen. Each step waits for the state the next one needs: the splash
 * activity finishing, the main activity it started, the consent answer, the tab pager's adapter,
 * the first fragment's list having rows, and the first row's image having arrived. The printed
 * summary and the drawing both come from that final state.
 */
package com.lannono.bswallpaper

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lannono.bswallpaper.activity.ActivitySplash
import com.lannono.bswallpaper.activity.MainActivity
import com.lannono.bswallpaper.adapter.AdapterLatestNative
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not part of the test run: starts the stand-in server and the app
 * from its launcher screen as a user would (storage allowed, consent given), prints what the main
 * screen shows and draws it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        prepareApp()
        println("Server: ${StubServer.base}")
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        idleUntil { splash.isFinishing }
        val main = startedActivity(splash, MainActivity::class.java).get()
        answerConsent(DialogInterface.BUTTON_POSITIVE)
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        idleUntil { pager.adapter != null }
        // A lambda rather than a value, so each call searches the fragments again; the fragment
        // holding the list may not exist yet on the first calls.
        val list = { main.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(R.id.recyclerView) } }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 }
        // the first wallpapers' images have arrived
        idleUntil { (list()!!.findViewHolderForAdapterPosition(0) as? AdapterLatestNative.MyItemViewHolder)?.progressBar?.visibility == android.view.View.GONE }

        val adapter = pager.adapter!!
        println("Main screen of ${main.getString(R.string.app_name)}")
        println("  coins: " + main.findViewById<TextView>(R.id.usersCoin).text)
        println("  tabs: " + (0 until adapter.count).joinToString(" | ") { adapter.getPageTitle(it).toString() })
        val items = (list()!!.adapter as AdapterLatestNative).data
        println("  first tab (${adapter.getPageTitle(pager.currentItem)}), ${items.size} wallpapers:")
        items.take(6).forEach { println("    ${it.id}  ${it.type}  premium=${it.premium}  views=${it.view}  ${it.image}") }

        val root = main.window.decorView
        // The bitmap takes the decor view's laid-out size; on the configured 360x720 dp screen at
        // xhdpi, two pixels per dp, that comes to 720 by 1440 pixels, and native graphics mode is
        // what lets draw() put real pixels into it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/main-screen.png")
        // PNG is lossless, so the quality of 100 has no effect; the path is relative to the
        // working directory.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  drawn to ${png.absolutePath}")
    }
}
