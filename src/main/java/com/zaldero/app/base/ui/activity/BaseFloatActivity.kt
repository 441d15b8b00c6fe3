/*
 * Lays a full-screen overlay over the activity's content view, with a container for floating
 * windows, a float container and a notification area, and ties skin changes, optional EventBus
 * registration and an optional multi-state helper into the activity lifecycle. onCreate installs
 * the skin inflater factory before the superclass runs, adds the overlay, fires the allow-add
 * callback and, in test HTTP mode, adds a single shared test window. Windows are registered in
 * WindowManager by group and tag. This activity only moves their views into and out of its own
 * container, and it re-adds the selected group on every onResume. If the activity is recreated
 * from a saved state, it restarts at the splash route.
 */
package com.zaldero.app.base.ui.activity

import android.animation.Animator
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.LayoutInflaterCompat
import androidx.core.view.LayoutInflaterFactory
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.ColorUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.FloatManager
import com.zaldero.app.base.manager.HttpManager
import com.zaldero.app.base.manager.WindowManager
import com.zaldero.app.base.widget.TestWindowView
import com.zaldero.app.base.widget.WindowLayout
import com.zaldero.app.base.widget.multistate.XEGMultiState
import org.greenrobot.eventbus.EventBus
import skin.support.SkinCompatManager
import skin.support.app.SkinCompatDelegate
import skin.support.content.res.SkinCompatResources
import skin.support.observe.SkinObservable
import skin.support.observe.SkinObserver

abstract class BaseFloatActivity : BaseStatusBarActivity(), SkinObserver {

    /**
     * Created on first use in onCreate, where it is cast to a LayoutInflaterFactory and installed
     * as the inflater factory. updateSkin later reapplies the skin through the same delegate.
     */
    private val mSkinDelegate by lazy { SkinCompatDelegate.create(this) }

    /**
     * Filled by addFloatView from the overlay layout, so it is null before onCreate has run.
     */
    private var mFloatContainer: FrameLayout? = null

    private var mNotificationFloatContainer: LinearLayout? = null

    /**
     * Holds the WindowLayout views. Its visibility follows mShowWindows on resume and in
     * setWindowVisibility.
     */
    private var mWindowContainer: FrameLayout? = null

    //窗口管理
    private var mShowWindows = isShowWindows()   //是否显示窗口
    private var mShowWindow = getShowWindow()     //显示哪个窗口 Pair first：页面指定的组 second:页面指定的标签名

    private var mAllowAddFloatListener: (() -> Unit)? = null //允许添加浮动窗口回调

    /**
     * Created only when isOpenMultiView returns true, before super.onCreate. Otherwise it stays
     * null.
     */
    var mXEGMultiState: XEGMultiState? = null

    /**
     * 是否注册EventBus
     */
    open fun isOpenEventBus(): Boolean {
        return false
    }

    /**
     * 注册Loading状态，默认为关闭，
     */
    open fun isOpenMultiView(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_ffcf00
    }

    /**
     * 是否显示窗口 默认显示,但是页面可以修改
     * true 显示
     * false 不显示
     */
    open fun isShowWindows(): Boolean {
        return true
    }

