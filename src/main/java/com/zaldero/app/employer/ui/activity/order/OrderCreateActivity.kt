/*
 * Runs the first of two order-creation steps on a map and hands the same CreateOrderBean on to
 * step 2. A work place and a recruitment place each get a pin, an address label from reverse
 * geocoding, and worker markers loaded through OrderViewModel. When the two places are more than
 * 250 m apart, a driving route is drawn between them. Start-up picks where the order comes from:
 * an existing order when editing, otherwise the device location, with a saved draft and the last
 * finished order offered as imports. Address, area code and coordinates live in activity fields
 * and are pushed into CreateOrderStep1Fragment after every change, and the map's height follows
 * the fragment's height.
 */
package com.zaldero.app.employer.ui.activity.order

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.route.RouteSearch
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.getFromMMKV
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.bean.SearchAddressBean
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.DataManager
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.manager.SupplementaryManager
import com.zaldero.app.base.ui.activity.BaseMapActivity
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.ui.dialog.InviteForwardDialog
import com.zaldero.app.base.widget.ImageUploadView.ImageUploadEntity
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.CreateOrderBean
import com.zaldero.app.employer.bean.order.WorkTimeBean
import com.zaldero.app.employer.ui.dialog.CustomerServiceDialog
import com.zaldero.app.employer.ui.fragment.order.CreateOrderStep1Fragment
import com.zaldero.app.employer.ui.fragment.order.CreateOrderStep2Fragment
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel
import java.math.BigDecimal
import java.util.Calendar
import kotlin.random.Random
import kotlinx.android.synthetic.main.activity_employer_order_create.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts both steps in fl_container. Step 1 is created once and only hidden while step 2 is shown,
 * so its input is still there when the user goes back.
 */
class OrderCreateActivity : BaseMapActivity() {

    /**
     * Shared with the fragments through internal access. It carries the just-finish flag, the
     * finished-order stream, the supplementary detail and the recruitment worker data read by the
     * recruitment label.
     */
    internal val mViewModel by lazy { createViewModel(OrderViewModel::class.java) }
    private val mHomeViewModel by lazy { createViewModel(EmployerHomeViewModel::class.java) }
    /**
     * Non-null only when an existing order is being edited. isEdit is derived from this, and it
     * decides whether leaving saves a draft.
     */
    private val mOrderInfo: OrderInfoBean? by lazy {
        intent.getSerializableExtra("orderInfo") as? OrderInfoBean
    }
    /**
     * Defaults to 1 when the caller passed no order type.
     */
    private val mOrderType by lazy { intent.getIntExtra("orderType", 1) }
    private val mLiveId by lazy { intent.getStringExtra("liveRoomId") }
    private val mEmployerId by lazy { intent.getStringExtra("employerId") }
    private val mCustomerServiceId by lazy { intent.getStringExtra("customerServiceId") }
    private val mPresenterPerfect by lazy { intent.getBooleanExtra("isPresenterPerfect", false) }
    private val mPresenterInsteadPublish by lazy { intent.getBooleanExtra("isPresenterInsteadPublish", false) }
    private val mEmployerPerfect by lazy { intent.getBooleanExtra("isEmployerPerfect", false) }
    /**
     * Falls back to an empty list when the extra is missing or is not a channel list. oldChannels
     * then reads the edited order's channels instead.
     */
    private val mOldChannels by lazy {
        (intent.getSerializableExtra("oldChannels") as? MutableList<OrderChannelBean>) ?: arrayListOf()
    }
    private val mInviteForward by lazy { intent.getBooleanExtra("isInviteForward", false) }
    private val mInviteForwardType by lazy { intent.getIntExtra("inviteForwardType", 1) }
    /**
     * Lower bound on worker markers per place. When the server reports fewer, the observers in
     * initListener add random markers near the place until this count is reached.
     */
    internal val mMinWorkCount = 20

    /**
     * The order being built. Edit restore, draft import and history import each replace the whole
     * instance, and every replacement is followed by mStep1Fragment.reset so the fragment sees the
     * new object.
     */
    private var mCreateOrderBean = CreateOrderBean()

    /**
     * Created lazily around whichever mCreateOrderBean exists at first access. Later replacements
     * reach it only through reset().
     */
    internal val mStep1Fragment: CreateOrderStep1Fragment by lazy { CreateOrderStep1Fragment.getInstance(mCreateOrderBean) }
    /**
     * Null until next() runs. Each next() builds a new instance from the current bean, and
     * previous() removes it again.
     */
    private var mStep2Fragment: CreateOrderStep2Fragment? = null

    /**
     * True while the next location fix should place both pins at the device position. It is
     * cleared by the first accepted fix and set to false up front when editing.
     */
    private var mLocationFirst = true
    /**
     * Starting value, kept until a non-zero location fix arrives.
     */
    private var mLocationLatLng: LatLng? = LatLng(39.909192, 116.397442)
    val city: String?
        get() = mLocationCity
    private var mLocationCity: String? = "北京"

    /**
     * Work place state: coordinates, pin, label markers, address text and area code. These
     * defaults are what the pins show when location permission is refused.
     */
    internal var mWorkLatLng: LatLng? = LatLng(39.909192, 116.397442) //上班地址经纬度
    internal var mWorkMarker: Marker? = null //上班地址标记
    internal var mWorkInfoMarkers: ArrayList<Marker> = arrayListOf() //上班地址信息
    internal var mWorkAddress: String? = "天安门" //上班地址
    internal var mWorkAreaCode: String? = "110101" //上班地址地区id

    /**
     * Recruitment place state, laid out the same way as the work place fields. clearRecruitment
     * sets the coordinates, address and area code to null.
     */
    internal var mRecruitmentLatLng: LatLng? = LatLng(39.909192, 116.397442) //招工地址经纬度
    internal var mRecruitmentMarker: Marker? = null //招工地址标记
    internal var mRecruitmentInfoMarkers: ArrayList<Marker> = arrayListOf() //招工地址信息
    internal var mRecruitmentAddress: String? = "天安门" //招工地址
    internal var mRecruitmentAreaCode: String? = "110101" //招工地址地区id

    /**
     * Source of worker positions for both places, observed in initListener and fed by
     * getWorkerLatLng.
     */
    private val mEmployerOrderViewModel by lazy { createViewModel(OrderViewModel::class.java) }

