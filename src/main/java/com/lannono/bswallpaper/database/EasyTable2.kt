package com.lannono.bswallpaper.database

import android.content.Context
import com.ali77gh.easydata.sqlite.EasyTable

/** An EasyTable kept in a table of its own, so the same model can be stored beside FavouriteTable's. */
open class EasyTable2<T : Any>(context: Context, type: Class<T>) : EasyTable<T>(context, type, type.simpleName + "2")