    /**
     * initWindows passes this pair to WindowManager.getWindows. The default asks for group "all"
     * with no tag, so subclasses override it to show another group or tag.
     */
    open fun getShowWindow(): Pair<String, String?> {
        return "all" to null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Route parameters are injected first, so later steps and subclasses can read them.
        ARouter.getInstance().inject(this)
        // Set before super.onCreate so the skin delegate, rather than the compat default, creates
        // inflated views. A LayoutInflater accepts only one factory.
        LayoutInflaterCompat.setFactory(layoutInflater, mSkinDelegate as LayoutInflaterFactory)

        if (isOpenMultiView())
            mXEGMultiState = XEGMultiState()
        super.onCreate(savedInstanceState)
        if (isOpenEventBus()) {
            EventBus.getDefault().register(this)
        }

        //添加浮动窗口
        addFloatView()

        // Runs once, right after the float container is attached. A listener set after this point
        // is not called by this class.
        mAllowAddFloatListener?.invoke()

        // Added only in TEST mode, and only if no window with group "all" and tag "test" is
        // registered yet, so one test window is shared across activities. It sits on the right
        // side (isLeft false), 100 converted by toDp above the screen height.
        if (HttpManager.getMode() == HttpManager.Companion.Mode.TEST && getWindow("all", "test") == null) {
            //添加测试窗口
            this.addWindow(
                TestWindowView().create(mContext, false).window,
                "all",
                "test",
                false,
                this.getScreenHeight().toFloat() - 100.toDp()
            )
        }

        // Customer service users keep the screen on for as long as this activity's window is
        // shown.
        if (AppManager.mUserType == RoleEnum.CUSTOMER_SERVICE.role) {
            //客服 保持屏幕常亮
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        //对于状态杀死后重启恢复的页面做处理
        savedInstanceState?.let {
            // Any recreation that passes a saved-state bundle opens the splash route and then
            // finishes this activity's affinity stack instead of restoring.
            ARouter.getInstance().build("/app/splash").navigation()
            finishAffinity()
        }
    }

    override fun onResume() {
        super.onResume()
        //绑定浮动窗口容器
        FloatManager.attach(this.mFloatContainer)

        // From the first resume until onDestroy, skin changes reach updateSkin.
        SkinCompatManager.getInstance().addObserver(this)

        // Checked on every resume because window views are shared. Another activity may have taken
        // them into its own container, so initWindows pulls them back.
        mWindowContainer?.apply {
            if (mShowWindows) {
                initWindows()
                visibility = View.VISIBLE
            } else
                visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SkinCompatManager.getInstance().deleteObserver(this)
        if (isOpenEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Looks up the current skin's version of getStatusBarColor and applies it to the status bar.
     * It chooses light or dark status bar mode from ColorUtil.isLightColor, then reskins the
     * inflated views.
     */
    override fun updateSkin(observable: SkinObservable?, o: Any?) {
        val color = SkinCompatResources.getColor(this, getStatusBarColor())
        StatusBarUtil.setColorNoTranslucent(this, color)

        if (ColorUtil.isLightColor(color)) {
            StatusBarUtil.setLightMode(this)
        } else {
            StatusBarUtil.setDarkMode(this)
        }

        mSkinDelegate.applySkin()
    }

    /**
     * 添加浮动窗口容器
     */
    private fun addFloatView() {
        // The overlay is added as the last child of the content view at MATCH_PARENT size, so it
        // draws above the activity's own layout.
        val container =
            window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val frame = this.layout(R.layout.activity_base_float)
        this.mWindowContainer = frame.findViewById(R.id.fl_window)
        this.mFloatContainer = frame.findViewById(R.id.fl_float)
        this.mNotificationFloatContainer = frame.findViewById(R.id.ll_notification_float)
        container.addView(frame, ViewGroup.LayoutParams(-1, -1))
        //添加浮动窗口容器
        FloatManager.attach(this.mFloatContainer)
    }

    /**
     * 添加允许添加浮动位置回调
     */
    fun setOnAllowAddFloatListener(listener: () -> Unit) {
        mAllowAddFloatListener = listener
    }

    /**
     * Fetches the windows for mShowWindow's group and tag, and detaches each from its current
     * FrameLayout parent first, because a view can have only one parent. Width-filling windows get
     * MATCH_PARENT width, all others WRAP_CONTENT, and heights are always WRAP_CONTENT.
     */
    private fun initWindows() {
        val windows = WindowManager.getWindows(mShowWindow.first, mShowWindow.second)
        windows?.let {
            if (it.isNotEmpty()) {
                for (window in it) {
                    val layoutParams: FrameLayout.LayoutParams
                    (window.parent as FrameLayout?)?.removeView(window)
                    if (window.isWidthFill()) {
                        layoutParams = FrameLayout.LayoutParams(-1, -2)
                    } else {
                        layoutParams = FrameLayout.LayoutParams(-2, -2)
                    }
                    mWindowContainer?.addView(window, layoutParams)
                }
            }
        }
    }

    /**
     * Inflates layoutId with the application context. Only a WindowLayout root is used; any other
     * root leaves nothing added. The window that WindowManager.addWindow returns is removed from
     * the container before the new layout is added and positioned with initPoint.
     */
    fun addWindow(
        layoutId: Int,
        group: String? = null,
        tag: String? = null,
        isLeft: Boolean = true,
        y: Float = 0f
    ) {
        AppManager.mApplicationContext.layout(layoutId)?.let {
            if (it is WindowLayout) {
                val windowLayout = it
                val params: FrameLayout.LayoutParams = if (windowLayout.isWidthFill()) {
                    FrameLayout.LayoutParams(-1, -2)
                } else {
                    FrameLayout.LayoutParams(-2, -2)
                }
                val window = WindowManager.addWindow(windowLayout, group, tag)
                window?.let { w ->
                    mWindowContainer?.removeView(w)
                }
                mWindowContainer?.addView(it, params)
                windowLayout.initPoint(isLeft, y)
            }
        }
    }

    /**
     * 添加窗口
     */
    fun addWindow(
        windowLayout: WindowLayout,
        group: String? = null,
        tag: String? = null,
        isLeft: Boolean = true,
        y: Float = 0f
    ) {
        // Same sizing rule as initWindows. The view must have no parent other than this container,
        // or addView throws. initPoint runs only after the view is in the container.
        val params: FrameLayout.LayoutParams = if (windowLayout.isWidthFill()) {
            FrameLayout.LayoutParams(-1, -2)
        } else {
            FrameLayout.LayoutParams(-2, -2)
        }
        val window = WindowManager.addWindow(windowLayout, group, tag)
        window?.let {
            mWindowContainer?.removeView(it)
        }
        mWindowContainer?.addView(windowLayout, params)
        windowLayout.initPoint(isLeft, y)
    }

    /**
     * Looks the window up in WindowManager. The result is null when nothing matches the group and
     * tag.
     */
    fun getWindow(group: String? = null, tag: String? = null): WindowLayout? {
        return WindowManager.getWindow(group, tag)
    }

    /**
     * Views are taken out of this container before WindowManager drops them, while the lookup can
     * still find them.
     */
    fun removeWindow(group: String? = null, tag: String? = null) {
        val windows = WindowManager.getWindows(group, tag)
        windows.forEach {
            mWindowContainer?.removeView(it)
        }
        WindowManager.removeWindow(group, tag)
    }

    /**
     * 设置窗口显示隐藏状态
     */
    fun setWindowVisibility(isShow: Boolean, animate: Boolean = false) {
        //状态未变化则不处理
        if (mShowWindows == isShow) return
        // The flag changes first, so later resumes and repeat calls see the new state.
        mShowWindows = isShow
        if (animate) {
            // Fades to alpha 1 or 0 over 300 ms. On fade-in the container becomes visible at the
            // start; on fade-out it becomes INVISIBLE only at the end, so it stops taking touches
            // once hidden.
            val mAlpha = if (isShow) 1.0f else 0f
            mWindowContainer?.apply {
                animate().alpha(mAlpha).setDuration(300L)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            //开始显示 先设置显示可见
                            if (isShow) {
                                visibility = View.VISIBLE
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            //结束隐藏 后设置隐藏
                            if (!isShow) {
                                visibility = View.INVISIBLE
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationRepeat(animator: Animator) {

                        }
                    })
                    .start()
            }
        } else {
            // Cancels any running fade and resets alpha, so an interrupted fade-out cannot leave
            // the container partly transparent.
            mWindowContainer?.apply {
                animate().cancel()
                alpha = 1f
                visibility = if (isShow) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * 设置容器外边距
     */
    fun setWindowMargin(rect: Rect) {
        // Expects the container's parent to be a RelativeLayout. The cast throws for other layout
        // params or a null container. The Rect's four fields are used as margins, not coordinates.
        val params = mWindowContainer?.layoutParams as RelativeLayout.LayoutParams
        params.leftMargin = rect.left
        params.topMargin = rect.top
        params.rightMargin = rect.right
        params.bottomMargin = rect.bottom
        mWindowContainer?.layoutParams = params
    }
}
