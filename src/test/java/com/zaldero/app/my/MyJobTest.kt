package com.zaldero.app.my

import android.widget.TextView
import com.lanlavio.app.R
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.WebActivity
import com.zaldero.app.base.widget.InputLabelView
import com.zaldero.app.my.MyTestSupport.click
import com.zaldero.app.my.MyTestSupport.clickDialog
import com.zaldero.app.my.MyTestSupport.route
import com.zaldero.app.my.MyTestSupport.type
import com.zaldero.app.ui.activity.ComplaintSuccessActivity
import com.zaldero.app.ui.activity.ProcessingResultsActivity
import com.zaldero.app.ui.activity.login.CmccLoginActivity
import com.zaldero.app.ui.activity.my.ChangeNameActivity
import com.zaldero.app.ui.activity.my.CommonProblemActivity
import com.zaldero.app.ui.activity.my.CreditVoucherActivity
import com.zaldero.app.ui.activity.my.PersonalInfoActivity
import com.zaldero.app.ui.activity.my.PushMessageSettingActivity
import com.zaldero.app.ui.activity.my.SettingActivity
import com.zaldero.app.ui.activity.my.SuggestionFeedbackActivity
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.math.BigDecimal

/**
 * Profile and settings, from the "my" tab and the routes it opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyJobTest {

    @After
    fun tearDown() = AppRun.closeAll()

    /** The my tab's personal info leads to the name change; the new nickname is saved on the server and kept. */
    @Test
    fun personalInfoChangesTheNickname() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        AppRun.clickText(MyTestSupport.myTab(), "个人信息 >")
        val info = AppRun.next(PersonalInfoActivity::class.java)
        assertEquals(AppManager.mRole?.nickname, info.findViewById<TextView>(R.id.tv_name).text.toString())
        info.click(R.id.ll_name)
        val change = AppRun.next(ChangeNameActivity::class.java)
        assertEquals(AppManager.mRole?.nickname, change.intent.getStringExtra("name"))
        val input = change.findViewById<InputLabelView>(R.id.ll_input)

        input.setContent("张")
        change.click(R.id.btn_change)
        MyTestSupport.toast("昵称长度不低于2位")

        input.setContent("张师傅")
        change.click(R.id.btn_change)
        AppRun.waitFor { change.isFinishing.takeIf { it } }
        assertEquals("张师傅", MyTestSupport.server.store().userByPhone(phone).roles[Store.WORKER]!!.nickname)
        assertEquals("张师傅", AppManager.mRole?.nickname)
    }

    /** Settings, from the my tab: the version dialog shows the running version; logging out clears the user and opens login. */
    @Test
    fun settingsShowVersionAndLogOutToLogin() {
        MyTestSupport.login(RoleEnum.EMPLOYER)
        AppRun.clickText(MyTestSupport.myTab(), "设置")
        val setting = AppRun.next(SettingActivity::class.java)
        AppRun.screenshot(setting.window.decorView, "setting")
        setting.click(R.id.ll_message_push)
        AppRun.next(PushMessageSettingActivity::class.java)

        setting.click(R.id.ll_version)
        val dialog = AppRun.waitFor { AppRun.dialog()?.takeIf { it.findViewById<TextView>(R.id.tv_version) != null } }
        assertEquals("当前版本  V2.2.0.4", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        dialog.findViewById<TextView>(R.id.btn_right).performClick()

        setting.click(R.id.btn_logout)
        clickDialog("确定")
        AppRun.next(CmccLoginActivity::class.java)
        assertNull(AppManager.mToken)
        assertTrue(setting.isFinishing)
    }

    /** Common problems are the server's for the role; one opens its page in the web screen. */
    @Test
    fun commonProblemOpensItsPage() {
        MyTestSupport.login(RoleEnum.WORKER)
        val problems = route("/app/commonProblem", CommonProblemActivity::class.java)
        AppRun.waitFor { AppRun.texts(problems.window.decorView).takeIf { "报价券是什么？" in it } }
        AppRun.clickText(problems.window.decorView, "报价券是什么？")
        val web = AppRun.nextIntent()
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertTrue(web.getStringExtra("url")!!.endsWith("help/102"))
    }

    /**
     * The my tab shows what the server keeps of the user: the deposit held, the evaluations and
     * coupons received, an answered feedback (its badge; the answer opens on the results screen)
     * and the live room the user hosts.
     */
    @Test
    fun myTabShowsTheUsersFigures() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val store = MyTestSupport.server.store()
        val answered = synchronized(store) {
            val user = store.userByPhone(phone)
            val role = user.roles[Store.WORKER]!!
            // What paying an order's deposit, two evaluations, a coupon gift, the operator's answer
            // to a feedback and opening a live room leave on the server.
            store.deposits.add(Store.Deposit().apply { id = store.newId(); owner = role; orderNo = "W${store.newId()}"; money = BigDecimal("30.00"); status = 1 })
            for (level in listOf(30, 20)) store.evaluations.add(Store.Evaluation().apply {
                orderNo = "E${store.newId()}"; fromUserId = user.id; fromType = Store.EMPLOYER; toUserId = user.id; toType = Store.WORKER
                this.level = level; content = "好"; createTime = System.currentTimeMillis()
            })
            role.coupons.add(Store.Coupon().apply { id = store.newId(); type = 2; title = "保证金抵用券"; money = BigDecimal("5"); endTime = System.currentTimeMillis() + 86_400_000 })
            role.coupons.add(Store.Coupon().apply { id = store.newId(); type = 2; title = "保证金抵用券"; money = BigDecimal("5"); endTime = System.currentTimeMillis() - 1000 })
            val room = Store.LiveRoom().apply { id = store.newId(); hostUserId = user.id; roomName = "我的招工间" }
            store.liveRooms[room.id] = room
            Store.Complaint().apply {
                id = store.newId(); userId = user.id; userType = 1; feedbackType = "other"; content = "希望多些夜班的活"
                createTime = System.currentTimeMillis(); remarks = "已为您转给运营"
            }.also { store.complaints.add(it) }
        }
        val tab = MyTestSupport.myTab()
        AppRun.waitFor { tab.findViewById<TextView>(R.id.tv_bond_money).text.toString().takeIf { it == "30" } }
        assertEquals("1", tab.findViewById<TextView>(R.id.tv_good_evaluation).text.toString())
        assertEquals("1", tab.findViewById<TextView>(R.id.tv_other_evaluation).text.toString())
        assertEquals("1", tab.findViewById<TextView>(R.id.tv_coupon_number).text.toString())
        assertEquals("1", AppRun.waitFor { tab.findViewById<TextView>(R.id.red_dot).takeIf { it.visibility == android.view.View.VISIBLE } }.text.toString())
        AppRun.waitFor { AppRun.texts(tab.findViewById(R.id.rv_list)).takeIf { "我的直播间" in it } }
        AppRun.screenshot(tab.rootView, "my_tab")

        val results = route("/app/ProcessingResultsActivity", ProcessingResultsActivity::class.java) {
            it.withString("complainId", answered.id).withString("complainType", "3")
        }
        AppRun.waitFor { results.findViewById<TextView>(R.id.tv_result_content).text.toString().takeIf { it == "已为您转给运营" } }
        assertEquals("其他", results.findViewById<TextView>(R.id.tv_question_type).text.toString())
        assertTrue(answered.read)
    }

    /**
     * The feedback screen shows its three types and the user picks one by its word; feedback under
     * ten characters is refused, a longer one is kept on the server with that type, then success.
     */
    @Test
    fun feedbackIsSentWhenLongEnough() {
        val phone = MyTestSupport.login(RoleEnum.EMPLOYER)
        AppRun.clickText(MyTestSupport.myTab(), "意见反馈")
        val feedback = AppRun.next(SuggestionFeedbackActivity::class.java)
        val types = listOf(R.id.tv_proposal, R.id.tv_problem, R.id.tv_other).map { feedback.findViewById<TextView>(it) }
        assertEquals(listOf("意见", "问题", "其他"), types.map { it.text.toString() })
        AppRun.clickText(feedback.window.decorView, "问题")
        assertEquals(listOf(false, true, false), types.map { it.currentTextColor == feedback.getColor(R.color.orange) })
        AppRun.screenshot(feedback.window.decorView, "suggestion_feedback")
        feedback.type(R.id.et_content, "太慢了")
        feedback.click(R.id.btn_submit)
        MyTestSupport.toast("建议内容最少为10个字")

        feedback.type(R.id.et_content, "找工人的页面打开太慢了，希望改进")
        feedback.click(R.id.btn_submit)
        AppRun.next(ComplaintSuccessActivity::class.java)
        val userId = MyTestSupport.server.store().userByPhone(phone).id
        val kept = MyTestSupport.server.store().complaints.last { it.userId == userId }
        assertEquals("disabled", kept.feedbackType)
        assertEquals(2, kept.userType)
    }

    /** The credit voucher shows the role's score from the server. */
    @Test
    fun creditVoucherShowsTheScore() {
        val phone = MyTestSupport.login(RoleEnum.WORKER)
        val score = MyTestSupport.server.store().userByPhone(phone).roles[Store.WORKER]!!.creditScore
        val credit = route("/app/creditVoucher", CreditVoucherActivity::class.java)
        AppRun.waitFor { credit.findViewById<TextView>(R.id.tv_credit_number).text.toString().takeIf { it == "$score" } }
        assertEquals("当前信用：优秀", credit.findViewById<TextView>(R.id.tv_credit_type).text.toString())
    }
}
