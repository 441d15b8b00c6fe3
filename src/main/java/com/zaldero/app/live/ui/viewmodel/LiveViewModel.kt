package com.zaldero.app.live.ui.viewmodel

import com.zaldero.app.base.bean.live.EmployerOrderBean
import com.zaldero.app.base.bean.live.WorkerLineOrderBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.app.base.util.SingleLiveEvent
import com.zaldero.app.live.bean.EmployerOrderWorkers
import com.zaldero.app.live.bean.FinishOrderWorkerBean
import com.zaldero.app.live.bean.LiveAdminBean
import com.zaldero.app.live.bean.LiveHongBaoInfo
import com.zaldero.app.live.bean.LiveOrderBean
import com.zaldero.app.live.bean.LiveProgressInfo
import com.zaldero.app.live.bean.LiveRedPackageId
import com.zaldero.app.live.bean.LiveRobInfoBean
import com.zaldero.app.live.bean.LiveRoomBean
import com.zaldero.app.live.bean.LiveRoomInfo
import com.zaldero.app.live.bean.LiveRoomSetBean
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.QueueOrderBean
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.bean.UserinfoSeatBean
import kotlinx.coroutines.Job

/**
 * Holds the state of one live room screen. mImId, mUserId and mUserRole are read once, when this
 * view model is built, so a later login or role change is not seen until a new instance is made. A
 * missing user or user type gives "" rather than null. mRoomId and mHostId stay "" until they are
 * assigned. Each SingleLiveEvent field carries values out to observers. Every one is a var, so
 * putting a new instance in a field leaves any observer attached to the old instance without
 * further updates. The plain Boolean flags keep their value for the life of this instance, since
 * nothing in the class resets them. The "first time" flags start true, and the rest start false.
 */
class LiveViewModel : BaseViewModel() {
    //是否正在切换管理员权限
    var isChangeMangerRole = false

    //更新在线的任务
    private var mUpdateOnlineJpb: Job? = null

    //是否切换房间,首次加载拦截
    var isFastLoad = true

    //是否第一次进入房间拦截
    var isFastGossipHint = true

    //是否第一次没有操作，提示有订单就接单
    var isShowNoOrderHint = true

    //是否第一次拉取订单
    var isFastEmployerGetOrder = true

    //房间id
    var mRoomId: String = ""

    //当前用户im id
    var mImId: String = ChatManager.getLoginUser()

    //房主id
    var mHostId: String = ""

    //当前用户id
    var mUserId: String = AppManager.mUser?.userInfo?.id ?: ""

    //当前角色
    var mUserRole: String = AppManager.mUserType ?: ""

    //进入房间通知
    var mRoomSetInfo = SingleLiveEvent<LiveRoomSetBean>()

    //开播状态
    var mLiveStatus = SingleLiveEvent<Int>()

    //当前管理员权限
    var mMangerRole = SingleLiveEvent<Int>()

    //被操作用户位置
    var mMySeatIndex = SingleLiveEvent<Int>()

    //当前选择订单
    var mCurrentOrder = SingleLiveEvent<LiveOrderBean>()

    //获取排麦员工
    var mCurrentLineUpWorkers = SingleLiveEvent<List<LiveWorker>>()

    //获取认领员工
    var mCurrentConfirmWorkers = SingleLiveEvent<List<LiveWorker>>()

    //完成订单 更新排麦数据
    var mOrderFormWorkers = SingleLiveEvent<FinishOrderWorkerBean>()

    //接单进度通知
    var mProgressInfoBean = SingleLiveEvent<LiveProgressInfo>()

    //获取直播间数据
    var mLiveRoomInfoBean = SingleLiveEvent<LiveRoomInfo>()

    //获取麦位数据
    var mSeatsInfo = SingleLiveEvent<List<SeatInfo>>()

    //员工麦位数据
    var mWorkerSeats = SingleLiveEvent<List<SeatInfo>>()

    //房主麦位数据
    var mHostSeat = SingleLiveEvent<SeatInfo>()

    //老板麦位数据
    var mEmployerSeat = SingleLiveEvent<SeatInfo>()

    //房间队列数据
    var mQueueOrders = SingleLiveEvent<List<QueueOrderBean>>()

    //是否显当前等待老板
    var isShowWaitEmployer = SingleLiveEvent<Boolean>()

    //用户名片
    var mUserCardInfo = SingleLiveEvent<UserinfoSeatBean>()

    //管理员列表
    var mAdminList = SingleLiveEvent<List<LiveAdminBean>>()

    //直播间列表
    var mLiveRoomList = SingleLiveEvent<LiveRoomBean>()

    //员工排麦订单
    var mWorkerLines = SingleLiveEvent<List<WorkerLineOrderBean>>()

    //老板订单情况
    var mMyOrders = SingleLiveEvent<List<EmployerOrderBean>>()

    //老板完成订单返回完成的员工
    var mEmployerWorkers = SingleLiveEvent<EmployerOrderWorkers>()

    //麦克风状态
    var mMicStatus = SingleLiveEvent<Boolean>()

    //当前说话耳麦
    var mCurrentSpeakSeat = SingleLiveEvent<SeatInfo>()

    //收藏房间回调
    var mCollectCallBack = SingleLiveEvent<Unit>()

    //更新私聊状态
    var mPrivateChatStatus = SingleLiveEvent<Boolean>()

    //是否有空的员工麦位
    var isHaveEmptyWorkerMic = SingleLiveEvent<Boolean>()

    //是否有空的老板麦位
    var isHaveEmptyEmployerMic = SingleLiveEvent<Boolean>()

    //是否允许抢麦
    var isAllowGrabWheat = SingleLiveEvent<Boolean>()

    //老板是否离开
    var isEmployerAway = SingleLiveEvent<Boolean>()

    //是否提示老板发送订单
    var isHintEmployerSendOrderHint = SingleLiveEvent<Boolean>()

    //显示老板催单
    var isShowEmployerUrge = SingleLiveEvent<Boolean>()

    //显示员工催单
    var isShowWorkerUrge: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

    //老板上麦状态
    var mEmployerUpWheatStatus = SingleLiveEvent<Boolean>()

    //老板取消订单
    var mEmployerCancelOrderStatus = SingleLiveEvent<Boolean>()

    //接单成功
    var mGradStatus = SingleLiveEvent<Boolean>()

    //我的麦信息
    var mMySeatInfo: SingleLiveEvent<SeatInfo> = SingleLiveEvent<SeatInfo>()

    //红包ID
    var mLiveRedPackageId: SingleLiveEvent<LiveRedPackageId> = SingleLiveEvent<LiveRedPackageId>()

    //红包信息
    var mHongBaoInfoList: SingleLiveEvent<List<LiveHongBaoInfo>> = SingleLiveEvent<List<LiveHongBaoInfo>>()

    //抢红包信息
    var mLiveRobInfoBean: SingleLiveEvent<LiveRobInfoBean> = SingleLiveEvent<LiveRobInfoBean>()

    /**
     * 禁止进入黑名单房间
     */
    var isBlackForLiveRoom = false
    //关闭聊天
    var isCloseGossip = false
    //是否老板
    var isCurrentEmployer = false
    //员工是否下播了
    var isDownCast = false
    //老板是否在麦上
    var isEmployerUpWheat = false
    //是否邀请聊天
    var isInvitationGossip = false
}
