/*
 * After a worker mic-down succeeds, shows a fixed success toast; the scope and result are ignored.
 */
package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.extend.showLiveToast
import kotlinx.coroutines.CoroutineScope

/*
  下麦成功回调
 */
internal class HostWorkerDownWheatSuccess(private val context: Context) {

    suspend operator fun invoke(scope: CoroutineScope, it: Any?) {
        context.showLiveToast("操作成功")
    }
}
