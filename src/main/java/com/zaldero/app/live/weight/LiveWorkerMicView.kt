/*
 * Shows worker seats in a four-column grid backed by MicAdapter. It starts with eight empty
 * placeholder seats. Callers replace them either in full with setMicInfoListAll or through a
 * diffed update with setMicInfoList. The diff callback identifies a row by imId and seat, compares
 * the displayed fields, and returns a Bundle of flags naming which parts changed. Click handling
 * and price-permission refreshes go through the same adapter.
 */
package com.zaldero.app.live.weight

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.ui.adapter.MicAdapter

class LiveWorkerMicView constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Seats 2 through 9 make eight entries, which fill two rows of the four-column grid before any
     * real data arrives.
     */
    private val mMicList = mutableListOf(
        SeatInfo(seat = 2),
        SeatInfo(seat = 3),
        SeatInfo(seat = 4),
        SeatInfo(seat = 5),
        SeatInfo(seat = 6),
        SeatInfo(seat = 7),
        SeatInfo(seat = 8),
        SeatInfo(seat = 9),
    )

    /**
     * Lazy, but first touched in initView during init, so it is in practice created when the view
     * is constructed.
     */
    private val mMicAdapter by lazy {
        MicAdapter()
    }

    private var mContentView: View? = null

    init {
        mContentView = context.layout(R.layout.live_worker_mic)
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        initView()
    }

    private fun initView() {
        mContentView?.run {
            // Must be set before setMicInfoList is used, since that path relies on this callback.
            mMicAdapter.setDiffCallback(object : DiffUtil.ItemCallback<SeatInfo>() {

                override fun areItemsTheSame(oldItem: SeatInfo, newItem: SeatInfo): Boolean {
                    // When a seat's imId changes, for example when someone takes an empty seat,
                    // DiffUtil treats it as a remove plus an insert rather than an in-place
                    // change, so no payload is built.
                    return oldItem.imId == newItem.imId && oldItem.seat == newItem.seat
                }

                // A difference in any SeatInfo field not listed here does not rebind the row
                // during a diffed update.
                override fun areContentsTheSame(oldItem: SeatInfo, newItem: SeatInfo): Boolean {
                    return oldItem.avatar == newItem.avatar
                            && oldItem.nickName == newItem.nickName
                            && oldItem.offerMoney == newItem.offerMoney
                            && oldItem.offerStatus == newItem.offerStatus
                            && oldItem.onLineStatus == newItem.onLineStatus
                            && oldItem.raiseStatus == newItem.raiseStatus
                            && oldItem.speakStatus == newItem.speakStatus
                            && oldItem.speakEndTime == newItem.speakEndTime
                            && oldItem.seatStatus == newItem.seatStatus
                }

                // DiffUtil calls this only when the items are the same but their contents differ.
                // Several flags can be set at once; for example, changes to offerStatus and
                // speakEndTime together give upSeatStatus and upSpeakStatus.
                override fun getChangePayload(
                    oldItem: SeatInfo,
                    newItem: SeatInfo,
                ): Any? {
                    val bundle = Bundle()
                    if (oldItem.avatar != newItem.avatar) {
                        bundle.putBoolean("upAvatar", true)
                    }
                    if (oldItem.nickName != newItem.nickName) {
                        bundle.putBoolean("upNickName", true)
                    }
                    if (oldItem.offerMoney != newItem.offerMoney) {
                        // The key is named after status, but it is set for a change in offerMoney.
                        bundle.putBoolean("upOfferStatus", true)
                    }
                    if (oldItem.onLineStatus!=newItem.onLineStatus
                        ||oldItem.offerStatus != newItem.offerStatus
                        ||oldItem.seatStatus != newItem.seatStatus
                        ) {
                        bundle.putBoolean("upSeatStatus", true)
                    }
                    if (oldItem.raiseStatus != newItem.raiseStatus) {
                        bundle.putBoolean("upRaiseStatus", true)
                    }
                    if (oldItem.speakStatus != newItem.speakStatus) {
                        bundle.putBoolean("upSpeakStatus", true)
                    }
                    // This shares the upSpeakStatus key, so a change in either speak field
                    // triggers the same redraw.
                    if(oldItem.speakEndTime != newItem.speakEndTime){
                        bundle.putBoolean("upSpeakStatus", true)
                    }
                    return bundle
                }
            })
            mMicAdapter.setList(mMicList)
            findViewById<RecyclerView>(R.id.rv_mic).run {
                // Four columns per row.
                initGridLayoutManager(4).setAdapter(mMicAdapter)
            }
        }
    }

    fun setMicInfoList(micList: List<SeatInfo>) {
        // toMutableList hands the adapter a new list rather than micList itself.
        mMicAdapter.setDiffNewData(micList.toMutableList())
    }

    fun setMicInfoListAll(micList: List<SeatInfo>) {
        // Replaces all rows without diffing, so every row is fully rebound with no per-field
        // payload.
        mMicAdapter.setList(micList)
    }

    fun setWorkerMicClickListener(listener: (item: SeatInfo, position: Int) -> Unit) {
        // Replaces any earlier item listener. Rapid repeat clicks are ignored, and the item is
        // looked up by position in the adapter's current data.
        mMicAdapter.setOnItemClickListener { adapter, view, position ->
            if(view.isFastClick())return@setOnItemClickListener
            (adapter.data[position] as SeatInfo).run {
                listener.invoke(this, position)
            }
        }
    }

    fun setWatchPricePermissions(
        userId: String,
        isBuyOffer: Boolean,  //是否有权限看报价
        isCurrentEmployer: Boolean,   //是否是房间雇主
        managerRole: Int,
    ) {
        // The permissions are stored first, so rebinding the rows below can use them.
        mMicAdapter.upWatchPricePermissions(userId,isBuyOffer,isCurrentEmployer,managerRole)
        val eable = mMicAdapter.data.size
        val bundle = Bundle()
        bundle.putBoolean("upWatchPricePermissions",true)
        // Every current row is refreshed with a single flag payload, so rows can redraw only the
        // price-related part. With an empty list the range count is 0.
        mMicAdapter.notifyItemRangeChanged(0,eable,bundle)
    }
}
