package com.lannono.bswallpaper.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Stacks the pages that follow the current one behind it, each a little smaller, and lets the
 * current page slide away to the left; pages past offscreenPageLimit are hidden.
 */
class SliderTransformer(private val offscreenPageLimit: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.elevation = -abs(position)
        if (position <= 0f) {
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
            page.alpha = 1f + position
        } else {
            val scale = 1f - 0.1f * position
            page.translationX = -page.width * position + 24f * position
            page.scaleX = scale
            page.scaleY = scale
            page.alpha = if (position >= offscreenPageLimit) 0f else 1f
        }
    }
}
