/*
 * Bottom sheet that lists the LiveWorker entries in data through a SelectedWorkerAdapter and shows
 * an empty-state text when there are none. onViewCreated fills and attaches the list, then makes
 * tv_pay visible when isBuy is false and data is non-empty. Tapping tv_pay dismisses the window
 * and then reports OperateType.WATCH_PRICE with no worker. iv_close only dismisses. upData refills
 * the same data list and pushes it to the adapter. Show and dismiss use a 300 ms fade with a
 * bottom slide.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveWorker
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.ui.adapter.SelectedWorkerAdapter
import com.zaldero.app.live.utils.MyBottomPopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 已选工人弹窗
 */
class LiveChooseWorkerWindow(
    context: Context, val data: MutableList<LiveWorker>,
    private val isBuy: Boolean? = null, private val managerRole: Int? = null,val listener: ((type: OperateType, LiveWorker?) -> Unit)? = null
) :
    MyBottomPopupWindow(context), View.OnClickListener {

    /**
     * Null constructor values fall back here: a null isBuy becomes true and a null managerRole
     * becomes 0.
     */
    private val mAdapter: SelectedWorkerAdapter by lazy {
        SelectedWorkerAdapter(
            isBuy ?: true,
            managerRole ?: 0
        )
    }

    init {
        setContentView(R.layout.popup_live_line_up_worker)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_title).text = "已选工人"
        mAdapter.setList(data)
        contentView.findViewById<RecyclerView>(R.id.rv_line_up_worker).initLinearLayoutManager()
            .setAdapter(mAdapter)
        // Checked only at creation, using the data size at that moment, so a later upData does not
        // change tv_pay. A null isBuy also skips this, because null == false is false.
        if (isBuy == false&&data.size!=0) {
            contentView.findViewById<ShapeTextView>(R.id.tv_pay).visibility = View.VISIBLE
        }
        // The empty-state layout gets its own text before it is handed to the adapter.
        mAdapter.setEmptyView(
            contentView.context.layout(R.layout.include_empty_layout).apply {
                findViewById<TextView>(R.id.tv_empty).text = "暂无已选工人"
            }
        )
        // Dismisses before calling listener. When listener is null, tapping only dismisses.
        contentView.findViewById<ShapeTextView>(R.id.tv_pay).setOnClickListener {
            dismiss()
            listener?.invoke(OperateType.WATCH_PRICE,null)
        }
    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300L))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300L)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(300L))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300L)).toShow()
    }

    /**
     * Only iv_close is routed here; tv_pay uses its own lambda above.
     */
    override fun onClick(v: View?) {
        if (v?.isFastClick() != true) {
            when (v?.id) {
                R.id.iv_close -> {
                    dismiss()
                }
            }
        }
    }

    //设置数据
     fun upData(workers: List<LiveWorker>) {
        // data is the constructor's list, so the caller's list object changes too. Clearing comes
        // first, so if workers is that same list, it is emptied before the copy and the result is
        // empty.
        data.clear()
         data.addAll(workers)
         mAdapter.setList(data)
    }
}
