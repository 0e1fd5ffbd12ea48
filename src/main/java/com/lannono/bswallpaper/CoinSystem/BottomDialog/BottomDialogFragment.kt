/*
 * Bottom sheet dialog fragment that keeps two nullable string fields and two private key constants
 * for its arguments.
 */
package com.lannono.bswallpaper.CoinSystem.BottomDialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomDialogFragment : BottomSheetDialogFragment() {
    private var mParam1: String? = null
    private var mParam2: String? = null


    companion object {

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"


    }
}
