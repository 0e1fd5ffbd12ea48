// Stand-in for the PRDownloader library (com.downloader), which the registry does not serve: it
// downloads a URL over HTTP into dirPath/fileName on a background thread and reports progress,
// completion and errors on the main thread.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class Progress(val currentBytes: Float, val totalBytes: Float)

class Error(val message: String?)

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error?)
}

object PRDownloader {
    /**
     * Does nothing in this stub, whereas the library's initialize sets up its default download
     * configuration.
     */
    fun initialize(context: Context) {}

    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, File(dirPath, fileName))
}

class DownloadRequestBuilder internal constructor(private val url: String, private val file: File) {
    fun build() = DownloadRequest(url, file)
}

class DownloadRequest internal constructor(private val url: String, private val file: File) {
    private var progressListener: OnProgressListener? = null

    fun setOnProgressListener(listener: OnProgressListener) = apply { progressListener = listener }

    /**
     * Returns nothing in this stub, whereas the library's start returns the new download's id,
     * which its pause, resume and cancel calls take.
     */
    fun start(listener: OnDownloadListener) {
        val main = Handler(Looper.getMainLooper())
        thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw java.io.IOException("HTTP ${connection.responseCode}")
                val total = connection.contentLengthLong.toFloat()
                file.parentFile?.mkdirs()
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            val progress = Progress(done.toFloat(), total)
                            progressListener?.let { main.post { it.onProgress(progress) } }
                        }
                    }
                }
                main.post { listener.onDownloadComplete() }
            } catch (e: Exception) {
                main.post { listener.onError(Error(e.toString())) }
            }
        }
    }
}
