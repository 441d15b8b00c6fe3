package com.zaldero.app.chat.scratch

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.ChatTestSupport
import com.zaldero.app.chat.manager.ChatGroupManager
import com.zaldero.app.chat.manager.ChatMessageManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScratchSmokeTest {
    @Test
    fun smoke() {
        val me = ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        ChatGroupManager.joinGroup("22900_finish"); ChatTestSupport.idle()
        ChatMessageManager.sendTextMessage(null, "22900_finish", "hello"); ChatTestSupport.idle()
        val screens = listOf(
            "/chat/chatParent" to mapOf("groupId" to "22900_finish", "name" to "订单群"),
            "/chat/chatParent" to mapOf("groupId" to "7_public", "name" to "社群"),
            "/chat/groupSetting" to mapOf("groupId" to "22900_finish", "groupName" to "订单群"),
            "/chat/groupEditName" to mapOf("groupName" to "订单群"),
            "/chat/groupRemark" to mapOf("groupId" to "22900_finish", "groupName" to "订单群"),
            "/chat/communitySetting" to mapOf("groupId" to "7_public"),
            "/chat/communityOrders" to mapOf("groupId" to "7_public", "groupName" to "社群"),
            "/chat/members" to mapOf("groupId" to "7_public"),
            "/chat/workerList" to mapOf("groupId" to "22900_finish"),
            "/chat/mapSearchAddress" to mapOf(),
            "/chat/searchAddress" to mapOf("city" to "杭州"),
            "/chat/singleSetting" to mapOf("userId" to "21311", "userName" to "张师傅"),
            "/chat/singleRemark" to mapOf("userId" to "21311"),
            "/chat/search" to mapOf(),
            "/chat/systemMessage" to mapOf(),
        )
        for ((path, extras) in screens) {
            try {
                val pc = ARouter.getInstance().build(path)
                extras.forEach { (k, v) -> pc.withString(k, v) }
                pc.navigation()
                val intent = AppRun.nextIntent()
                val a = AppRun.open<android.app.Activity>(intent)
                AppRun.idle(1500)
                println("SMOKE OK $path ${a.javaClass.simpleName} toast=${AppRun.toast()}")
                AppRun.dump(a.window.decorView)
            } catch (t: Throwable) {
                println("SMOKE FAIL $path: $t")
                t.printStackTrace(System.out)
            }
            AppRun.closeAll()
        }
    }
}
