package com.zaldero.app.forum.weiget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that shows its first lines only; a tap opens it in full, another tap folds it again.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val mCollapsedLines = 2
    private var isExpanded = false

    init {
        maxLines = mCollapsedLines
        ellipsize = android.text.TextUtils.TruncateAt.END
        setOnClickListener {
            isExpanded = !isExpanded
            maxLines = if (isExpanded) Int.MAX_VALUE else mCollapsedLines
        }
    }
}
