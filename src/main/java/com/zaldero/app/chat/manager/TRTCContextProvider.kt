package com.zaldero.app.chat.manager

import android.content.Context
import com.zaldero.app.base.manager.AppManager

/**
 * Description：音视频Context
 */
internal val mContextProvider: () -> Context = { AppManager.mApplicationContext }
