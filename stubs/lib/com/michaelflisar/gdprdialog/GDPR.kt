// Stand-in for the GDPR consent dialog library (com.michaelflisar.gdprdialog), which the registry
// does not serve. It stores the user's consent in shared preferences, reports a stored consent at
// once, and otherwise asks for it in a plain dialog and reports the choice as a new state.
package com.michaelflisar.gdprdialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData

enum class GDPRConsent { UNKNOWN, NO_CONSENT, NON_PERSONAL_CONSENT_ONLY, PERSONAL_CONSENT, AUTOMATIC_PERSONAL_CONSENT }

class GDPRConsentState(val consent: GDPRConsent) {
    override fun toString() = consent.name
}

class GDPRNetwork(val name: String)

object GDPRDefinitions {
    val ADMOB = GDPRNetwork("AdMob")
    val IRONSOURCE = GDPRNetwork("ironSource")
    val VUNGLE = GDPRNetwork("Vungle")
    val UNITY = GDPRNetwork("Unity Ads")
    val APPLOVIN = GDPRNetwork("AppLovin")
    val FIREBASE_ANALYTICS = GDPRNetwork("Firebase Analytics")
    val ONESIGNAL = GDPRNetwork("OneSignal")
}

class GDPRSetup(vararg val networks: GDPRNetwork)

class GDPR private constructor() {
    private lateinit var prefs: SharedPreferences

    interface IGDPRCallback {
        fun onConsentNeedsToBeRequested(data: GDPRPreperationData)
        fun onConsentInfoUpdate(consentState: GDPRConsentState?, isNewState: Boolean)
    }

    fun init(context: Context) {
        prefs = context.getSharedPreferences("gdpr", Context.MODE_PRIVATE)
    }

    val consentState: GDPRConsentState
        get() = GDPRConsentState(GDPRConsent.valueOf(prefs.getString("consent", null) ?: GDPRConsent.UNKNOWN.name))

    /** The activity is the callback: a stored consent is reported as it is, none asks for one. */
    fun checkIfNeedsToBeShown(activity: Activity, setup: GDPRSetup) {
        val callback = activity as IGDPRCallback
        val state = consentState
        if (state.consent == GDPRConsent.UNKNOWN) callback.onConsentNeedsToBeRequested(GDPRPreperationData())
        else callback.onConsentInfoUpdate(state, false)
    }

    fun showDialog(activity: Activity, setup: GDPRSetup, location: String) {
        fun choose(consent: GDPRConsent) {
            prefs.edit().putString("consent", consent.name).apply()
            (activity as IGDPRCallback).onConsentInfoUpdate(GDPRConsentState(consent), true)
        }
        AlertDialog.Builder(activity)
            .setTitle("Your data")
            .setMessage("May these partners use your data for personalised ads?\n" + setup.networks.joinToString { it.name })
            .setPositiveButton("Personalised") { _, _ -> choose(GDPRConsent.PERSONAL_CONSENT) }
            .setNeutralButton("Non-personalised") { _, _ -> choose(GDPRConsent.NON_PERSONAL_CONSENT_ONLY) }
            .setNegativeButton("No") { _, _ -> choose(GDPRConsent.NO_CONSENT) }
            .setCancelable(false)
            .show()
    }

    companion object {
        private val instance = GDPR()
        fun getInstance() = instance
    }
}
