/*
 * Backs the user home pages, user reports and order complaints, video lists, phone-number
 * purchases and payment screens. Each public method starts a coroutine with BaseViewModel's launch
 * or launchLoadingDialog, asks MyRepository or a request helper for data, and posts the result
 * into a LiveData field the UI observes. On failure a method either posts an empty value (null,
 * empty list or empty string) or passes the error to MyRepository.handleException and leaves its
 * field unchanged. In the payment flow, payInfo preselects a product and startPay or a submit call
 * fills mPayInfo. queryPaySuccess then polls with mPayInfo's payOrderNo until it can set
 * mPayStatus.
 */
package com.zaldero.app.base.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.bean.BaseHomePageBean
import com.zaldero.app.base.bean.chat.PayPhoneStatusBean
import com.zaldero.app.base.bean.home.ForumVideoListBean
import com.zaldero.app.base.bean.pay.CommonPayInfoBean
import com.zaldero.app.base.bean.pay.GroupPayInfoBean
import com.zaldero.app.base.bean.pay.OrderCountProduct
import com.zaldero.app.base.bean.pay.PayBeforeInfo
import com.zaldero.app.base.bean.pay.PayInfoBean
import com.zaldero.app.base.bean.pay.PayMoneyBean
import com.zaldero.app.base.bean.pay.SubmitGroupPayInfoBean
import com.zaldero.app.base.ui.repository.MyRepository
import com.zaldero.app.base.util.SingleLiveEvent
import kotlinx.coroutines.delay

/**
 * Holds no state beyond its public LiveData fields and mSelectCountProduct, and every request goes
 * through the launch helpers it inherits from BaseViewModel.
 */
class MyViewModel : BaseViewModel() {

    //获取用户主页信息
    var mGetEmployerHomePage =MutableLiveData<BaseHomePageBean>()

    /**
     * A failure posts null, so observers of mGetEmployerHomePage must treat null as the error
     * signal. Success posts the repository result unchanged.
     */
    fun getEmployerHomePageInfo(userId: String) {
        launch(
            block = {
                MyRepository.getEmployerHomePageInfo(userId)
            },
            error ={
                mGetEmployerHomePage.value = null
            },
            success = {
                mGetEmployerHomePage.value = it
            }
        )
    }

    //获取用户主页信息
    var mGetWorkerHomePage =MutableLiveData<BaseHomePageBean>()

    /**
     * Same flow as getEmployerHomePageInfo but with the worker call and its own field, so the two
     * home pages never overwrite each other's data.
     */
    fun getWorkerHomePageInfo(userId: String) {
        launch(
            block = {
                MyRepository.getWorkerHomePageInfo(userId)
            },
            error ={
                mGetWorkerHomePage.value = null
            },
            success = {
                mGetWorkerHomePage.value = it
            }
        )
    }

    //举报用户
    var mReportUser =MutableLiveData<Boolean>()

    /**
     * Runs through launchLoadingDialog with the given context. A failure goes to
     * MyRepository.handleException and mReportUser is left untouched, so observers only ever
     * receive true.
     */
    fun reportUser(
        context:Context,
        complainType: Int,//举报分类
        content: String,		//举报内容
        toUserId: Int,//被举报人id
        toUserType: Int,// 举报对象
        url: String,	//举报图片
        videoUrl: String,//举报视频链接
        userType: Int	 //被举报人类型
    ){
        launchLoadingDialog(
            context = context,
            block = {
                MyRepository.reportUser(complainType,content,toUserId,toUserType,url, videoUrl ,userType)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mReportUser.value = true
            }
        )
    }

    //订单投诉
    var mOrderComplaint =MutableLiveData<Boolean>()

    /**
     * Here toUserId is a String, while reportUser takes an Int. The arguments reach
     * MyRepository.orderComplaint in declaration order, and only true is ever posted to
     * mOrderComplaint.
     */
    fun orderComplaint(
        context:Context,
        complainType:Int,
        content:String,
      	orderNo:String,
        url:String,
        videoUrl:String,
        userType:Int,
        toUserId:String,
        toUserType:Int,
        reportType:Int,
    ){
        launchLoadingDialog(
            context = context,
            block = {
                MyRepository.orderComplaint(complainType, content, orderNo, url, videoUrl,userType,toUserId,toUserType,reportType)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mOrderComplaint.value = true
            }
        )
    }

    //我的视频接口
    var mForumVideoList =MutableLiveData<List<ForumVideoListBean>>()

