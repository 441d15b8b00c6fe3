/*
 * Keeps a single draggable voice-call float on the activity in front while a call is active.
 * onStartCommand stores the callId and scene, dials a voice call when the callId is non-empty,
 * registers activity lifecycle callbacks and shows the float on the top activity. Each float is
 * tagged with its activity's localClassName and shown only on that activity. On pause its vertical
 * position is saved and the float is dismissed. On resume a new float is built at that position if
 * TRTCManager.isCalling. onDestroy exits the room, dismisses the last float and unregisters the
 * callbacks.
 */
package com.zaldero.app.chat.ui.service

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.utils.DisplayUtils
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.chat.manager.TRTCManager
import com.zaldero.app.chat.weiget.NewChatVoiceWindow

class VoiceCallService : Service() {

  private var mCallId = ""
  private var mCallScene = 3

  /**
   * Tag of the most recently added float, used by onDestroy to dismiss it.
   */
  private var mCurrentTag = ""

  /**
   * This is the window y offset saved when an activity pauses and reused as the start position of
   * the next float. For example, a float dragged to y=600 on one activity reappears at y=600 on
   * the next one resumed.
   */
  var mCallFloatLocation = 0  //  和主页面展示同一个View 拒绝导航栏显示 才能定位到同一个地方

  private val mActLifecycleCallBackIml = object : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(act: Activity) {
      // Resume and pause of the EasyPhotos activity are ignored, so no float is added or removed
      // for it.
      if (act.localClassName == "com.huantansheng.easyphotos.ui.EasyPhotosActivity") return
      // A fresh view is built on every resume, tagged with this activity's name.
      if (TRTCManager.isCalling) {
        addCallFloat(
          NewChatVoiceWindow(this@VoiceCallService, mCallId, mCallScene),
          mCallFloatLocation,
          act.localClassName
        )
      }
    }

    override fun onActivityPaused(act: Activity) {
      if (act.localClassName == "com.huantansheng.easyphotos.ui.EasyPhotosActivity") return
      val actName = act.localClassName
      // The position must be read while the float still exists; if no float is found, 0 is stored.
      recordCallFloatLocation(actName)
      dismissCallFloat(actName)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
  }

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
    mCallId = intent.getStringExtra("callId") ?: ""
    mCallScene = intent.getIntExtra("callScene", 3)
    if (mCallId.length > 0) {
      TRTCManager.stopLoop()
      TRTCManager.exitRoom()
      TRTCManager.callUser(mCallId, TRTCManager.CallType.VOICE, mCallScene)
    }
    // Unregistering first keeps repeated starts from registering the same callbacks twice.
    AppManager.mApplication.unregisterActivityLifecycleCallbacks(mActLifecycleCallBackIml)
    AppManager.mApplication.registerActivityLifecycleCallbacks(mActLifecycleCallBackIml)
    // The first float is shown even when isCalling is false or the callId is empty, unlike in
    // onActivityResumed.
    addCallFloat(
      NewChatVoiceWindow(this, mCallId, mCallScene), mCallFloatLocation,
      ActivityListManager.top().localClassName
    )

    return super.onStartCommand(intent, flags, startId)
  }


  override fun onDestroy() {
    super.onDestroy()
    TRTCManager.exitRoom()
    dismissCallFloat(mCurrentTag)
    AppManager.mApplication.unregisterActivityLifecycleCallbacks(mActLifecycleCallBackIml)
  }

  /**
   * Any float already under this tag is dismissed first, so one activity holds at most one call
   * float.
   */
  private fun addCallFloat(view: NewChatVoiceWindow, defaultLocation: Int, tag: String) {
    mCurrentTag = tag
    dismissCallFloat(tag)
    EasyFloat.with(this)
      .setLayout(view) {
        view.create()
      }
      .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
      .setSidePattern(SidePattern.DEFAULT)
      .setTag(tag)
      .setDragEnable(true)
      .hasEditText(false)
      .setLocation(0, defaultLocation)
      .setGravity(Gravity.TOP, dx = 0, dy = 20f.toDp())
      .setLayoutChangedGravity(Gravity.TOP)
      .setMatchParent(widthMatch = true, heightMatch = false)
      .setAnimator(null)
      .setDisplayHeight {
        //支持部分特殊布局
        DisplayUtils.rejectedNavHeight(it)
      }
      .registerCallback {
        createResult { isCreated, msg, view ->

        }
        show {}
        hide {}
        dismiss {}
        touchEvent { view, event ->
        }
        drag { view, event ->

        }
        dragEnd {
        }
      }
      .show()
  }

  private fun dismissCallFloat(tag: String) {
    EasyFloat.dismiss(tag)
  }

  private fun recordCallFloatLocation(tag: String) {
    // Reads y from the float root view's window params. The value falls back to 0 when the tag has
    // no float or the params are not WindowManager.LayoutParams.
    mCallFloatLocation = (EasyFloat.getFloatView(tag)?.rootView?.layoutParams as? WindowManager.LayoutParams)?.y ?: 0
  }
}
