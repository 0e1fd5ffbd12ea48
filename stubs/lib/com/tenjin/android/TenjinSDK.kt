// Stand-in for the Tenjin attribution SDK (not served by the registry): events are only logged.
package com.tenjin.android

import android.content.Context
import android.util.Log

class TenjinSDK private constructor() {
    fun connect() {}

    fun eventWithNameAndValue(name: String, value: Int) {
        Log.d("Tenjin", "$name $value")
    }

    fun eventWithNameAndValue(name: String, value: String) {
        Log.d("Tenjin", "$name $value")
    }

    companion object {
        private val instance = TenjinSDK()
        fun getInstance(context: Context, apiKey: String) = instance
    }
}
