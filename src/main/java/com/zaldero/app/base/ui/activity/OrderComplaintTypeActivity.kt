/*
 * Lets the user choose a report category for an order, then opens the "/base/orderComplaint" route
 * in report mode. Each of the three rows passes on the order number, target user id and target
 * user type unchanged. Each row also sets complainType 2, its own reportType and its row name as
 * "title". Every launch uses request code 0. When a RESULT_OK comes back, this screen closes with
 * the same result, so a finished report also leaves the category list.
 */
package com.zaldero.app.base.ui.activity

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.R
import kotlinx.android.synthetic.main.activity_order_complaint_type.*

/**
 * 订单投诉类型
 */
class OrderComplaintTypeActivity : BaseFloatActivity() {

    /**
     * 订单编号
     */
    private val mOrderNo : String by lazy { intent.getStringExtra("ORDER_NO") ?: "" }

    /**
     * 被投诉人
     */
    private val mUserId : String by lazy { intent.getStringExtra("userId") ?: "" }

    /**
     * 被投诉用户类型
     */
    private val mToUserType : Int by lazy { intent.getIntExtra("toUserType",-1) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked here, so any RESULT_OK closes this screen.
        if(resultCode == Activity.RESULT_OK){
            setResult(resultCode)
            finish()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_order_complaint_type
    }

    override fun initListener() {
        actionbar.setOnBackClickListener {
            finish()
        }

        // ll_cheat sends reportType 2, not 1, so the reportType numbers do not follow the order of
        // the rows.
        ll_cheat.setOnClickListener {
            ARouter.getInstance().build("/base/orderComplaint")
                .withString("title",ll_cheat.getName())
                .withString("ORDER_NO",mOrderNo)
                .withString("userId",mUserId)
                .withInt("toUserType",mToUserType)
                .withInt("complainType",2)
                .withInt("reportType",2)
                .navigation(mActivity,0)
        }

        // ll_harass sends reportType 1.
        ll_harass.setOnClickListener {
            ARouter.getInstance().build("/base/orderComplaint")
                .withString("title",ll_harass.getName())
                .withString("ORDER_NO",mOrderNo)
                .withString("userId",mUserId)
                .withInt("toUserType",mToUserType)
                .withInt("complainType",2)
                .withInt("reportType",1)
                .navigation(mActivity,0)
        }

        // ll_sham sends reportType 3, and otherwise its extras are the same as the other two rows.
        ll_sham.setOnClickListener {
            ARouter.getInstance().build("/base/orderComplaint")
                .withString("title",ll_sham.getName())
                .withString("ORDER_NO",mOrderNo)
                .withString("userId",mUserId)
                .withInt("toUserType",mToUserType)
                .withInt("complainType",2)
                .withInt("reportType",3)
                .navigation(mActivity,0)
        }
    }

    override fun init() {

    }
}
