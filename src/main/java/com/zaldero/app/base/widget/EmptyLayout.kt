/*
 * Wraps one content view with an inflated empty/error panel and switches between loading, content,
 * empty and network-error states. The panel is always child 0 and the caller's view is child 1; if
 * that view is a SwipeRefreshLayout, its content child is the part that gets hidden or shown.
 * Loading uses the refresh spinner when there is a SwipeRefreshLayout and a lazily created dialog
 * otherwise, and every state change first clears any loading indicator through dismissDialog. Text
 * and images come from XML attributes with built-in fallbacks.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.utils.NetworkUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.ui.dialog.LoadingDialog

/**
 *
 * @description: 显示空布局
 */
class EmptyLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Whether the current gesture began on the empty-panel button; it is returned from the
     * SwipeRefreshLayout touch listener so that the rest of the gesture is consumed.
     */
    private var isTouch = false
    private var mOnBtnClickListener: ((View) -> Unit)? = null
    private var mEmptyRes: Int = R.drawable.ic_empty
    private var mEmpty: String = "暂无数据哦~"
    private var mNetworkErrorRes: Int = R.drawable.ic_empty
    private var mNetworkError: String = "网络错误哦~"
    private var mBtnText: String = "去发单"
    /**
     * Created on first access, so even dismissDialog builds it if nothing has been shown yet.
     */
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(context) }
    /**
     * Assigned only outside edit mode; the state methods read it directly.
     */
    private lateinit var mEmptyView: View
    private var mEmptyImageView: ImageView? = null
    private var mEmptyTextView: TextView? = null
    private var mEmptyButton: Button? = null
    private var mBtnVisibility = false

    init {
        if (!isInEditMode) {
            mEmptyView = context.layout(R.layout.include_empty_layout)
            addView(mEmptyView)
            mEmptyImageView = findViewById(R.id.iv_empty)
            mEmptyTextView = findViewById(R.id.tv_empty)
            mEmptyButton = findViewById(R.id.btn_order)
            mEmptyView.visibility = View.GONE
            mEmptyButton?.setOnClickListener {
                mOnBtnClickListener?.invoke(it)
            }
            attrs?.let {
                val typedArray = context.obtainStyledAttributes(it, R.styleable.EmptyLayout)
                mEmptyRes = typedArray.getResourceId(R.styleable.EmptyLayout_emptyImage, R.drawable.ic_empty)
                mEmpty = typedArray.getString(R.styleable.EmptyLayout_emptyText) ?: "暂无数据哦~"
                mNetworkErrorRes = typedArray.getResourceId(R.styleable.EmptyLayout_errorImage, R.drawable.ic_empty)
                mNetworkError = typedArray.getString(R.styleable.EmptyLayout_errorText) ?: "网络错误哦~"
                // With attributes present but no buttonText, the text becomes empty rather than
                // the "去发单" field default, which survives only when attrs is null.
                mBtnText = typedArray.getString(R.styleable.EmptyLayout_buttonText) ?: ""
                mBtnVisibility = typedArray.getBoolean(R.styleable.EmptyLayout_buttonVisibility, false)
                typedArray.recycle()
            }
            // The layout can start in the error state: with no connection at construction time,
            // the panel is shown before any caller asks for a state.
            if (!NetworkUtil.isNetworkConnect(context)) {
                showNetWorkError()
            }
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Child 0 is the panel added in init, so only one caller view fits; a second one throws.
        if (childCount > 2) {
            throw Exception("EmptyLayout only one child view at most")
        }
        when (child) {
            is SwipeRefreshLayout -> {
                // Two children means the refresh spinner plus the content, and only the content is
                // hidden so the spinner keeps working.
                if (child.childCount == 2) {
                    child.children.firstOrNull {
                        it.javaClass.canonicalName != "androidx.swiperefreshlayout.widget.CircleImageView"
                    }?.apply {
                        visibility = View.GONE
                    }
                }
                //在SwipeRefreshLayout上手动检测空布局按钮的点击
                child.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Coordinates are screen-absolute (rawX/rawY) to match
                            // getLocationOnScreen in isTouch. A press that starts off the button
                            // leaves isTouch false, and the listener does not consume the gesture.
                            isTouch = isTouch(mEmptyButton!!, event.rawX, event.rawY)
                        }
                        MotionEvent.ACTION_UP -> {
                            // A click fires only if the finger is also released inside the button;
                            // isTouch is then reset for the next gesture.
                            isTouch(mEmptyButton!!, event.rawX, event.rawY).apply {
                                if (this) {
                                    mOnBtnClickListener?.invoke(mEmptyButton!!)
                                }
                            }
                            isTouch = false
                        }
                    }
                    isTouch
                }
            }
            else -> {
                // Hides any other child on insertion, so content stays invisible until
                // showContent.
                child?.visibility = View.GONE
            }
        }
    }

    /**
     * Resolves the view that the state methods toggle: null with no caller view, the
     * SwipeRefreshLayout's non-spinner child when it holds two children, and otherwise child 1
     * itself.
     */
    private fun getChildView(): View? {
        return when (childCount) {
            2 -> {
                when (val value = getChildAt(1)) {
                    is SwipeRefreshLayout -> {
                        if (value.childCount == 2) {
                            value.children.firstOrNull {
                                it.javaClass.canonicalName != "androidx.swiperefreshlayout.widget.CircleImageView"
                            }
                        } else {
                            value
                        }
                    }
                    else -> {
                        value
                    }
                }
            }
            else -> {
                null
            }
        }
    }


    /*
    * @param child  需要检测的View
    * @param x 触摸事件的X 坐标
    * @param y 触摸事件的y 坐标
    */
    private fun isTouch(child: View, x: Float, y: Float): Boolean {
        // Example: a button at screen (100, 200) measuring 300x120 gives the rect 100..400 by
        // 200..320, so a touch at (250, 260) hits it. Measured size is used, not laid-out width
        // and height.
        val rect = IntArray(2)
        child.getLocationOnScreen(rect)  //控件在屏幕的绝对位置
        val left: Int = rect[0]
        val top: Int = rect[1]
        val right: Int = left + child.measuredWidth
        val bottom: Int = top + child.measuredHeight
        val areaRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        return areaRect.contains(x, y)
    }

    fun showLoading() {
        if (childCount == 2) {
            getChildAt(1).let {
                when (it) {
                    is SwipeRefreshLayout -> {
                        // Posted to the view's queue, so the spinner toggles after the current
                        // frame's work rather than immediately.
                        it.post {
                            it.isRefreshing = true
                        }
                    }
                    else -> {
                        mLoadingDialog.show()
                    }
                }
            }
        } else {
            mLoadingDialog.show()
        }
    }

    fun dismissDialog() {
        if (childCount == 2) {
            getChildAt(1).let {
                when (it) {
                    is SwipeRefreshLayout -> {
                        it.post {
                            it.isRefreshing = false
                        }
                    }
                    else -> {}
                }
            }
        }
        // Runs in both branches, so a dialog opened while a SwipeRefreshLayout is present is still
        // closed.
        mLoadingDialog.dismiss()
    }

    fun showEmpty(text: String = mEmpty) {
        dismissDialog()
        // Overwrites the stored text, so a later call with no argument reuses the last message.
        mEmpty = text
        mEmptyImageView?.setImageResource(mEmptyRes)
        mEmptyTextView?.text = mEmpty
        mEmptyView.visibility = View.VISIBLE
        if (mBtnVisibility) {
            mEmptyButton?.visibility = View.VISIBLE
        } else {
            mEmptyButton?.visibility = View.GONE
        }
        mEmptyButton?.text = mBtnText
        // Hides the content view, not the SwipeRefreshLayout itself, so the spinner's parent stays
        // visible.
        getChildView()?.visibility = View.GONE
    }

    /**
     * With isCheckNetwork true and no connection, it diverts to the error state and leaves the
     * content hidden.
     */
    fun showContent(isCheckNetwork: Boolean = false) {
        if (isCheckNetwork) {
            if (!NetworkUtil.isNetworkConnect(context)) {
                showNetWorkError()
                return
            }
        }
        dismissDialog()
        mEmptyView.visibility = View.GONE
        getChildView()?.visibility = View.VISIBLE
    }

    fun showNetWorkError() {
        dismissDialog()
        // Button visibility is left as the previous state set it.
        mEmptyImageView?.setImageResource(mNetworkErrorRes)
        mEmptyTextView?.text = mNetworkError
        mEmptyView.visibility = View.VISIBLE
        getChildView()?.visibility = View.GONE
    }


    fun setOnBtnClickListener(listener: ((View) -> Unit)?): EmptyLayout {
        mOnBtnClickListener = listener
        return this
    }

    //初始化状态
    fun init() {
        // Hides every direct child, including the panel and a SwipeRefreshLayout itself, which
        // showContent later does not re-show because it only toggles the inner content view.
        children.forEach {
            it.visibility = View.GONE
        }
    }
}
