/*
 * Shows a looping banner of ChatTopBean cards at the top of the chat screen, and serves as its own
 * LifecycleOwner so the banner can observe it. The lifecycle goes to CREATED when built, STARTED
 * on attach and DESTROYED on detach, and detach also calls PickupAddressType.clear(). setList
 * replaces the data and builds a new adapter while keeping the last banner page. addPeople goes
 * through setList, while the notify methods edit items in mList in place and ask the adapter to
 * redraw. The view stays GONE until setList gets a non-empty list.
 */
package com.zaldero.app.chat.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.amap.api.maps.model.LatLng
import com.weldatro.framework.extends_.layout
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatGroupMemberBean
import com.zaldero.app.chat.bean.ChatTopBean
import com.zaldero.app.chat.ui.adapter.ChatTopAdapter
import com.zaldero.app.chat.weiget.chattopitem.PickupAddressType
import com.youth.banner.Banner

/**
 * 聊天详情页最上面的信息布局，是个轮播列表
 *
 */
class ChatTopLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), LifecycleOwner {

    private val mLifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle() = mLifecycleRegistry

    private var mList = mutableListOf<ChatTopBean>()
    private var mAdapter: ChatTopAdapter? = null
    /**
     * Read by isAdmin; setRole only stores it and redraws, the adapter decides what the role
     * changes.
     */
    private var mRole: ChatGroupMemberBean.Role = ChatGroupMemberBean.Role.MEMBER//默认成员
    /**
     * Kept here so that each adapter that setList builds later gets the current listener.
     */
    private var mOnDeleteListener: ((id: String) -> Unit)? = null

    init {
        context.layout(R.layout.include_chat_top, this, true)
        visibility = View.GONE
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        PickupAddressType.clear()//清理单例对象
    }

    /**
     * 设置轮播列表数据
     */
    fun setList(list: List<ChatTopBean>) {
        mList.clear()
        mList.addAll(list)

        //要记住上一次停留在的位置
        val pos = findViewById<Banner<*, *>>(R.id.v_banner).currentItem
        // Clamps the old page to the new size, e.g. page 3 with 2 items becomes 1; with an empty
        // list lastIndex is -1, so any page becomes -1.
        val currentItem = if (pos > list.lastIndex) list.lastIndex else pos

        // The adapter holds mList itself, so the in-place edits in the notify methods show up
        // after a notify call.
        mAdapter = ChatTopAdapter(this, mOnDeleteListener, mList)
        findViewById<Banner<ChatTopBean, ChatTopAdapter>>(R.id.v_banner).addBannerLifecycleObserver(this)
            .setAdapter(mAdapter, false)
            .isAutoLoop(true)
            .setScrollTime(1000)
            .setLoopTime(5000)
            .setBannerGalleryEffect(12, 12, 8, 1.0f)

        findViewById<Banner<*, *>>(R.id.v_banner).setCurrentItem(currentItem, false)
        visibility = if (mList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * 添加人员信息
     */
    fun addPeople(bean: ChatTopBean) {
        // Works on a copy because setList clears mList before adding, and passing mList would
        // empty it first.
        val list = mutableListOf<ChatTopBean>()
        list.addAll(mList)
        val firstItem = list.getOrNull(0)
        // Only index 0 is checked: [PEOPLE, PICK_UP] becomes [bean, PICK_UP], while [PICK_UP]
        // becomes [bean, PICK_UP].
        if (firstItem?.type == ChatTopBean.Type.PEOPLE) {//第一个item就是人员信息
            list[0] = bean
            setList(list)
        } else {
            list.add(0, bean)
            setList(list)//添加到第一个
        }
    }

    /**
     * 刷新人员信息（群主头像、在线状态、成员头像）
     */
    fun peopleNotifyDataSetChanged(avatar: String?, status: Boolean?, members: List<Pair<String, Any>>) {
        mList.find { it.type == ChatTopBean.Type.PEOPLE }?.let {
            it.ownerAvatar = avatar
            it.ownerStatus = status
            it.memberAvatars.clear()
            it.memberAvatars.addAll(members)
            // Refreshes position 0, where addPeople puts the people card.
            mAdapter?.notifyItemChanged(0)
        }
    }

    /**
     * 刷新位置信息
     */
    fun pickupNotifyDataSetChanged(location: LatLng?) {
        mList.find { it.type == ChatTopBean.Type.PICK_UP_ADDRESS }?.let {
            it.locationLatLng = location
            // The pickup card's index is not tracked, so every item is redrawn.
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 设置当前用户的角色
     */
    fun setRole(role: ChatGroupMemberBean.Role) {
        this.mRole = role
        mAdapter?.notifyDataSetChanged()
    }

    fun isAdmin() = mRole.isAdmin()

    fun setOnDeleteListener(listener: ((id: String) -> Unit)?) {
        this.mOnDeleteListener = listener
        // Also updates the live adapter, so the new listener works without calling setList again.
        mAdapter?.listener = listener
    }

}
