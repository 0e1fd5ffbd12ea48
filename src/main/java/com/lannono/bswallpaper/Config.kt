/*
 * Holds app-wide settings: the server base address, constants for native ads, the wallpaper
 * category for the home banner, and the activity classes listed as blocked from open ads.
 */
package com.lannono.bswallpaper

import com.lannono.bswallpaper.activity.ActivitySetWallpaper
import com.lannono.bswallpaper.activity.ActivitySplash
import com.lannono.bswallpaper.enum_.Wallpaper

object Config {
    const val SERVER_URL = "http://203.0.113.10/bswall"

    const val ENABLE_NATIVE_ON_DETAIL = true
    const val NATIVE_ADS_VARIATION = 3
    const val NATIVE_DETAIL_SHOW_AFTER = 5

    /** please see the Wallpaper enum class */
    val HOME_BANNER = Wallpaper.popular

    val blockedActivityFromOpenAds = arrayListOf<Class<*>>(
        ActivitySetWallpaper::class.java,
        ActivitySplash::class.java
    )
}