    /**
     * The paging arguments pass straight through; skipId and slideType are not read here. A
     * failure posts an empty list rather than null, so an observer can end a load or refresh
     * without a null check.
     */
    fun getMineVideo(bbsType: Int,pageSize: Int,skipId: Int,slideType: Int,otherUserId: Long,otherUserType: Int) {
        launch(
            block = {
                MyRepository.getMineVideo(bbsType, pageSize,skipId,slideType,otherUserId,otherUserType)
            },
            error ={
                mForumVideoList.value = arrayListOf()
            },
            success = {
                mForumVideoList.value = it
            }
        )
    }

    //工人我的视频接口
    var mWorkerForumVideoList =MutableLiveData<List<ForumVideoListBean>>()

    /**
     * Same flow as getMineVideo, but with the worker call, and it writes mWorkerForumVideoList.
     */
    fun getWorkerMineVideo(bbsType: Int,pageSize: Int,skipId: Int,slideType: Int,otherUserId: Long,otherUserType: Int) {
        launch(
            block = {
                MyRepository.getWorkerMineVideo(bbsType, pageSize,skipId,slideType,otherUserId,otherUserType)
            },
            error ={
                mWorkerForumVideoList.value = arrayListOf()
            },
            success = {
                mWorkerForumVideoList.value = it
            }
        )
    }

    //工人我的喜欢视频接口
    var mWorkerLike =MutableLiveData<List<ForumVideoListBean>>()

    /**
     * Same flow as getMineVideo with the worker likes call. An empty list on failure keeps
     * mWorkerLike non-null.
     */
    fun getWorkerLikeVideo(bbsType: Int,pageSize: Int,skipId: Int,slideType: Int,otherUserId: Long,otherUserType: Int) {
        launch(
            block = {
                MyRepository.getWorkerLikeVideo(bbsType, pageSize,skipId,slideType,otherUserId,otherUserType)
            },
            error ={
                mWorkerLike.value = arrayListOf()
            },
            success = {
                mWorkerLike.value = it
            }
        )
    }

    //企业我的喜欢视频接口
    var mEmployerLike =MutableLiveData<List<ForumVideoListBean>>()

    /**
     * Same flow as getWorkerLikeVideo for the employer side, writing mEmployerLike.
     */
    fun getEmployerLikeVideo(bbsType: Int,pageSize: Int,skipId: Int,slideType: Int,otherUserId: Long,otherUserType: Int) {
        launch(
            block = {
                MyRepository.getEmployerLikeVideo(bbsType, pageSize,skipId,slideType,otherUserId,otherUserType)
            },
            error ={
                mEmployerLike.value = arrayListOf()
            },
            success = {
                mEmployerLike.value = it
            }
        )
    }

    //查看电话信息
    var mPayMoney = MutableLiveData<PayMoneyBean>()

    /**
     * A failure posts null to mPayMoney, so the observer must handle a missing price.
     */
    fun getBuyEmployerPhoneInfo() {
        launch(
            block = {
                MyRepository.getBuyEmployerPhoneInfo()
            },
            error ={
                mPayMoney.value = null
            },
            success = {
                mPayMoney.value = it
            }
        )
    }

    /**
     * Holds the text that getExplain returns for the requested type. It is not cleared on failure,
     * so a previous explanation stays visible.
     */
    var mEffect =MutableLiveData<String>()

    fun getExplain(context:Context,type:Int) {
        launch(
            block = {
                MyRepository.getExplain(type)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mEffect.value = it
            }
        )
    }

    //获取太阳码
    var mSunCode = MutableLiveData<String>()

    /**
     * Posts the repository string as is. A failure only reaches handleException, so mSunCode keeps
     * its previous value.
     */
    fun getSunCode(context:Context,appId:String,scene:String) {
        launch(
            block = {
                MyRepository.getSunCode(appId,scene)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mSunCode.value = it
            }
        )
    }

    //查询电话支付状态
    var mBuyPhone = MutableLiveData<String>()

    /**
     * A failure posts an empty string rather than null, so observers can spot failure only by the
     * value being empty.
     */
    fun getEmployerPhonePayStatus(orderNo: String) {
        launch(
            block = {
                MyRepository.getEmployerPhonePayStatus(orderNo)
            },
            error ={
                mBuyPhone.value = ""
            },
            success = {
                mBuyPhone.value = it
            }
        )
    }

    //查询电话支付状态
    var mBuyPhoneStatus = SingleLiveEvent<PayPhoneStatusBean>()

