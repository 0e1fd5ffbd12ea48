/*
 * Sets up process-wide state when the application starts: it stores itself and two database
 * repositories in companion fields, then initializes Firebase, GDPR consent handling, the
 * downloader and preferences. The ad manager and Tenjin fields start null and nothing here assigns
 * them. Companion members such as toast read lateinit fields, so calling them before onCreate
 * throws.
 */
package com.lannono.bswallpaper.activity

import android.app.Application
import android.content.Context
import android.os.StrictMode
import android.util.Log
import android.widget.Toast
import com.cleversolutions.ads.MediationManager
import com.downloader.PRDownloader
import com.google.firebase.FirebaseApp
import com.michaelflisar.gdprdialog.GDPR
import com.pixplicity.easyprefs.library.Prefs
import com.tenjin.android.TenjinSDK
import com.lannono.bswallpaper.database.FavouriteTable
import com.lannono.bswallpaper.database.UnlockListTable

class App : Application() {

    companion object {
        lateinit var instance: App
        lateinit var database: FavouriteTable
        lateinit var databaseUnlocked: UnlockListTable
        fun log(any: Any) {
            Log.e("ZEDRIK : ", " " + any)
        }

        fun toast(any: Any) {
            Toast.makeText(instance.applicationContext, " " + any, Toast.LENGTH_SHORT).show()
        }

        /**
         * JvmField exposes this as a plain static field to Java, next to the explicit getter and
         * setter.
         */
        @JvmField
        var manager: MediationManager? = null
        fun getManager(): MediationManager? {
            return manager
        }

        fun setManager(manager: MediationManager?) {
            App.manager = manager
        }

        var tenjinInstance: TenjinSDK? = null
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        GDPR.getInstance().init(this)
        PRDownloader.initialize(applicationContext)

        database = FavouriteTable.getRepo(this)
        databaseUnlocked = UnlockListTable.getRepo(this)

        val builder = StrictMode.VmPolicy.Builder()
        // An empty builder installs a VM policy with no checks enabled.
        StrictMode.setVmPolicy(builder.build())

        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        // Reading consentState relies on GDPR having been initialized above.
        Log.d("de_o", "initAdmanager: "+ GDPR.getInstance().consentState.consent.name)
    }

}
