package com.lannono.bswallpaper.utils

import com.google.gson.Gson
import com.lannono.bswallpaper.model.ModelAdmob
import com.pixplicity.easyprefs.library.Prefs

/** Keeps the ad configuration that the splash screen fetched, for the ad helpers to read. */
object PrefsUtils {
    fun saveAdmob(model: ModelAdmob) = Prefs.putString("admob", Gson().toJson(model))

    val admob: ModelAdmob
        get() = Gson().fromJson(Prefs.getString("admob", "{}"), ModelAdmob::class.java)
}
