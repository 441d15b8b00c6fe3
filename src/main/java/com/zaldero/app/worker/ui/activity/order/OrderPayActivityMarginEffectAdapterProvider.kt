/*
 * A factory object: each invoke builds a new ExplainAdapter with the fixed argument 104.
 */
package com.zaldero.app.worker.ui.activity.order

import com.zaldero.app.base.ui.adapter.ExplainAdapter

internal object OrderPayActivityMarginEffectAdapterProvider : Function0<ExplainAdapter> {
    override fun invoke(): ExplainAdapter {
        return ExplainAdapter(104)
    }
}
