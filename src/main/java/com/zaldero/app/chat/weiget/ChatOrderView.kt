/*
 * A chat card that shows an order's details and the workers who have joined it. The lazily built
 * grid adapter is created once and reused on every call to loadData. loadData fills the text
 * fields and shows either an empty label or the worker area. The worker area has an inline avatar
 * row and a six-column grid, and a toggle switches between the two. A tap on the order block opens
 * the order detail through Util.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.drawableEnd
import com.weldatro.framework.extends_.show
import com.weldatro.framework.extends_.hide
import com.weldatro.framework.extends_.invisible
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.base.widget.XEGHeadView.HeadBean
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageContentBean
import com.zaldero.app.chat.bean.ChatMessageContentBean.User
import com.zaldero.app.chat.util.Util
import kotlinx.android.synthetic.main.include_chat_order_view.view.*

class ChatOrderView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    // Kept for the life of the view, so repeated loadData calls only replace its list through
    // setList.
    private val mAdapter: WorkerAvatarAdapter by lazy {
        WorkerAvatarAdapter(R.layout.include_chat_conclude_worker_avatar)
    }
    init {
        // Inflates and attaches the layout at once, so the synthetic view references used below
        // exist before the grid is configured.
        context?.layout(R.layout.include_chat_order_view, this, true)
        rv_more_worker_avatars.apply {
            initGridLayoutManager(6)
        }
    }

    fun loadData(order: ChatMessageContentBean.ChatOrder) {
        tv_order_title.text = order.content
        tv_order_address.text = order.workAddress
        tv_order_age.text = order.parseAge()
        tv_order_sex.text = order.parseSex()
        tv_order_number.text = order.parseNumber()
        tv_order_time.text = order.parseOrderTime()

        // When concludeWorker is null, the name and avatar keep whatever an earlier call set.
        order.concludeWorker?.let {
            tv_conclude_worker_name.text = it.name
            iv_conclude_worker_avatar.loadImage(it.avatar,
                R.drawable.ic_default_avatar,
                isCircle = true
            )
        }
        val workers = order.concludeOrderWorkerListVOList
        if(workers.isNullOrEmpty()){
            tv_worker_conclude_empty.show()
            ll_worker_conclude_info.hide()
            rl_conclude_worker_avatars_root.hide()
        }else{
            tv_worker_conclude_empty.hide()
            ll_worker_conclude_info.show()
            rl_conclude_worker_avatars_root.show()
            // The toggle is visible only when there are more than five workers.
            tv_view_more.show(workers.size > 5)
            // With number 4 and 3 workers, the label shows 4 - 3 = 1 still missing. With 4 or more
            // workers, it shows the full label.
            tv_order_number_info.text = if(workers.size >= order.number){
                "人已招满!"
            }else{
                "还差${order.number - workers.size}人"
            }
            // Clearing first stops avatars from piling up when the same view is loaded again.
            ll_avatars.removeAllViews()
            // with more than five workers only the first three are shown inline
            if(workers.size > 5){
                // Six workers put 3 avatars inline, while five workers put all 5 inline.
                workers.subList(0, 3).forEach {
                    ll_avatars.addXegAvatar(it)
                }
            }else{
                workers.forEach {
                    ll_avatars.addXegAvatar(it)
                }
            }
            // The grid always receives the full worker list, even when the row shows only part of
            // it.
            rv_more_worker_avatars.adapter = mAdapter
            mAdapter.setList(workers)
        }
        // The state is read back from the label text, so both branches must write exactly the
        // strings compared here. This listener replaces the one set by any earlier call.
        tv_view_more.setOnClickListener {
            val toHide = tv_view_more.text.toString() == "查看更多"
            if(toHide){
                tv_view_more.text = "收起"
                // Making the row invisible keeps its space while the grid takes over.
                ll_avatars.invisible()
                tv_view_more.drawableEnd(R.drawable.ic_arrow_up_blue, 4.toDp())
            }else{
                tv_view_more.text = "查看更多"
                ll_avatars.show()
                tv_view_more.drawableEnd(R.drawable.ic_arrow_down_blue, 4.toDp())
            }
            rv_more_worker_avatars.show(toHide)
        }
        rl_order_info.setOnClickListener {
            // A null orderNo is passed as an empty string.
            Util.goOrderDetail(order.orderNo ?: "", order.groupId)
        }
    }
    // Inflates without attaching and casts the root to XEGHeadView, so that layout's root must be
    // an XEGHeadView or the cast throws. The view is then added to the receiver row.
    private fun LinearLayout.addXegAvatar(user: ChatMessageContentBean.User) {
        (context.layout(
            R.layout.include_chat_conclude_worker_avatar,
            this@addXegAvatar,
            false
        ) as XEGHeadView)
            .apply {
                setHeadBackground(0)
                ivHead?.apply {
                    loadImage(
                        user.avatar,
                        isCircle = true
                    )
                }
                this@addXegAvatar.addView(this)
            }
    }
    private class WorkerAvatarAdapter(layoutId: Int) :
        BaseQuickAdapter<User, BaseViewHolder>(layoutId) {
        override fun convert(holder: BaseViewHolder, item: User) {
            // Grid cells pass role, id and avatar through setData, while inline avatars only load
            // the image.
            holder.getView<XEGHeadView>(R.id.xegAvatarView).apply {
                setData(HeadBean(
                    role = item.role,
                    userId = item.id,
                    avatar = item.avatar
                ), true)
            }
        }
    }
}
