/*
 * Binds a chat row for administrator messages. It first passes the previous message to
 * computingTime, then fills the row through initReceiver. The row is styled in one of two ways.
 * When adminType is "create_finish_group" it is a red notice with a centred title. Otherwise it is
 * a white card whose image, title, content and link marker each appear only when the matching
 * field has text. RecyclerView reuses rows, so every branch sets visibility, colours, gravity and
 * the click listener itself, and nothing from a previously bound message carries over.
 */
package com.zaldero.app.chat.weiget.chatitem

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.manager.IntentManager
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.ChatMessageBean

/**
 * @describe 管理员
 */
object AdminType : ItemType<ChatMessageBean> {


    /**
     * Item 布局 id
     */
    override fun getContentView(): Int {
        return R.layout.listitem_chat_admin
    }

    /**
     * 数据绑定
     * @param recyclerView RecyclerView
     */
    override fun bindView(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // getOrNull gives null for the first row, because position 0 looks up index -1, and also
        // when list is null, so computingTime gets no predecessor in those cases.
        computingTime(
            view.findViewById(R.id.tv_time),
            bean,
            list?.getOrNull(position - 1)
        )
        initReceiver(recyclerView, view, position, bean, list)
    }

    override fun initReceiver(
        recyclerView: RecyclerView?,
        view: View,
        position: Int,
        bean: ChatMessageBean,
        list: MutableList<ChatMessageBean>?
    ) {
        // The shared receiver setup from ItemType runs before the admin styling below, so any view
        // this method also sets ends up with the values set here.
        super.initReceiver(recyclerView, view, position, bean, list)
        // Only this exact adminType string picks the notice style; every other value, including
        // null, falls through to the default card.
        if (bean.adminType == "create_finish_group") {
            //拉人进群
            view.findViewById<ShapeLinearLayout>(R.id.ll_container)
                .setBackgroundColor(view.context.color("#FFDEDE"))
            // The image and link marker are hidden in the notice style whatever adminImage or
            // adminUrl hold.
            view.findViewById<ShapeImageView>(R.id.iv_image).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_view).visibility = View.GONE
            // Cleared so that a recycled row that earlier carried a link does not keep opening it
            // from this notice.
            view.setOnClickListener(null)
            // Unlike the default branch, title and content are shown here even when they are null
            // or empty.
            view.findViewById<TextView>(R.id.tv_title).text = bean.adminTitle
            (view.findViewById<TextView>(R.id.tv_title).layoutParams as LinearLayout.LayoutParams).gravity =
                Gravity.CENTER_HORIZONTAL
            view.findViewById<TextView>(R.id.tv_title).setTextColor(view.context.color(R.color.red))
            view.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_content)
                .setTextColor(view.context.color(R.color.red))
            view.findViewById<TextView>(R.id.tv_content).text = bean.adminContent
            view.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
        } else {
            //默认
            view.findViewById<ShapeLinearLayout>(R.id.ll_container)
                .setBackgroundColor(view.context.color(R.color.white))
            // isNullOrEmpty treats null and "" alike, so either one hides the image instead of
            // loading nothing into it.
            if (bean.adminImage.isNullOrEmpty()) {
                view.findViewById<ShapeImageView>(R.id.iv_image).visibility = View.GONE
            } else {
                view.findViewById<ShapeImageView>(R.id.iv_image)
                    .loadImage(bean.adminImage)
                view.findViewById<ShapeImageView>(R.id.iv_image).visibility = View.VISIBLE
            }
            if (bean.adminTitle.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            } else {
                // The colour is set again on every bind because the notice branch may have turned
                // this reused TextView red.
                view.findViewById<TextView>(R.id.tv_title)
                    .setTextColor(view.context.color(R.color.color_1f))
                view.findViewById<TextView>(R.id.tv_title).text = bean.adminTitle
                (view.findViewById<TextView>(R.id.tv_title).layoutParams as LinearLayout.LayoutParams).gravity =
                    Gravity.LEFT
                view.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            }
            if (bean.adminContent.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.tv_content)
                    .setTextColor(view.context.color(R.color.color_59))
                view.findViewById<TextView>(R.id.tv_content).text = bean.adminContent
                view.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
            }
            // The link marker and the row click go together: both exist only when adminUrl has
            // text.
            if (bean.adminUrl.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.tv_view).visibility = View.GONE
                view.setOnClickListener(null)
            } else {
                view.findViewById<TextView>(R.id.tv_view).visibility = View.VISIBLE
                view.setOnClickListener {
                    // adminUrl is read when the row is tapped, not when it is bound, and
                    // navigation() is skipped if intentTo returns null.
                    bean.adminUrl?.let {
                        IntentManager.intentTo(it)?.navigation()
                    }
                }
            }
        }
    }
}
