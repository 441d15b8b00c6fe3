/*
 * Gives every position the same offset: 12.toDp() on top and nothing elsewhere.
 */
package com.zaldero.app.employer.ui.popup

import android.graphics.Rect
import com.weldatro.framework.extends_.toDp

internal object WorkTimeDecorationRect : (Int) -> Rect {
    override fun invoke(p1: Int): Rect = Rect(0, 12.toDp(), 0, 0)
}
