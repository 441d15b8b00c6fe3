/*
 * Base class for bottom sheet dialogs. It picks the content view, sizes and configures the sheet,
 * and wires up EventBus. onCreateView uses the first non-null of setDataBindingView,
 * getCustomContentView or the inflated getContentView layout. onViewCreated registers EventBus
 * when isOpenEventBus is true, then runs initListener before init, and onDestroyView unregisters.
 * onStart sizes the sheet container from the screen height and, once layout is done, sets the peek
 * height to the content's measured height.
 */
package com.zaldero.app.base.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R
import org.greenrobot.eventbus.EventBus

/**
 * 底部弹窗Fragment基类
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * 缓存View
     */
    protected var mContentView: View? = null

    /**
     * 获取布局Id
     */
    abstract fun getContentView(): Int

    /**
     * 自定义布局（非xml形式）
     */
    open fun getCustomContentView(): View? = null

    /**
     * 设置软绑定view
     */
    open fun setDataBindingView(): View? = null

    /**
     * 初始化部件监听
     */
    abstract fun initListener()

    /**
     * 初始化
     */
    abstract fun init()

    /**
     * 是否打开EventBus
     */
    open fun isOpenEventBus(): Boolean = false

    /**
     * 高度比例
     */
    open var peekHeightScale: Float
        get() = 0.75f
        set(value) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a frameless style with the module's bottom sheet theme; setStyle has to run before
        // the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.customBottomSheetDialogTheme)
    }

    /**
     * 针对弹窗的一些显示的操作
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val bottomSheet: View? = dialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                context?.let {
                    // A scale of 0 keeps the sheet's own height; otherwise the height is screen
                    // height times scale, e.g. 2000 px * 0.75 = 1500 px. The base getter always
                    // returns 0.75 and its setter ignores values, so only an override changes
                    // this.
                    if (peekHeightScale != 0f) {
                        bottomSheet.layoutParams.apply {
                            height = (it.getScreenHeight() * peekHeightScale).toInt()
                        }
                    }
                }
            }
        }
        /**
         * 下面是默认手势滑动操作
         */
        view?.let { contentView ->
            contentView.post {
                // Runs after layout, so measuredHeight is real. A failed cast or a null behavior
                // (the !! below) goes to the catch, which only prints it, and the sheet stays
                // unconfigured.
                try {
                    val parent = contentView.parent as View
                    val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior: BottomSheetBehavior<*>? = params.behavior as BottomSheetBehavior<*>?
                    behavior!!.peekHeight = contentView.measuredHeight
                    val bottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // callback while sliding
                        }

                        // As soon as a drag starts, the state is forced back to collapsed, so the
                        // sheet returns to the peek height instead of following the finger.
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                            }
                        }
                    }
                    behavior.addBottomSheetCallback(bottomSheetBehaviorCallback)
                    parent.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Priority is data binding view, then custom view, then inflated layout id; getContentView
        // is only called when both hooks return null.
        mContentView = setDataBindingView()
        if (mContentView == null) mContentView = getCustomContentView() ?: layout(
            getContentView(), container, false
        )
        return mContentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isOpenEventBus()) EventBus.getDefault().register(this)
        // Listeners come before init, so observers exist before init starts any loading.
        initListener()
        init()
    }

    override fun onDestroyView() {
        // Checks isRegistered instead of isOpenEventBus, so it also covers a subclass that
        // registered itself.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
