package com.zaldero.app.chat.manager

import com.tencent.trtc.TRTCCloud

/**
 * Description：音视频核心 SDK
 */
val mCloudProvider: () -> TRTCCloud = { TRTCCloud.sharedInstance(TRTCManager.mContext) }
