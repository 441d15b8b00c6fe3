/*
 * Maps any Int to a Rect with only an 8dp bottom inset.
 */
package com.zaldero.app.employer.ui.activity.order

import android.graphics.Rect
import com.weldatro.framework.extends_.toDp

private object BottomSpacingProvider : (Int) -> Rect {

    override fun invoke(value: Int) = Rect(0, 0, 0, 8.toDp())

}
