package com.zaldero.team

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.haibin.calendarview.CalendarView
import com.huantansheng.easyphotos.AlbumBuilder
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import androidx.databinding.DataBindingUtil
import com.zaldero.app.base.util.ClickSpan
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.stub.server.Store
import com.zaldero.app.forum.ForumTestSupport
import com.zaldero.app.forum.ForumTestSupport.next
import com.zaldero.app.forum.ForumTestSupport.texts
import com.zaldero.app.forum.ForumTestSupport.waitFor
import com.zaldero.team.databinding.ActivityTeamFormInfoBinding
import com.zaldero.team.ui.activity.ApplyResultActivity
import com.zaldero.team.ui.activity.FormTeamInfoActivity
import com.zaldero.team.ui.activity.TeamDetailActivity
import com.zaldero.team.ui.activity.TeamListActivity
import com.zaldero.team.ui.activity.WorkPriceInputActivity
import com.zaldero.team.ui.activity.WorkTimeActivity
import com.zaldero.team.ui.activity.WorkTypeFormActivity
import com.zaldero.team.ui.activity.WorkTypeManageActivity
import com.zaldero.team.ui.fragment.ServiceAreaSelectFragment
import com.zaldero.team.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.URL
import java.util.Calendar

/**
 * A foreman forms a team through its screens — pictures from the album, name, size, an
 * introduction, a recorded voice introduction, the position from the device, a service district,
 * a work type with its price and picture, a bookable day — and the application waits for review;
 * once the operator passes it the team is listed and its details open from the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TeamJobTest.PickedInAlbum::class])
class TeamJobTest {

    /** The album: the user picks a photo of the work. */
    @Implements(AlbumBuilder::class)
    class PickedInAlbum {
        @Implementation
        fun start(callback: SelectCallback) {
            val photo = File(ForumTestSupport.application.cacheDir, "work.jpg").apply { writeBytes(ByteArray(1024) { it.toByte() }) }
            callback.onResult(arrayListOf(Photo("work.jpg", null, photo.path, 0, 64, 48, 0, photo.length(), 0, "image/jpeg")), false)
        }
    }

    /** Adds a picture on the screen's upload grid (its add tile, then the album) and waits for the upload. */
    private fun addPicture(screen: Activity) {
        val pictures = screen.findViewById<ImageUploadView>(R.id.ll_images)
        pictures.findViewById<RecyclerView>(R.id.rv_image).getChildAt(0).performClick()
        waitFor { pictures.getSuccessImages() }
    }

    /** The screen the app started for a result from [from]: acted on, and its result handed back. */
    private fun <T : Activity> forResult(from: Activity, cls: Class<T>, act: (T) -> Unit) {
        // Robolectric lists every screen started there, for a result or not: the ones before are passed over.
        val started = waitFor { generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == cls.name } }
        val screen = ForumTestSupport.open<T>(started.intent)
        act(screen)
        waitFor { screen.isFinishing.takeIf { it } }
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        ForumTestSupport.idle()
    }

    private fun touch(view: View, action: Int) {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + 5f, at[1] + 5f, 0))
    }

    @Test
    fun formTeamWithPicturesThenFindItInTheList() {
        val user = ForumTestSupport.login(nickname = "张工")
        val app = ForumTestSupport.application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.90; longitude = 116.46; time = System.currentTimeMillis()
            extras = Bundle().apply { putString("poiName", "建国路"); putString("adCode", "110105") }
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)

        ARouter.getInstance().build("/team/info").navigation()
        val form = next(FormTeamInfoActivity::class.java)
        val fields = DataBindingUtil.findBinding<ActivityTeamFormInfoBinding>(form.findViewById(R.id.sv_form))!!
        waitFor { fields.tvTeamAddress.text.takeIf { it == "建国路" } }
        addPicture(form)
        fields.etTeamName.setText("张工装修队")
        fields.etTeamNumber.setText("6")
        fields.etTeamIntroduce.setText("十年装修经验，水电木瓦都能做")
        // The voice introduction: the record button held for a little over a second.
        val record = form.findViewById<View>(R.id.ll_record)
        touch(record, MotionEvent.ACTION_DOWN)
        ForumTestSupport.idle(1_600)
        touch(record, MotionEvent.ACTION_UP)
        waitFor { form.mLocalRecordUrl }
        // The service area: the picker offers the district where the team is; confirmed.
        form.findViewById<View>(R.id.cl_team_service_area).performClick()
        ForumTestSupport.idle()
        val areas = form.supportFragmentManager.fragments.filterIsInstance<ServiceAreaSelectFragment>().single().requireView()
        areas.findViewById<View>(R.id.tv_confirm).performClick()
        ForumTestSupport.idle()
        assertEquals(1, fields.flowAreas.childCount)
        form.findViewById<View>(R.id.btn_bottom).performClick()

        val types = next(WorkTypeManageActivity::class.java)
        types.findViewById<View>(R.id.btn_add_work_type).performClick()
        forResult(types, WorkTypeFormActivity::class.java) { type ->
            type.findViewById<CustomEditText>(R.id.et_team_skill_name).text = "木工"
            type.findViewById<View>(R.id.ll_input_price).performClick()
            forResult(type, WorkPriceInputActivity::class.java) { price ->
                for (key in listOf(R.id.btn_3, R.id.btn_0, R.id.btn_0)) price.findViewById<View>(key).performClick()
                val units = price.findViewById<ViewGroup>(R.id.flowlayout)
                (0 until units.childCount).map { units.getChildAt(it).findViewById<TextView>(R.id.tv_tag) }.single { it.text == "天" }.performClick()
                price.findViewById<View>(R.id.btn_complete).performClick()
            }
            assertEquals("300", type.findViewById<TextView>(R.id.tv_price).text.toString())
            addPicture(type)
            type.findViewById<EditText>(R.id.et_highlight_describe).setText("精细木作")
            type.findViewById<View>(R.id.btn_confirm).performClick()
        }
        types.findViewById<View>(R.id.btn_add_work_complete).performClick()

        // Robolectric's list of started screens still holds the work type screens opened for results.
        val workTime = ForumTestSupport.open<WorkTimeActivity>(waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == WorkTimeActivity::class.java.name }
        })
        tapTomorrow(workTime.findViewById(R.id.v_calendar))
        workTime.findViewById<View>(R.id.btn_confirm).performClick()

        // The result screen starts once the server has answered the submission; the screens started before are passed over.
        val result = ForumTestSupport.open<ApplyResultActivity>(waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ApplyResultActivity::class.java.name }
        })
        waitFor { result.findViewById<TextView>(R.id.tv_result).text.takeIf { it == "审核中，请耐性等待~" } }

        val store = ForumTestSupport.server.store()
        synchronized(store) {
            val team = store.teams.values.single { it.foremanUserId == user.id }
            assertEquals(1, team.info.getAsJsonArray("appointmentTimeList").size())
            // The pictures read back from the stand-in's storage.
            assertEquals(1024, URL(team.info.get("picture").asString).readBytes().size)
            val workType = team.info.getAsJsonArray("workTypeList").single().asJsonObject
            assertEquals("木工", workType.get("name").asString)
            assertEquals(1024, URL(workType.get("skillPicture").asString).readBytes().size)
            team.auditStatus = 2 // the operator passes it
        }

        ARouter.getInstance().build("/team/list").navigation()
        val list = next(TeamListActivity::class.java)
        list.findViewById<RadioButton>(R.id.rb_score).performClick()
        val teams = list.findViewById<RecyclerView>(R.id.recyclerview)
        val row = waitFor { teams.getChildAt(0)?.takeIf { texts(it).contains("张工装修队") } }
        row.performClick()
        val detail = next(TeamDetailActivity::class.java)
        waitFor { detail.findViewById<TextView>(R.id.tv_team_name).text.takeIf { it == "张工装修队" } }
        assertEquals("(6人)", detail.findViewById<TextView>(R.id.tv_team_number).text.toString())
    }

    /**
     * The price keypad opened on the price already set (as the work type form opens it, with its
     * price and unit): a digit tapped goes after that price.
     */
    @Test
    fun priceKeypadAddsDigitsAfterThePriceAlreadySet() {
        ForumTestSupport.login(nickname = "张工")
        ARouter.getInstance().build("/team/price_input").withString("Price", "300").withString("Unit", "天").navigation()
        val price = next(WorkPriceInputActivity::class.java)
        price.findViewById<View>(R.id.btn_0).performClick()
        assertEquals("3000", price.findViewById<EditText>(R.id.et_price).text.toString())
    }

    /** An application waiting for review: the result screen gives the service number, which takes a tap. */
    @Test
    fun pendingApplicationShowsTheServiceNumber() {
        val user = ForumTestSupport.login(nickname = "张工")
        val store = ForumTestSupport.server.store()
        synchronized(store) { Store.Team().apply { id = store.newId(); foremanUserId = user.id }.also { store.teams[it.id] = it } }
        ARouter.getInstance().build("/team/apply_result").navigation()
        val result = next(ApplyResultActivity::class.java)
        val hint = waitFor { result.findViewById<TextView>(R.id.tv_hint).text.takeIf { it.endsWith("0100-55501234") } }
        assertEquals(1, (hint as Spanned).getSpans(0, hint.length, ClickSpan::class.java).size)
    }

    /** Taps tomorrow's cell of the month grid (Sunday-first, six weeks from the month's first week). */
    private fun tapTomorrow(calendar: CalendarView) {
        val month = calendar.getChildAt(1)
        month.draw(Canvas(Bitmap.createBitmap(month.width, month.height, Bitmap.Config.ARGB_8888)))
        val first = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.DAY_OF_MONTH, -(get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))
        }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        var index = 0
        while (first.get(Calendar.DAY_OF_YEAR) != tomorrow.get(Calendar.DAY_OF_YEAR)) {
            first.add(Calendar.DAY_OF_MONTH, 1)
            index++
        }
        val x = (index % 7 + 0.5f) * month.width / 7
        val y = (index / 7 + 0.5f) * month.height / 6
        val time = SystemClock.uptimeMillis()
        month.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        ForumTestSupport.idle()
    }
}
