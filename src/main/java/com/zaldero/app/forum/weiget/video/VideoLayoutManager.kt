package com.zaldero.app.forum.weiget.video

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zaldero.app.forum.listener.OnRecyViewListener

/**
 * Pages a list one full item at a time, like a pager: tells the listener when the first page is
 * in, which page a scroll settled on (and whether it is the last), and which page left.
 */
class VideoLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    private val mSnapHelper = PagerSnapHelper()
    private var mListener: OnRecyViewListener? = null

    /** Direction of the last scroll: positive towards later pages. */
    private var mDrift = 0

    private val mAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            if (childCount == 1) mListener?.onInitComplete()
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            mListener?.onPageRelease(mDrift >= 0, getPosition(view))
        }
    }

    fun setOnViewPagerListener(listener: OnRecyViewListener) {
        mListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        mSnapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(mAttachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(mAttachListener)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val snapView = mSnapHelper.findSnapView(this) ?: return
        val position = getPosition(snapView)
        mListener?.onPageSelected(position, position == itemCount - 1)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        mDrift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        mDrift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }
}
