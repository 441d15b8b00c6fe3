/*
 * Extension functions on Context that build and show the app's dialogs. They cover bottom-sheet
 * choosers assembled from CustomDialog.Builder with a stack of CustomDialog.Group buttons, and
 * thin wrappers for the date, number, age and work-time pickers. They also include a two-button
 * hint dialog with an optional countdown and a call chooser that routes through ARouter. Every
 * chooser button dismisses the dialog before calling back, and cancel buttons only dismiss. Most
 * functions call show() themselves and return the dialog so callers can close it later;
 * showNavigationChooseDialog may return null instead.
 */
package com.zaldero.app.base.extend

import android.content.Context
import android.text.Spanned
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.WorkTimeDurationBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.MapManager
import com.zaldero.app.base.ui.dialog.AgeDialog
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.DateDialog
import com.zaldero.app.base.ui.dialog.NumberDialog
import com.zaldero.app.base.ui.dialog.WorkTimeDialog
import java.util.Calendar

/**
 * Bottom chooser with take-photo, album and cancel buttons; the listener gets true for the first
 * button, false for the second, and is never called on cancel.
 */
fun Context.showPhotoChooseDialog(listener: (Boolean) -> Unit): CustomDialog {
    val dialog =
        CustomDialog.Builder(this).setBackgroundColor(color(R.color.transparent))
            .setWidthType(CustomDialog.Type.MATCH)
            .setShowAnimationStyle(R.style.Dialog_Animation_Push_Down)
            .setShowInBottom(true).setButtonGroup(
                CustomDialog.Group("拍照", 16, 0, R.color.white, 0, 0, 8.toDp(), 3, 0, 60.toDp(), true) { dialog,_ ->
                    dialog.dismiss()
                    listener.invoke(true)
                },
                CustomDialog.Group("相册", 16, 0, R.color.white, 0, 0, 8.toDp(), 1, 0, 60.toDp(), false) { dialog,_ ->
                    dialog.dismiss()
                    listener.invoke(false)
                },
                CustomDialog.Group(
                    "取消",
                    16,
                    0,
                    R.color.white,
                    0,
                    0,
                    8.toDp(),
                    0,
                    12.toDp(),
                    60.toDp(),
                    false
                ) { dialog,_ ->
                    dialog.dismiss()

                }
            ).build()
    dialog.show()
    return dialog
}

/**
 * Same three-button layout as showPhotoChooseDialog: male reports true, female reports false, and
 * cancel reports nothing.
 */
fun Context.showSexChooseDialog(listener: (Boolean) -> Unit): CustomDialog {
    val dialog =
        CustomDialog.Builder(this).setBackgroundColor(color(R.color.transparent))
            .setWidthType(CustomDialog.Type.MATCH)
            .setShowAnimationStyle(R.style.Dialog_Animation_Push_Down)
            .setShowInBottom(true).setButtonGroup(
                CustomDialog.Group("男", 16, 0, R.color.white, 0, 0, 8.toDp(), 3, 0, 60.toDp(), true) { dialog,_ ->
                    dialog.dismiss()
                    listener.invoke(true)
                },
                CustomDialog.Group("女", 16, 0, R.color.white, 0, 0, 8.toDp(), 1, 0, 60.toDp(), false) { dialog,_ ->
                    dialog.dismiss()
                    listener.invoke(false)
                },
                CustomDialog.Group(
                    "取消",
                    16,
                    0,
                    R.color.white,
                    0,
                    0,
                    8.toDp(),
                    0,
                    12.toDp(),
                    60.toDp(),
                    false
                ) { dialog,_ ->
                    dialog.dismiss()

                }
            ).build()
    dialog.show()
    return dialog
}

/**
 * Adds one button for each map app that MapManager reports installed, in a fixed order, and passes
 * the tapped button's own label string to the listener, so callers must compare against those
 * exact labels.
 */
fun Context.showNavigationChooseDialog(listener: (String) -> Unit): CustomDialog? {
    val list = arrayListOf<CustomDialog.Group>()
    if (MapManager.isBaiduMapInstalled(this)){
        list.add(CustomDialog.Group(
            "百度地图",
            16,
            0,
            R.color.white,
            0,
            0,
            8.toDp(),
            0,
            8.toDp(),
            60.toDp(),
            false
        ) { dialog,_ ->
            dialog.dismiss()
            listener.invoke("百度地图")
        })
    }
    if (MapManager.isGdMapInstalled(this)){
        list.add(CustomDialog.Group(
            "高德地图",
            16,
            0,
            R.color.white,
            0,
            0,
            8.toDp(),
            0,
            8.toDp(),
            60.toDp(),
            false
        ) { dialog,_ ->
            dialog.dismiss()
            listener.invoke("高德地图")
        })
    }
    if (MapManager.isTencentMapInstalled(this)){
        list.add(CustomDialog.Group(
            "腾讯地图",
            16,
            0,
            R.color.white,
            0,
            0,
            8.toDp(),
            0,
            8.toDp(),
            60.toDp(),
            false
        ) { dialog,_ ->
            dialog.dismiss()
            listener.invoke("腾讯地图")
        })
    }
    // With no map app found, a toast is shown and null is returned; cancel is appended only after
    // this check, so a dialog holding nothing but cancel never appears.
    if (list.isEmpty()){
        showCustomToast("未安装导航软件")
        return null
    }
    list.add(
        CustomDialog.Group(
            "取消",
            16,
            0,
            R.color.white,
            0,
            0,
            8.toDp(),
            0,
            12.toDp(),
            60.toDp(),
            false
        ) { dialog,_ ->
            dialog.dismiss()

        }
    )
    val dialog =
        CustomDialog.Builder(this).setBackgroundColor(color(R.color.transparent))
            .setWidthType(CustomDialog.Type.MATCH)
            .setShowAnimationStyle(R.style.Dialog_Animation_Push_Down)
            .setShowInBottom(true).setButtonGroup(*list.toTypedArray()).build()
    dialog.show()
    return dialog
}


