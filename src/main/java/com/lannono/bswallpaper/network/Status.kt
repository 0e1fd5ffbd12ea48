package com.lannono.bswallpaper.network

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}

/** A server answer on its way: LOADING first, then SUCCESS with data or ERROR with a message. */
data class Resource<out T>(val status: Status, val data: T?, val message: String?)
