/*
 * Shows an order's images in a ViewPager with a page indicator, along with a switcher for visit
 * notices and a two-line chat list that a slide switch shows or hides. init wires up the switcher,
 * the chat list and the slide switch. setData then sets this view's visibility, rebuilds the pager
 * and toggles the bottom area. showSwitcherNext and showChat push new content into the views that
 * init prepared, and every method assumes mBinding is already set.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.removeDefaultAnimator
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.databinding.IncludeOrderDetailGalleryBinding
import com.zaldero.app.base.ui.adapter.order.OrderDetailGalleryAdapter
import com.zaldero.app.base.ui.adapter.order.OrderDetailGalleryChatAdapter
import com.zaldero.app.base.widget.HeadView
import com.zaldero.app.base.widget.LifeCycleLinearLayout
import com.zaldero.app.base.widget.SlideSwitch

class OrderDetailGalleryView(context: Context, attrs: AttributeSet?) :
    LifeCycleLinearLayout<IncludeOrderDetailGalleryBinding>(context, attrs) {

    /**
     * images feeds the pager. isShowFloat shows the bottom area and, when images is empty, keeps
     * the view visible with a single fixed image.
     */
    data class Data(var images: MutableList<ImageData> = arrayListOf(), var isShowFloat: Boolean = false) {
        data class ImageData(var url: String, var type: Int)
    }

    override fun getLayout(): Int = R.layout.include_order_detail_gallery

    private var mData = MutableLiveData<Data>()

    /**
     * Holds at most two chat lines, newest last, because showChat trims it.
     */
    val mChat = mutableListOf<String>()
    private val mAdapter by lazy { OrderDetailGalleryChatAdapter(context!!, mChat) }

    /**
     * Kept so that the previous listener can be removed before a new one is added on the next
     * setData.
     */
    private var mPageListener: ViewPager.OnPageChangeListener? = null

    override fun init() {
        initSwitcher()
        initChat()
        mBinding!!.slideswitch.setSlideListener(object : SlideSwitch.SlideListener {
            override fun open() {
                mBinding!!.rvContent.visibility = VISIBLE
            }

            override fun close() {
                mBinding!!.rvContent.visibility = GONE
            }
        })
    }

    fun setData(data: Data?) {
        mData.value = data
        // Hidden for null data, or for no images with isShowFloat false. Empty images with
        // isShowFloat true still shows, since initViewPager then supplies one image.
        visibility = if (data == null || (data.images.isEmpty() && !data.isShowFloat)) GONE else VISIBLE
        initViewPager(data)
        mBinding!!.llBottom.visibility = if (data != null && data.isShowFloat) VISIBLE else GONE
    }

    private fun initViewPager(data: Data?) {
        val realData = mutableListOf<Data.ImageData>()
        // With no images but isShowFloat set, the pager gets one fixed image of type 1. Otherwise
        // it gets the given images, or none for null data.
        if (data?.images.isNullOrEmpty() && data?.isShowFloat == true) {
            realData.add(
                Data.ImageData(
                    "https://gimg2.baidu.com/image_search/src=http%3A%2F%2F2c.zol-img.com.cn%2Fproduct%2F124_500x2000%2F748%2FceZOdKgDAFsq2.jpg&refer=http%3A%2F%2F2c.zol-img.com.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1625468121&t=83f94ffdde5824355930ecf7830e0367",
                    1
                )
            )
        } else {
            data?.let { realData.addAll(it.images) }
        }
        mBinding!!.vpContent.isScrollable(true)

        // Without this removal, every setData call would stack another listener on the same pager.
        mPageListener?.let { mBinding!!.vpContent.removeOnPageChangeListener(it) }
        mPageListener = object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mBinding!!.indicator.setSelection(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        mBinding!!.vpContent.addOnPageChangeListener(mPageListener!!)

        val adapter = OrderDetailGalleryAdapter(context, realData)
        mBinding!!.vpContent.adapter = adapter

        // The count comes from the adapter, so it matches the pages actually built. With zero
        // pages the indicator is hidden.
        mBinding!!.indicator.count = adapter.count
        mBinding!!.indicator.setSelection(0)
        if (adapter.count < 1) {
            mBinding!!.indicator.visibility = GONE
        } else {
            mBinding!!.indicator.visibility = VISIBLE
        }
    }

    private fun initSwitcher() {
        mBinding!!.switcher.setFactory {
            val view = context.layout(R.layout.include_order_detail_gallery_visit)
            view
        }
        mBinding!!.switcher.setInAnimation(context, R.anim.push_down_in)
        mBinding!!.switcher.setOutAnimation(context, R.anim.push_up_out)
    }

    private fun initChat() {
        mBinding!!.rvContent.initLinearLayoutManager()
                .addItemDecoration(12.toDp(), 8.toDp(), 12.toDp(), 0)
                .removeDefaultAnimator()
                .setNestedScrollingEnabled()
                .setAdapter(mAdapter)
    }

    fun showSwitcherNext(head: String, name: String) {
        // Fills the hidden next view before showNext, so the swap animates in the new content.
        val view = mBinding!!.switcher.nextView
        val ivHead = view.findViewById<HeadView>(R.id.iv_visit_head)
        val tvName = view.findViewById<TextView>(R.id.tv_visit_name)
        ivHead.setUrl(head)
        // Keeps only the first character of name plus a fixed suffix. An empty name makes
        // substring throw, so callers must pass at least one character.
        val visitName = name.substring(0, 1) + "**来了"
        tvName.text = visitName
        mBinding!!.switcher.showNext()
    }

    fun showChat(content: String) {
        mChat.add(content)
        // Caps the list at two, so adding a third line drops the oldest: [a, b] plus c becomes [b,
        // c].
        if (mChat.size > 2) {
            mChat.removeAt(0) //保持最大数量为2
        }
        mAdapter.notifyDataSetChanged()

    }
}
