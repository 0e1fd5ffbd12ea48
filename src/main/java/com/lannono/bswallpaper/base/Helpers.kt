package com.lannono.bswallpaper.base

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

private val mainHandler = Handler(Looper.getMainLooper())

/** Runs the block in a coroutine on the main thread. */
fun corMain(block: suspend CoroutineScope.() -> Unit) {
    CoroutineScope(Dispatchers.Main).launch(block = block)
}

/** Posts the block to the main thread. */
fun handler(block: () -> Unit) {
    mainHandler.post(block)
}

/** Posts the block to the main thread, to run after the given milliseconds. */
fun handlerDelayed(delayMillis: Long, block: () -> Unit) {
    mainHandler.postDelayed(block, delayMillis)
}

/**
 * Inflates the view binding named by the first type argument of the nearest generic superclass,
 * for example ActivityMainBinding for BaseActivity<ActivityMainBinding>.
 */
@Suppress("UNCHECKED_CAST")
internal fun <B : ViewBinding> Any.inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): B {
    var type: Type = javaClass.genericSuperclass
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    val bindingClass = type.actualTypeArguments[0] as Class<*>
    return bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        .invoke(null, inflater, parent, false) as B
}
