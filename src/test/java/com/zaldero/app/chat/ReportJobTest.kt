package com.zaldero.app.chat

import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.ui.activity.ReportActivity
import com.zaldero.app.chat.ui.activity.ReportTypeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reports: from the chat settings' 举报 a worker picks 骚扰 and writes what happened; the
 * report reaches the server about that employer, and both report screens close. Too short a text
 * is refused on the screen; a report the server refuses leaves the form open.
 */
@RunWith(RobolectricTestRunner::class)
class ReportJobTest {

    @After
    fun close() = AppRun.closeAll()

    private fun openForm(userId: String): ReportActivity {
        ARouter.getInstance().build("/chat/reportType").withString("userId", userId).withString("name", "李老板").navigation()
        AppRun.next(ReportTypeActivity::class.java).findViewById<View>(R.id.ll_harass).performClick()
        return AppRun.next(ReportActivity::class.java)
    }

    private fun submit(form: ReportActivity, text: String) {
        form.findViewById<EditText>(R.id.et_input).setText(text)
        form.findViewById<View>(R.id.btn_submit).performClick()
        AppRun.idle(800)
    }

    @Test
    fun reportOfAUserReachesTheServer() {
        val boss = ChatTestSupport.newUser(RoleEnum.EMPLOYER)
        ChatTestSupport.signIn(RoleEnum.WORKER)
        val complaints = AppRun.startServer().store().complaints
        val before = complaints.size
        val form = openForm(boss)

        submit(form, "太短了")
        assertEquals("内容最少为10个字", AppRun.toast())
        submit(form, "他在聊天里一直骚扰我，还发广告")
        assertTrue(form.isFinishing)
        val report = complaints.last()
        assertEquals(before + 1, complaints.size)
        assertEquals(listOf(boss.dropLast(1), "2", 1, 2, 1), listOf(report.toUserId, report.toUserType, report.reportType, report.complainType, report.userType))
    }

    @Test
    fun refusedReportKeepsTheFormOpen() {
        ChatTestSupport.signIn(RoleEnum.WORKER)
        val form = openForm("999992") // no such employer on the server

        submit(form, "他在聊天里一直骚扰我，还发广告")
        assertEquals("举报失败", AppRun.toast())
        assertFalse(form.isFinishing)
    }
}
