/*
 * Binds one chat top row: the owner's head and online status, a count of members asking, and a
 * five-column grid of exactly ten member heads. The owner id is split into a uid and a role.
 * Member avatars are copied into a list shared with the grid adapter, which is created on first
 * bind and refreshed on later binds.
 */
package com.zaldero.app.chat.weiget.chattopitem

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.widget.XEGHeadView
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatTopBean
import com.zaldero.app.chat.ui.adapter.ChatTopPeopleHeadAdapter

object PeopleType : ItemType<ChatTopBean> {
    override val contentView = R.layout.listitem_chat_top_people

    /**
     * Because PeopleType is a single object, every row bound through it fills this same list, so
     * it is cleared and refilled on each bind.
     */
    private val mList = mutableListOf<Pair<String?, Any?>>()
    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatTopBean,
        list: MutableList<ChatTopBean>?
    ) {

        // The count uses the full avatar list, so 12 members reads as 12 even though the grid
        // shows ten.
        view.findViewById<TextView>(R.id.tv_count).text = "${bean.memberAvatars.size}人正在提问"
        var ownertype: String? = null
        var o2osessionUid: String? = null

        // The owner id carries the role in its last digit; the rest is the uid.
        bean.ownerId.takeIf { !it.isNullOrEmpty() }?.let {
            // For example, "12341" gives uid "1234" and remainder 1, so the role is worker; a
            // remainder other than 1 or 2 leaves the role null.
            o2osessionUid = (it.toLong() / 10).toString()
            ownertype = when (it.toLong() % 10) {
                1L -> RoleEnum.WORKER.role
                2L -> RoleEnum.EMPLOYER.role
                else -> null
            }
        }

        view.findViewById<XEGHeadView>(R.id.iv_head)
            .setData(XEGHeadView.HeadBean(ownertype, o2osessionUid, bean.ownerAvatar))
        view.findViewById<TextView>(R.id.tv_status).apply {
            // A null status is treated as offline.
            if (bean.ownerStatus == true) {
                text = "在线"
                setTextColor(view.context.color(R.color.green))
            } else {
                text = "离线"
                setTextColor(view.context.color(R.color.color_9e))
            }
        }

        // Always show ten head slots, padding with empty drawables.
        val take =
            (if (bean.memberAvatars.size >= 10) bean.memberAvatars.subList(0, 10) else mutableListOf<Pair<String, Any>>()
                .apply {
                    // With 3 avatars, 7 placeholders with an empty key and an empty BitmapDrawable
                    // are added; with 12, only the first 10 are kept.
                    addAll(bean.memberAvatars)
                    for (i in bean.memberAvatars.size until 10) {
                        add(Pair("", BitmapDrawable()))
                    }
                })

        mList.clear()
        mList.addAll(take)

        // Checking for a layout manager stops a reused view from gaining another decoration on
        // every bind; the first five heads get 4dp below them.
        if (view.findViewById<RecyclerView>(R.id.rv_content).layoutManager == null) {
            view.findViewById<RecyclerView>(
                R.id.rv_content
            ).initGridLayoutManager(5).addItemDecoration { index ->
                Rect(0, 0, 0, if (index < 5) 4.toDp() else 0)
            }
        }
        if (view.findViewById<RecyclerView>(R.id.rv_content).adapter == null) {
            view.findViewById<RecyclerView>(R.id.rv_content).adapter =
                ChatTopPeopleHeadAdapter(
                    view.context,
                    mList
                )
        } else {
            view.findViewById<RecyclerView>(R.id.rv_content).adapter?.notifyDataSetChanged()
        }

    }
}
