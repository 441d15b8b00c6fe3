/*
 * Base activity that runs shared window setup in onCreate and leaves layout, listeners and setup
 * to subclass hooks. onCreate drops the title, may lock portrait, paints the navigation bar white,
 * sets the getContentView layout unless setDatabinding returns true, and then calls initListener
 * before init. The activity is also a main-thread coroutine scope, which is cancelled in
 * onDestroy.
 */
package com.weldatro.framework.core.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.weldatro.framework.core.mvvm.BaseViewModel
import com.weldatro.framework.extends_.layout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    val mActivity: BaseActivity by lazy {
        this
    }

    val mContext: Context by lazy {
        this
    }

    protected val mApplicationContext: Context by lazy {
        applicationContext
    }

    protected var mSaveInstanceState: Bundle? = null

    /**
     * Lazy, so neither hook runs until the first read; a non-null custom view takes precedence
     * over the layout id.
     */
    protected val mContentView: View by lazy {
        getCustomContentView() ?: layout(getContentView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        if (isChangeScreenOrientationPortrait()) {
            //强制竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.WHITE
        if (!setDatabinding()) {
            setContentView(getContentView())
        }
        initListener()
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    abstract fun getContentView(): Int

    abstract fun init()

    abstract fun initListener()

    open fun getCustomContentView(): View? {
        return null
    }

    /**
     * 是否由子类通过DataBinding设置布局（为true时不调用setContentView）
     */
    open fun setDatabinding(): Boolean {
        return false
    }

    /**
     * 活动改变方向的时候是否始终是竖屏
     */
    open fun isChangeScreenOrientationPortrait(): Boolean {
        return true
    }

    fun <T : BaseViewModel> createViewModel(cls: Class<T>): T {
        // NewInstanceFactory builds the model with its no-argument constructor, and adding it as
        // an observer lets it receive this activity's lifecycle events.
        val model = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(cls)
        lifecycle.addObserver(model)
        return model
    }

}
