/*
 * A ConstraintLayout that acts as its own LifecycleOwner for a data-binding layout supplied by a
 * subclass. The lifecycle reaches CREATED during construction, moves to STARTED when the view is
 * attached, and returns to CREATED on detach. Subclasses supply getLayout and init, and init runs
 * again on every attach.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class LifeCycleConstraintLayout<T : ViewDataBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes),
    LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    var mBinding: T? = null
    abstract fun getLayout(): Int
    abstract fun init()

    init {
        // getLayout runs inside the superclass constructor, before subclass properties are
        // initialised, so it must not depend on them.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayout(), this, true)
        mBinding?.setLifecycleOwner(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mBinding?.setLifecycleOwner(this)
        // After a detach the state is CREATED again, so each re-attach moves to STARTED. ON_RESUME
        // is sent only when attach finds some other state.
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
        // The binding loses its lifecycle owner while detached; onAttachedToWindow sets it again.
        mBinding?.setLifecycleOwner(null)
    }
}
