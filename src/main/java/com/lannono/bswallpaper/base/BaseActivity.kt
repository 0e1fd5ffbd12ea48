package com.lannono.bswallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lannono.bswallpaper.dialog.DialogProgress
import com.lannono.bswallpaper.network.MainViewModel

/**
 * Inflates the screen's binding B as its content view and gives it the screen's MainViewModel and
 * a loading dialog.
 */
abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {

    companion object {
        /** Screens opened so far, shared by all screens; the interstitial shows on every second one. */
        var counter = 0
    }

    lateinit var binding: B
    lateinit var loading: DialogProgress

    @get:JvmName("viewModel")
    val viewModel: MainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }

    fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater, null)
        setContentView(binding.root)
        loading = DialogProgress(this)
    }
}
