// Stand-in for Firebase Analytics (not served by the registry): it records nothing.
package com.google.firebase.analytics

class FirebaseAnalytics internal constructor()
