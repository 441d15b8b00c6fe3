/*
 * Shows a small menu popup of named actions, where each Item pairs a label with its own click
 * listener and is handed to MorePopupWindowAdapter. The isShowUp flag decides which of the two
 * arrow images is visible. Showing and hiding both use 200 ms fades.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.zaldero.app.base.R
import com.zaldero.app.base.ui.adapter.MorePopupWindowAdapter
import com.zaldero.app.base.widget.RecyclerView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper

class MorePopupWindow(
    private val mContext: Context,
    private val list: List<Item>,
    private val isShowUp: Boolean = true
) : BasePopupWindow(mContext) {

    init {
        setContentView(R.layout.popup_more)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // With isShowUp true, the default, the up arrow shows and the down arrow is removed with
        // GONE; false swaps them.
        if (isShowUp) {
            contentView.findViewById<ImageView>(R.id.iv_arrow_up).visibility = View.VISIBLE
            contentView.findViewById<ImageView>(R.id.iv_arrow_down).visibility = View.GONE
        } else {
            contentView.findViewById<ImageView>(R.id.iv_arrow_up).visibility = View.GONE
            contentView.findViewById<ImageView>(R.id.iv_arrow_down).visibility = View.VISIBLE
        }

        // toMutableList gives the adapter a new list, so nothing the adapter does to its list
        // changes the caller's list.
        contentView.findViewById<RecyclerView>(R.id.rv_content)
            .initLinearLayoutManager()
            .setAdapter(MorePopupWindowAdapter(mContext, list.toMutableList()))
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.IN.also { it.duration(200) })
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withAlpha(AlphaConfig.OUT.also { it.duration(200) })
            .toShow()
    }

    /**
     * The label and click action for one menu row, passed as they are to the adapter.
     */
    data class Item(
        var name: String,
        var listener: View.OnClickListener
    )

}
