/*
 * Shows a swipeable pager of the wallpaper items passed in the launching intent, with native-ad
 * placeholder pages mixed in, and handles ads, reporting and coin-based unlocking. onCreate first
 * shows an interstitial when the counter test passes and starts a native ad load, then styles the
 * window, builds the adapter around viewModel and calls setupViewPager. setupViewPager inserts
 * placeholders into the item list before handing it to the adapter, and the page-change callback
 * indexes that same list, so adapter positions and list positions line up. The coin balance kept
 * by SaveData is shown in the header, refreshed in onResume and lowered by confirmationDialog.
 */
package com.lannono.bswallpaper.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.pixplicity.easyprefs.library.Prefs
import com.lannono.bswallpaper.CoinSystem.SaveData.SaveData
import com.lannono.bswallpaper.R
import com.lannono.bswallpaper.adapter.AdapterDetailNative
import com.lannono.bswallpaper.ads.CASUtils
import com.lannono.bswallpaper.base.BaseActivity
import com.lannono.bswallpaper.databinding.ActivityDetailBinding
import com.lannono.bswallpaper.databinding.ItemDetailBinding
import com.lannono.bswallpaper.dialog.BaseDialog
import com.lannono.bswallpaper.model.ModelLatest
import com.lannono.bswallpaper.widget.SliderTransformer
import jp.wasabeef.glide.transformations.BlurTransformation
import androidx.viewpager2.widget.ViewPager2

class ActivityDetail : BaseActivity<ActivityDetailBinding>() {
    private lateinit var adapterDetail: AdapterDetailNative
    lateinit var savData: SaveData
    var TAG : String = "debug__"
    override fun onCreate(savedInstanceState: Bundle?) {

        // Show an interstitial on every second opening of the detail screen
        if ((counter+1) %2==0){
            CASUtils.showInterstitial(this) { }
        }
        // Both callbacks of this listener only write to the log.
        CASUtils.loadNativeAds(this,object : NativeAd.OnNativeAdLoadedListener,()->Unit{
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                Log.d("debug_", "onNativeAdLoaded: ")
            }

            override fun invoke() {
                Log.d("debug_", "invoke: ")
            }

        })


        Log.d("debug_", "onCreate: ActivityDetail")
        // binding and viewModel are first used after this call, while the ad calls above run
        // before it.
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The layout extends under the now transparent status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        // The adapter must exist before setupViewPager, which attaches it to the pager.
        adapterDetail = AdapterDetailNative(viewModel)

        setupViewPager()

        binding.buttonBack.setOnClickListener {
            finish()
        }

