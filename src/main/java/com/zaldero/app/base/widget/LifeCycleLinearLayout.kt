/*
 * A LinearLayout that serves as the LifecycleOwner of a data-binding layout chosen by a subclass.
 * Construction leaves the lifecycle at CREATED, attaching moves it to STARTED, and detaching moves
 * it back to CREATED. The subclass provides getLayout and init, and init is repeated on each
 * attach.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class LifeCycleLinearLayout<T : ViewDataBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes),
    LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    var mBinding: T? = null
    abstract fun getLayout(): Int
    abstract fun init()

    init {
        // getLayout is called while the superclass is still being constructed, before subclass
        // fields are set, so it must not read them.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayout(), this, true)
        mBinding?.setLifecycleOwner(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mBinding?.setLifecycleOwner(this)
        // Detaching leaves the state at CREATED, so every re-attach sends ON_START. ON_RESUME is
        // sent only if attach finds a different state.
        if (lifecycleRegistry.currentState == Lifecycle.State.CREATED) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        } else {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
        init()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // The binding has no lifecycle owner while the view is detached; the next attach restores
        // it.
        mBinding?.setLifecycleOwner(null)
    }
}
