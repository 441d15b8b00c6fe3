package com.zaldero.app.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.chat.ui.activity.CommunitySettingActivity
import com.zaldero.app.chat.weiget.ChatSettingInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Community settings: a new community's form offers the choices the server's settings allow
 * and refuses to be sent without a name, or with a credit score under the settings' minimum.
 * Its amount boxes keep only numbers they can read.
 */
@RunWith(RobolectricTestRunner::class)
class CommunitySettingTest {

    @After
    fun close() = AppRun.closeAll()

    @Test
    fun newCommunityNeedsAName() {
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        // The store's community map is read live, so comparing its size before and after shows
        // whether the form reached the server.
        val communities = AppRun.startServer().store().communities
        val before = communities.size
        ARouter.getInstance().build("/chat/communitySetting").navigation()
        val form = AppRun.next(CommunitySettingActivity::class.java)
        // The idling lets the form load the server's settings, which decide the choices it shows.
        AppRun.idle(500)
        val shown = AppRun.texts(form.window.decorView)
        // Filtering the shown texts down to these three labels checks that each is present and
        // that they appear in this order.
        assertEquals(listOf("入群费", "押金", "信用分"), shown.filter { it in setOf("入群费", "押金", "信用分") })

        AppRun.clickText(form.window.decorView, "完成")
        assertEquals("请输入群名称", AppRun.toast())
        AppRun.idle()
        assertEquals(before, communities.size)
    }

    @Test
    fun creditScoreUnderTheMinimumIsRefused() {
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        shadowOf(AppRun.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.27; longitude = 120.13; time = System.currentTimeMillis()
            extras = Bundle().apply { putString("aoiName", "西湖文化广场"); putString("adCode", "330106") }
        }
        // A last known GPS fix, with aoiName and adCode extras, is planted in the shadow
        // LocationManager so the form's location lookup has a result.
        shadowOf(AppRun.application.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val communities = AppRun.startServer().store().communities
        val before = communities.size
        ARouter.getInstance().build("/chat/communitySetting").navigation()
        val form = AppRun.next(CommunitySettingActivity::class.java)
        AppRun.idle(500)
        form.findViewById<View>(R.id.lb_community_name).performClick()
        // The name row starts another screen for a result. The test answers that intent with
        // RESULT_OK and a groupName instead of opening it, so the name is filled in and only the
        // credit score can fail.
        shadowOf(form).receiveResult(AppRun.nextIntent(), Activity.RESULT_OK, Intent().putExtra("groupName", "装修师傅群"))
        val credit = form.findViewById<View>(R.id.input_group_credit_score)
        credit.findViewById<ViewGroup>(R.id.tag_group_check).getChildAt(1).performClick() // 需要
        credit.findViewById<EditText>(R.id.etMoney).setText("0") // the settings' minimum is 1

        AppRun.clickText(form.window.decorView, "完成")
        assertEquals("信用分设置过低，请重新输入", AppRun.toast())
        AppRun.idle()
        assertEquals(before, communities.size)
    }

    @Test
    fun amountBoxesKeepOnlyNumbersTheyCanRead() {
        ChatTestSupport.signIn(RoleEnum.EMPLOYER)
        ARouter.getInstance().build("/chat/communitySetting").navigation()
        val form = AppRun.next(CommunitySettingActivity::class.java)
        AppRun.idle(500)
        val fee = form.findViewById<ChatSettingInputView>(R.id.input_money_service)
        val field = fee.findViewById<EditText>(R.id.etMoney)
        // Typed, as a keyboard commits it: full-width digits, as a Chinese keyboard may give them.
        field.append("１２")
        // Full-width digits are refused outright and the box stays empty, while the plain 12.5
        // appended next is kept and read back as 12.5f.
        assertEquals("", field.text.toString())
        field.append("12.5")
        assertEquals(12.5f, fee.getInputValue(), 0f)

        // A box made in code has no XML attributes, so no number filter: a lone point is no number.
        val plain = ChatSettingInputView(form).apply { setInterval(1f, 10f) }
        plain.findViewById<EditText>(R.id.etMoney).append(".")
        // The lone point reads back as 0f, and the box reports its input as not valid.
        assertEquals(0f, plain.getInputValue(), 0f)
        assertFalse(plain.getInputStatus())
    }
}
