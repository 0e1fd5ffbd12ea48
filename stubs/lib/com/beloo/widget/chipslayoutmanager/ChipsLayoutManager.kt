// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), which the registry does not
// serve: it hands on to flexbox's FlexboxLayoutManager, which wraps chips into rows the same way.
package com.beloo.widget.chipslayoutmanager

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

fun interface IChildGravityResolver {
    fun getItemGravity(position: Int): Int
}

class ChipsLayoutManager private constructor(context: Context) : FlexboxLayoutManager(context) {

    class Builder internal constructor(private val context: Context) {
        private var childGravity = Gravity.TOP
        private var resolver = IChildGravityResolver { Gravity.START }
        private var orientation = HORIZONTAL

        fun setChildGravity(gravity: Int) = apply { childGravity = gravity }
        /**
         * The scrolling flag, row strategy and last-row choice are ignored in this stub, whereas
         * ChipsLayoutManager applies them.
         */
        fun setScrollingEnabled(enabled: Boolean) = this
        fun setGravityResolver(resolver: IChildGravityResolver) = apply { this.resolver = resolver }
        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }
        fun setRowStrategy(strategy: Int) = this
        fun withLastRow(withLastRow: Boolean) = this

        fun build(): ChipsLayoutManager {
            val manager = ChipsLayoutManager(context)
            manager.flexWrap = FlexWrap.WRAP
            manager.flexDirection = if (orientation == HORIZONTAL) FlexDirection.ROW else FlexDirection.COLUMN
            // Only the gravity of position 0 is asked for here and it aligns every row, unlike
            // ChipsLayoutManager, which asks the resolver for each item.
            manager.justifyContent = when (resolver.getItemGravity(0)) {
                Gravity.CENTER, Gravity.CENTER_HORIZONTAL -> JustifyContent.CENTER
                Gravity.END, Gravity.RIGHT -> JustifyContent.FLEX_END
                else -> JustifyContent.FLEX_START
            }
            manager.alignItems = when (childGravity) {
                Gravity.BOTTOM -> AlignItems.FLEX_END
                Gravity.CENTER, Gravity.CENTER_VERTICAL -> AlignItems.CENTER
                else -> AlignItems.FLEX_START
            }
            return manager
        }
    }

    companion object {
        const val HORIZONTAL = 1
        fun newBuilder(context: Context) = Builder(context)
    }
}

/** Keeps the given gaps, in pixels, between chips. */
class SpacingItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2)
    }
}
