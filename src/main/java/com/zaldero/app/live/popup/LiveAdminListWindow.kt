/*
 * Shows a bottom popup that lists the anchor's admins from the caller's list and reports, through
 * listener, which admin's remove control was tapped. onViewCreated wires everything once the
 * layout set in init exists: it fills the adapter, attaches an empty view, routes child clicks to
 * listener, and binds the RecyclerView and the close button. The popup never removes an entry
 * itself; the caller decides what to do with the bean it receives.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveAdminBean
import com.zaldero.app.live.ui.adapter.AdminAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 主播管理员列表
 */
class LiveAdminListWindow(context:Context,val list:MutableList<LiveAdminBean>,val listener:((LiveAdminBean)->Unit))
    : MyBottomPopupWindow(context),View.OnClickListener {

    /**
     * Created lazily, so the first access in onViewCreated builds it, and that same instance is
     * then handed to the RecyclerView.
     */
    private val mAdapter by lazy { AdminAdapter() }

    init {
        setContentView(R.layout.popup_live_admin_list)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mAdapter.setList(list)
        // The empty view appears only when list has no items, and its text is replaced with the
        // no-admins message.
        context.layout(R.layout.include_empty_layout).apply {
            findViewById<TextView>(R.id.tv_empty).text="暂无管理员"
            mAdapter.setEmptyView(this)
        }
        mAdapter.addChildClickViewIds(R.id.tv_remove_admin )
        // Only taps on the remove view arrive here because it is the only registered child id; the
        // bean is read from adapter.data, so it matches the row as currently shown.
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            listener(adapter.data[position] as LiveAdminBean)
        }
        contentView.findViewById<RecyclerView>(R.id.rv_admin).apply {
            initLinearLayoutManager().adapter=mAdapter
        }
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.duration(300))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300))
            .toShow()
    }
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.duration(300))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300))
            .toShow()
    }

    override fun onClick(v: View?) {
        // Taps that isFastClick flags as too quick are dropped, so a burst of taps cannot call
        // dismiss repeatedly.
        if (v?.isFastClick() == true) return
        when (v?.id) {
            R.id.iv_close ->{  dismiss() }
        }
    }

}
