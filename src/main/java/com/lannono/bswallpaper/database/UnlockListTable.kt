/*
 * Holds one lazily created UnlockListTable over ModelLatest.Data; only the context from the first
 * getRepo call is used, and later contexts are ignored.
 */
package com.lannono.bswallpaper.database

import android.content.Context
import com.lannono.bswallpaper.model.ModelLatest

class UnlockListTable(context: Context) :EasyTable2<ModelLatest.Data>(context,ModelLatest.Data::class.java)
{

    companion object {
        private var repo: UnlockListTable? = null
        fun getRepo(context: Context): UnlockListTable {
            if (repo == null)
            {repo = UnlockListTable(context)}
            return repo!!
        }
    }

}
