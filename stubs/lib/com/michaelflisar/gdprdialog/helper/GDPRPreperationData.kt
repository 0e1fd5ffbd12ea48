// Stand-in for the GDPR library's preparation data (see ../GDPR.kt); the user's location is not looked up.
package com.michaelflisar.gdprdialog.helper

class GDPRPreperationData(val location: String = "undefined")
