package com.lannono.bswallpaper.enum_

/** The wallpaper lists the server offers. */
enum class Wallpaper {
    popular
}
