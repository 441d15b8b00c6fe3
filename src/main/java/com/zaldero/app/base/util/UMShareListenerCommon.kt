package com.zaldero.app.base.util

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager

/**
 * The share callback most screens use: it only tells the user how the share ended.
 */
class UMShareListenerCommon : UMShareListener {

    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        AppManager.mApplicationContext.showCustomToast("分享成功")
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
        AppManager.mApplicationContext.showCustomToast("分享失败")
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        AppManager.mApplicationContext.showCustomToast("分享已取消")
    }
}
