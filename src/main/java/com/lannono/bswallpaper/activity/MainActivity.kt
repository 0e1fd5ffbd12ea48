/*
 * Runs the main screen. On start it asks for storage permissions on API 24 and up, then checks
 * GDPR consent. The consent library's callbacks either show the consent dialog or report a consent
 * state. A reported state sets the CAS consent flag, starts the ad and Tenjin SDKs, and only then
 * builds the five-tab pager and toolbar buttons. Alongside this, a four-page welcome dialog and a
 * daily check-in dialog run; the check-in keeps coins, streak step and dates in SaveData, and the
 * coin label is reread from SaveData on focus changes.
 */
package com.lannono.bswallpaper.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.android.CAS
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.michaelflisar.gdprdialog.GDPR
import com.michaelflisar.gdprdialog.GDPRConsent
import com.michaelflisar.gdprdialog.GDPRConsentState
import com.michaelflisar.gdprdialog.GDPRDefinitions
import com.michaelflisar.gdprdialog.GDPRSetup
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.lannono.bswallpaper.CoinSystem.SaveData.SaveData
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivityMainBinding
import com.lannono.bswallpaper.dialog.BaseDialog
import com.lannono.bswallpaper.fragment.FragmentFavourite
import com.lannono.bswallpaper.fragment.FragmentLatest
import com.lannono.bswallpaper.fragment.FragmentPopular
import com.lannono.bswallpaper.fragment.FragmentRandom
import com.lannono.bswallpaper.fragment.FragmentUnlocked
import com.lannono.bswallpaper.utils.AdsUtils
import com.tenjin.android.TenjinSDK
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Receives the GDPR library's callbacks; this activity is passed to the library in
 * showGDPRIfNecessary and again when the consent dialog is shown.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), GDPR.IGDPRCallback {

    /**
     * The same setup object goes to both checkIfNeedsToBeShown and showDialog, so these networks
     * are the ones the consent dialog presents.
     */
    private val mSetup = GDPRSetup(
        GDPRDefinitions.ADMOB,
        GDPRDefinitions.IRONSOURCE,
        GDPRDefinitions.VUNGLE,
        GDPRDefinitions.UNITY,
        GDPRDefinitions.APPLOVIN,
        GDPRDefinitions.FIREBASE_ANALYTICS,
        GDPRDefinitions.ONESIGNAL
    )

    var TAG = "de_test"
    lateinit var saveData: SaveData
    /**
     * Today's date as text, computed once per onCreate, so a screen kept open past midnight keeps
     * the earlier day.
     */
    lateinit var current_date: String
    lateinit var next_date: String

    /**
     * Set to false by showReviewDialog, so onResume shows the review dialog at most once per
     * activity instance.
     */
    private var notShown = true
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics
        // Below API 24 the permission request is skipped and consent is checked at once. On
        // denial, finish() closes the screen before any consent check or tab setup happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TedPermission.create()
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        showGDPRIfNecessary()
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>?) {
                        finish()
                    }
                })
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .check()
        } else {
            showGDPRIfNecessary()
        }
        // The welcome dialog is shown before saveData and current_date are assigned below. This
        // works because both are read only inside its final button callback, which runs after
        // onCreate returns.
        showWelcomeDialog()

        //Save Data
        saveData = SaveData(this)
        // Shows the stored balance. Tapping it opens ActivityGetMoreCoins, and
        // onWindowFocusChanged refreshes the label when the user comes back.
        binding.usersCoin.text = saveData.LoadUsersCoin().toString()
        binding.usersCoin.setOnClickListener {
            intent = Intent(this, ActivityGetMoreCoins::class.java)
            startActivity(intent)
        }
        //Daily Check In

        val dateFormat = SimpleDateFormat("dd-MMM-yyyy")
        // Dates are kept as text in "dd-MMM-yyyy" with the default locale and are only compared
        // for string equality. Adding 0 days leaves the calendar at the current moment.
        val calendar = GregorianCalendar()
        calendar.add(Calendar.DATE, 0)
        //Save Current Date in current_date
        current_date = dateFormat.format(calendar.time)

        // Moving one day forward gives tomorrow. The calendar rolls month and year over, so the
        // last day of a month yields the first of the next. next_date is saved on check-in and
        // compared later to tell a consecutive day from a broken streak.
        calendar.add(Calendar.DATE, 1)

        next_date = dateFormat.format(calendar.time)

        // If today's date is already stored, the user has checked in today and no dialog opens
        // from here.
        if (saveData.LoadDate() != current_date) {
            dialogDailyCheckIn()
        }
    }

    /**
     * Both buttons only dismiss the dialog; notShown is cleared right after it is shown.
     */
    private fun showReviewDialog() {
        val dialog = BaseDialog(this)
        dialog.setCancelable(true)
        dialog.setTitle(getString(R.string.say_good_by_friend))
        dialog.setDialogImageReward()
        dialog.setStars()
        dialog.setRateButton {
            dialog.dismiss()
        }
        dialog.setNoRateButton {
            dialog.dismiss()
        }
        dialog.show()
        notShown = false
    }

    override fun onResume() {
        super.onResume()
        // counter is compared with 5; once the dialog has appeared, notShown stays false for this
        // instance.
        if (counter >= 5 && notShown) {
            showReviewDialog()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Called by the library when consent must be asked. It shows the dialog with the shared setup
     * and the location the library determined.
     */
    override fun onConsentNeedsToBeRequested(data: GDPRPreperationData) {
        GDPR.getInstance().showDialog(this, mSetup, data.location)
    }

    /**
     * isNewState does not change the outcome, because both branches map each consent state to the
     * same initCAS call. consentState!! throws if the library passes null.
     */
    override fun onConsentInfoUpdate(
        consentState: GDPRConsentState?,
        isNewState: Boolean
    ) {
        Log.d(TAG, "onConsentInfoUpdate: " + consentState)
        Log.d(TAG, "onConsentInfoUpdate: " + isNewState)
        if (isNewState) {
            when (consentState!!.consent) {
                // UNKNOWN calls initCAS() without setting CAS.settings.userConsent, so any value
                // set earlier is kept. The else branch below maps each state the same way.
                GDPRConsent.UNKNOWN -> {
                    Log.d(TAG, "onConsentInfoUpdate: unknow")
                    initCAS()

                }
                GDPRConsent.NO_CONSENT -> {
                    Log.d(TAG, "onConsentInfoUpdate: noconsent")
                    initCAS(false)
                }
                GDPRConsent.NON_PERSONAL_CONSENT_ONLY -> {
                    Log.d(TAG, "onConsentInfoUpdate: NONPERSONAL ")
                    initCAS(false)
                }
                GDPRConsent.PERSONAL_CONSENT -> {
                    initCAS(true)
                    Log.d(TAG, "onConsentInfoUpdate: personal")
                }
                GDPRConsent.AUTOMATIC_PERSONAL_CONSENT -> {
                    initCAS(true)
                    Log.d(TAG, "onConsentInfoUpdate: AUTOM")


                }
            }
        } else {
            when (consentState!!.consent) {
                GDPRConsent.UNKNOWN -> {
                    initCAS()
                    Log.d(TAG, "onConsentInfoUpdate: unknow")
                }
                GDPRConsent.NO_CONSENT -> {
                    initCAS(false)
                    Log.d(TAG, "onConsentInfoUpdate: noconsent")
                }
                GDPRConsent.NON_PERSONAL_CONSENT_ONLY -> {
                    Log.d(TAG, "onConsentInfoUpdate: NONPERSONAL ")
                    initCAS(false)
                }
                GDPRConsent.PERSONAL_CONSENT -> {
                    initCAS(true)
                    Log.d(TAG, "onConsentInfoUpdate: personal")
                }
                GDPRConsent.AUTOMATIC_PERSONAL_CONSENT -> {
                    initCAS(true)
                    Log.d(TAG, "onConsentInfoUpdate: AUTOM")
                }
            }
        }
        // The tabs, pager and search/settings buttons are wired only here, so they stay unset
        // until the library reports a consent state. Each call builds a fresh adapter.
        val adapter = FragmentPagerItemAdapter(
            supportFragmentManager, FragmentPagerItems.with(
                this
            ).add(getString(R.string.tab_random), FragmentRandom::class.java)
                .add(getString(R.string.tab_popular), FragmentPopular::class.java)
                .add(getString(R.string.tab_latest), FragmentLatest::class.java)
                .add(getString(R.string.tab_unlocked), FragmentUnlocked::class.java)
                .add(getString(R.string.tab_favourite), FragmentFavourite::class.java).create()
        )
        binding.viewPager.offscreenPageLimit = 0
        binding.viewPager.adapter = adapter
        // Links the tab strip to the pager so that tab taps and swipes stay in step.
        binding.viewPagerTab.setViewPager(binding.viewPager)
        binding.buttonSearch.setOnClickListener {
            startActivity(Intent(this, ActivitySearch::class.java))
        }
        binding.buttonSettings.setOnClickListener {
            startActivity(Intent(this, ActivitySettings::class.java))
        }
    }

    /**
     * Starts the consent check. The result arrives later through onConsentNeedsToBeRequested or
     * onConsentInfoUpdate, so the log line runs before either of them.
     */
    private fun showGDPRIfNecessary(): Unit {
        GDPR.getInstance().checkIfNeedsToBeShown(this, mSetup)
        Log.d(TAG, "showGDPRIfNecessary: show: ")
    }

    /**
     * Sends the task to the background instead of finishing. The activity and its banner therefore
     * stay alive, and onDestroy does not run on back.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }


    /**
     * Sets the CAS consent flag and then runs the shared initialization.
     */
    private fun initCAS(accept: Boolean) {
        // 1 = consent given, 2 = consent denied
        if (accept) {
            CAS.settings.userConsent = 1
        } else {
            CAS.settings.userConsent = 2
        }
        initCAS()
    }

    /**
     * Builds the CAS manager for banner, interstitial and rewarded ads and stores it in
     * App.manager. The banner is placed in adsView only if initialization succeeds, inside the
     * asynchronous init listener. Tenjin is connected and stored in App right away, whatever the
     * ad result.
     */
    private fun initCAS() {
        CAS.settings.debugMode = true
        App.manager = CAS.buildManager()
            .withManagerId("YOUR_CAS_MANAGER_ID")
            .withTestAdMode(false)
            .withAdTypes(AdType.Banner, AdType.Interstitial, AdType.Rewarded)
            .withInitListener { success, error ->
                Log.i("CAS", "Initialization: $success Error: $error")
                if (success) AdsUtils.showBanner(this, binding.adsView)
            }
            .initialize(this)

        val instance = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY")
        instance.connect()
        App.tenjinInstance = instance
    }

    /**
     * Shows four pages in one dialog. Each Next handler rewrites the title, the description and
     * the positive button, replacing the previous handler, so pages advance in order and the
     * marker ("1 - - -" to "- - - 4") tracks the page. The dialog cannot be cancelled, so the user
     * must reach Start. Start dismisses it and opens check-in if today is not stored yet.
     */
    private fun showWelcomeDialog(){

        val baseDialog = BaseDialog(this)
        baseDialog.setCancelable(false)
        baseDialog.setWelcomeBack()
        baseDialog.setDialogImageReward()
        baseDialog.setTitle(getString(R.string.welcome_title_1))
        baseDialog.setDescription(getString(R.string.welcome_description_1) + "\n\n1 - - -")
        baseDialog.setPositiveButton(getString(R.string.next)){
            baseDialog.setTitle(getString(R.string.welcome_title_2))
            baseDialog.setDescription(getString(R.string.welcome_description_2) + "\n\n- 2 - -")
            baseDialog.setPositiveButton(getString(R.string.next)){
                baseDialog.setTitle(getString(R.string.welcome_title_3))
                baseDialog.setDescription(getString(R.string.welcome_description_3) + "\n\n- - 3 -")
                baseDialog.setPositiveButton(getString(R.string.next)){
                    baseDialog.setTitle(getString(R.string.welcome_title_4))
                    baseDialog.setDescription(getString(R.string.welcome_description_4) + "\n\n- - - 4")
                    baseDialog.setPositiveButton(getString(R.string.start)){
                        baseDialog.dismiss()
                        if (saveData.LoadDate() != current_date) {
                            dialogDailyCheckIn()
                        }
                    }
                }
            }
        }
        baseDialog.show()
    }

    /**
     * Each Check In tap grants coins, stores today as the last check-in and tomorrow as the next
     * expected date, then refreshes the label. There are three cases. A stored date of "0" (first
     * check-in) gives 100 and step 1. Today equal to the stored next date continues the streak.
     * Anything else gives 100 and resets the step to 0. Close dismisses without a reward.
     */
    fun dialogDailyCheckIn() {

        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_daily_check_in, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.setCancelable(false)
        view.findViewById<ImageButton>(R.id.close).setOnClickListener { dialog.dismiss() }
        view.findViewById<Button>(R.id.check_in).setOnClickListener {

            if (saveData.LoadDate().equals("0")) {
                saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 100)
                saveData.SaveCeckInBonus(1)
                saveData.SaveDate(current_date)
                saveData.SaveNextDate(next_date)

            } else if (current_date.equals(saveData.LoadNextDate())) {
                // The stored step picks the reward and the next step: 0→100, 1→200, 2→350, 3→450,
                // 4→600, 5→750, 6→1000 and back to 0. For example, a first check-in stores step 1,
                // so the next day pays 200 and stores 2, and the day after pays 350. Steps outside
                // 0–6 add nothing but still save the dates.
                when (saveData.LoadCeckInBonus()) {
                    0 -> {
                        saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 100)
                        saveData.SaveCeckInBonus(1)
                    }
                    1 -> {
                        saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 200)
                        saveData.SaveCeckInBonus(2)
                    }
                    2 -> {
                        saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 350)
                        saveData.SaveCeckInBonus(3)
                    }
                    3 -> {
                        saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 450)
                        saveData.SaveCeckInBonus(4)
                    }
                    4 -> {
                        saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 600)
                        saveData.SaveCeckInBonus(5)
                    }
                    5 -> {
                        saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 750)
                        saveData.SaveCeckInBonus(6)
                    }
                    6 -> {
                        saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 1000)
                        saveData.SaveCeckInBonus(0)
                    }
                    else -> {
                    }
                }
                //Save Current Date as Last Get Coin Time
                saveData.SaveDate(current_date)
                saveData.SaveNextDate(next_date)
            } else {
                // A broken streak pays 100 and stores step 0, so the next consecutive day pays 100
                // again through the step-0 branch.
                saveData.SaveUsersCoin(saveData.LoadUsersCoin() + 100)
                saveData.SaveCeckInBonus(0)
                saveData.SaveDate(current_date)
                saveData.SaveNextDate(next_date)
            }
            // Refreshes the visible balance before the dialog closes.
            binding.usersCoin.text = saveData.LoadUsersCoin().toString()
            dialog.dismiss()
        }
        val day1 = view.findViewById<LinearLayout>(R.id.day1)
        val day2 = view.findViewById<LinearLayout>(R.id.day2)
        val day3 = view.findViewById<LinearLayout>(R.id.day3)
        val day4 = view.findViewById<LinearLayout>(R.id.day4)
        val day5 = view.findViewById<LinearLayout>(R.id.day5)
        val day6 = view.findViewById<LinearLayout>(R.id.day6)
        val day7 = view.findViewById<LinearLayout>(R.id.day7)

        // The highlighting mirrors the reward branches before any tap. A first-ever check-in gives
        // day1 the transparent background. A consecutive day marks days 1 through step+1 as
        // completed: step 2 marks day1 to day3, and step 6 marks all seven. A broken streak marks
        // only day1, matching the reset to step 0.
        if (saveData.LoadDate().equals("0")) {
            day1.setBackgroundResource(R.drawable.background_button_transparent)
        } else if (current_date.equals(saveData.LoadNextDate())) {
            when (saveData.LoadCeckInBonus()) {
                0 -> {
                    day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                }
                1 -> {
                    day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                }
                2 -> {
                    day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                }
                3 -> {
                    day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day4.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                }
                4 -> {
                    day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day4.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day5.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                }
                5 -> {
                    day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day4.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day5.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day6.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                }
                6 -> {
                    day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day2.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day3.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day4.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day5.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day6.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                    day7.setBackgroundResource(R.drawable.background_daily_check_in_completed)
                }
                else -> {
                }
            }
        } else {
            day1.setBackgroundResource(R.drawable.background_daily_check_in_completed)
        }

        dialog.show()
    }

    /**
     * Removes the banner that initCAS's listener placed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdsUtils.removeBanner()
    }

    /**
     * Rereads the stored balance whenever focus changes, such as after returning from another
     * activity or closing a dialog, so rewards or spending elsewhere show up here. saveData is
     * assigned in onCreate, before the window can gain focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        binding.usersCoin.text = saveData.LoadUsersCoin().toString()
    }

}