    fun getBuyPhonePayStatus(userId: String,userType: Int) {
        launch(
            block = {
                MyRepository.getBuyPhonePayStatus(userId,userType)
            },
            error ={
                mBuyPhone.value = ""
            },
            success = {
                mBuyPhone.value = it
            }
        )
    }

    //查询电话支付状态（新）
    fun getBuyPhonePayStatusV2(userId: String,userType: Int) {
        // Posts to the mBuyPhoneStatus event, with null on failure.
        launch(
            block = {
                MyRepository.getBuyPhonePayStatusV2(userId,userType)
            },
            error ={
                mBuyPhoneStatus.value = null
            },
            success = {
                mBuyPhoneStatus.value = it
            }
        )
    }

    //查询电话支付状态（新）
    fun employerPhonePayStatus(orderNo: String) {
        // Shares mBuyPhoneStatus with getBuyPhonePayStatusV2 and both count-paid methods. An
        // observer cannot tell which call produced a value unless it tracks what it asked for.
        launch(
            block = {
                MyRepository.employerPhonePayStatus(orderNo)
            },
            error ={
                mBuyPhoneStatus.value = null
            },
            success = {
                mBuyPhoneStatus.value = it
            }
        )
    }

    /**
     * On success the status is posted first. Only when the result is non-null does it open the
     * dialer with the passed context, using bean.phone, or an empty string when phone is null.
     */
    fun payBuyPhoneWithCallPhoneCount(context:Context,userId: String,userType: Int) {
        launch(
            block = {
                MyRepository.payBuyPhoneWithCallPhoneCount(userId,userType)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mBuyPhoneStatus.value = it
                it?.let { bean -> ActivityManager.intentToDial(context,bean.phone?:"") }
            }
        )
    }

    /**
     * Same as payBuyPhoneWithCallPhoneCount, but keyed by order number: post the status, then dial
     * only for a non-null result.
     */
    fun payBuyEmployerPhoneWithCallPhoneCount(context:Context, orderNo: String) {
        launch(
            block = {
                MyRepository.payBuyEmployerPhoneWithCallPhoneCount(orderNo)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mBuyPhoneStatus.value = it
                it?.let { bean -> ActivityManager.intentToDial(context,bean.phone?:"") }
            }
        )
    }

    //获取支付信息
    var mCommonPayInfo = SingleLiveEvent<CommonPayInfoBean>()
    /**
     * Set by payInfo to the first product in the response. It keeps its earlier value when the
     * list is null or empty, and callers can reassign it because it is a public var.
     */
    var mSelectCountProduct :OrderCountProduct?=null

    /**
     * The request comes from payInfoRequest. The loop below runs only if the response and its
     * orderCountProducts list are non-null.
     */
    fun payInfo(context:Context){
        launchLoadingDialog(
            context = context,
            block = {
                payInfoRequest()
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                it?.orderCountProducts?.forEachIndexed { index, bean ->
                    if(index == 0){
                        // Only index 0 is flagged. Other products keep whatever isSelected value
                        // came from the response, so with three products only the first is marked
                        // and stored.
                        bean.isSelected = true
                        // The selection is stored before mCommonPayInfo is posted, so an observer
                        // that reads mSelectCountProduct in its callback already sees the new
                        // choice.
                        mSelectCountProduct = bean
                    }
                }
                mCommonPayInfo.value = it
            }
        )
    }

    //查看电话信息
    var mPayInfo = MutableLiveData<PayInfoBean>()

    fun getBuyPhoneInfo() {
        launch(
            block = {
                MyRepository.getBuyPhoneInfo()
            },
            error ={
                mPayMoney.value = null
            },
            success = {
                mPayMoney.value = it
            }
        )
    }

    /**
     * Builds a PayBeforeInfoFetcher and invokes it with viewModelScope inside the block.
     * mPayBeforeInfo is declared below, but properties are initialized at construction, before any
     * block can run.
     */
    fun getPayBeforeInfo(context:Context){
        launchLoadingDialog(
            context = context,
            block = {
                PayBeforeInfoFetcher()(viewModelScope)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mPayBeforeInfo.value = it
            }
        )
    }

    //查询支付前信息
    var mPayBeforeInfo = MutableLiveData<PayBeforeInfo>()

    //支付
    var mPayStatus = MutableLiveData<Boolean>()

    /**
     * The payRequest result is not read; success only posts true. queryPaySuccess also sets
     * mPayStatus to true, so observers get the same signal from either path.
     */
    fun pay(context:Context,password:String,sign:String,tradeOrderNo:String){
        launchLoadingDialog(
            context = context,
            block = {
                payRequest(password,sign,tradeOrderNo)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mPayStatus.value = true
            }
        )
    }

//获取入群支付信息
    var mJoinGroupPayInfo = MutableLiveData<GroupPayInfoBean>()

