/*
 * A popup that collects a sex choice and an age, then hands both to a PerfectInfoListener. The
 * constructor sets the layout, and onViewCreated stores the inflated view in mContentView before
 * wiring the click handlers, so initListener cannot run earlier. Tapping either sex chip restyles
 * both chips as a pair and records the choice in mSex. The complete button checks the et_sex text
 * as an age and, once a sex is chosen, reports both values and dismisses.
 */
package com.zaldero.app.worker.ui.popup

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText

import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.get
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.worker.R

import razerdp.basepopup.BasePopupWindow

class PerfectInfoPopupWindow(var context: Context, var listener: PerfectInfoListener) : BasePopupWindow(context){

    //性别，-1 未选 1 男 0 女
    private var mSex = -1

    interface PerfectInfoListener{
        /**
         * Receives a two-element list, sex first and then age, for example [0, 30] for a female
         * aged 30.
         */
        fun perfectInfoListener(info: MutableList<Int?>)
    }

    init {
        setContentView(R.layout.popup_widow_perfect_info)
    }

    private lateinit var mContentView: View
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mContentView = contentView
        initListener()
    }

    override fun onBackPressed(): Boolean {
        // The constructor's context is cast to Activity here, so it must be one; backing out
        // closes the popup and finishes that screen.
        dismiss()
        (context as Activity).finish()
        return true
    }

    private fun initListener(){
        // Highlights the male chip and resets the female chip to the bordered unselected style, so
        // only one chip looks selected.
        mContentView.findViewById<ShapeTextView>(R.id.tv_sex_man).setOnClickListener {
            mContentView.findViewById<ShapeTextView>(R.id.tv_sex_man).setBackgroundColor(mContentView.context.color(R.color.color_ffcf00))
            mContentView.findViewById<ShapeTextView>(R.id.tv_sex_man).run {
                setBorderWidth(0)
                setTextColor(mContentView.context.color(R.color.color_1f))
            }

            mContentView.findViewById<ShapeTextView>(R.id.tv_sex_woman).run {
                setTextColor(mContentView.context.color(R.color.color_9e))
                setBackgroundColor(mContentView.context.color(R.color.white))
                setBorderWidth(1)
                setBorderColor(mContentView.context.color(R.color.color_eb))
            }
            mSex = 1
        }

        mContentView.findViewById<ShapeTextView>(R.id.tv_sex_woman).setOnClickListener {
            mContentView.findViewById<ShapeTextView>(R.id.tv_sex_woman).setBackgroundColor(mContentView.context.color(R.color.color_ffcf00))
            mContentView.findViewById<ShapeTextView>(R.id.tv_sex_woman).run {
                setBorderWidth(0)
                setTextColor(mContentView.context.color(R.color.color_1f))
            }

            mContentView.findViewById<ShapeTextView>(R.id.tv_sex_man).run {
                setTextColor(mContentView.context.color(R.color.color_9e))
                setBackgroundColor(mContentView.context.color(R.color.white))
                setBorderWidth(1)
                setBorderColor(mContentView.context.color(R.color.color_eb))
            }
            mSex = 0
        }

        mContentView.findViewById<ShapeButton>(R.id.btn_complete).setOnClickListener {
            if (mContentView.findViewById<EditText>(R.id.et_sex).get().isNullOrEmpty()){
                mContentView.context.showCustomToast("请填写年龄")
                return@setOnClickListener
            }
            // The range is inclusive: "18" and "65" pass, while "17" or "66" show the range toast.
            if (mContentView.findViewById<EditText>(R.id.et_sex).get().toInt() !in 18..65){
                mContentView.context.showCustomToast("年龄应为18-65")
                return@setOnClickListener
            }
            //未选择性别时不提示，直接返回
            if ((mSex == -1) || (mContentView.findViewById<EditText>(R.id.et_sex).get().isNullOrEmpty())){
                return@setOnClickListener
            }
            // The listener runs before dismiss, so it receives the values while the popup is still
            // showing.
            listener.perfectInfoListener(mutableListOf(mSex, mContentView.findViewById<EditText>(R.id.et_sex).get().toInt()))
            dismiss()
        }
    }
}
