/*
 * Shows a bottom popup that lists the employer orders queued in a live room, with a placeholder
 * message when the list is empty. The caller's mutable `data` list is both the adapter's source
 * and the list that `upData` rewrites in place, so the caller sees every refresh. Tapping a row
 * opens an order-detail screen for the current user's role and then closes the popup. Tapping the
 * row's cancel view only passes the order number to `listener` and leaves the popup open.
 */
package com.zaldero.app.live.popup

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.QueueOrderBean
import com.zaldero.app.live.ui.adapter.LineUpEmployerAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow

import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 *@desc     排队雇主
 */
class LiveLineUpEmployerWindow constructor(
    context: Context, private val roomName: String, val data: MutableList<QueueOrderBean>,
    val listener: (String) -> Unit,
) : MyBottomPopupWindow(context), View.OnClickListener {

    /**
     * The adapter is given `roomName` and is built on first use, which is in `onViewCreated`.
     */
    private val mAdapter by lazy { LineUpEmployerAdapter(roomName) }

    /**
     * The user type is read once, on the first row tap, and that value is used for the rest of
     * this popup's life.
     */
    private val mRole by lazy { AppManager.mUserType }

    init {
        setContentView(R.layout.popup_live_line_up_employer)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        contentView.findViewById<RecyclerView>(R.id.rv_line_up_employer)
            .initLinearLayoutManager().adapter = mAdapter
        mAdapter.setList(data)
        mAdapter.setEmptyView(contentView.context.layout(R.layout.include_empty_layout).also {
            it.findViewById<TextView>(R.id.tv_empty).text = "暂无排队雇主"
        })
        // This registration is needed for the child-click listener below to fire for `tv_cancel`
        // taps.
        mAdapter.addChildClickViewIds(R.id.tv_cancel)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            val bean = adapter.data[position] as QueueOrderBean
            // Only the worker role goes to the worker route; every other user type goes to the
            // employer route.
            val router = if (mRole == RoleEnum.WORKER.role) "/worker/orderDetail"
            else "/employer/orderDetail"
            // Starts the screen for a result with request code 3, so the popup's context must be
            // an Activity or the cast throws.
            ARouter.getInstance().build(router).withString("ORDER_NO", bean.orderNo)
                .withBoolean("isLive", true)
                .withInt("orderSource", 3)
                .withString("fromLiveId", bean.liveId)
                .navigation(contentView.context as Activity, 3)
            //关闭弹窗
            dismiss()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            val bean = adapter.data[position] as QueueOrderBean
            // The caller decides what cancelling means and can push the new list back through
            // `upData`.
            listener.invoke(bean.orderNo)
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300)).toShow()
    }

    /**
     * Both handlers skip rapid repeat taps through `isFastClick`, and only the close icon is wired
     * here.
     */
    override fun onClick(v: View?) {
        if (v?.isFastClick() == true) return

        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    /**
     * Clears and refills the same list object that was passed to the constructor, so the caller's
     * list changes too.
     */
    fun upData(list: List<QueueOrderBean>) {
        data.clear()
        data.addAll(list)
        mAdapter.setList(data)
    }
}
