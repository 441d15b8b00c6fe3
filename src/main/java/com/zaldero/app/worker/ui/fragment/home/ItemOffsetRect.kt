package com.zaldero.app.worker.ui.fragment.home

import android.graphics.Rect
import com.weldatro.framework.extends_.toDp

/** Offset rect for the item at the given index; odd indices get left spacing, even ones right spacing. */
val ItemOffsetRect: (Int) -> Rect = { index ->
    val isRight = index % 2 == 1
    Rect(
        if (isRight) 6.toDp() else 0,
        6.toDp(),
        if (isRight) 0 else 6.toDp(),
        6.toDp()
    )
}
