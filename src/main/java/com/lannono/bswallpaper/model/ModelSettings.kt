/*
 * Holds the body of the settings request, a single onesignal_id string that Gson fills by field
 * name.
 */
package com.lannono.bswallpaper.model

data class ModelSettings(
    val onesignal_id: String
)
