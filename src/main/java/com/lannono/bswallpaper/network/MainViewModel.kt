/*
 * Turns ApiService calls into observable results. request enqueues each call at once and returns a
 * LiveData of Resource that starts at LOADING and later moves to SUCCESS or ERROR. settings and
 * admob are requested on first read and then cached for the ViewModel's life. Each get function
 * sends a new request and returns a new LiveData, so callers must observe the returned object
 * rather than keep an older one.
 */
package com.lannono.bswallpaper.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lannono.bswallpaper.model.ModelAdmob
import com.lannono.bswallpaper.model.ModelLatest
import com.lannono.bswallpaper.model.ModelSettings
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The server's answers as LiveData; the lists take a map with "page" (and "query" or "hashtag"). */
class MainViewModel : ViewModel() {
    /**
     * Read on each use; ApiService.instance is lazy, so every read yields the same service.
     */
    private val api get() = ApiService.instance

    /**
     * The request goes out on the first read of the property; later reads get the same LiveData
     * and send nothing.
     */
    val settings: LiveData<Resource<ModelSettings>> by lazy { request(api.settings()) }
    val admob: LiveData<Resource<ModelAdmob>> by lazy { request(api.admob()) }

    fun getLatest(map: Map<String, String>) = request(api.latest(map))
    fun getPopular(map: Map<String, String>) = request(api.popular(map))
    fun getRandom(map: Map<String, String>) = request(api.random(map))
    fun getMostDownloaded(map: Map<String, String>) = request(api.mostDownloaded(map))
    fun getSearch(map: Map<String, String>) = request(api.search(map))

    /** Counts a view (or a download) of the wallpaper whose "id" is given. */
    fun addView(map: Map<String, String>): LiveData<Resource<ResponseBody>> = request(api.addView(map))

    private fun <T> request(call: Call<T>): LiveData<Resource<T>> {
        // Starting with a value means an observer that attaches right away sees LOADING before the
        // answer arrives.
        val result = MutableLiveData(Resource<T>(Status.LOADING, null, null))
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // postValue can be called from any thread and delivers on the main thread. A
                // non-2xx response gives ERROR with the HTTP reason phrase, while a 2xx response
                // can still carry a null body.
                result.postValue(
                    if (response.isSuccessful) Resource(Status.SUCCESS, response.body(), null)
                    else Resource(Status.ERROR, null, response.message())
                )
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // A failure with no response, such as a lost connection or a body Gson cannot
                // parse, becomes ERROR with the exception's message, which may be null.
                result.postValue(Resource(Status.ERROR, null, t.message))
            }
        })
        return result
    }
}
