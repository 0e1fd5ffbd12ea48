// Stand-in for the OneSignal push SDK (not served by the registry): no push service is reached.
package com.onesignal

import android.content.Context
import android.util.Log

object OneSignal {
    fun initWithContext(context: Context) {}

    fun setAppId(appId: String) {
        Log.d("OneSignal", "stand-in, app id $appId")
    }
}