    /**
     * Uses plain launch, so it has no loading dialog even though it has a context. Errors go to
     * handleException and leave mJoinGroupPayInfo unchanged.
     */
    fun getJoinGroupPayInfo(context: Context,groupId: String,userType: Int) {
        launch(
            block = {
                MyRepository.getJoinGroupPayInfo(groupId,userType)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mJoinGroupPayInfo.value = it
            }
        )
    }

    //提交入群支付
    var mSubmitGroupPayInfo = MutableLiveData<SubmitGroupPayInfoBean>()

    /**
     * Posts the submission result to mPayInfo, the field that queryPaySuccess later reads for
     * payOrderNo.
     */
    fun submitGroupPayInfo(context:Context,groupId:String,userType:Int,payType:Int) {
        launchLoadingDialog(
            context = context,
            block = {
                MyRepository.submitGroupPayInfo(groupId,userType,payType)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mPayInfo.value = it
            }
        )
    }

    /**
     * Hands startPayRequest the ViewModel itself along with the chosen product. Its result lands
     * in mPayInfo and so drives the order that queryPaySuccess polls.
     */
    fun startPay(context:Context,bizType:Int,payType:Int,product :OrderCountProduct){
        launchLoadingDialog(
            context = context,
            block = {
                startPayRequest(bizType,payType,this@MyViewModel,product)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mPayInfo.value = it
            }
        )
    }

    /**
     * Writes mPayInfo like startPay, so a later queryPaySuccess polls this phone purchase's order.
     */
    fun submitBuyPhoneInfo(context:Context,payType:Int,userId:String,userType:Int) {
        launchLoadingDialog(
            context = context,
            block = {
                MyRepository.submitBuyPhoneInfo(payType,userId,userType)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mPayInfo.value = it
            }
        )
    }

    /**
     * Keyed by an existing order number. The result replaces mPayInfo and with it the order that
     * queryPaySuccess will poll.
     */
    fun submitBuyEmployerPhone(context:Context,orderNo:String,payType:Int) {
        launchLoadingDialog(
            context = context,
            block = {
                MyRepository.submitBuyEmployerPhone(orderNo,payType)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mPayInfo.value = it
            }
        )
    }

    /**
     * Each attempt rereads mPayInfo, falling back to an empty string when nothing is set, so a
     * newer submission changes which order is checked. Errors are never passed to handleException;
     * they wait 1500 ms and try again.
     */
    fun queryPaySuccess(context:Context) {
        launch(
            block = {
                MyRepository.queryPaySuccess(mPayInfo.value?.payOrderNo ?: "")
            },
            error ={
                delay(1500)
                queryPaySuccess(context)
            },
            success = {
                if (it==true){
                    // Only a result of exactly true ends polling; both false and null go to the
                    // retry branch.
                    mPayStatus.value = true
                } else {
                    // Waits 1500 ms between checks. A payment confirmed on the fourth check sets
                    // mPayStatus after three waits, about 4.5 s plus request time.
                    delay(1500)
                    // Each retry calls queryPaySuccess again, which launches a new coroutine. This
                    // method sets no limit on attempts, so polling continues until the query
                    // returns true.
                    queryPaySuccess(context)
                }
            }
        )
    }

    //点赞
    var mReviseLike =MutableLiveData<Boolean>()

    /**
     * Only true is posted; the new praiseStatus is not echoed back, so the UI has to apply the
     * like state itself.
     */
    fun reviseLikeState(context:Context,bbsId:String,bbsType:Int,praiseStatus:Int) {
        launchLoadingDialog(
            context = context,
            block = {
                MyRepository.reviseLikeState(bbsId,bbsType,praiseStatus)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mReviseLike.value = true
            }
        )
    }

    //我的点赞
    var mReviseMineLike =MutableLiveData<Boolean>()

    /**
     * Same contract via reviseMineLikeStateRequest, but it writes mReviseMineLike, so the two like
     * flows can be observed separately.
     */
    fun reviseMineLikeState(context:Context,bbsId:String,bbsType:Int,praiseStatus:Int) {
        launchLoadingDialog(
            context = context,
            block = {
                reviseMineLikeStateRequest(bbsId,bbsType,praiseStatus)
            },
            error ={
                MyRepository.handleException(context,it)
            },
            success = {
                mReviseMineLike.value = true
            }
        )
    }

}
