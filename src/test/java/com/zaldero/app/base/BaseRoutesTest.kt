package com.zaldero.app.base

import android.app.Application
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.OrderComplaintActivity
import com.zaldero.app.base.ui.activity.OrderComplaintTypeActivity
import com.zaldero.app.base.ui.activity.WebActivity
import com.zaldero.app.base.widget.LabelView
import com.zaldero.app.base.widget.ActionBar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseRoutesTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppManager.init(app)
    }

    @Test
    fun webRouteOpensThePageInTheWebScreen() {
        ARouter.getInstance().build("/base/web")
            .withString("url", "http://127.0.0.1/treaty/service")
            .withString("title", "用户协议")
            .navigation(app)

        val intent = com.zaldero.app.AppRun.nextIntent()
        assertEquals(WebActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("http://127.0.0.1/treaty/service", shadowOf(activity.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
        assertEquals("用户协议", activity.findViewById<ActionBar>(R.id.actionbar).findViewById<android.widget.TextView>(R.id.tv_actionbar_title)?.text?.toString())
    }

    @Test
    fun complaintTypeRouteLeadsToTheComplaintOfTheChosenKind() {
        ARouter.getInstance().build("/base/orderComplaintType").withString("ORDER_NO", "O-1").navigation(app)
        val typeIntent = com.zaldero.app.AppRun.nextIntent()
        assertEquals(OrderComplaintTypeActivity::class.java.name, typeIntent.component?.className)

        val activity = Robolectric.buildActivity(OrderComplaintTypeActivity::class.java, typeIntent).setup().get()
        activity.findViewById<LabelView>(R.id.ll_harass).performClick()

        val complaint = com.zaldero.app.AppRun.nextIntent()
        assertEquals(OrderComplaintActivity::class.java.name, complaint.component?.className)
        assertEquals("骚扰", complaint.getStringExtra("title"))
        assertEquals(1, complaint.getIntExtra("reportType", 0))
    }
}
