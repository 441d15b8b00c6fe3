/*
 * Sets the type on the bean and then publishes it to the view model; a null bean skips the type
 * step but is still published.
 */
package com.zaldero.app.chat.ui.viewmodel

import com.zaldero.app.base.bean.wallet.SupplementaryBean

fun applySupplementaryType(
    bean: SupplementaryBean?,
    type: Int,
    model: ChatViewModel
) {
    bean?.type = type
    model.mSupplementaryDetail.value = bean
}
