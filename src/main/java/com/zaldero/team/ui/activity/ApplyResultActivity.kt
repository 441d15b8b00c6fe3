/*
 * Shows the outcome of a team application: it asks the view model for the audit status and fills
 * in an icon, a title, a hint and the button label. init starts the fetch, and the observer
 * registered in initListener updates the view each time mAuditProgressStatus emits. The button
 * reads that same LiveData value when tapped, so what it does depends on the last status that
 * arrived. Both hints turn the customer-service number into a tappable span that opens the dialer.
 * Back returns to the team list if that screen is still open.
 */
package com.zaldero.team.ui.activity

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import coil.load
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.extends_.color
import com.weldatro.framework.manager.ActivityManager
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.util.ClickSpan
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.team.R
import com.zaldero.team.constant.AuditStatus
import com.zaldero.team.constant.FormType
import com.zaldero.team.constant.Params
import com.zaldero.team.ui.viewmodel.TeamViewModel

/**
 * 告知团队申请结果
 */
class ApplyResultActivity : BaseFloatActivity() {

    /**
     * The status LiveData lives here, so the click handler and the observer both read one shared
     * value.
     */
    private val mViewModel by viewModels<TeamViewModel>()
    override fun getContentView(): Int = R.layout.activity_team_apply_result

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar).setOnBackClickListener { onBackPressed() }
        findViewById<ShapeButton>(R.id.btn_result).setOnClickListener {
            // This is null until the fetch has delivered a value, and then it falls through to the
            // toast branch below.
            val status = mViewModel.mAuditProgressStatus.value?.auditStatus
            // Both pending and approved applications send the user to the app home route.
            if (status == AuditStatus.WAIT.value || status == AuditStatus.PASSED.value) {
                //跳转到首页
                ARouter.getInstance().build("/app/home")
                    .withString("action", "jump_home")
                    .navigation()
            } else if (status == AuditStatus.FAILURE.value) {
                // A rejected application reopens the team form in REEDIT mode, so the user can
                // apply again.
                ARouter.getInstance().build("/team/info")
                    .withString(Params.TEAM_FORM_TYPE, FormType.REEDIT.name)
                    .navigation()
            } else {
                // Reached when no status has arrived yet or the value is not one of the three
                // AuditStatus codes.
                showCustomToast("审核状态获取失败，请退出后重试")
            }
        }
        // Sets icon, text, hint and button from the fetched status; PASSED keeps the inflated layout.
        mViewModel.mAuditProgressStatus.observe(this) {
            when (it.auditStatus) {
                AuditStatus.WAIT.value -> {
                    //等待审核
                    findViewById<ImageView>(R.id.iv_result).load(R.drawable.ic_reviewing)
                    findViewById<TextView>(R.id.tv_result).text = "审核中，请耐性等待~"
                    val text =
                        "2个工作日内会有专员联系您，请耐心等待，如有疑问请联系平台客服0100-55501234"
                    val builder = SpannableStringBuilder(text)
                    // The span indices are hard-coded: the 13-character number starts at index 31
                    // (one digit, twelve CJK words and two commas before it), so it ends at 31 +
                    // 13 = 44. Any change to the text needs new indices.
                    val phoneStart = 31
                    val phoneEnd = 44
                    builder.setSpan(
                        ClickSpan(
                            color(R.color.color_1890ff)
                        ) {
                            // mContext comes from the base activity and is passed to the shared
                            // dialer helper.
                            ActivityManager.intentToDial(mContext, "0100-55501234")
                        }, phoneStart, phoneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<TextView>(R.id.tv_hint).text = builder
                    // Without LinkMovementMethod the TextView never passes taps to ClickSpan, so
                    // the number would not be clickable.
                    findViewById<TextView>(R.id.tv_hint).movementMethod = LinkMovementMethod.getInstance()
                }
                AuditStatus.PASSED.value -> {
                    //审核通过
                }
                AuditStatus.FAILURE.value -> {
                    //审核不通过
                    findViewById<ImageView>(R.id.iv_result).load(R.drawable.ic_apply_fail)
                    findViewById<TextView>(R.id.tv_result).text = "申请未通过！"
                    // Only this branch changes the button label, which matches the reapply route
                    // taken on click.
                    findViewById<ShapeButton>(R.id.btn_result).text = "再次申请"
                    val text =
                        "很抱歉您的申请未通过，如有疑问请联系平台客服0100-55501234"
                    val builder = SpannableStringBuilder(text)
                    // The prefix here is 22 characters long, so the 13-character number spans
                    // index 22 up to 35.
                    val phoneStart = 22
                    val phoneEnd = 35
                    builder.setSpan(
                        ClickSpan(
                            color(R.color.color_1890ff)
                        ) {
                            ActivityManager.intentToDial(mContext, "0100-55501234")
                        }, phoneStart, phoneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<TextView>(R.id.tv_hint).text = builder
                    findViewById<TextView>(R.id.tv_hint).movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    /**
     * init triggers the status request; the observer set up in initListener handles the reply.
     */
    override fun init() {
        mViewModel.getTeamWorkAuditStatus(this)
    }

    override fun onBackPressed() {
        // The list is reopened through ARouter only while a TeamListActivity is still tracked, and
        // otherwise this screen just closes.
        if (ActivityListManager.get(TeamListActivity::class.java) != null) {
            ARouter.getInstance().build("/team/list").navigation()
        } else {
            finish()
        }
    }
}
