/*
 * Declares the server's endpoints for Retrofit. Each method returns an unsent Call that the caller
 * must enqueue or execute. List endpoints send their map as query parameters and share the
 * ModelLatest page shape. addView posts its map as a form body. One lazily built instance, which
 * parses JSON with Gson, serves every caller.
 */
package com.lannono.bswallpaper.network

import com.lannono.bswallpaper.Config
import com.lannono.bswallpaper.model.ModelAdmob
import com.lannono.bswallpaper.model.ModelLatest
import com.lannono.bswallpaper.model.ModelSettings
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {
    @GET("settings")
    fun settings(): Call<ModelSettings>

    @GET("admob")
    fun admob(): Call<ModelAdmob>

    /**
     * Each map entry becomes one query parameter, so a map of "page" to "2" requests
     * latest?page=2.
     */
    @GET("latest")
    fun latest(@QueryMap map: Map<String, String>): Call<ModelLatest>

    @GET("popular")
    fun popular(@QueryMap map: Map<String, String>): Call<ModelLatest>

    @GET("random")
    fun random(@QueryMap map: Map<String, String>): Call<ModelLatest>

    @GET("most_downloaded")
    fun mostDownloaded(@QueryMap map: Map<String, String>): Call<ModelLatest>

    /** "query" matches words in the tags and type; "hashtag" matches one tag exactly. */
    @GET("search")
    fun search(@QueryMap map: Map<String, String>): Call<ModelLatest>

    /**
     * FieldMap needs FormUrlEncoded; each entry is sent as a name=value pair in the POST body, and
     * the raw ResponseBody is returned unparsed.
     */
    @FormUrlEncoded
    @POST("add_view")
    fun addView(@FieldMap map: Map<String, String>): Call<ResponseBody>

    companion object {
        /** Config.SERVER_URL, unless the system property "bswallpaper.server" names another server. */
        val instance: ApiService by lazy {
            // Built on first use and then shared. The trimEnd plus "/" leaves exactly one trailing
            // slash, which Retrofit needs on a base URL: a base ending in two slashes ends up with
            // one, and a base ending in none gets one.
            Retrofit.Builder()
                .baseUrl(System.getProperty("bswallpaper.server", Config.SERVER_URL).trimEnd('/') + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}
