/*
 * Gives each list item, whatever its index, an 8dp bottom gap and no other spacing.
 */
package com.zaldero.app.worker.ui.activity.order

import android.graphics.Rect
import com.weldatro.framework.extends_.toDp

object ItemOffsetProvider : (Int) -> Rect {
    override fun invoke(index: Int): Rect {
        return Rect(0, 0, 0, 8.toDp())
    }
}
