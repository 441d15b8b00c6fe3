/*
 * Robolectric test that drives an activity on BaseActivity through setup(). It checks that
 * BaseActivity inflates getContentView, calls initListener before init, and gives one view model
 * per activity. It also checks that the view model receives the activity's lifecycle events.
 */
package com.weldatro.framework

import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.weldatro.framework.core.activity.BaseActivity
import com.weldatro.framework.core.mvvm.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    /**
     * Counts ON_RESUME events, so resumed shows whether the model was registered as a lifecycle
     * observer.
     */
    class CountViewModel : BaseViewModel(), LifecycleObserver {
        var resumed = 0

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            resumed++
        }
    }

    /** An activity on BaseActivity with a platform layout that holds android.R.id.text1. */
    class ListItemActivity : BaseActivity() {
        val calls = mutableListOf<String>()
        /**
         * Lazy, so createViewModel runs on first access.
         */
        val mViewModel by lazy { createViewModel(CountViewModel::class.java) }

        override fun getContentView() = android.R.layout.simple_list_item_1

        override fun initListener() {
            calls.add("initListener")
        }

        override fun init() {
            calls.add("init")
            findViewById<TextView>(android.R.id.text1)!!.text = "opened"
            // Reading the lazy property creates the model during init.
            mViewModel
        }
    }

    @Test
    fun opensItsLayoutAndGetsItsViewModel() {
        // setup() drives the activity through create, start and resume, so the state is RESUMED
        // afterwards.
        val controller = Robolectric.buildActivity(ListItemActivity::class.java).setup()
        val activity = controller.get()

        assertEquals("opened", activity.findViewById<TextView>(android.R.id.text1)!!.text.toString())
        // listeners are set before init runs
        assertEquals(listOf("initListener", "init"), activity.calls)
        // the same model for the activity, and it follows the activity's lifecycle
        assertSame(activity.mViewModel, activity.createViewModel(CountViewModel::class.java))
        // Exactly one resume happened since setup, so the count is 1.
        assertEquals(1, activity.mViewModel.resumed)
        assertTrue(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        assertNotNull(activity.mContext)
    }
}
