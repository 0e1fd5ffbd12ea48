// Stand-in for EasyData's EasyTable (com.ali77gh.easydata.sqlite), which the registry does not serve:
// a SQLite table of one model class, each row keyed by the model's "id" field and kept as JSON.
package com.ali77gh.easydata.sqlite

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson

open class EasyTable<T : Any>(context: Context, private val type: Class<T>, table: String = type.simpleName) {
    private val gson = Gson()
    private val idField = type.getDeclaredField("id").apply { isAccessible = true }
    private val db: SQLiteDatabase = object : SQLiteOpenHelper(context, "$table.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE rows (id TEXT PRIMARY KEY, json TEXT NOT NULL)")
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }.writableDatabase

    /** Throws when a row with the same id is stored already. */
    fun insert(row: T) {
        val values = ContentValues()
        values.put("id", idField.get(row).toString())
        values.put("json", gson.toJson(row))
        db.insertOrThrow("rows", null, values)
    }

    /** Throws when no row has this id. */
    fun getById(id: String): T = db.query("rows", arrayOf("json"), "id = ?", arrayOf(id), null, null, null).use {
        if (!it.moveToFirst()) throw NoSuchElementException("no row $id")
        gson.fromJson(it.getString(0), type)
    }

    fun delete(id: String) {
        db.delete("rows", "id = ?", arrayOf(id))
    }

    fun toList(): ArrayList<T> = db.query("rows", arrayOf("json"), null, null, null, null, "rowid").use {
        val list = ArrayList<T>()
        while (it.moveToNext()) list.add(gson.fromJson(it.getString(0), type))
        list
    }
}
