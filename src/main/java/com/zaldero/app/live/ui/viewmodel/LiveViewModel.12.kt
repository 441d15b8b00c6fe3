package com.zaldero.app.live.ui.viewmodel

import android.content.Context
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.repository.LiveRepository
import razerdp.basepopup.BasePopupWindow

class LiveViewModel : BaseViewModel() {
	/**
	 * Read by every repository call below except hostTransferOrder; it is forwarded as is, so a
	 * call made before it is set sends a null room id.
	 */
	var mRoomId: String? = null
	
	/**
	 * 主播让雇主下麦
	 */
	fun hostEmployerDownWheat(context: Context) {
		launchLoadingDialog(context, {
			LiveRepository.hostEmployerDownWheat(mRoomId)
		}, {
			onHostEmployerDownWheatFailure(context)
		}, {
			onHostEmployerDownWheatSuccess(context)
		})
	}
	
	/**
	 * 主播拒绝麦上雇工
	 */
	fun hostRefuseWorker(
		context: Context,
		wheatWorkerInfoPopup: BasePopupWindow?,
		workerInfoPopup: BasePopupWindow?,
		seatIndex: Int,
		userId: String?,
		orderNo: String
	) {
		launchLoadingDialog(context, {
			LiveRepository.hostRefuseWorker(mRoomId, orderNo, seatIndex, userId)
		}, {
			onHostRefuseWorkerStart(context)
		}, {
			onHostRefuseWorkerFinish(context, wheatWorkerInfoPopup, workerInfoPopup)
		})
	}
	
	/**
	 * 获取排队中的雇工
	 */
	private fun hostGetLiveQueueWorker(context: Context) {
		launch({
			LiveRepository.hostGetLiveQueueWorker(mRoomId)
		}, {
			onHostGetLiveQueueWorkerFailure(context)
		}, {
			mCurrentLineUpWorkers.value = it
		})
	}
	
	/**
	 * 主播等待接单列表
	 */
	private fun hostGetLiveConfirmWorker(context: Context) {
		launch({
			LiveRepository.hostGetLiveConfirmWorker(mRoomId)
		}, {
			onHostGetLiveConfirmWorkerFailure(context)
		}, {
			mCurrentConfirmWorkers.value = it
		})
	}
	
	/**
	 * 主播设置私聊状态
	 */
	private fun hostPrivacyChat(context: Context, status: Int) {
		launchLoadingDialog(context, {
			LiveRepository.hostPrivacyChat(mRoomId, status)
		}, {
			onHostPrivacyChatStart(context)
		}, {
			onHostPrivacyChatFinish()
		})
	}
	
	/**
	 * 主播转单
	 */
	fun hostTransferOrder(
		context: Context,
		popupWindow: BasePopupWindow?,
		orderNo: String,
		orderSource: Int,
		recruitTime: Int?,
		liveId: String?
	) {
		launchLoadingDialog(context, {
			// The only request here that does not use mRoomId; the room is identified solely
			// through the liveId argument, which may be null.
			LiveRepository.hostTransferOrder(
				orderNo,
				orderSource,
				recruitTime,
				liveId
			)
		}, {
			onHostTransferOrderStart(context)
		}, {
			onHostTransferOrderFinish(popupWindow, context)
		})
	}
	
	/**
	 * 踢人
	 */
	fun hostKick(
		context: Context,
		userInfoPopup: BasePopupWindow?,
		popupWindow: BasePopupWindow?,
		imId: String,
		time: Int
	) {
		launchLoadingDialog(context, {
			// Argument order is imId, room id, time; hostMute uses the same order, unlike the
			// other calls, which put the room id first.
			LiveRepository.hostKick(imId, mRoomId, time)
		}, {
			onHostKickStart(context)
		}, {
			onHostKickFinish(userInfoPopup, popupWindow, context)
		})
	}
	
	/**
	 * 禁言
	 */
	fun hostMute(
		context: Context,
		userInfoPopup: BasePopupWindow?,
		popupWindow: BasePopupWindow?,
		imId: String,
		time: Int
	) {
		launchLoadingDialog(context, {
			LiveRepository.hostMute(imId, mRoomId, time)
		}, {
			onHostMuteStart(context)
		}, {
			onHostMuteFinish(userInfoPopup, popupWindow, context)
		})
	}
	
	/**
	 * 主播选择麦上雇工
	 */
	private fun hostChooseWorkerOnWheat(context: Context, seatInfo: SeatInfo) {
		launchLoadingDialog(context, {
			// A missing userId is sent as an empty string, whereas hostRefuseWorker forwards its
			// nullable userId unchanged.
			LiveRepository.hostChooseWorker(mRoomId, seatInfo.userId ?: "")
		}, {
			onHostChooseWorkerOnWheatStart(context)
		}, {
			onHostChooseWorkerOnWheatFinish(context)
		})
	}
	
	/**
	 * 获取房间的管理员
	 */
	fun getListRoomAdmins(context: Context) {
		launchLoadingDialog(context, {
			LiveRepository.getListRoomAdmins(mRoomId)
		}, {
			onGetListRoomAdminsFailure(context)
		}, {
			mAdminList.value = it
		})
	}
}