    /**
     * Each slot holds whichever job was assigned last, either the ViewModel fetch or the
     * random-fill coroutine, so removeWorkers cancels pending marker work for that place.
     */
    private var mWorkWorkerJob: Job? = null
    private var mRecruitmentWorkerJob: Job? = null
    /**
     * Worker markers per place. removeWorkers(0) and removeWorkers(1) remove and clear them.
     */
    private var mWorkWorkerMarkers: ArrayList<Marker> = arrayListOf()
    internal var mRecruitmentWorkerMarkers: ArrayList<Marker> = arrayListOf()
    /**
     * Recommended-market markers near the recruitment place. They are replaced in full on every
     * list update.
     */
    private var mRecruitmentRecommendMarkers: ArrayList<Marker> = arrayListOf()

    /**
     * Full height of rl_map before the step-1 height was taken off. It is measured once and used
     * for every later resize.
     */
    private var mMapMaxHeight: Int = 0

    /**
     * Pending reverse-geocode jobs, one per place, so a newer lookup cancels the older one.
     */
    private var mWorkerAddressJob: Job? = null
    private var mRecruitmentAddressJob: Job? = null
    internal var mPolyLineJob: Job? = null
    internal var mPolyLine: Polyline? = null

    /**
     * Draft read from MMKV at start. While it is non-null, previous() shows the draft banner
     * again.
     */
    private var mDraftBean: CreateOrderBean? = null
    private var mGetFinishOrderBean: OrderInfoBean? = null
    private var mHistoryOrderBean: CreateOrderBean? = null

    override fun getContentView(): Int {
        return R.layout.activity_employer_order_create
    }

    override fun getMapView(): TextureMapView {
        return findViewById(R.id.mapview)
    }

    /**
     * Hardware back goes through the same leave-or-step-back logic as the action bar's back
     * button.
     */
    override fun onBackPressed() {
        back()
    }

