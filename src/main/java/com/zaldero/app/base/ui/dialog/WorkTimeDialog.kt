/*
 * Hosts a multi-step work-time picker as a bottom dialog whose child pages form a stack in
 * mFragments: calendar, then duration, then an optional time-slot page that chooseTime pushes.
 * Cancel, confirm and the back key move through this stack and relabel the two buttons for each
 * step. Child pages reach back through back(), chooseTime() and the shared isUnified, mDate and
 * mDates fields. Confirm on the duration page passes mDates to mListener only when every entry has
 * a non-empty list.
 */
package com.zaldero.app.base.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.screenHeight
import com.weldatro.framework.extends_.screenWidth
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.WorkTimeDurationBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.fragment.dialog.WorkTimeCalendarFragment
import com.zaldero.app.base.ui.fragment.dialog.WorkTimeChooseTimeFragment
import com.zaldero.app.base.ui.fragment.dialog.WorkTimeDurationFragment
import java.util.LinkedList

/**
 * 选择工作时长时间
 * Every parameter has a default, so the system can re-create the dialog with no arguments.
 */
class WorkTimeDialog(private val mContext:Context? = null, private val date: MutableMap<Long,WorkTimeDurationBean?>? = null, private val mListener:((MutableMap<Long,WorkTimeDurationBean?>) -> Unit)? = null) : DialogFragment(){

    /**日历选择页*/
    private val mCalendarFragment: WorkTimeCalendarFragment by lazy {
        WorkTimeCalendarFragment.getInstance(this)
    }
    /**时长选择页*/
    private val mDurationFragment : WorkTimeDurationFragment by lazy {
        // Lazy, so going back to the calendar and forward again re-adds this same instance.
        WorkTimeDurationFragment.getInstance(this)
    }

    /**选择工时页面*/
    private var mChooseTimeFragment: WorkTimeChooseTimeFragment? = null

    /**是否使用应用于所有天 默认false*/
    var isUnified:Boolean = false

    /**子页面集合*/
    private val mFragments = LinkedList<BaseFragment>()

    /**修改的日期*/
    var mDate:WorkTimeDurationBean? = null