        binding.buttonReport.setOnClickListener {
            val dialog = BaseDialog(this)
            dialog.setCancelable(true)
            dialog.setTitle(getString(R.string.dialog_report))
            dialog.setDialogImageReport()
            dialog.setDescription(getString(R.string.dialog_report_description))
            dialog.setPositiveButton(getString(R.string.dialog_report_yes)) {
                dialog.dismiss()
                val reportIntent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        getString(R.string.dmca_url)
                    )
                )
                startActivity(reportIntent)
            }
            dialog.setNegativeButton(getString(R.string.dialog_reward_button2)) {
                dialog.dismiss()
            }
            dialog.show()
        }
        // The increment comes after the interstitial check, so that check sees the count from
        // before this opening.
        counter++
        savData = SaveData(this)
        // savData is assigned on the line above, before onResume first reads it.
        binding.usersCoin.setText(savData.LoadUsersCoin().toString())
        binding.usersCoin.setOnClickListener {
            intent = Intent(this, ActivityGetMoreCoins::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored balance so coins earned in ActivityGetMoreCoins show up on return.
        binding.usersCoin.setText(savData.LoadUsersCoin().toString())
    }

    override fun onPause() {
        super.onPause()
    }

    private fun setupViewPager() {
        try {
            Log.d(TAG, "setupViewPager: is laoded : "+ CASUtils.nativeIsLoaded())
            // A missing extra throws here and the catch below logs it, leaving the pager without
            // an adapter.
            val itemList = intent.getParcelableArrayListExtra<ModelLatest.Data>("item")!!

            // Insert native ad placeholders at index 2 and every fifth index
            for (i in itemList.indices) {
                if (i % 5 == 0 && i != 0) {
                    itemList.add(
                        i,
                        ModelLatest.Data(0, 0, "", "", 0, "", "native", 0)
                    )
                }
                if (i == 2 && i != 0) {
                    itemList.add(
                        i,
                        ModelLatest.Data(0, 0, "", "", 0, "", "native", 0)
                    )
                }
            }

            binding.viewPager.adapter = adapterDetail

            binding.viewPager.clipToPadding = false
            // With clipping off, neighbouring pages can draw outside the padding, beside the
            // current page.
            binding.viewPager.clipChildren = false
            binding.viewPager.offscreenPageLimit = 3
            binding.viewPager.setPageTransformer(
                SliderTransformer(3)
            )
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Native ad pages get no view count and leave the background unchanged.
                    if (adapterDetail.getItemViewType(position) != AdapterDetailNative.VIEW_NATIVE) {
                        try {
                            // The list holds the same placeholders as the adapter, so position
                            // picks the matching item. View-count errors are ignored.
                            addView(itemList[position].id)
                        }catch (_: Exception){}
                        // When the preference is unset or false, the blurred image is loaded. When
                        // it is true, the overlay is hidden and no image is loaded.
                        if (!Prefs.getBoolean("blurred_background", false)) {
                            // The host text in the image URL is replaced before loading.
                            loadBackground(itemList[position].image.replace("localhost","192.168.1.51"))
                        }else{
                            binding.overlay.visibility = View.GONE
                        }
                    }
                }
            })

            // An empty list is never passed to the adapter.
            if (itemList.size > 0)
                adapterDetail.setupData(itemList)
        }catch (e : Exception){
            Log.e("debug__", "setupViewPager: "+e.message)
        }
    }

    private fun addView(id: String) {
        try {
            val params: MutableMap<String, String> = HashMap()
            params["id"] = id
            // Sends the item id to the view model as a map. Any exception is swallowed.
            viewModel.addView(params)
        } catch (e: Exception) {
        }
    }

    private fun loadBackground(url: String) {
        // A thumbnail at one tenth of the size shows first, and both the thumbnail and the full
        // image are blurred with radius 40.
        Glide.with(this)
            .asBitmap()
            .thumbnail(0.1f)
            .load(url)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(40)))
            .into(binding.backgroundImage)
    }

    /**
     * Inside, binding means the ItemDetailBinding passed in, not the activity's binding.
     */
    fun confirmationDialog(coin: Int, position: Int, binding: ItemDetailBinding) {
        val dialog = BaseDialog(this)
        dialog.setCancelable(true)
        // A price equal to the balance counts as affordable: a price of 50 with a balance of 50
        // unlocks and leaves 0. The shortfall dialog has no negative button.
        if (coin>savData.LoadUsersCoin()){
            dialog.setTitle("Not enough coins. Price: "+coin.toString()+" coins.")
            dialog.setPositiveButton(getString(R.string.get_more_coins)){
                intent = Intent(this@ActivityDetail, ActivityGetMoreCoins::class.java)
                startActivity(intent)
                dialog.dismiss()
            }
        }
        else {
            dialog.setTitle("Unlock with " + coin.toString() + " coins?")
            dialog.setPositiveButton(getString(R.string.yes_im_sure)) {
                // The page is marked unlocked first, then the balance is read again and the price
                // subtracted.
                adapterDetail.setUnlocked(position, binding)
                savData.SaveUsersCoin(savData.LoadUsersCoin() - coin)
                dialog.dismiss()
            }
            dialog.setNegativeButton(getString(R.string.dialog_reward_button2)) {
                dialog.dismiss()
            }
        }
        // Both branches use the coin image.
        dialog.setDialogImageCoin("")
        dialog.show()
    }

}
