/*
 * Keeps one shared FavouriteTable, an EasyTable of ModelLatest.Data rows, built on the first
 * getRepo call; later calls return it and ignore their context.
 */
package com.lannono.bswallpaper.database

import android.content.Context
import com.ali77gh.easydata.sqlite.EasyTable
import com.lannono.bswallpaper.model.ModelLatest

class FavouriteTable(context: Context) :EasyTable<ModelLatest.Data>(context,ModelLatest.Data::class.java)
{

    companion object {
        private var repo: FavouriteTable? = null
        fun getRepo(context: Context): FavouriteTable {
            if (repo == null) { repo = FavouriteTable(context); }
            return repo!!
        }
    }

}
