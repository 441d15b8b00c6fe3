/*
 * Base ViewPager adapter whose pages are plain views built by the subclass's getView and counted
 * from a nullable list. instantiateItem adds the built view to the container and returns it as the
 * page key. That is why isViewFromObject compares the view and key by equality, and why
 * destroyItem casts the key back to a View to remove it.
 */
package com.weldatro.framework.core.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import com.weldatro.framework.extends_.toActivity

abstract class BasePageAdapter<T>(var mContext: Context, private var mList: MutableList<T>?) : PagerAdapter() {

    protected val mActivity: AppCompatActivity by lazy {
        mContext.toActivity()
    }

    override fun getCount(): Int {
        return mList?.size ?: 0
    }

    abstract fun getView(container: ViewGroup, position: Int): View

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getView(container, position)
        container.addView(view)
        return view
    }

    fun getList(): MutableList<T>? {
        return mList
    }

    /**
     * Gives null outside 0 to count - 1 instead of throwing.
     */
    fun getItem(position: Int): T? {
        return if (position >= 0 && position <= count - 1) {
            mList?.getOrNull(position)
        } else {
            null
        }
    }

}
