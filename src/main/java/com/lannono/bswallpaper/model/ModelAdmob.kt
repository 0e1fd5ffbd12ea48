package com.lannono.bswallpaper.model

/** The ad configuration from the server: openEnable 1 turns the app-open ad on. */
data class ModelAdmob(
    val openEnable: Int = 0,
    val admobBanner: String = ""
)
