/*
 * A LinearLayout carrying a focus callback that callers may read but only this class assigns.
 */
package com.zaldero.app.employer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class WorkerSearchView : LinearLayout {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

    }

    var onSearchFocusListener: ((Boolean) -> Unit)? = null
        private set
}
