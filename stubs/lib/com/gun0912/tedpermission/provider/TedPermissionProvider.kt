// Stand-in for the TedPermission library's provider (see ../normal/TedPermission.kt): the system
// creates it before the application, and it keeps the application context for the library.
package com.gun0912.tedpermission.provider

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri

class TedPermissionProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        Companion.context = getContext()!!.applicationContext
        return true
    }

    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
