/*
 * Shows an employer's newly published order on a map. The first order status from the view model
 * centers the camera on the release point, places a location marker and starts a looping ripple
 * animation; three seconds later it slides in the order card and countdown panels. That first
 * status also requests nearby worker positions and starts a reverse-geocode lookup for the
 * district. The worker result is topped up with random points, drawn as fading markers, and its
 * size is shown in a bubble above the location marker. Every status update refreshes the card and
 * countdown, while countdown expiry and some EventBus events request the status again.
 */
package com.zaldero.app.employer.ui.fragment.order

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.AnimationSet
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.MapManager
import com.zaldero.app.base.manager.MediaManager
import com.zaldero.app.base.ui.dialog.CustomDialog
import com.zaldero.app.base.widget.LocationView
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.base.widget.order.OrderStatusTimeDownView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.WorkerMarkerLatLngBean
import com.zaldero.app.employer.bean.status.OrderStatusBean
import com.zaldero.app.employer.databinding.FragmentEmployerOrderStatusMapBinding
import com.zaldero.app.employer.ui.viewmodel.order.OrderViewModel

import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.random.Random

import kotlinx.android.synthetic.main.fragment_employer_order_status_map.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderStatusMapFragment : BaseFragment() {

    companion object {
        /**
         * Takes no arguments; the order it shows arrives through mViewModel's observed status.
         */
        fun getInstance(): OrderStatusMapFragment {
            return OrderStatusMapFragment()
        }
    }

    lateinit var binding: FragmentEmployerOrderStatusMapBinding
    /**
     * Built on first access through the base class's createViewModel; both observers and the event
     * handler read from this one instance.
     */
    private val mViewModel: OrderViewModel by lazy {
        createViewModel(OrderViewModel::class.java)
    }

    /**
     * 地址搜索任务
     */
    private var mJob: Job? = null
    /**
     * Created on the first changeRecruitmentLatLng call and only moved or hidden after that.
     */
    private var mRecruitmentMarker: Marker? = null  //发单人标记
    /**
     * Removed on every changeRecruitmentLatLng call and re-added only when the count passed in is
     * nonzero.
     */
    private var mRecruitmentInfoMarker: Marker? = null //发单人信息标记
    /**
     * Holds the coroutine from randomWorker so that removeWorker can cancel it.
     */
    private var mWorkerJob: Job? = null //随机生成窗口人
    /**
     * When the reported workerCount is below this, the area observer appends (mMinWorkCount −
     * workerCount) random points; for example, workerCount 7 adds 13.
     */
    private val mMinWorkCount = 20 //窗口人最少数量

    /**是否需要初始化*/
    private var isFirst = true

    /**中心点坐标*/
    private var mCenterLatLng: LatLng? = LatLng(39.909192, 116.397442)

    /**
     * A copy-on-write list lets changeWaveMarker remove entries inside its own forEach without a
     * ConcurrentModificationException; the loop keeps walking the snapshot it started with.
     */
    private var mWaveMarkers = CopyOnWriteArrayList<Marker>() //水波标记
    private var mWorkerMarkers: MutableList<Marker> = arrayListOf() //工人位置标记

    /**
     * Inflates the layout id returned by getContentView through data binding and keeps the
     * binding, which onDestroy checks before use.
     */
    override fun setDatabindingView(): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(getMContext()), getContentView(), null, false
        )
        return binding.root
    }

    override fun getContentView(): Int {
        return R.layout.fragment_employer_order_status_map
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The MapView needs onCreate with the saved state before it draws; the other lifecycle
        // overrides forward onResume, onPause, onSaveInstanceState and onDestroy in the same way.
        mapview?.onCreate(savedInstanceState)// 此方法必须重写
    }

    override fun onResume() {
        super.onResume()
        mapview?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapview?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is lateinit, so the check avoids an exception when the view was never inflated.
        if (::binding.isInitialized) binding.mapview.onDestroy()
        // Drops any pending ripple message so the handler cannot add a marker after destruction.
        mHandler.removeMessages(0)
        // Stops the sound started in init.
        MediaManager.stopPublishOrderSuccess()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapview?.onSaveInstanceState(outState)
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            getMActivity().finish()
        }

        // An empty listener makes the countdown panel clickable, so taps on it are consumed there.
        ll_time.setOnClickListener { }

        /**
         * 获取当地人数
         */
        mViewModel.mAreaLatLng.observe(this, {
            // A null result is ignored.
            if (it != null) {
                // The server list is used directly, with random points appended to it, or a new
                // empty list when it is absent.
                val arrayList = if (it.workerList != null) {
                    it.workerList!!
                } else {
                    arrayListOf<WorkerMarkerLatLngBean.LatLngBean>()
                }

                /**补足到最少人数*/
                val num = it.workerCount ?: 0
                if (num < mMinWorkCount) {
                    repeat(mMinWorkCount - (it.workerCount ?: 0)) {
                        // Random.nextInt(-10, 10) yields -10..9, so each coordinate moves between
                        // -0.020 and +0.018 degrees from the center, in steps of 0.002.
                        arrayList.add(
                            WorkerMarkerLatLngBean.LatLngBean(
                                lat = mCenterLatLng!!.latitude + (Random.nextInt(-10, 10) * 0.002),
                                lng = mCenterLatLng!!.longitude + (Random.nextInt(-10, 10) * 0.002),
                            )
                        )
                    }
                }

                /**获取当前点位列表添加到区域*/
                arrayList.forEach { bean ->
                    addWorkerMarker(LatLng(bean.lat, bean.lng))
                }
                /**修改总人数*/
                changeRecruitmentLatLng(arrayList.size)
            }
        })

        /**
         * 获取当前状态
         */
        mViewModel.mOrderStatusBean.observe(this, {
            // One-time map setup runs only for the first emission; init sets isFirst back to true,
            // and later emissions only refresh the card and countdown.
            if (isFirst) {
                isFirst = false

                // A missing coordinate falls back to 0.0, and searchAddress below reads this
                // value, so it must be set first.
                mCenterLatLng = LatLng(it.releaseLat ?: 0.0, it.releaseLng ?: 0.0)
                mapview.map.animateCamera(CameraUpdateFactory.newLatLng(mCenterLatLng))

                /**修改区域标记*/
                changeRecruitmentLatLng()
                /**开启水波纹动效*/
                addWaveMarker()
                /**延迟加载布局*/
                Handler().postDelayed({
                    // Runs 3000 ms later on the looper of the thread that posts it; showContent
                    // returns early if ll_top is gone by then.
                    showContent()
                }, 3000)

                // Its result comes back through the mAreaLatLng observer, which draws the workers
                // and the count bubble.
                mViewModel.getAreaWorkerLatLng(getMContext(), it.releaseAreaCode ?: "", it.releaseLat ?: 0.0, it.releaseLng ?: 0.0, 5.0)

                searchAddress()
            }

            // Runs on every emission, including the first.
            setOrderCard(it)
            setTimeDown(it)
        })
    }

    /**
     * Resets the first-status gate, prepares the map through MapManager and plays the sound that
     * onDestroy stops.
     */
    override fun init() {
        isFirst = true
        MapManager.initMap(mapview)
        MediaManager.playPublishOrderSuccess()
    }

    /**
     * 搜索地址位置
     */
    private fun searchAddress() {
        // Cancels any earlier lookup so that only the latest one can write the district.
        mJob?.cancel()
        mJob = null
        val geocodeSearch = GeocodeSearch(getMContext())
        val point = LatLonPoint(mCenterLatLng!!.latitude, mCenterLatLng!!.longitude)
        // Reverse-geocodes the center point with a 200 radius in AMap coordinates; EXTENSIONS_ALL
        // on the next line asks for the extended result.
        val query = RegeocodeQuery(point, 200f, GeocodeSearch.AMAP)
        query.extensions = GeocodeSearch.EXTENSIONS_ALL
        try {
            // getFromLocation blocks on a network call, so it runs on Dispatchers.IO and switches
            // to Main only to update views.
            mJob = launch(Dispatchers.IO) {
                try {
                    val regeocodeAddress = geocodeSearch.getFromLocation(query)
                    withContext(Dispatchers.Main) {
                        /**获取县区*/
                        if (regeocodeAddress.district?.isNotEmpty() == true) {
                            ll_area.visibility = View.VISIBLE
                            tv_area.text = regeocodeAddress.district
                        }
                    }
                } catch (e: Exception) {
                    // A failed lookup leaves the area row hidden and clears the job reference.
                    mJob?.cancel()
                    mJob = null
                }
            }
        } catch (e: Exception) {
            mJob?.cancel()
            mJob = null
        }
    }

    /**
     * 修改区域信息
     */
    private fun changeRecruitmentLatLng(count: Int = 0) {
        val latlng = mCenterLatLng
        // With no center, the location marker is hidden and the count bubble is left untouched.
        if (latlng == null) {
            mRecruitmentMarker?.isVisible = false
            return
        }

        /**地址标记*/
        mRecruitmentMarker?.let { marker ->
            marker.position = latlng
        } ?: let {
            // The first call renders a LocationView into the icon; later calls only move the
            // existing marker.
            val options = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(LocationView(getMContext())))
                .position(latlng)
            mRecruitmentMarker = mapview.map.addMarker(options)
            // zIndex 2 draws it above the worker markers, which use zIndex 1.
            mRecruitmentMarker?.zIndex = 2f
        }

        /**显示标记*/
        mRecruitmentMarker?.isVisible = true

        /**信息标记*/
        /**去掉窗口*/
        mRecruitmentInfoMarker?.remove()

        /**获取新窗口*/
        if (count != 0) {
            // Reached only for a nonzero count, so the default 0 used for the first status leaves
            // no bubble.
            val view = layout(R.layout.include_employer_map_people_count)
            view.findViewById<TextView>(R.id.tv_people_count).text = count.toString()
            // An anchor y of 2.5 puts the anchor point 2.5 icon heights below the icon's top; a 40
            // px bubble therefore ends 60 px above the location.
            val infoOptions = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view))
                .position(latlng)
                .anchor(0.5f, 2.5f)
            mRecruitmentInfoMarker = mapview.map.addMarker(infoOptions)
            mRecruitmentInfoMarker?.zIndex = 2f
        }
    }

    /**
     * 清理窗口人信息
     */
    private fun removeWorker() {
        // The job is cancelled first so it cannot add a marker while the list is being cleared;
        // remove takes each marker off the map and destroy releases it.
        mWorkerJob?.cancel()
        mWorkerMarkers.forEach { marker ->
            marker.remove()
            marker.destroy()
        }
        mWorkerMarkers.clear()
    }

    /**
     * 随机生成窗口人
     */
    private fun randomWorker() {
        /**只加载一次*/
        if (mWorkerMarkers.isNotEmpty()) {
            // Returns early while any worker marker exists, so points are generated at most once
            // until removeWorker clears them.
            return
        }

        // Adds ten markers one second apart. Cancelling the job ends the loop at the next delay,
        // and the empty catch absorbs the resulting cancellation exception.
        mWorkerJob = launch {
            try {
                repeat(10) {
                    val latLng = LatLng(
                        mCenterLatLng!!.latitude + (Random.nextInt(-10, 10) * 0.002),
                        mCenterLatLng!!.longitude + (Random.nextInt(-10, 10) * 0.002)
                    )
                    addWorkerMarker(latLng)
                    delay(1000)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 添加窗口人marker
     * @param latLng LatLng
     */
    private fun addWorkerMarker(latLng: LatLng?) {
        // A null position adds nothing.
        if (latLng == null) {
            return
        }
        // Each call decodes and rescales the worker icon again through changeBitmapSize, to 32 ×
        // 40 after toDp.
        val options = MarkerOptions()
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    changeBitmapSize(
                        R.drawable.ic_worker, 32.toDp(), 40.toDp()
                    )
                )
            ).infoWindowEnable(false)
            .position(latLng)
            .zIndex(1f)
        val marker = mapview.map.addMarker(options)
        // Tracked so that removeWorker can take it off the map.
        mWorkerMarkers.add(marker)
        // Fades the marker in from transparent over 2000 ms.
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.setDuration(2000)
        marker.setAnimation(alphaAnimation)
        marker.startAnimation()
    }

    /**
     * 修改标记位置
     */
    private fun changeWaveMarker() {
        mWaveMarkers.forEach { marker ->
            if (marker.isRemoved) {
                // Markers already removed from the map are dropped from the list.
                mWaveMarkers.remove(marker)
            }
            marker.position = mCenterLatLng
        }
    }

    /**
     * 关闭标记
     */
    private fun removeWaveMarker() {
        // The pending message is removed first so the handler does not start a new ripple while
        // the markers are cleared.
        mHandler.removeMessages(0)
        mWaveMarkers.forEach { marker ->
            marker.remove()
            marker.destroy()
        }
        mWaveMarkers.clear()
    }

    /**
     * 添加波浪标记
     */
    private fun addWaveMarker() {
        // Without a center there is no ripple, and the loop stops because no new message gets
        // posted.
        val latlng = mCenterLatLng ?: return

        /**当标记刷新1/3时出现下一个 水波纹*/
        if (mWaveMarkers.size > 2) {
            return
        }
        /**加入水波纹*/
        val view = layout(R.layout.include_employer_map_wave)
        val options = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromView(view))
            .infoWindowEnable(false)
            .anchor(0.5f, 0.5f)
            .position(latlng)
        val marker = mapview.map.addMarker(options)
        mWaveMarkers.add(marker)

        /**动画配置*/
        val timer = (5000).toLong()
        // With AnimationSet(true) the parts share one interpolator. Over the set's 5000 ms, the
        // marker scales from 0 to 15 on both axes while its alpha falls from 1 to 0.
        val animationSet = AnimationSet(true)
        /**缩放*/
        val animationScale = ScaleAnimation(0f, 15f, 0f, 15f)
        animationScale.duration = timer
        /**透明变化*/
        val animationAlpha = AlphaAnimation(1f, 0f)
        animationScale.duration = timer
        /**组合*/
        animationSet.addAnimation(animationScale)
        animationSet.addAnimation(animationAlpha)
        animationSet.duration = timer
        // Each ripple posts message 0 when it starts, and the handler answers by calling
        // addWaveMarker again. That delay of 5000 / 3 = 1666 ms (integer division) starts a ripple
        // about every 1.67 s, so roughly three overlap, and the size check stops any more.
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart() {
                /**通过定时任务触发下一个动画*/
                mHandler.sendEmptyMessageDelayed(0, timer / 3)
            }

            // When a ripple ends, its marker and list entry are removed, which frees a slot for
            // the next one.
            override fun onAnimationEnd() {
                marker.remove()
                mWaveMarkers.remove(marker)
            }
        })
        marker?.setAnimation(animationSet)
        marker?.startAnimation()
    }

    /**
     * 修改图片大小
     * @param id Int
     * @param width Int
     * @param height Int
     * @return Bitmap
     */
    private fun changeBitmapSize(id: Int, width: Int, height: Int): Bitmap {
        // The scale factors are target size over source size; for example, a target width of 96
        // with a 48 px source gives 2.0. Passing true to createBitmap filters the scaled pixels.
        val bitmap = BitmapFactory.decodeResource(resources, id)
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val mtx = Matrix()
        val scaleWidth = width.toFloat() / bitmapWidth
        val scaleHeight = height.toFloat() / bitmapHeight
        mtx.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, mtx, true)
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Message 0 is the only one
     * handled; it adds the next ripple, and returning true marks the message as consumed.
     */
    private var mHandler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            0 -> {
                addWaveMarker()
            }
        }
        true
    })

    /**
     * 弹窗加载动画
     */
    private fun showContent() {
        // Returns when the view is gone, for example if the delayed call runs after the view is
        // destroyed.
        val topView = ll_top ?: return
        /**展开动画*/
        val openAnim = AnimationUtils.loadAnimation(getMContext(), R.anim.push_up_in)
        openAnim.duration = 2000
        val btnAnim = AnimationUtils.loadAnimation(getMContext(), R.anim.push_down_in)
        btnAnim.duration = 2000
        // Both panels are made visible before their 2000 ms slide-in animations start.
        topView.visibility = View.VISIBLE
        ll_bottom.visibility = View.VISIBLE

        topView.startAnimation(openAnim)
        ll_bottom.startAnimation(btnAnim)
    }

    private fun setOrderCard(statusBean: OrderStatusBean) {
        // Only offerType 1 shows the formatted total salary, with null counted as 0; other types
        // show a fixed label.
        val price = if (statusBean.offerType != null && statusBean.offerType == 1) "￥${(statusBean.totalSalary ?: BigDecimal(0)).toMoney()}" else "工人报价"
        /**UI事件*/
        val orderCardBean = OrderCardView.OrderCardBean(
            role = RoleEnum.EMPLOYER.role,
            source = statusBean.orderSource,
            orderStatus = statusBean.orderStatus,
            payStatus = statusBean.payStatus,
            isShowStatus = false,
            isSimple = statusBean.orderType == 2,
            content = statusBean.content,
            startDate = statusBean.workStartTime,
            endDate = statusBean.workEndTime,
            currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
            salary = price,
            workerNum = statusBean.number ?: 0,
            title = statusBean.skill,
            address = statusBean.workAddress
        )
        // currentDate in the bean comes from the MMKV key "SERVICE_TIMESTAMP" and is 0 when that
        // key is absent.
        ll_top.steValue(orderCardBean)

        // Reads orderNo from the view model at click time, not from the bean captured here.
        ll_top.setOnClickListener {
            ARouter.getInstance().build("/employer/orderDetail")
                .withString("ORDER_NO", mViewModel.mOrderStatusBean.value?.orderNo ?: "").navigation()
        }
    }

    /**
     * Missing push-info fields default to "0" and missing start or end times to 0.
     */
    private fun setTimeDown(statusBean: OrderStatusBean) {
        /**更新倒计时任务*/
        ll_time.steValue(
            OrderStatusTimeDownView.TimeDownBean(
                offer = statusBean.pushInfoVO?.offerNum ?: "0",
                push = statusBean.pushInfoVO?.pushNum ?: "0",
                watch = statusBean.pushInfoVO?.lookNum ?: "0",
                pushDistance = statusBean.pushInfoVO?.kilometre ?: "0",
                lineUp = statusBean.pushInfoVO?.queueNum ?: "0",
                startDate = statusBean.startTime?.toLong() ?: 0,
                endDate = statusBean.endTime?.toLong() ?: 0,
                currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L) ?: 0,
                orderStatus = statusBean.orderStatus,
                payStatus = statusBean.payStatus,
                role = mViewModel.role ?: RoleEnum.EMPLOYER.role,
                source = statusBean.orderSource,
                pushValidStatus = statusBean.pushValidStatus
            )
        )
        ll_time.changeBtnText("取消订单")
        // The listener is replaced on every update, so its callbacks always use the newest
        // statusBean.
        ll_time.setListener(object : OrderStatusTimeDownView.OnTimeDownEventListener {
            // Tapping the countdown itself does nothing.
            override fun setOnTimeDownClick() {

            }

            override fun setOnBtnClick() {
                // Asks for confirmation. The right button cancels the order through the view model
                // and then closes the dialog, and the left button only closes it.
                CustomDialog.Builder(getMContext()).setTitle("您是否取消订单").setContent("取消订单将无法选择工人,请谨慎选择").setTitleBold(true).setTitleTextSize(16)
                    .setContentTextSize(16).setBottomLeftTextSize(14).setBottomLeftContent("暂不取消").setBottomLeftOnClickListener { _, dialog -> dialog.dismiss() }
                    .setBottomRightTextSize(14).setBottomRightContent("取消订单").setBottomRightOnClickListener { _, dialog ->
                        mViewModel.orderCancel(getMContext(), statusBean.orderNo ?: "")
                        dialog.dismiss()
                    }
                    .build().show()
            }

            override fun onTimeZeroEvent() {
                // Fetching the status when the countdown reaches zero re-enters the status
                // observer, which refreshes the card and countdown.
                mViewModel.getOrderStatus(getMContext(), statusBean.orderNo ?: "")
            }
        })
    }

    /**
     * EventBus
     * @param eventBean EventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        // Registration depends on isOpenEventBus returning true, and ThreadMode.MAIN delivers
        // these events on the main thread.
        when (eventBean.type) {
            EventBean.Type.EMPLOYER_ORDER_LIST_REFRESH,
            EventBean.Type.ORDER_PAY_SUCCESS -> {
                // Both event types fetch the status again for the current orderNo, or for an empty
                // string when none is loaded yet.
                mViewModel.getOrderStatus(getMContext(), mViewModel.mOrderStatusBean.value?.orderNo ?: "")
            }
            else -> {}
        }
    }

}
