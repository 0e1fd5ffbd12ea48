/*
 * File helpers. One reads a whole file into memory. The other writes bytes into a Pictures
 * subfolder named after the app, then hands the file to the media scanner so that gallery apps
 * list it.
 */
package com.lannono.bswallpaper.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import com.lannono.bswallpaper.R
import java.io.File

object Utils {
    fun getBytesFromFile(file: File): ByteArray = file.readBytes()

    /** Saves the bytes as a new picture in the device's Pictures/<app name> folder. */
    fun downloadFile(context: Context, bytes: ByteArray, fileName: String) {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name))
        // The result is ignored because mkdirs returns false when the folder already exists; if it
        // cannot be made, writeBytes below throws.
        dir.mkdirs()
        val file = File(dir, fileName)
        file.writeBytes(bytes)
        // Without the scan the file exists on disk but does not appear in the media store.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