    /**所有包含的日期*/
    var mDates = mutableMapOf<Long,WorkTimeDurationBean?>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layout(R.layout.dialog_work_time, container, false)
    }

    /**添加子页面*/
    private fun addFragment(fragment: BaseFragment, animation: Boolean = false) {
        // Pages are tagged with their stack index, e.g. calendar "0" and duration "1". Earlier
        // pages are hidden, not removed.
        val fragmentManager = childFragmentManager.beginTransaction()
        //设置fragment切换动画
        if(animation){
            fragmentManager.setCustomAnimations(R.anim.activity_open_enter,R.anim.activity_open_exit,R.anim.activity_close_enter,R.anim.activity_close_exit)
        }
        fragmentManager.add(R.id.ll_container, fragment, (mFragments.size).toString())
        fragmentManager.show(fragment)
        for (s in mFragments) {
            fragmentManager.hide(s)
        }
        fragmentManager.commitAllowingStateLoss()
        // The page joins the list after the loop, so only the pages beneath it get hidden.
        mFragments.add(fragment)
    }

    /**移除最近选择页面*/
    private fun removeLastFragment(): Boolean {
        // The bottom page is never popped. True means nothing was removed, and false means the top
        // page was removed and the one beneath was shown.
        if (mFragments.size > 1) {
            val fragmentManager = childFragmentManager.beginTransaction()
            fragmentManager.setCustomAnimations(R.anim.activity_close_enter,R.anim.activity_close_exit, R.anim.activity_open_enter,R.anim.activity_open_exit)

            val lastFragment = mFragments.last
            fragmentManager.remove(lastFragment)
            mFragments.removeLast()

            val currFragment = mFragments.last
            fragmentManager.show(currFragment)
            fragmentManager.commitAllowingStateLoss()
            return false
        }
        return true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        date?.let {
            // Entries are copied into a separate map, so adding or removing keys doesn't touch the
            // caller's map. The bean objects themselves are shared.
            mDates.putAll(it)
        }
        //取消
        this.view?.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            this.view?.findViewById<TextView>(R.id.tv_title)!!.text = "工作时间与时长"
            // On the time-slot page, cancel pops back to the duration page without reading the
            // selection.
            if(mChooseTimeFragment != null && mChooseTimeFragment!!.isVisible){
                removeLastFragment()
                this.view?.findViewById<TextView>(R.id.tv_cancel)!!.text = "上一步"
                this.view?.findViewById<TextView>(R.id.tv_confirm)!!.text = "确定"
            }else{
                if(mCalendarFragment.isVisible){
                    dismiss()
                }else{
                    // The duration page's back() result decides whether isUnified is cleared. The
                    // calendar is then refreshed before the duration page is popped.
                    if(mDurationFragment.back()){
                        isUnified = false
                    }
                    //回到日志选择页
                    mCalendarFragment.change()
                    removeLastFragment()

                    this.view?.findViewById<TextView>(R.id.tv_cancel)!!.text = "取消"
                    this.view?.findViewById<TextView>(R.id.tv_confirm)!!.text = "下一步"
                }
            }
        }

        //确定
        this.view?.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            this.view?.findViewById<TextView>(R.id.tv_title)!!.text = "工作时间与时长"
            // The picked triple is handed to the duration page before the pop. A null selection is
            // skipped, but the page still closes.
            if(mChooseTimeFragment != null && mChooseTimeFragment!!.isVisible){
                mChooseTimeFragment?.getSelected()?.let {
                    mDurationFragment.setChooseTime(it.first,it.second,it.third)
                }
                removeLastFragment()
                this.view?.findViewById<TextView>(R.id.tv_cancel)!!.text = "上一步"
                this.view?.findViewById<TextView>(R.id.tv_confirm)!!.text = "确定"
            }else{
                if(mCalendarFragment.isVisible){
                    // If isNext() is false, the press does nothing.
                    if(mCalendarFragment.isNext()){
                        addFragment(mDurationFragment,true)

                        this.view?.findViewById<TextView>(R.id.tv_cancel)!!.text = "上一步"
                        this.view?.findViewById<TextView>(R.id.tv_confirm)!!.text = "确定"
                    }
                }else{
                    //判断是否选择完工作时间
                    val toIterator = mDates.iterator()
                    while (toIterator.hasNext()) {
                        val list = toIterator.next().value?.list
                        if(list == null || list.isEmpty()) {
                            this@WorkTimeDialog.showCustomToast("请选择工作时间和时长")
                            return@setOnClickListener
                        }
                    }
                    mListener?.invoke(mDates)
                    dismiss()
                }
            }
        }
        // Added after the listeners are set, the calendar becomes the bottom of the stack with tag
        // "0".
        addFragment(mCalendarFragment)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setWindowAnimations(R.style.Dialog_Animation_Push_Down)//设置窗口弹出动画
        dialog!!.window!!.attributes.apply{
            // A re-created dialog measures with the context it is attached to.
            width = (mContext ?: requireContext()).screenWidth
            // For example, a 1600 px tall screen gives a 1200 px dialog.
            height = (mContext ?: requireContext()).screenHeight*3/4
            dialog?.window?.attributes = this
        }
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener { _, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_BACK && event.action == 0) {
                view?.findViewById<TextView>(R.id.tv_cancel)!!.performClick()
            }
            false
        }
    }

    /**返回日期选择页*/
    fun back(){
        // Does nothing while the calendar is showing. Otherwise it always clears isUnified,
        // refreshes the calendar and pops one page.
        if(!mCalendarFragment.isVisible){
            this@WorkTimeDialog.showCustomToast("请选择日期")
            isUnified = false
            mCalendarFragment.change()
            removeLastFragment()
            view?.findViewById<TextView>(R.id.tv_cancel)!!.text = "取消"
            view?.findViewById<TextView>(R.id.tv_confirm)!!.text = "下一步"
        }
    }

    fun chooseTime(position: Int, selected: List<Int>) {
        // Only the duration page can push a time-slot page. Each call builds a new instance from
        // position and selected and replaces mChooseTimeFragment.
        if(mDurationFragment.isVisible){
            view?.findViewById<TextView>(R.id.tv_title)!!.text = "选择工作时段"
            mChooseTimeFragment = WorkTimeChooseTimeFragment.getInstance(position, selected)
            addFragment(mChooseTimeFragment!!, true)
            view?.findViewById<TextView>(R.id.tv_cancel)!!.text = "取消"
            view?.findViewById<TextView>(R.id.tv_confirm)!!.text = "保存"
        }
    }

}
