/*
 * Shows a region filter popup with the given areas in a three-column staggered grid. Tapping an
 * item flips isSelected on the area bean itself, so selection state lives in the beans and
 * survives dismissal. Confirm collects the adCode of each selected area, hands that list to the
 * listener and dismisses. Reset clears every selection without notifying the listener.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.find.LiveRegionBean
import com.zaldero.app.base.ui.adapter.find.LiveRegionAdapter
import com.zaldero.app.base.widget.RecyclerView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class ScreenLivePopupWindow(val context: Context, private var area:List<LiveRegionBean>, val listener: OnScreenListener) : BasePopupWindow(context) {

    private var recyclerView: RecyclerView? = null
    private var mAdapter: LiveRegionAdapter? = null
    private lateinit var mContentView: View

    init {
        setContentView(R.layout.include_pop_screen_live)

    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mContentView = contentView
        recyclerView = contentView.findViewById(R.id.rv_region)
        // toMutableList copies the list but keeps the same bean objects, so changes made through
        // area show up in the adapter's items.
        mAdapter = LiveRegionAdapter(area.toMutableList())
        recyclerView?.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.adapter = mAdapter
        initListener()
    }

    private fun initListener() {
        // position indexes area directly, which relies on the adapter keeping the same order as
        // area.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            adapter.getItem(position)
            if(!area[position].isSelected){
                area[position].isSelected = true
                adapter.notifyItemChanged(position)
            }else{
                area[position].isSelected = false
                adapter.notifyItemChanged(position)
            }

        }
        mContentView.findViewById<ShapeButton>(R.id.tv_determine).setOnClickListener {
            // A selected area with a null adCode adds an empty string, so the result size always
            // equals the number of selected areas.
            val screenList = arrayListOf<String>()
            area.forEach {
                if(it.isSelected){ screenList.add(it.adCode ?: "") }
            }
            listener.screenListener(screenList)
            dismiss()
        }
        // Clears every flag and redraws the whole grid; the popup stays open and the listener is
        // not called.
        mContentView.findViewById<ShapeTextView>(R.id.tv_rest).setOnClickListener {
            area.forEach {
                it.isSelected = false
            }
            mAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Fades in while sliding down from the top over 300 ms; the dismiss animation reverses this
     * toward the top.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN.duration(300))
                .withTranslation(TranslationConfig.FROM_TOP.duration(300))
                .toShow()
    }
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT.duration(300))
                .withTranslation(TranslationConfig.TO_TOP.duration(300))
                .toShow()
    }


    interface OnScreenListener {
        fun screenListener(screen: List<String>)
    }
}
