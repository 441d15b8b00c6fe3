package com.zaldero.app.chat

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.ui.activity.CommunitySettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Community settings: a new community's form offers the choices the server's settings allow
 * and refuses to be sent without a name.
 */
@RunWith(RobolectricTestRunner::class)
class CommunitySettingTest {

    @After
    fun close() = AppRun.closeAll()

    @Test
    fun newCommunityNeedsAName() {
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        val communities = AppRun.startServer().store().communities
        val before = communities.size
        ARouter.getInstance().build("/chat/communitySetting").navigation()
        val form = AppRun.next(CommunitySettingActivity::class.java)
        AppRun.idle(500)
        val shown = AppRun.texts(form.window.decorView)
        assertEquals(listOf("入群费", "押金", "信用分"), shown.filter { it in setOf("入群费", "押金", "信用分") })

        AppRun.clickText(form.window.decorView, "完成")
        assertEquals("请输入群名称", AppRun.toast())
        AppRun.idle()
        assertEquals(before, communities.size)
    }
}
