// Stand-in for the native-ad template view (com.google.android.ads.nativetemplates), which the
// registry does not serve: it keeps the native ad it is given and shows nothing.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var ad: NativeAd? = null
        private set

    fun setStyles(styles: NativeTemplateStyle) {}

    fun setNativeAd(nativeAd: NativeAd) {
        ad = nativeAd
    }
}

class NativeTemplateStyle private constructor() {
    class Builder {
        fun build() = NativeTemplateStyle()
    }
}
