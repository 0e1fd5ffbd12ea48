// Stand-in for the EasyPrefs library (com.pixplicity.easyprefs), which the registry does not serve:
// static access to one SharedPreferences file, chosen by the builder.
package com.pixplicity.easyprefs.library

import android.content.Context
import android.content.SharedPreferences

object Prefs {
    private lateinit var prefs: SharedPreferences

    fun getString(key: String, defValue: String = ""): String = prefs.getString(key, defValue) ?: defValue
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    class Builder {
        private lateinit var context: Context
        private var mode = Context.MODE_PRIVATE
        private var name: String? = null
        private var useDefault = false

        fun setContext(context: Context) = apply { this.context = context }
        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setPrefsName(name: String) = apply { this.name = name }
        fun setUseDefaultSharedPreference(useDefault: Boolean) = apply { this.useDefault = useDefault }

        /** The default file is the one PreferenceManager uses: "<package>_preferences". */
        fun build() {
            val file = if (useDefault || name == null) context.packageName + "_preferences" else name
            prefs = context.getSharedPreferences(file, mode)
        }
    }
}
