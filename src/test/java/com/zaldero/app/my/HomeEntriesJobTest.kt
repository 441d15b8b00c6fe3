package com.zaldero.app.my

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanlavio.app.R
import com.zaldero.app.AppRun
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.ui.activity.WebActivity
import com.zaldero.app.base.widget.CustomRecyclerView
import com.zaldero.app.employer.ui.fragment.home.NewHomeFragment
import com.zaldero.app.my.MyTestSupport.click
import com.zaldero.app.my.MyTestSupport.route
import com.zaldero.app.ui.activity.home.HomeActivity
import com.zaldero.app.ui.activity.home.HomeHotActivity
import com.zaldero.app.ui.activity.home.LocationActivity
import com.zaldero.app.worker.ui.adapter.home.HomeHotAdapter
import com.zaldero.app.worker.ui.fragment.home.HomeNewFragment
import com.zaldero.stub.server.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Entries of the home page: the area chosen on the location screen, the hot list and
 * the web pages the worker home links to.
 */
@RunWith(RobolectricTestRunner::class)
class HomeEntriesJobTest {

    @After
    fun tearDown() = AppRun.closeAll()

    /** The fix shows its district; a city chosen under its initial becomes the home's area. */
    @Test
    fun cityChosenOnTheLocationScreenBecomesTheHomeArea() {
        MyTestSupport.login(RoleEnum.EMPLOYER)
        // Both location permissions are granted before home opens, so the fix planted below on the
        // shadowed LocationManager is there to be read.
        shadowOf(AppRun.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.92; longitude = 116.41; time = System.currentTimeMillis()
            // These extras give the district the location screen is expected to show (东城区), along
            // with the adCode and city.
            extras = Bundle().apply { putString("district", "东城区"); putString("adCode", "110101"); putString("city", "北京市") }
        }
        shadowOf(AppRun.application.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val home = route("/app/home", HomeActivity::class.java) as FragmentActivity
        val page = home.supportFragmentManager.fragments.filterIsInstance<NewHomeFragment>().single()
        // performClick returns true only when a click listener is attached, so this proves
        // group_location is wired before the location screen is awaited.
        assertEquals(true, page.requireView().findViewById<android.view.View>(R.id.group_location).performClick())
        val location = AppRun.next(LocationActivity::class.java)
        AppRun.waitFor { location.findViewById<TextView>(R.id.tv_location).text.toString().takeIf { it == "东城区" } }

        val list = location.findViewById<ExpandableListView>(R.id.expand_view)
        val adapter = list.expandableListAdapter
        // single picks the one group whose header is "S" and throws if there is none or more than
        // one.
        val s = (0 until adapter.groupCount).single { adapter.getGroup(it) == "S" }
        // The row is made straight from the adapter, with no view to reuse, rather than found in
        // the laid-out list.
        val row = adapter.getChildView(s, 0, false, null, list)
        assertEquals("上海市（上海市）", row.findViewById<TextView>(R.id.tv_text).text.toString())
        row.performClick()
        // takeIf turns false into null, so the wait lasts until the location screen is finishing
        // after the tap.
        AppRun.waitFor { location.isFinishing.takeIf { it } }
        // Choosing 上海市 is expected to set area code 310100 and the home page's location label.
        assertEquals("310100", DataManager.location.area_code)
        assertEquals("上海市", page.requireView().findViewById<TextView>(R.id.tv_location).text.toString())
    }

    /** The hot list shows the pages published for the user's side; a page opens in the web screen. */
    @Test
    fun hotListShowsTheSidesPagesAndOpensThem() {
        MyTestSupport.login(RoleEnum.WORKER)
        val store = MyTestSupport.server.store()
        // useRange 1 and 2 give one page for each side; a worker's list is expected to hold only
        // 热门1.
        for (range in 1..2) store.hotPages.add(Store.HotPage().apply {
            id = range; title = "热门$range"; url = "https://example.org/hot/$range"; picture = ""; onlyText = ""
            createTime = System.currentTimeMillis(); useRange = range
        })
        val hot = route("/app/HomeHotActivity", HomeHotActivity::class.java)
        val list = hot.findViewById<CustomRecyclerView>(R.id.custom_rv).recyclerView
        val adapter = list.adapter as HomeHotAdapter
        AppRun.waitFor { adapter.data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("热门1"), adapter.data.map { it.title })
        // Measuring and laying out in a 1080 by 1920 box gives the RecyclerView its child rows, so
        // getChildAt(0) is the first page.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val web = AppRun.nextIntent()
        assertEquals("https://example.org/hot/1", web.getStringExtra("url"))
    }

    /** The worker home's 兼职, 成为代理, 同城招聘 and 人力资源大厅 open the web screen on pages the web host serves. */
    @Test
    fun webEntriesPagesAreServed() {
        MyTestSupport.login(RoleEnum.WORKER)
        val home = route("/app/home", HomeActivity::class.java) as FragmentActivity
        // all walks each fragment and then its child fragments, depth first, since HomeNewFragment
        // can be nested under another fragment.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val page = AppRun.waitFor { all(home.supportFragmentManager.fragments).filterIsInstance<HomeNewFragment>().firstOrNull() }
        for (id in listOf(R.id.tab_part_time_job, R.id.v_agent, R.id.tab_local_recruitment, R.id.tab_human_resources)) {
            page.requireView().findViewById<android.view.View>(id).performClick()
            val web = AppRun.nextIntent()
            assertEquals(WebActivity::class.java.name, web.component?.className)
            // The page is fetched for real; a 200 answer whose title matches the intent's title
            // extra shows the web host serves it.
            val connection = java.net.URL(web.getStringExtra("url")).openConnection() as java.net.HttpURLConnection
            assertEquals(200, connection.responseCode)
            val html = connection.inputStream.readBytes().toString(Charsets.UTF_8)
            assertTrue(html.contains("<title>${web.getStringExtra("title")}</title>"))
        }
    }
}
