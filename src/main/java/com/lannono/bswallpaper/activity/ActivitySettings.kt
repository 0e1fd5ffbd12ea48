/*
 * Builds the settings screen, which may first show an interstitial ad, then sets up the toolbar
 * and wires the contact, legal, more, rate and background-blur controls. The wiring waits for the
 * shared view model's settings LiveData to deliver data. Because that observer runs on every
 * non-loading emission, all listeners are reattached each time new settings arrive. The blur
 * switch reads and writes the "blurred_background" preference directly through Prefs, so its state
 * persists across launches.
 */
package com.lannono.bswallpaper.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.CompoundButton
import com.pixplicity.easyprefs.library.Prefs
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.ads.CASUtils
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivitySettingsBinding
import com.lannono.bswallpaper.dialog.BaseDialog
import com.lannono.bswallpaper.model.ModelSettings
import com.lannono.bswallpaper.network.Status

class ActivitySettings : BaseActivity<ActivitySettingsBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Show an interstitial on every second visit
        if ((counter + 1) % 2 == 0) {
            CASUtils.showInterstitial(this) { }
        }
        // The binding and toolbar are used only after super.onCreate, which comes before the
        // toolbar lines.
        super.onCreate(savedInstanceState)

        binding.toolbar.title = getString(R.string.settings_title)
        setSupportActionBar(binding.toolbar)
        // The non-null assertion relies on setSupportActionBar having just installed the toolbar
        // as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        getSettings { modelSettings ->
            binding.buttonContact.setOnClickListener {
                // Any exception, such as no mail app handling the intent, is swallowed, so the tap
                // then does nothing.
                try {
                    val email = getString(R.string.contact_email)
                    val subject = getString(R.string.app_name)
                    this.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("mailto:$email?subject=${Uri.encode(subject)}")
                        )
                    )
                } catch (_: Exception) {
                }
            }
            binding.buttonPrivacy.setOnClickListener {
                try {
                    val url = getString(R.string.privacy_url)
                    this.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                } catch (_: Exception) {
                }
            }
            binding.buttonTerms.setOnClickListener {
                try {
                    val url = getString(R.string.terms_url)
                    this.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                } catch (_: Exception) {
                }
            }

            binding.buttonMore.setOnClickListener {
                try {
                    val url = getString(R.string.more_url)
                    this.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                } catch (_: Exception) {
                }
            }
            binding.buttonRate.setOnClickListener {
                // A new dialog is built on each tap, so repeated taps never reuse a dismissed
                // instance.
                val dialog = BaseDialog(this)
                dialog.setCancelable(true)
                dialog.setTitle(getString(R.string.say_good_by_friend))
                dialog.setDialogImageReward()
                dialog.setStars()
                dialog.setRateButton {
                    dialog.dismiss()
                    // The store link is built from this app's own package name at runtime.
                    val uri = "https://play.google.com/store/apps/details?id=${packageName}"
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(uri)
                    startActivity(intent)
                }
                dialog.setNoRateButton {
                    dialog.dismiss()
                    App.toast(getString(R.string.thanks_feedback))
                }
                dialog.show()
            }
            // The switch is set from the stored value before its listener is attached, so the
            // first sync does not write the preference back.
            binding.switchBackground.isChecked = Prefs.getBoolean("blurred_background", false)
            binding.switchBackground.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean -> Prefs.putBoolean("blurred_background", isChecked) }
        }
        counter++
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun getSettings(callback: (ModelSettings) -> Unit) {
        // Emissions with LOADING status are only logged, and any other status with null data is
        // skipped silently.
        getViewModel().settings.observe(this) { result ->
            when (result?.status) {
                Status.LOADING -> App.log("loading")
                else -> result.data?.let { modelSettings ->
                    callback(modelSettings)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes this screen, but the item is still passed to the superclass, which
        // decides the returned value.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
