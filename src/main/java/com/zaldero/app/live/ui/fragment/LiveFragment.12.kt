package com.zaldero.app.live.ui.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showHintPopupWindow
import com.zaldero.app.base.extend.showLiveToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.dialog.ShareDialog
import com.zaldero.app.base.util.ShareThumbFactory
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveAdminBean
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.RoomBean
import com.zaldero.app.live.utils.showLiveDowncast
import com.zaldero.app.live.utils.showLiveRoomAdminList
import com.zaldero.app.live.utils.showLiveRoomRecordVoice
import com.zaldero.app.live.utils.showLiveRoomSet
import com.zaldero.app.live.utils.showLiveRoomTransferOrder
import com.zaldero.app.live.utils.showLiveRoomWheatManager
import com.zaldero.app.live.weight.LiveProcessView
import com.zaldero.app.live.weight.LiveVoiceBottomView
import com.zaldero.app.live.weight.LiveWorkerMicView
import kotlin.ranges.IntRange
import razerdp.basepopup.BasePopupWindow

class LiveFragment : BaseFragment(), View.OnClickListener {

    /** 麦位工具 */
    private var mWheatManagerWindow: BasePopupWindow? = null

    /** 后台管理弹窗 */
    private var mControlWindow: BasePopupWindow? = null

    /** 录音弹窗 */
    private var mRecordVoiceWindow: BasePopupWindow? = null

    /** 弹窗管理员列表 */
    private var mAdminListWindow: BasePopupWindow? = null

    /** 房间更多操作 */
    private var mBottomMoreActionWindow: BasePopupWindow? = null

    /** 转单 */
    private var mOrderTransferWindow: BasePopupWindow? = null

    /** 房间设置 */
    private var mRoomSetWindow: BasePopupWindow? = null

    /** 麦上管理 */
    private fun showSeatManager() {
        // Falls back to type 10 while room info is not loaded.
        mWheatManagerWindow = mContext.showLiveRoomWheatManager(
            mViewModel.mWorkerSeats.value,
            mViewModel.mRoomSetInfo.value?.liveType ?: 10
        ) { type, info ->
            if (info == null) {
                showManagerHint(type)
            } else {
                showWheatManagerHint(type, info)
            }
        }
    }

    /** 录音 */
    private fun showRecordVoice() {
        mRecordVoiceWindow = mActivity.showLiveRoomRecordVoice { path, time ->
            mLoadingDialog.show()
            // The loading dialog is dismissed in both onSuccess and onFailed. The recording time
            // is carried into the listener.
            OssManager.put(OssManager.Type.RECORD, path, RecordVoicePutListener(time))
        }
    }

    /** 进入管理员列表 */
    private fun showAdminListWindow(list: List<LiveAdminBean>?) {
        mAdminListWindow = mContext.showLiveRoomAdminList(list) {
            mContext.showHintPopupWindow(content = "是否移除管理员？",
                leftBtnText = "取消",
                rightBtnText = "确认",
                listener = AdminRemoveListener(data = it))
        }
    }

    /** 房间设置 */
    private fun showRoomSet() {
        // mRoomSetWindow is read inside the callback, after the assignment.
        mRoomSetWindow = mContext.showLiveRoomSet(mViewModel.mRoomSetInfo.value) { cover, background, name, tag ->
            mViewModel.roomSettings(mContext, mRoomSetWindow, cover, background, name, tag)
        }
    }

    /** 转单 */
    private fun showTransferOrder(orderNo: String?, startTime: Long?, roomList: List<RoomBean>?) {
        // The lambda reads mOrderTransferWindow when it is invoked, after this assignment has
        // completed.
        mOrderTransferWindow =
            showLiveRoomTransferOrder(mContext, startTime, roomList) { roomId, operateType, sex ->
                mViewModel.hostTransferOrder(mContext, mOrderTransferWindow,
                    orderNo, roomId, operateType, sex)
            }
    }


    /** 下播 */
    private fun showDownCast() {
        // Types 10 and 30 ask for a message before ending. Type 20 ends with an empty message. Any
        // other type, or missing info, does nothing.
        if (mViewModel.mRoomSetInfo.value?.liveType == 10
            || mViewModel.mRoomSetInfo.value?.liveType == 30
        ) {
            mContext.showLiveDowncast { msg ->
                mViewModel.hostShowStatus(mContext, 2, msg, view?.findViewById<LiveVoiceBottomView>(R.id.live_voice))
            }
        } else if (mViewModel.mRoomSetInfo.value?.liveType == 20) {
            mViewModel.hostShowStatus(mContext, 2, "", view?.findViewById<LiveVoiceBottomView>(R.id.live_voice))
        }
    }

    /** 进入其它房间 */
    fun skipOtherLiveRoom(liveId: String) {
        // Switching rooms goes through the same exit rules. A non-null liveId navigates instead of
        // finishing.
        showCloseHint(liveId)
    }

