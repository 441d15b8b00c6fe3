package com.zaldero.app.my

import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.ui.activity.community.CommunityListActivity
import com.zaldero.app.ui.activity.home.HomeActivity
import android.content.Intent
import com.zaldero.stub.server.Store
import androidx.recyclerview.widget.RecyclerView
import com.lanlavio.app.R
import com.zaldero.app.ui.adapter.CommunityListAdapter
import android.Manifest
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.zaldero.app.ui.activity.community.ChatShareActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The community list: the communities a worker is in, and those of the worker's area
 * recommended beside them.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityJobTest {

    @After
    fun tearDown() = AppRun.closeAll()

    @Test
    fun areaCommunitiesAreRecommendedToANewMember() {
        val ownerPhone = MyTestSupport.login(RoleEnum.EMPLOYER)
        val store = MyTestSupport.server.store()
        val owner = store.userByPhone(ownerPhone).roles[Store.EMPLOYER]!!
        // What creating a community on the chat part's setting screen leaves on the server.
        val community = Store.Community().apply {
            groupId = store.newId() + "_public"
            groupName = "装修师傅${groupId.take(6)}群"
            ownerImId = owner.imId
            areaCode = DataManager.location.area_code
            workType = "装修"
            maxMemberCount = 500
            createTime = System.currentTimeMillis()
            members[owner.imId] = createTime
        }
        store.communities[community.groupId] = community

        MyTestSupport.login(RoleEnum.WORKER)
        ChatManager.init(AppRun.application) // the splash screen's SDK start
        AppRun.open<HomeActivity>(Intent(AppRun.application, HomeActivity::class.java)) // home, which login opens, logs the IM in
        val list = MyTestSupport.route("/app/CommunityListActivity", CommunityListActivity::class.java)
        val recommended = AppRun.waitFor {
            (list.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.bottom_rv).adapter as CommunityListAdapter)
                .data.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf(community.groupName), recommended.map { it.groupName })
    }

    /** The group's share card (opened from the members' invite cell) saves to the album; its mini-program code is WeChat's, not to be had. */
    @Test
    fun groupShareCardSavesToTheAlbum() {
        MyTestSupport.login(RoleEnum.WORKER)
        shadowOf(AppRun.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val share = MyTestSupport.route("/app/chatShare", ChatShareActivity::class.java) {
            it.withString("groupId", "g1_public").withString("nickName", "装修师傅群").withString("avatar", "")
        }
        assertEquals("装修师傅群", share.findViewById<TextView>(R.id.tv_chat_nickname).text.toString())
        MyTestSupport.toast("小程序码服务不可用")
        share.findViewById<View>(R.id.ll_preserve).performClick()
        MyTestSupport.toast("已保存到系统相册")
        val dcim = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM)
        assertTrue(dcim.listFiles()!!.any { it.name.endsWith(".png") && it.length() > 0 })
    }
}
