/*
 * Shows a region filter popup: a three-column staggered grid of EmployerLiveRegionBean entries
 * that the user toggles on and off, then confirms or resets. Selection state lives on the beans in
 * area itself, so the item click, the confirm button and the reset button all read or write
 * isSelected on that same list. On confirm, the adCode of each selected bean goes to
 * OnScreenListener and the popup closes. Reset clears every flag but leaves the popup open.
 */
package com.zaldero.app.employer.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerLiveRegionBean
import com.zaldero.app.employer.ui.adapter.order.EmployerLiveRegionAdapter
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class EmployerScreenPopupWindow(
    val context: Context,
    private var area: MutableList<EmployerLiveRegionBean>,
    val listener: OnScreenListener
) : BasePopupWindow(context) {
    private var mAdapter: EmployerLiveRegionAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Set in onViewCreated before initListener runs; initListener reads it, so that order must be
     * kept or the lateinit access fails.
     */
    private lateinit var mContentView: View

    interface OnScreenListener {
        fun screenListener(screen: MutableList<String>)
    }

    init {
        setContentView(R.layout.include_employer_pop_screen_live)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mContentView = contentView
        recyclerView = contentView.findViewById<RecyclerView>(R.id.rv_region)
        mAdapter = EmployerLiveRegionAdapter(area)
        recyclerView?.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.adapter = mAdapter
        initListener()
    }

    private fun initListener() {
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            adapter.getItem(position)
            // Flips the clicked bean's flag and redraws only that row. position is used directly
            // as an index into area, so this relies on the adapter showing area in the same order.
            if (!area[position].isSelected) {
                area[position].isSelected = true
                adapter.notifyItemChanged(position)
            } else {
                area[position].isSelected = false
                adapter.notifyItemChanged(position)
            }
        }

        mContentView.findViewById<ShapeButton>(R.id.tv_determine).setOnClickListener {
            val adCodeList = mutableListOf<String>()
            area.forEach {
                if (it.isSelected) {
                    // A null adCode is added as an empty string, so the result holds one entry per
                    // selected bean, in area order.
                    val adCode = it.adCode ?: ""
                    adCodeList.add(adCode)
                }
            }
            listener.screenListener(adCodeList)
            dismiss()
        }

        //重置
        mContentView.findViewById<ShapeTextView>(R.id.tv_rest).setOnClickListener {
            area.forEach {
                it.isSelected = false
            }
            // Any bean may have changed, so the whole list is redrawn rather than single rows.
            mAdapter?.notifyDataSetChanged()
        }

    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.apply { duration(300) })
            .withTranslation(TranslationConfig.FROM_TOP.apply { duration(300) })
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.apply { duration(300) })
            .withTranslation(TranslationConfig.TO_TOP.apply { duration(300) })
            .toShow()

    }
}
