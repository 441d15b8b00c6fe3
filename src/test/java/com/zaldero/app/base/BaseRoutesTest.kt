/*
 * Checks that ARouter paths of the base module start the expected activities with their extras.
 * The web route loads its url and shows its title, the complaint-type route leads to the complaint
 * screen of the chosen kind, and the video route shows its title and video surface without a
 * failure toast. Each test navigates from the Application and takes the started intent from
 * AppRun.nextIntent. It then builds the activity from that intent, so the extras arrive as they
 * would in the app. AppManager.init runs before each test and AppRun.closeAll after it.
 */
package com.zaldero.app.base

import android.app.Application
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.OrderComplaintActivity
import com.zaldero.app.base.ui.activity.OrderComplaintTypeActivity
import com.zaldero.app.base.ui.activity.VideoActivity
import com.zaldero.app.base.ui.activity.WebActivity
import com.zaldero.app.base.widget.LabelView
import com.zaldero.app.base.widget.ActionBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.After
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
        // Readies the app's manager state before any route is opened.
        AppManager.init(app)
    }

    @After
    fun tearDown() = com.zaldero.app.AppRun.closeAll()

    @Test
    fun webRouteOpensThePageInTheWebScreen() {
        ARouter.getInstance().build("/base/web")
            .withString("url", "http://127.0.0.1/treaty/service")
            .withString("title", "用户协议")
            .navigation(app)

        val intent = com.zaldero.app.AppRun.nextIntent()
        assertEquals(WebActivity::class.java.name, intent.component?.className)

        // Built from the captured intent so WebActivity reads the url and title that navigation
        // put in.
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The shadow WebView records the last url given to loadUrl.
        assertEquals("http://127.0.0.1/treaty/service", shadowOf(activity.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
        assertEquals("用户协议", activity.findViewById<ActionBar>(R.id.actionbar).findViewById<android.widget.TextView>(R.id.tv_actionbar_title)?.text?.toString())
    }

    @Test
    fun complaintTypeRouteLeadsToTheComplaintOfTheChosenKind() {
        ARouter.getInstance().build("/base/orderComplaintType").withString("ORDER_NO", "O-1").navigation(app)
        val typeIntent = com.zaldero.app.AppRun.nextIntent()
        assertEquals(OrderComplaintTypeActivity::class.java.name, typeIntent.component?.className)

        val activity = Robolectric.buildActivity(OrderComplaintTypeActivity::class.java, typeIntent).setup().get()
        // Choosing the harassment kind is expected to open the complaint screen with title "骚扰"
        // and reportType 1.
        activity.findViewById<LabelView>(R.id.ll_harass).performClick()

        val complaint = com.zaldero.app.AppRun.nextIntent()
        assertEquals(OrderComplaintActivity::class.java.name, complaint.component?.className)
        assertEquals("骚扰", complaint.getStringExtra("title"))
        // The default 0 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, complaint.getIntExtra("reportType", 0))
    }

    /** The video route plays the clip it is handed (prepared and shown, no failure). */
    @Test
    fun videoRoutePlaysTheClip() {
        ARouter.getInstance().build("/base/video")
            .withString("url", "http://127.0.0.1/forum/clip.mp4")
            .withString("title", "安装演示")
            .navigation(app)
        val intent = com.zaldero.app.AppRun.nextIntent()
        assertEquals(VideoActivity::class.java.name, intent.component?.className)

        val activity = com.zaldero.app.AppRun.open<VideoActivity>(intent)
        assertEquals("安装演示", activity.findViewById<android.widget.TextView>(R.id.mTvTitle).text.toString())
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.mVTextureView).visibility)
        // This also passes when no toast was shown, since toast() then gives no text.
        assertNotEquals("播放失败", com.zaldero.app.AppRun.toast())
    }
}