    @Suppress("DEPRECATED_IDENTITY_EQUALS")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Address picker results apply only while step 1 is visible. Request 0 is the work address
        // and request 1 the recruitment address.
        if (mStep1Fragment.isVisible && resultCode === Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    // 上班地点
                    val address = data?.getSerializableExtra("address") as? SearchAddressBean
                    if (address != null) {
                        mWorkLatLng = LatLng(address.latitude, address.longitude)
                        mWorkAddress = address.address
                        mWorkAreaCode = address.areaCode
                        // Geocodes again only when the picker returned no area code. The picked
                        // address name is kept either way, because isChangeName is false.
                        changeWorkLatLng(mWorkAreaCode.isNullOrEmpty(), false)
                        zoomToSpan(100, *listOfNotNull(mWorkLatLng, mRecruitmentLatLng).toTypedArray())

                        // Work-place workers are shown only when the two places are more than 250
                        // m apart. Closer than that, the recruitment markers stand for both.
                        removeWorkers(0)
                        if (AMapUtils.calculateLineDistance(
                                mWorkLatLng,
                                mRecruitmentLatLng
                            ) > 250
                        ) {
                            getWorkerLatLng(0, mWorkLatLng!!, mWorkAreaCode ?: "")
                        }
                        // Reloads recruitment workers if an earlier clear or removal left none on
                        // the map.
                        if (mRecruitmentWorkerMarkers.isEmpty()) {
                            getWorkerLatLng(1, mRecruitmentLatLng!!, mRecruitmentAreaCode ?: "")
                        }
                    }
                }
                1 -> {
                    // 招工地点
                    val address = data?.getSerializableExtra("address") as? SearchAddressBean
                    if (address != null) {
                        mRecruitmentLatLng = LatLng(address.latitude, address.longitude)
                        mRecruitmentAddress = address.address
                        mRecruitmentAreaCode = address.areaCode
                        changeRecruitmentLatLng(mRecruitmentAreaCode.isNullOrEmpty(), false)
                        zoomToSpan(100, *listOfNotNull(mWorkLatLng, mRecruitmentLatLng).toTypedArray())

                        // Recruitment workers are always reloaded for the newly picked place.
                        removeWorkers(1)
                        getWorkerLatLng(
                            1,
                            mRecruitmentLatLng!!,
                            mRecruitmentAreaCode ?: ""
                        )

                        // The new recruitment place can fall within 250 m of the work place, in
                        // which case the work markers are removed. Beyond that distance, work
                        // markers are loaded only if none are shown.
                        if (AMapUtils.calculateLineDistance(
                                mWorkLatLng,
                                mRecruitmentLatLng
                            ) > 250
                        ) {
                            if (mWorkWorkerMarkers.isEmpty()) {
                                getWorkerLatLng(0, mWorkLatLng!!, mWorkAreaCode ?: "")
                            }
                        } else {
                            removeWorkers(0)
                        }

                        // Refreshes recommended markets around the new recruitment place. The list
                        // comes back through mLocalMarketList, whose observer redraws the markers.
                        mHomeViewModel.getLocalMarketList(
                            mContext,
                            address.areaCode,
                            address.latitude,
                            address.longitude,
                            1,
                            ""
                        )
                    }
                }
            }
        }
        // In step 2, an OK result for request 0 is passed back to this screen's caller and the
        // screen closes.
        if (mStep2Fragment?.isVisible === true && resultCode === Activity.RESULT_OK && requestCode == 0) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun init() {
        // Copies the caller's just-finish flag into the shared ViewModel.
        mViewModel.isJustFinish = intent.getBooleanExtra("isJustFinish", false)
        // The title depends on the two perfect flags. previous() and next() make the same choice
        // with their own step count.
        if (mPresenterPerfect || mEmployerPerfect) {
            actionbar.setTitle("完善订单(1/2)")
        } else {
            actionbar.setTitle("编辑订单(1/2)")
        }
        // The forward entry shows only for employers who did not arrive through an invite forward.
        ll_forward.visibility =
            if (AppManager.mUserType == RoleEnum.EMPLOYER.role && !isInviteForward) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Step 1 is attached before any restore, so reset() and the address change calls have a
        // fragment to act on.
        addStep1Fragment()
        // Editing sets up the map without first-fix placement. The order itself is restored 500 ms
        // later on the main thread, after the step-1 transaction has been committed.
        if (isEdit) {
            mLocationFirst = false
            initMap()
            val handler = Handler()
            handler.postDelayed({
                mOrderInfo?.apply {
                    // Builds the full bean, work times and pay included, from the order being
                    // edited.
                    mCreateOrderBean = toCreateOrder(true)
                    mStep1Fragment.reset(mCreateOrderBean)
                    mWorkAddress = mCreateOrderBean.workAddress
                    mWorkAreaCode = mCreateOrderBean.workAreaCode
                    mRecruitmentAddress = mCreateOrderBean.recruitmentAddress
                    mRecruitmentAreaCode = mCreateOrderBean.recruitmentAreaCode
                    removeWorkers(0)
                    removeWorkers(1)
                    mPolyLine?.remove()
                    // If any stored coordinate is missing or zero, the restore falls back to
                    // device location, whose first fix then places both pins.
                    if (mCreateOrderBean.workLatitude.isNullOrZero() ||
                        mCreateOrderBean.workLongitude.isNullOrZero() ||
                        mCreateOrderBean.recruitmentLatitude.isNullOrZero() ||
                        mCreateOrderBean.recruitmentLongitude.isNullOrZero()
                    ) {
                        mLocationFirst = true
                        location()
                    } else {
                        // Passing false keeps the order's stored addresses and area codes instead
                        // of renaming them from geocoding.
                        initMapMarker(
                            LatLng(
                                mCreateOrderBean.workLatitude,
                                mCreateOrderBean.workLongitude
                            ),
                            LatLng(
                                mCreateOrderBean.recruitmentLatitude,
                                mCreateOrderBean.recruitmentLongitude
                            ),
                            false
                        )
                    }
                }
            }, 500)
        } else {
            // New order: ask for the last finished order so the history import banner can be
            // offered.
            mViewModel.getFinishOrder()
            // A non-empty saved draft is copied to the old-draft key and offered through the draft
            // banner. An empty draft is dropped.
            mDraftBean =
                "order_create_draft_new".getFromMMKV()
            mDraftBean?.let {
                if (it.isEmpty()) {
                    mDraftBean = null
                } else {
                    it.setToMMKV("order_create_draft_old")
                    ll_draft.visibility = View.VISIBLE
                }
            }
            location()
        }

        mViewModel.getSupplementary()
    }

    override fun initListener() {
        // Replaces every recommended-market marker with the new list. They sit at zIndex 0.5,
        // above worker markers and below both pins.
        mHomeViewModel.mLocalMarketList.observe(this, Observer {
            if (it != null) {
                for (marker in mRecruitmentRecommendMarkers) {
                    marker.remove()
                }
                mRecruitmentRecommendMarkers.clear()
                for (bean in it) {
                    val options = MarkerOptions().icon(
                        BitmapDescriptorFactory.fromView(
                            layout(R.layout.include_employer_map_marker_recommend).apply {
                                findViewById<TextView>(R.id.tv_recommend_name).text = bean.name
                            })
                    ).position(LatLng(bean.lat, bean.lng))
                    mapview.map.addMarker(options).apply {
                        zIndex = 0.5f
                    }.let {
                        mRecruitmentRecommendMarkers.add(it)
                    }
                }
            }
        })
        // A finished order is offered for import only when it has both addresses. It is converted
        // without work times or pay, because isAll defaults to false.
        mViewModel.mGetFinishOrder.observe(this, Observer {
            if (it != null && !it.workAddress.isNullOrEmpty() && !it.releaseAddress.isNullOrEmpty()) {
                ll_history_order.visibility = View.VISIBLE
                mGetFinishOrderBean = it
                mHistoryOrderBean = it.toCreateOrder()
            }
        })
        // Work-place workers: the reported positions are drawn first, then random markers fill up
        // to mMinWorkCount.
        mEmployerOrderViewModel.mWorkLatLng.observe(this, Observer {
            if (it != null) {
                it.workerList?.forEach { lng_lat ->
                    addWorkerMarker(0, LatLng(lng_lat.lat, lng_lat.lng))
                }
                // Example: workerCount 7 gives 13 extra markers, each within 0.01 degrees of
                // latitude and of longitude from the work point. A null count counts as 0 and
                // gives 20. The job stops early if the work place has become null.
                if ((it.workerCount ?: 0) < mMinWorkCount) {
                    mWorkWorkerJob = launch(Dispatchers.IO) {
                        // scatter extra worker markers around the work location up to the minimum count
                        val center = mWorkLatLng ?: return@launch
                        val extra = mMinWorkCount - (it.workerCount ?: 0)
                        val latLngs = List(extra) {
                            LatLng(
                                center.latitude + (Random.nextDouble() - 0.5) * 0.02,
                                center.longitude + (Random.nextDouble() - 0.5) * 0.02
                            )
                        }
                        withContext(Dispatchers.Main) {
                            latLngs.forEach { latLng -> addWorkerMarker(0, latLng) }
                        }
                    }
                }
            }
        })
        // Recruitment workers use the same rules as the work place, plus the reminder check below.
        mEmployerOrderViewModel.mRecruitmentLatLng.observe(this, Observer {
            if (it != null) {
                it.workerList?.forEach { lng_lat ->
                    addWorkerMarker(1, LatLng(lng_lat.lat, lng_lat.lng))
                }
                // reminderStatus 1 asks the user to change the area. The first button clears the
                // recruitment place, and no random fill is added in this branch.
                if (it.reminderStatus == 1) {
                    showHintDialog(
                        "更换招工地区",
                        "当前地区暂无工人,换地区试试",
                        leftContent = "去修改",
                        rightContent = "我知道了",
                        listener = { if (it == 0) clearRecruitment() }
                    ).show()
                } else {
                    // Same fill as the work place, centred on the recruitment point.
                    if ((it.workerCount ?: 0) < mMinWorkCount) {
                        mRecruitmentWorkerJob = launch(Dispatchers.IO) {
                            // scatter extra worker markers around the recruitment location up to the minimum count
                            val center = mRecruitmentLatLng ?: return@launch
                            val extra = mMinWorkCount - (it.workerCount ?: 0)
                            val latLngs = List(extra) {
                                LatLng(
                                    center.latitude + (Random.nextDouble() - 0.5) * 0.02,
                                    center.longitude + (Random.nextDouble() - 0.5) * 0.02
                                )
                            }
                            withContext(Dispatchers.Main) {
                                latLngs.forEach { latLng -> addWorkerMarker(1, latLng) }
                            }
                        }
                    }
                }

            }
        })
        // The supplementary notice is shown only for an amount above zero.
        mViewModel.mSupplementaryDetail.observe(this, Observer {
            if (it != null && it.money > BigDecimal(0)) {
                SupplementaryManager.show(mContext, it.money)
            }
        })
        actionbar.setOnBackClickListener {
            back()
        }
        // Runs once after the first layout. The step-1 content is inflated separately, measured
        // without constraints, and its height is taken off the map. Example: rl_map at 1600 px
        // with 700 px of content becomes 900 px, and 1600 is kept as the maximum.
        rl_map.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rl_map.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val fragmentView = layout(mStep1Fragment.getContentView())
                fragmentView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                mMapMaxHeight = rl_map.height
                val layoutParams: ViewGroup.LayoutParams = rl_map.layoutParams
                layoutParams.height = rl_map.height - fragmentView.measuredHeight
                rl_map.layoutParams = layoutParams
            }
        })
        // Later fragment heights are subtracted from the stored maximum, not from the current
        // height, so repeated changes do not add up.
        mStep1Fragment.setOnHeightChangeListener {
            val layoutParams = rl_map.layoutParams
            layoutParams.height = mMapMaxHeight - it
            rl_map.layoutParams = layoutParams
        }
        // Frames both pins again with padding 100. It does nothing while either place is cleared.
        iv_location.setOnClickListener {
            if (mWorkLatLng != null && mRecruitmentLatLng != null) {
                zoomToSpan(100, *listOfNotNull(mWorkLatLng, mRecruitmentLatLng).toTypedArray())
            }
        }
        // Draft import keeps only finished, error-free uploads, with videos (type 2) ahead of
        // pictures (type 1), and it keeps the device coordinates already in the current bean.
        tv_draft_edit.setOnClickListener {
            mDraftBean?.let { bean ->
                val entitys = arrayListOf<ImageUploadEntity>()
                bean.imageUploadEntitys?.filter { it.isUploading.not() && it.isUploadError.not() && it.type == 2 }
                    ?.let { entitys.addAll(it) }
                bean.imageUploadEntitys?.filter { it.isUploading.not() && it.isUploadError.not() && it.type == 1 }
                    ?.let { entitys.addAll(it) }
                val currentTimeMillis = System.currentTimeMillis()
                // If any slot has already started or ended, all work times are dropped so the user
                // chooses them again.
                val workTimes =
                    if (bean.workTime.any { (it.date + it.start < currentTimeMillis || it.date + it.end < currentTimeMillis) }) {
                        arrayListOf()
                    } else {
                        bean.workTime
                    }
                // copy carries over every other draft field unchanged.
                mCreateOrderBean = bean.copy(
                    latitude = mCreateOrderBean.latitude,
                    longitude = mCreateOrderBean.longitude,
                    imageUploadEntitys = entitys,
                    workTime = workTimes
                )
                ll_draft.visibility = View.GONE
                mDraftBean = null
                // Step 1 is reset before the pins are redrawn, because initMapMarker pushes the
                // addresses into the fragment.
                mStep1Fragment.reset(mCreateOrderBean)
                mWorkAddress = mCreateOrderBean.workAddress
                mWorkAreaCode = mCreateOrderBean.workAreaCode
                mRecruitmentAddress = mCreateOrderBean.recruitmentAddress
                mRecruitmentAreaCode = mCreateOrderBean.recruitmentAreaCode
                removeWorkers(0)
                removeWorkers(1)
                mPolyLine?.remove()
                // Passing false uses the draft's names and area codes as they are.
                initMapMarker(
                    LatLng(mCreateOrderBean.workLatitude, mCreateOrderBean.workLongitude),
                    LatLng(
                        mCreateOrderBean.recruitmentLatitude,
                        mCreateOrderBean.recruitmentLongitude
                    ),
                    false
                )
            }
        }
        iv_draft_close.setOnClickListener {
            ll_draft.visibility = View.GONE
            mDraftBean = null
        }
        // History import follows the draft import path but keeps the uploads exactly as the
        // converted order holds them.
        ll_history_order.setOnClickListener {
            showCustomToast("导入成功")
            mHistoryOrderBean?.let { bean ->
                val currentTimeMillis = System.currentTimeMillis()
                val workTimes =
                    if (bean.workTime.any { (it.date + it.start < currentTimeMillis || it.date + it.end < currentTimeMillis) }) {
                        arrayListOf()
                    } else {
                        bean.workTime
                    }
                mCreateOrderBean = bean.copy(
                    latitude = mCreateOrderBean.latitude,
                    longitude = mCreateOrderBean.longitude,
                    workTime = workTimes
                )
                // Clearing the bean keeps previous() from showing the banner again.
                ll_history_order.visibility = View.GONE
                mHistoryOrderBean = null
                mStep1Fragment.reset(mCreateOrderBean)
                mWorkAddress = mCreateOrderBean.workAddress
                mWorkAreaCode = mCreateOrderBean.workAreaCode
                mRecruitmentAddress = mCreateOrderBean.recruitmentAddress
                mRecruitmentAreaCode = mCreateOrderBean.recruitmentAreaCode
                removeWorkers(0)
                removeWorkers(1)
                mPolyLine?.remove()
                initMapMarker(
                    LatLng(mCreateOrderBean.workLatitude, mCreateOrderBean.workLongitude),
                    LatLng(
                        mCreateOrderBean.recruitmentLatitude,
                        mCreateOrderBean.recruitmentLongitude
                    ),
                    false
                )
            }
        }
        ll_forward.setOnClickListener {
            InviteForwardDialog(mContext).show()
        }
        rl_customer_service.setOnClickListener {
            CustomerServiceDialog(mContext).show(supportFragmentManager, null)
        }
    }

    /**
     * Both outcomes set up the map. With permission, the pins wait for the first location fix.
     * Without it, the default coordinates and addresses are used at once, and both names are then
     * refreshed by geocoding.
     */
    private fun location() {
        RxPermissions(this).request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe {
            if (it) {
                initMap()
            } else {
                initMap()
                mStep1Fragment.changeWorkAddress(mWorkLatLng, mWorkAreaCode, mWorkAddress)
                mStep1Fragment.changeRecruitment(
                    mRecruitmentLatLng,
                    mRecruitmentAreaCode,
                    mRecruitmentAddress
                )
                zoomToSpan(100, *listOfNotNull(mWorkLatLng, mRecruitmentLatLng).toTypedArray())
                changeWorkLatLng()
                changeRecruitmentLatLng()
                // Same worker-loading rule as initMapMarker: recruitment always, work only beyond
                // 250 m.
                getWorkerLatLng(1, mRecruitmentLatLng!!, mRecruitmentAreaCode ?: "")
                if (AMapUtils.calculateLineDistance(
                        mWorkLatLng,
                        mRecruitmentLatLng
                    ) <= 250
                ) {
                    removeWorkers(0)
                } else {
                    getWorkerLatLng(0, mWorkLatLng!!, mWorkAreaCode ?: "")
                }
            }
        }
    }

    /**
     * Configures the location dot, marker clicks and location updates. It is called once per start
     * path and again on the edit fallback.
     */
    private fun initMap() {
        MyLocationStyle()//初始化定位蓝点样式类
            .apply {
                interval(10000)
                myLocationType(5)
                myLocationIcon(BitmapDescriptorFactory.fromBitmap(changeBitmapSize(R.drawable.ic_my_location, 28.toDp(), 28.toDp())))
                strokeColor(color(R.color.transparent))
                radiusFillColor(color(R.color.transparent))
            }
            .let {
                mapview.map.setMyLocationStyle(it)
            }
        mapview.map.isMyLocationEnabled = true // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Clicks on an address label are forwarded to step 1. Returning true consumes every marker
        // click, worker and market markers included.
        mapview.map.setOnMarkerClickListener {
            if (mStep1Fragment.isVisible) {
                if (mWorkInfoMarkers.contains(it)) {
                    mStep1Fragment.workMarkerInfoClick()
                }
                if (mRecruitmentInfoMarkers.contains(it)) {
                    mStep1Fragment.recruitmentMarkerInfoClick()
                }
            }
            true
        }
        mapview.map.setOnMyLocationChangeListener { }
        // Every fix updates the city and the bean's device coordinates, and fixes at 0.0 are
        // ignored. Only the first accepted fix, and only while mLocationFirst holds, places both
        // pins at the device position using its area code.
        LocationManager.startLocation(this) {
            if (it != null) {
                mLocationCity = it.city
                if (it.latitude != 0.0 && it.longitude != 0.0) {
                    mLocationLatLng = LatLng(it.latitude, it.longitude)
                    mCreateOrderBean.latitude = it.latitude
                    mCreateOrderBean.longitude = it.longitude
                    if (mLocationFirst) {
                        mWorkAreaCode = it.adCode
                        mRecruitmentAreaCode = it.adCode
                        initMapMarker(
                            LatLng(it.latitude, it.longitude),
                            LatLng(it.latitude, it.longitude)
                        )
                    }
                    mLocationFirst = false
                }
            }
        }
    }

    /**
     * Sets both places, pushes them to step 1, frames them, redraws pins and labels, and loads
     * workers and recommended markets. With isChange true, both points are geocoded again and
     * their names overwritten; with false, the stored names stay.
     */
    private fun initMapMarker(
        workerLatLng: LatLng,
        recruitmentLatLng: LatLng,
        isChange: Boolean = true
    ) {
        mWorkLatLng = LatLng(workerLatLng.latitude, workerLatLng.longitude)
        mRecruitmentLatLng = LatLng(recruitmentLatLng.latitude, recruitmentLatLng.longitude)
        mStep1Fragment.changeWorkAddress(mWorkLatLng, mWorkAreaCode, mWorkAddress)
        mStep1Fragment.changeRecruitment(mRecruitmentLatLng, mRecruitmentAreaCode, mRecruitmentAddress)
        zoomToSpan(100, *listOfNotNull(mWorkLatLng, mRecruitmentLatLng).toTypedArray())
        changeWorkLatLng(isChange, isChange)
        changeRecruitmentLatLng(isChange, isChange)
        // Recruitment workers are always requested. Work-place workers only when the places are
        // more than 250 m apart, the same rule as the picker results.
        getWorkerLatLng(1, mRecruitmentLatLng!!, mRecruitmentAreaCode ?: "")
        if (AMapUtils.calculateLineDistance(mWorkLatLng, mRecruitmentLatLng) <= 250) {
            removeWorkers(0)
        } else {
            getWorkerLatLng(0, mWorkLatLng!!, mWorkAreaCode ?: "")
        }
        // Zero coordinates and an empty area code are sent if the recruitment place was cleared.
        mHomeViewModel.getLocalMarketList(
            mContext,
            mRecruitmentAreaCode ?: "",
            mRecruitmentLatLng?.latitude ?: 0.0,
            mRecruitmentLatLng?.longitude ?: 0.0,
            1,
            ""
        )
    }

    private fun addStep1Fragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Replacing drops the steps the system restored with a re-created screen, which starts
        // over at step 1 with its own order.
        transaction.replace(R.id.fl_container, mStep1Fragment)
        transaction.show(mStep1Fragment)
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost of that transaction being lost if the state is restored.
        transaction.commitAllowingStateLoss()
    }


    /**
     * 返回
     */
    private fun back() {
        // On step 1, back asks before leaving. From step 2, it returns to step 1.
        if (mStep1Fragment.isVisible) {
            CustomDialog.Builder(this)
                .setTitle("友情提示")
                .setTitleBold(true)
                .setTitleTextSize(16)
                .setContent("离工人成单仅剩一步，仍要离开？")
                .setContentTextSize(16)
                .setContentTextColor(color(R.color.color_59))
                .setBottomLeftContent("残忍离开")
                .setBottomLeftTextSize(14)
                .setBottomLeftOnClickListener { _, dialog ->
                    dialog.dismiss()
                    // Leaving stops uploads still in progress by their path, then saves the bean
                    // as the new draft unless an existing order is being edited.
                    mCreateOrderBean.imageUploadEntitys?.forEach { entity ->
                        if (entity.isUploading) {
                            OssManager.stopPut(entity.path)
                        }
                    }
                    if (isEdit.not()) {
                        mCreateOrderBean.setToMMKV("order_create_draft_new")
                    }
                    finish()
                }
                .setBottomRightContent("继续填写")
                .setBottomRightTextSize(14)
                .setBottomRightOnClickListener { _, dialog ->
                    dialog.dismiss()
                }
                .build()
                .show()
        } else {
            previous()
        }
    }

    /**
     * 上一步
     */
    private fun previous() {
        // Restores the step-1 title and any import banners still pending, tells step 2 to go back,
        // and removes it so the next next() builds a fresh one.
        if (mPresenterPerfect || mEmployerPerfect) {
            actionbar.setTitle("完善订单(1/2)")
        } else {
            actionbar.setTitle("编辑订单(1/2)")
        }
        mDraftBean?.let { ll_draft.visibility = View.VISIBLE }
        mHistoryOrderBean?.let { ll_history_order.visibility = View.VISIBLE }
        ll_customer_service.visibility = View.GONE
        mStep2Fragment?.back()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out)
        transaction.show(mStep1Fragment)
        mStep2Fragment?.let { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
    }

    /**
     * 下一步
     */
    fun next() {
        // Shows step 2 built from the current bean, with a fade. Step 1 is hidden rather than
        // removed, and customer service is offered only to employers.
        if (mPresenterPerfect || mEmployerPerfect) {
            actionbar.setTitle("完善订单(2/2)")
        } else {
            actionbar.setTitle("编辑订单(2/2)")
        }
        ll_draft.visibility = View.GONE
        ll_history_order.visibility = View.GONE
        ll_customer_service.visibility =
            if (AppManager.mUserType == RoleEnum.EMPLOYER.role) View.VISIBLE else View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out)
        mStep2Fragment = CreateOrderStep2Fragment.getInstance(mCreateOrderBean).apply {
            transaction.add(R.id.fl_container, this)
            transaction.show(this)
        }
        transaction.hide(mStep1Fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * 上班位置
     */
    private fun changeWorkLatLng(
        isSearchAddress: Boolean = true,
        isChangeName: Boolean = true
    ) {
        // Works in two passes. With isSearchAddress, the pin moves and a reverse geocode starts,
        // and its callback calls this method again with false, false to draw the label and update
        // step 1. A cleared place only hides the pin and returns before the labels or the line are
        // touched.
        if (mWorkLatLng == null) {
            mWorkMarker?.isVisible = false
            return
        }
        // The pin is created once at zIndex 2, above the recruitment pin, and afterwards only
        // moved.
        if (mWorkMarker == null) {
            val options = MarkerOptions()
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        changeBitmapSize(
                            R.drawable.ic_location_marker_yellow,
                            24.toDp(),
                            35.toDp()
                        )
                    )
                )
                .position(mWorkLatLng)
            mWorkMarker = mapview.map.addMarker(options)
            mWorkMarker?.let { it.zIndex = 2f }
        } else {
            mWorkMarker?.let { it.position = mWorkLatLng }
        }
        mWorkMarker?.isVisible = true
        // Old labels are removed on every pass. A new label is drawn only on the non-searching
        // pass.
        for (marker in mWorkInfoMarkers) {
            marker.remove()
            marker.destroy()
        }
        mWorkInfoMarkers.clear()
        // isChangeName decides whether the geocoded name replaces the address. A returned area
        // code always replaces the stored one.
        if (isSearchAddress) {
            searchAddress(
                0,
                mWorkLatLng!!
            ) { adCode, name ->
                // show the resolved address as the work info marker
                if (adCode != null) {
                    mWorkAreaCode = adCode
                }
                if (isChangeName && name != null) {
                    mWorkAddress = name
                }
                changeWorkLatLng(false, false)
            }
        } else {
            mStep1Fragment.changeWorkAddress(mWorkLatLng, mWorkAreaCode, mWorkAddress)
            // The label's anchor lies below the bottom edge of its icon, so the text sits above
            // the pin's point.
            MarkerOptions()
                .icon(
                    BitmapDescriptorFactory.fromView(
                        layout(R.layout.include_employer_map_marker_info)
                            .apply {
                                findViewById<TextView>(R.id.tv_marker_info).text = mWorkAddress
                            }
                    )
                )
                .position(mWorkLatLng)
                .anchor(0.5f, 2.5f)
                .let { option ->
                    mapview.map.addMarker(option).let {
                        it.zIndex = 2f
                        mWorkInfoMarkers.add(it)
                    }
                }
        }
        // Called on both passes. drawLine cancels the previous route job, so only the last call
        // draws.
        drawLine()
    }

    private fun changeRecruitmentLatLng(
        isSearchAddress: Boolean = true,
        isChangeName: Boolean = true
    ) {
        // Mirrors changeWorkLatLng for the recruitment place, with its pin and label at zIndex 1
        // and a worker count shown on the label.
        if (mRecruitmentLatLng == null) {
            mRecruitmentMarker?.isVisible = false
            return
        }
        if (mRecruitmentMarker == null) {
            val options = MarkerOptions()
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        changeBitmapSize(
                            R.drawable.ic_location_marker_blue,
                            24.toDp(),
                            35.toDp()
                        )
                    )
                )
                .position(mRecruitmentLatLng)
            mRecruitmentMarker = mapview.map.addMarker(options)
            mRecruitmentMarker?.let { it.zIndex = 1f }
        } else {
            mRecruitmentMarker?.let { it.position = mRecruitmentLatLng }
        }
        mRecruitmentMarker?.isVisible = true
        for (marker in mRecruitmentInfoMarkers) {
            marker.remove()
            marker.destroy()
        }
        mRecruitmentInfoMarkers.clear()
        if (isSearchAddress) {
            searchAddress(
                1,
                mRecruitmentLatLng!!
            ) { adCode, name ->
                // show the resolved address as the recruitment info marker
                if (adCode != null) {
                    mRecruitmentAreaCode = adCode
                }
                if (isChangeName && name != null) {
                    mRecruitmentAddress = name
                }
                changeRecruitmentLatLng(false, false)
            }
        } else {
            mStep1Fragment.changeRecruitment(
                mRecruitmentLatLng,
                mRecruitmentAreaCode,
                mRecruitmentAddress
            )
            MarkerOptions()
                .icon(
                    BitmapDescriptorFactory.fromView(
                        layout(R.layout.include_employer_map_marker_info)
                            .apply {
                                findViewById<TextView>(R.id.tv_marker_info).text =
                                    mRecruitmentAddress
                                // The count shown is the larger of the count in mViewModel's
                                // recruitment data and the number of markers on the map, random
                                // fill included. Example: reported 7 with 20 markers shows 20. The
                                // count row is hidden while there are no recruitment markers.
                                findViewById<LinearLayout>(R.id.ll_worker_count).visibility =
                                    if (mRecruitmentWorkerMarkers.isEmpty()) View.GONE else View.VISIBLE
                                findViewById<TextView>(R.id.tv_worker_count).text =
                                    ((mViewModel.mRecruitmentLatLng.value?.workerCount ?: 0).coerceAtLeast(
                                        mRecruitmentWorkerMarkers.size
                                    ).toString())
                            }
                    )
                )
                .position(mRecruitmentLatLng)
                .anchor(.5f, 2f)
                .let { option ->
                    mapview.map.addMarker(option).let {
                        it.zIndex = 1f
                        mRecruitmentInfoMarkers.add(it)
                    }
                }
        }
        drawLine()
    }

    /**
     * Draws the driving route from the recruitment place to the work place, replacing the previous
     * line. When a place is cleared, or the two are within 250 m, only the old line is removed.
     */
    private fun drawLine() {
        mPolyLineJob?.cancel()
        if (mWorkLatLng == null || mRecruitmentLatLng == null) {
            mPolyLine?.remove()
            return
        }

        if (AMapUtils.calculateLineDistance(mWorkLatLng, mRecruitmentLatLng) <= 250) {
            mPolyLine?.remove()
            return
        }
        val routeSearch = RouteSearch(this)
        val fromAndTo: RouteSearch.FromAndTo = RouteSearch.FromAndTo(
            LatLonPoint(mRecruitmentLatLng!!.latitude, mRecruitmentLatLng!!.longitude),
            LatLonPoint(mWorkLatLng!!.latitude, mWorkLatLng!!.longitude)
        )
        // Passes 1 as the route mode and null for waypoints and avoid areas.
        val driveRouteQuery = RouteSearch.DriveRouteQuery(fromAndTo, 1, null, null, "")
        try {
            mPolyLineJob = launch(Dispatchers.IO) {
                // calculate the driving route and draw it on the map
                val points = arrayListOf<LatLng>()
                try {
                    // A blocking search on the IO thread. The step polylines of the first path are
                    // joined into one point list, and a failure leaves the list empty.
                    routeSearch.calculateDriveRoute(driveRouteQuery)?.paths?.firstOrNull()?.steps?.forEach { step ->
                        step.polyline?.forEach { point -> points.add(LatLng(point.latitude, point.longitude)) }
                    }
                } catch (e: Exception) {
                    // no route: nothing is drawn
                }
                // The old line is removed even when the new route has no points.
                withContext(Dispatchers.Main) {
                    mPolyLine?.remove()
                    if (points.isNotEmpty()) {
                        mPolyLine = mapview.map.addPolyline(PolylineOptions().addAll(points))
                    }
                }
            }
        } catch (e: Exception) {
            mPolyLineJob?.cancel()
            mPolyLine?.remove()
        }
    }

    /**
     * 根据坐标点搜索地址
     */
    private fun searchAddress(
        type: Int,
        latLng: LatLng,
        listener: (adCode: String?, name: String?) -> Unit
    ) {
        // Reverse-geocodes a point on an IO coroutine and calls listener on the main thread with
        // the area code and formatted address, or with two nulls on failure. Type 0 is the work
        // place and any other value the recruitment place. Each has one job slot, and the earlier
        // job is cancelled first.
        var job: Job? = if (type == 0) mWorkerAddressJob else mRecruitmentAddressJob
        job?.cancel()
        job = null
        val geocodeSearch = GeocodeSearch(this)
        // Searches within 200 m of the point, in AMap coordinates.
        val regeocodeQuery =
            RegeocodeQuery(
                LatLonPoint(
                    latLng.latitude,
                    latLng.longitude
                ), 200f, GeocodeSearch.AMAP
            )
        // Asks for the extended result set, not the basic one.
        regeocodeQuery.setExtensions("all")

        try {
            job = launch(Dispatchers.IO) {
                val address = try {
                    geocodeSearch.getFromLocation(regeocodeQuery)
                } catch (e: Exception) {
                    null
                }
                withContext(Dispatchers.Main) {
                    job = null
                    listener.invoke(address?.adCode, address?.formatAddress)
                }
            }
            // The job is stored after launch so the next call for the same type can cancel it.
            if (type == 0) mWorkerAddressJob = job else mRecruitmentAddressJob = job
        } catch (e: Exception) {
            job?.cancel()
            job = null
            // If launching throws, the listener still runs with nulls, and the caller then draws
            // its label from the existing fields.
            listener.invoke(null, null)
        }
    }

    /**
     * 移除工人标记
     */
    private fun removeWorkers(type: Int) {
        // Cancels the pending fetch or fill for the place first, so no late markers appear after
        // the clear. Any other type does nothing.
        when (type) {
            0 -> {
                mWorkWorkerJob?.cancel()
                for (marker in mWorkWorkerMarkers) {
                    marker.remove()
                    marker.destroy()
                }
                mWorkWorkerMarkers.clear()
            }

            1 -> {
                mRecruitmentWorkerJob?.cancel()
                for (marker in mRecruitmentWorkerMarkers) {
                    marker.remove()
                    marker.destroy()
                }
                mRecruitmentWorkerMarkers.clear()
            }
        }
    }

    /**
     * 获取工人位置
     */
    private fun getWorkerLatLng(type: Int, latLng: LatLng, areaCode: String) {
        // Starts the ViewModel fetch with radius argument 5.0. Results come back through the
        // mWorkLatLng or mRecruitmentLatLng LiveData observed in initListener, and the returned
        // job is kept for removeWorkers.
        mEmployerOrderViewModel.getWorkerLatLng(
            this,
            type,
            latLng.latitude,
            latLng.longitude,
            areaCode,
            5.0
        ).let {
            if (type == 0) {
                mWorkWorkerJob = it
            } else {
                mRecruitmentWorkerJob = it
            }
        }
    }

    internal fun addWorkerMarker(type: Int, latLng: LatLng?) {
        // Adds one worker marker at zIndex 0, under every other marker, and fades it in over 2000
        // ms. A type other than 0 or 1 draws the marker without tracking it, so removeWorkers will
        // not remove it.
        if (latLng == null) return
        MarkerOptions()
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    changeBitmapSize(
                        R.drawable.ic_worker,
                        32.toDp(),
                        40.toDp()
                    )
                )
            )
            .infoWindowEnable(false)
            .position(latLng)
            .let {
                mapview.map.addMarker(it)
            }.let {
                it.zIndex = 0f
                when (type) {
                    0 -> mWorkWorkerMarkers.add(it)
                    1 -> mRecruitmentWorkerMarkers.add(it)
                }
                AlphaAnimation(0f, 1f).apply {
                    setDuration(2000)
                }.let { animation ->
                    it.setAnimation(animation)
                }
                it.startAnimation()
            }
    }

    private fun clearRecruitment() {
        // Removes the recruitment place completely. With the fields null, changeRecruitmentLatLng,
        // drawLine and the location button treat it as absent until a new address is picked, and
        // the view frames only the work pin.
        mRecruitmentLatLng = null
        mRecruitmentMarker?.remove()
        mRecruitmentMarker = null
        for (marker in mRecruitmentInfoMarkers) {
            marker.remove()
        }
        mRecruitmentInfoMarkers.clear()
        mRecruitmentAddress = null
        mRecruitmentAreaCode = null
        mPolyLine?.remove()
        removeWorkers(1)
        mStep1Fragment.changeRecruitment(mRecruitmentLatLng, mRecruitmentAreaCode, mRecruitmentAddress)

        zoomToSpan(
            100,
            *listOfNotNull(mWorkLatLng, mRecruitmentLatLng).toTypedArray()
        )
    }

    /**
     * True when an order came in with the intent. It switches start-up to restore mode and stops
     * leaving from saving a draft.
     */
    val isEdit: Boolean
        get() = mOrderInfo != null

    val orderInfo: OrderInfoBean?
        get() = mOrderInfo

    val orderType: Int
        get() = mOrderType

    val liveId: String?
        get() = mLiveId

    val employerId: String?
        get() = mEmployerId

    val customerServiceId: String?
        get() = mCustomerServiceId

    val isPresenterPerfect: Boolean
        get() = mPresenterPerfect

    val isPresenterInsteadPublish: Boolean
        get() = mPresenterInsteadPublish

    val isEmployerPerfect: Boolean
        get() = mEmployerPerfect

    /**
     * Publishing on a presenter's behalf always gives one channel of type 3 for the live room.
     * Otherwise the intent's list is used if it has entries, else the edited order's list, else an
     * empty list.
     */
    val oldChannels: List<OrderChannelBean>
        get() = if (isPresenterInsteadPublish) {
            mutableListOf(OrderChannelBean(3, liveId = mLiveId))
        } else if (mOldChannels.isEmpty()) (mOrderInfo?.channelListVOList ?: arrayListOf()) else mOldChannels

    val isInviteForward: Boolean
        get() = mInviteForward

    val inviteForwardType: Int
        get() = mInviteForwardType

    /**
     * Converts a server order into the form bean, taking the device coordinates from the current
     * bean. isAll adds work times and pay, used when editing; history import leaves them out.
     */
    private fun OrderInfoBean.toCreateOrder(isAll: Boolean = false): CreateOrderBean {
        return CreateOrderBean().apply {
            this.latitude = mCreateOrderBean.latitude
            this.longitude = mCreateOrderBean.longitude
            workLatitude = workLat
            workLongitude = workLng
            workAddress = this@toCreateOrder.workAddress
            workAreaCode = this@toCreateOrder.workAreaCode
            recruitmentLatitude = releaseLat
            recruitmentLongitude = releaseLng
            recruitmentAddress = releaseAddress
            recruitmentAreaCode = releaseAreaCode
            // tagType is shifted down by one.
            workType = tagType - 1
            // workSex 0 becomes 2, 1 stays 1, and anything else becomes 0.
            sex = when (this@toCreateOrder.workSex) {
                0 -> 2
                1 -> 1
                else -> 0
            }
            // "0" means no age range (-1, -1). "18-45" gives 18 and 45. Any other shape leaves the
            // bean's defaults, and a number that fails to parse sets -1, -1.
            if (workAge == "0") {
                firstAge = -1
                secondAge = -1
            } else {
                try {
                    workAge?.split("-")?.apply {
                        if (isNotEmpty() && size == 2) {
                            firstAge = this[0].toInt()
                            secondAge = this[1].toInt()
                        }
                    }
                } catch (e: Exception) {
                    firstAge = -1
                    secondAge = -1
                }
            }
            skill = this@toCreateOrder.skill
            val problemList = arrayListOf<Pair<String, Boolean>>()
            employerOrderProblemVOList?.forEach {
                // An answer equal to the fixed yes string becomes true, and any other answer
                // false. A null content becomes an empty string.
                problemList.add(Pair(it.content ?: "", it.answer == "是"))
            }
            problems = problemList
            // The video comes first as type 2, then each non-empty comma-separated picture as type
            // 1, all marked as finished uploads with the URL as their path.
            val files = arrayListOf<ImageUploadEntity>()
            if (this@toCreateOrder.video.isNullOrEmpty().not()) {
                files.add(
                    ImageUploadEntity(
                        url = this@toCreateOrder.video,
                        type = 2,
                        path = this@toCreateOrder.video ?: "",
                        isUploading = false,
                        progress = 100,
                        isUploadError = false
                    )
                )
            }
            if (this@toCreateOrder.picture.isNullOrEmpty().not()) {
                this@toCreateOrder.picture?.split(",")?.forEach {
                    if (it.isNotEmpty()) {
                        files.add(
                            ImageUploadEntity(
                                url = it,
                                type = 1,
                                path = it,
                                isUploading = false,
                                progress = 100,
                                isUploadError = false
                            )
                        )
                    }
                }
            }
            imageUploadEntitys = files
            videos = this@toCreateOrder.video
            images = this@toCreateOrder.picture
            content = this@toCreateOrder.content
            voiceUrl = voice
            voiceTime = this@toCreateOrder.voiceTime
            if (isAll) {
                val workTimeList = arrayListOf<WorkTimeBean>()
                orderTimeVOList?.forEach {
                    // date is local midnight of the start day, and start and end are offsets from
                    // it. Example: a slot from 14:00 to 18:00 gives start 50,400,000 ms and end
                    // 64,800,000 ms.
                    val workTimeBean = WorkTimeBean(
                        date = Calendar.getInstance().apply {
                            timeInMillis = it.startTime
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }.timeInMillis
                    ).apply {
                        start = it.startTime - date
                        end = it.endTime - date
                        isEstimateFinish = it.expectCompletionStatus == 2
                        isRest = it.restStatus == 2
                        // Rest hours become milliseconds: 1.5 gives 5,400,000.
                        rest = (it.restDuration * 60.0 * 60.0 * 1000).toLong()
                    }
                    // A slot that has started or ended empties the slots gathered so far, while
                    // later slots are still appended.
                    if (workTimeBean.date + workTimeBean.start < System.currentTimeMillis() || workTimeBean.date + workTimeBean.end < System.currentTimeMillis()) {
                        workTimeList.clear()
                    } else {
                        workTimeList.add(workTimeBean)
                    }
                }
                this.workTime = workTimeList
                this.hour = workDurationHours
                moneyCustom = offerType == 1
                if (offerType == 1) {
                    // For custom offers only, salaryType is shifted down by one and floored at 0.
                    moneyType = (salaryType - 1).coerceAtLeast(0)
                }
                peopleMoney = everyoneSalary ?: BigDecimal(0)
                hourMoney = hoursSalary ?: BigDecimal(0)
                totalMoney = totalSalary ?: BigDecimal(0)
            }
            settlement = this@toCreateOrder.settlement
            try {
                // Known welfare items go to welfares. Each unknown item overwrites otherWelfare,
                // so the last one wins: "a,x,y" with only a known gives [a] and y.
                val welfares = arrayListOf<String>()
                var otherWelfare: String? = null
                welfare?.split(",")?.let {
                    if (it.isNotEmpty()) {
                        it.forEach { item ->
                            if (DataManager.mWelfare.contains(item)) {
                                welfares.add(item)
                            } else {
                                otherWelfare = item
                            }
                        }
                    }
                }
                this.welfares = welfares
                this.otherWelfare = otherWelfare
            } catch (e: Exception) {
            }
            // An order count of 0 or less becomes 1.
            peopleCount = this@toCreateOrder.number.coerceAtLeast(1)
            assessment = this@toCreateOrder.inspectionFocus
            // The guarantee is switched on whenever a floor salary text is present.
            isGuarantee = floorSalary.isNullOrEmpty().not()
            guarantee = floorSalary
            guaranteeUnit = floorSalaryUnit
            guaranteeCount = floorCount
            guaranteeCountUnit = floorCountUnit
        }
    }

}
