/*
 * Binds each seat of a live room's microphone row to a LiveMicrophoneView. The two-argument
 * convert does a full bind, and the payload overload redraws only the parts named by the keys of a
 * Bundle. Both paths share the viewer's price-permission state, which upWatchPricePermissions
 * stores. Until that method is called every field is null or false, so offer amounts stay hidden
 * for everyone. The method does not refresh any row, so a caller has to notify the adapter, for
 * example with an "upWatchPricePermissions" payload, before bound seats follow the new rules.
 */
package com.zaldero.app.live.ui.adapter

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.weight.LiveMicrophoneView

class MicAdapter :
    BaseQuickAdapter<SeatInfo, BaseViewHolder>(R.layout.listitem_worker_mic) {

    /**
     * Viewer's user id, compared with each seat's userId to decide whether that seat's own offer
     * is shown.
     */
    private var mUserId: String? = null
    private var mCurrentEmployer = false
    /**
     * Only the values 1, 2 and 3 grant a view of offer amounts; null or any other value does not.
     */
    private var mManagerRole: Int? = null
    private var isBuyOffer = false

    override fun convert(holder: BaseViewHolder, item: SeatInfo) {
        val mic = holder.getView<LiveMicrophoneView>(R.id.live_mic)
        // Seat numbers start at 1, so adapter position 0 is labelled 1.
        mic.setMicIndex(holder.adapterPosition + 1)
        // A seat counts as free when either id is null, empty or "0", so a seat with a userId but
        // an imId of "0" is still reset as free.
        if ((item.userId.isNullOrEmpty() || item.userId == "0") || (item.imId.isNullOrEmpty() || item.imId == "0")) {
            //未被占用
            mic.restSeat(true)
        } else {
            //被占用
            mic.setUserHead(item.avatar ?: "")
            // The second argument marks the seat as the logged-in chat user's own, by matching
            // imId against ChatManager.loginUser.
            mic.setUserName(item.nickName ?: "", item.imId == ChatManager.loginUser)
            // Speak status 1 shows the speaking progress, with missing times treated as 0; status
            // 0 clears it; any other value leaves the view as it was.
            if (item.speakStatus == 1) {
                //开麦 且正在发言 设置进度条；
                mic.setSpeakStatus(true)
                mic.setMicSpeakRang(
                    item.speakStartTime ?: 0, item.speakEndTime ?: 0, item.currentTime ?: 0
                )
            } else if (item.speakStatus == 0) {
                //开麦状态，但未发言
                mic.setSpeakStatus(false)
            }

            mic.setRaiseStatus(item.raiseStatus)
            // The offer amount is shown to the seat's own user, or to every viewer when isBuyOffer
            // or mCurrentEmployer is set, then to manager roles 1–3; passing null hides it.
            if (item.userId == mUserId || isBuyOffer || mCurrentEmployer) {
                //只有当老板的时候 才会显示
                mic.setOfferStatus(item.offerMoney)
            } else if (mManagerRole == 1 || mManagerRole == 2 || mManagerRole == 3) {
                //管理员可以看到价格
                mic.setOfferStatus(item.offerMoney)
            } else {
                //其他人看不到
                mic.setOfferStatus(null)
            }
            mic.setSeatStatus(true, item.seatStatus, item.onLineStatus, item.offerStatus)
        }
    }

    /**
     * 增量刷新
     */
    override fun convert(holder: BaseViewHolder, item: SeatInfo, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // An empty payload list carries no change keys, so nothing is done beyond the base call.
        if (payloads.isEmpty()) return
        val view = holder.getView<LiveMicrophoneView>(R.id.live_mic)
        // Only the first payload is read, and it must be a Bundle or the cast throws; keys in
        // later payloads are not applied.
        val bundle = payloads[0] as Bundle
        // Each key present in the Bundle redraws only its part of the seat; unknown keys are
        // ignored.
        for (key in bundle.keySet()) {
            when (key) {
                "upAvatar" -> {
                    view.setUserHead(item.avatar ?: "")
                }
                "upNickName" -> {
                    val isMine = item.imId == ChatManager.loginUser
                    view.setUserName(item.nickName ?: "", isMine)
                }
                "upSpeakStatus" -> {
                    if (item.speakStatus == 1) {
                        //开麦 且正在发言 设置进度条；
                        view.setSpeakStatus(true)
                        view.setMicSpeakRang(
                            item.speakStartTime ?: 0, item.speakEndTime ?: 0, item.currentTime ?: 0
                        )
                    } else if (item.speakStatus == 0) {
                        //开麦状态，但未发言
                        view.setSpeakStatus(false)
                    }
                }
                "upOfferStatus" -> {
                    if (item.userId == mUserId || isBuyOffer || mCurrentEmployer) {
                        //只有当老板的时候 才会显示
                        view.setOfferStatus(item.offerMoney)
                    } else if (mManagerRole == 1 || mManagerRole == 2 || mManagerRole == 3) {
                        //管理员可以看到价格
                        view.setOfferStatus(item.offerMoney)
                    } else {
                        //其他人看不到
                        view.setOfferStatus(null)
                    }
                }
                "upWatchPricePermissions" -> {
                    // Uses the same visibility rule as "upOfferStatus", so a permission change
                    // redraws the offer without a full rebind.
                    if (item.userId == mUserId || isBuyOffer || mCurrentEmployer) {
                        //只有当老板的时候 才会显示
                        view.setOfferStatus(item.offerMoney)
                    } else if (mManagerRole == 1 || mManagerRole == 2 || mManagerRole == 3) {
                        //管理员可以看到价格
                        view.setOfferStatus(item.offerMoney)
                    } else {
                        //其他人看不到
                        view.setOfferStatus(null)
                    }
                }
                "upRaiseStatus" -> {
                    view.setRaiseStatus(item.raiseStatus)
                }
                "upSeatStatus" -> {
                    view.setSeatStatus(true, item.seatStatus, item.onLineStatus, item.offerStatus)
                }
            }
        }

    }

    /**
     * 设置查看麦位报价的权限
     * @param userId 跟麦位中的用户id比较，如果一致则显示报价
     * @param isBuyOffer 是否在为订单中
     * @param currentEmployer 是否为老板
     * @param managerRole 管理员角色
     */
    fun upWatchPricePermissions(
        userId: String,
        isBuyOffer: Boolean,
        currentEmployer: Boolean,
        managerRole: Int
    ) {
        this.mUserId = userId
        mCurrentEmployer = currentEmployer
        mManagerRole = managerRole
        this.isBuyOffer = isBuyOffer
    }
}
