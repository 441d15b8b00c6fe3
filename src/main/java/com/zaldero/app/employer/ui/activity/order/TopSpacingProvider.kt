/*
 * Maps any Int to a Rect with only an 8dp top inset.
 */
package com.zaldero.app.employer.ui.activity.order

import android.graphics.Rect
import com.weldatro.framework.extends_.toDp

private object TopSpacingProvider : (Int) -> Rect {

    override fun invoke(value: Int) = Rect(0, 8.toDp(), 0, 0)
}