fun Context.showDateDialog(
    title: String? = null,
    calendar: Calendar? = null,
    isDay: Boolean = true,
    startDate: Calendar? = null,
    endDate: Calendar? = null,
    listener: ((Calendar) -> Unit)?
): DateDialog {
    val dialog = DateDialog(this, title, isDay, listener)
    // Each option is overwritten only when its argument is non-null, leaving DateDialog's own
    // values otherwise; all of them are set before show().
    calendar?.let { dialog.getOptions().date = it }
    startDate?.let { dialog.getOptions().startDate = it }
    endDate?.let { dialog.getOptions().endDate = it }
    dialog.show()
    return dialog
}

fun Context.showNumberDialog(
    title: String? = null,
    min: Int = 1,
    max: Int = 99,
    position: Int = 0,
    listener: ((Int, Int) -> Unit)?
): NumberDialog {
    // Range defaults to 1..99 with initial position 0, all passed unchanged to NumberDialog
    // together with the two-int listener.
    val dialog = NumberDialog(this, title, min, max, position, listener)
    dialog.show()
    return dialog
}

fun Context.showAgeDialog(
    first: Int = -1,
    second: Int = -1,
    listener: ((Int, Int, String) -> Unit)? = null
): AgeDialog {
    val dialog = AgeDialog(this, first, second, listener)
    dialog.show()
    return dialog
}
fun Context.showWorkTimeDialog(
    mFragmentManager: FragmentManager,
    data: MutableMap<Long, WorkTimeDurationBean?>? = null,
    listener: ((MutableMap<Long, WorkTimeDurationBean?>) -> Unit)? = null
): WorkTimeDialog {
    val dialog = WorkTimeDialog(this, data, listener)
    // Shown through the passed FragmentManager with a null tag rather than a plain show(); the
    // edited map comes back through listener.
    dialog.show(mFragmentManager, null)
    return dialog
}

/**
 * Title and content dialog with a left and a right text button; the listener gets 0 for the left
 * button or countdown expiry and 1 for the right one. No show() call is made here, only the built
 * dialog is returned.
 */
fun Context.showHintDialog(
    title: String? = null,
    content: String? = null,
    spanned: Spanned? = null,
    leftContent: String? = null,
    rightContent: String,
    cancelAble: Boolean = true,
    time: Long? = null,
    isUseContext:Boolean = false,
    listener: ((Int) -> Unit)? = null
): CustomDialog {
    // When isUseContext is false the receiver is ignored and ActivityListManager.top() is cast to
    // Context. Content falls back from content to spanned to an empty string.
    val builder = CustomDialog.Builder(if (isUseContext)this else ActivityListManager.top() as Context)
        .setTitle(title)
        .setTitleTextColor(color(R.color.color_1f)).setTitleBold(true)
        .setTitleTextSize(16)
        .setContent(content ?: spanned ?: "")
        .setContentTextColor(color(R.color.color_1f))
        .setContentTextSize(16)
        .setCancelable(cancelAble).setCanceledOnTouchOutside(cancelAble)
        .setBottomLeftContent(leftContent)
        .setBottomLeftTextSize(14)
        .setBottomLeftOnClickListener { _, dialog ->
            dialog.dismiss()
            listener?.invoke(0)
        }
        .setBottomRightContent(rightContent)
        .setBottomRightTextSize(14).setBottomRightOnClickListener { _, dialog ->
            dialog.dismiss()
            listener?.invoke(1)
        }
    // A null or zero time skips the countdown. Otherwise the callback's remaining value l is shown
    // in whole seconds by integer division: with leftContent "取消", l = 4999 and l = 4000 both show
    // "取消(4s)".
    if (time != null && time != 0L) {
        builder.setTimeDown(CustomDialog.TimeDown(time, 1000L) { dialog, l ->
            dialog.setBottomLeftContent("$leftContent(${l / 1000}s)")
            // Reaching zero or below dismisses and reports 0, the same result as tapping the left
            // button.
            if (l <= 0L) {
                dialog.dismiss()
                listener?.invoke(0)
            }
        })
    }
    return builder.build()
}