    /** 关闭 */
    private fun showCloseHint(liveId: String? = null, inform: Int? = null) {
        // These checks run before any role prompt, so a blocked user never sees the exit dialog.
        if (mViewModel.mMySeatIndex.value == 0 && mViewModel.mRoomSetInfo.value?.liveStatus == 1) {
            mContext.showHintPopupWindow(title = "您正在主持，无法退出", rightBtnText = "我知道了")
            return
        }
        // Seat 1 is blocked only when liveType is 20 and the room is live.
        if (mViewModel.mMySeatIndex.value == 1 && mViewModel.mRoomSetInfo.value?.liveType == 20 &&
            mViewModel.mRoomSetInfo.value?.liveStatus == 1
        ) {
            mContext.showHintPopupWindow(title = "您正在主持，无法退出，请先下播", rightBtnText = "我知道了")
            return
        }
        if (mViewModel.mUserRole == RoleEnum.WORKER.role) {
            mContext.showHintPopupWindow(title = "是否退出房间",
                leftBtnText = "取消",
                rightBtnText = "退出房间",
                listener = { clickType ->
                    if (clickType == 1) {
                        // A worker on seats 2 to 9 (inclusive) leaves the mic through lowerWheat,
                        // which receives liveId. A null seat index falls outside the range, so the
                        // room is left directly.
                        if (mViewModel.mMySeatIndex.value !in IntRange(2, 9)) {
                            if (liveId == null) {
                                mActivity.finish()
                            } else {
                                ARouter.getInstance().build("/live/LiveActivity")
                                    .withString("liveRoomId", liveId)
                                    .navigation()
                            }
                        } else {
                            mViewModel.lowerWheat(mContext, true, liveId)
                        }
                    }
                })
        } else if (mViewModel.mUserRole == RoleEnum.EMPLOYER.role) {
            mContext.showHintPopupWindow(title = "是否退出房间",
                leftBtnText = "取消",
                rightBtnText = "退出房间",
                listener = { clickType ->
                    if (clickType == 1) {
                        // An employer on seat 1 leaves the mic first, and inform is passed along.
                        // Any other seat, including null, leaves directly.
                        if (mViewModel.mMySeatIndex.value != 1) {
                            if (liveId == null) {
                                mActivity.finish()
                            } else {
                                ARouter.getInstance().build("/live/LiveActivity")
                                    .withString("liveRoomId", liveId)
                                    .navigation()
                            }
                        } else {
                            mViewModel.lowerWheat(mContext, true, liveId, inform)
                        }
                    }
                })
        } else {
            // Any other role exits at once, with no prompt and no room switch, even when liveId is
            // set.
            mActivity.finish()
        }
    }

    /** 邀请好友 */
    private fun showShareDialog() {
        ShareDialog(mContext, true) { type ->
            when (type) {
                0 -> {
                    showLiveToast("朋友圈")
                }
                1 -> {
                    // The full width of lay_content is used as the crop width.
                    val schemeList = view!!.findViewById<ConstraintLayout>(R.id.lay_content).width
                    // The on-screen x and y of live_process are the crop origin. Only index 1 (y)
                    // is used to compute the height.
                    val microHeight0 = (intArrayOf(0, 0)).also {
                        view!!.findViewById<LiveProcessView>(R.id.live_process).getLocationOnScreen(it)
                    }
                    val microHeight1 = (intArrayOf(0, 0)).also {
                        if (AppManager.mUserType == RoleEnum.WORKER.role) view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).getLocationOnScreen(it) else view!!.findViewById<ConstraintLayout>(R.id.lay_mic_employer).getLocationOnScreen(
                            it)
                    }
                    // Crop height runs from the top of live_process to the bottom of the mic area.
                    // For example, process top at y=200 and mic top at y=500 with height 300 gives
                    // 500 - 200 + 300 = 600.
                    val microHeight = microHeight1[1] - microHeight0[1] + if (AppManager.mUserType == RoleEnum.WORKER.role) view!!.findViewById<LiveWorkerMicView>(R.id.live_worker_mic).height else view!!.findViewById<ConstraintLayout>(R.id.lay_mic_employer).height
                    val bitmap = ShareThumbFactory.getBitmapFromView(view!!.findViewById(R.id.lay_content),
                        microHeight0[0],
                        microHeight0[1],
                        schemeList,
                        microHeight)
                    // When no bitmap can be cut, the dialog closes without sharing and without any
                    // message.
                    if (bitmap != null) {
                        ThirdPartyManager.wxShareMiniProgram(mContext,
                            mLoadingDialog,
                            if (mViewModel.mCurrentOrder.value == null) "#${AppManager.mRole?.nickname}#向你推荐附近的招工主播" else mViewModel.mCurrentOrder.value!!.content,
                            "",
                            "pages/share/share?path=/pagesLive/worker/worker-live&liveId=${mViewModel.mRoomId}",
                            "123123",
                            ShareThumbFactory.createLiveStudioBitmap(bitmap,
                                mViewModel.mLiveStatus.value == 1),
                            true)
                    }
                }
            }
        }.show()
    }

    /** 麦位工具提示 */
    private fun showManagerHint(type: OperateType) {
        val tips: String = mViewModel.getOperateMsg(type)

        mContext.showHintPopupWindow(content = tips, leftBtnText = "取消",
            rightBtnText = "确认",
            listener = { clickType ->
                if (clickType == 1) {
                    // All three tool windows close only after confirm (1), before the operation
                    // runs.
                    mWheatManagerWindow?.dismiss()
                    mControlWindow?.dismiss()
                    mBottomMoreActionWindow?.dismiss()
                    handleOperation(type)
                }
            })
    }

    /** 确认移除管理员 */
    inner class AdminRemoveListener(private val data: LiveAdminBean) : (Int) -> Unit {
        override fun invoke(which: Int) {
            // 1 is the right-hand "确认" button.
            if (which == 1) {
                // The list refresh is requested right away and does not wait for the removal
                // result.
                mViewModel.setRoomManager(mContext, mAdminListWindow, data.memberId, mViewModel.mUserRole)
                mViewModel.getRoomManagerList()
            }
        }
    }

    /** 录音文件上传结果 */
    inner class RecordVoicePutListener(private val time: Long) : OssManager.OnPutListener {
        override fun onProgress(currentSize: Long, totalSize: Long) {}

        override fun onSuccess(url: String) {
            mLoadingDialog.dismiss()
            // The recording window closes only on success, so it stays open after a failure.
            mRecordVoiceWindow?.dismiss()
        }

        override fun onFailed(message: String?) {
            mLoadingDialog.dismiss()
        }
    }

}