/**
 * Bottom chooser for voice call, video call and, in one branch, a paid phone call; each call
 * button opens an ARouter route carrying callId, isFree and callScene.
 */
fun Context.showCallChooseDialog(
    callId: String?,
    orderNo: String? = null,
    isFree: Boolean = false,
    callScene: Int,
    payPhoneType: Int = 0
): CustomDialog {
    // The last digit of callId encodes the user type; the rest is the user id
    val isSpecialCall =
        (try {
            // toLong() with !! throws for a null or non-numeric callId, and the catch turns that
            // into false. floorMod keeps the digit non-negative, so -13 gives 7. A callId ending
            // in 3, or a customer-service user, hides both prices.
            Math.floorMod(callId?.toLong()!!, 10L) == 3L
        } catch (e: Exception) {
            false
        } || AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role)
    // Empty price strings make the labels below drop the parenthesised price.
    val rtcPrice = if (isSpecialCall || isFree) "" else "1.5元/分钟"
    val videoPrice = if (isSpecialCall || isFree) "" else "2元/分钟"
    val list = arrayListOf(
        CustomDialog.Group(
            if (rtcPrice.isEmpty()) "语音通话" else "语音通话($rtcPrice)",
            16,
            0,
            R.color.white,
            0,
            0,
            8.toDp(),
            3,
            0,
            60.toDp(),
            true
        ) { dialog, _ ->
            dialog.dismiss()
            ARouter.getInstance().build("/chat/voiceCall")
                .withString("callId", callId)
                .withBoolean("isFree", isFree)
                .withInt("callScene", callScene)
                .navigation()
        })
    // && binds tighter than ||, so payPhoneType == 2 alone selects this branch; otherwise the user
    // must be a WORKER and callId must end in 2. A null or unparsable callId yields null == 2L,
    // which is false.
    if (AppManager.mUserType == RoleEnum.WORKER.role && callId?.toLongOrNull()?.let { Math.floorMod(it, 10L) } == 2L || payPhoneType ==2) {
        list.add(
            CustomDialog.Group(
                if (videoPrice.isEmpty()) "视频通话" else "视频通话($videoPrice)",
                16,
                0,
                R.color.white,
                0,
                0,
                0,
                0,
                0,
                60.toDp(),
                true
            ) { dialog, _ ->
                dialog.dismiss()
                ARouter.getInstance().build("/chat/videoCall")
                    .withString("callId", callId)
                    .withBoolean("isFree", isFree)
                    .withInt("callScene", callScene)
                    .navigation()
            })
        list.add(CustomDialog.Group(
            "拨打电话",
            16,
            0,
            R.color.white,
            0,
            0,
            8.toDp(),
            1,
            0,
            60.toDp() ,
            false
        ) { dialog, _ ->
            dialog.dismiss()
            // The pay route splits callId: for "5672" it sends userId "567" and userType 2. An
            // unparsable callId sends an empty userId and userType 1.
            ARouter.getInstance().build("/base/pay")
                .withString("ORDER_NO", orderNo)
                .withInt("type", payPhoneType)
                .withString("userId", callId?.toLongOrNull()?.div(10)?.toString().orEmpty())
                .withInt("userType", callId?.toLongOrNull()?.let { Math.floorMod(it, 10L).toInt() } ?: 1)
                .navigation()
        })

    } else {
        // Otherwise only the video button follows voice, and no pay route is offered.
        list.add(
            CustomDialog.Group(
                if (videoPrice.isEmpty()) "视频通话" else "视频通话($videoPrice)",
                16,
                0,
                R.color.white,
                0,
                0,
                8.toDp(),
                1,
                0,
                60.toDp(),
                false
            ) { dialog, _ ->
                dialog.dismiss()
                ARouter.getInstance().build("/chat/videoCall")
                    .withString("callId", callId)
                    .withBoolean("isFree", isFree)
                    .withInt("callScene", callScene)
                    .navigation()
            })
    }
    // Cancel always comes last and only dismisses.
    list.add(
        CustomDialog.Group(
            "取消",
            16,
            0,
            R.color.white,
            0,
            0,
            8.toDp(),
            0,
            12.toDp(),
            60.toDp(),
            false
        ) { dialog, _ ->
            dialog.dismiss()
        }
    )
    // Unlike the other choosers, the list is passed whole to setButtonGroups rather than spread
    // into setButtonGroup.
    val dialog =

        CustomDialog.Builder(this).setBackgroundColor(color(R.color.transparent))
            .setWidthType(CustomDialog.Type.MATCH)
            .setShowAnimationStyle(R.style.Dialog_Animation_Push_Down)
            .setShowInBottom(true).setButtonGroups(list).build()
    dialog.show()
    return dialog
}
