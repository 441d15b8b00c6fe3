/*
 * Shows a map screen with the employer's own position, nearby workers and local markets, plus a
 * collapsible list of recommended skills that lead to the order-creation route. init puts a
 * worker-list child fragment into fg_content and requests the skill list. onViewCreated sets up
 * the map and starts location; the location callback stores the coordinates in InstantOrderModel
 * and asks EmployerHomeViewModel for workers and markets. The observers set up in initListener
 * turn those results into map markers. startOpenAnimator and startCloseAnimator grow and shrink
 * fg_content, and the fragment passes its own lifecycle callbacks on to the MapView.
 */
package com.zaldero.app.employer.ui.fragment.send_order

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import android.os.Bundle

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.AlphaAnimation
import com.weldatro.framework.core.fragment.BaseFragment
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.bean.order.OrderInfoBean
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.LocationManager
import com.zaldero.app.base.manager.MapManager
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.InstantOrderBean
import com.zaldero.app.employer.ui.adapter.home.FloatRecommendAdapter
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import com.zaldero.app.employer.ui.viewmodel.order.InstantOrderModel
import kotlinx.android.synthetic.main.fragment_employer_instant_order.*
import kotlinx.android.synthetic.main.include_employer_map_marker_recommend.view.*

class InstantOrderFragment : BaseFragment(), View.OnClickListener {

    // Latest non-zero position, written by both the map's location-change listener and the
    // LocationManager callback; while it is null the locate button does nothing.
    var mLocationLatLng: LatLng? = null

    // True while fg_content is expanded; each animator method checks it first, so a second call in
    // the same direction returns without starting another animation.
    var isOpen = false

    // Holds the running height animator; onAnimationEnd sets it back to null.
    private var mAnimator: ValueAnimator? = null

    // Tracks whether rv_float is visible; it starts true, so the first tap on tv_float_recommend
    // hides the list.
    private var isFloatShow = true

    private val mFloatAdapter by lazy {
        FloatRecommendAdapter()
    }

    private val mViewModel by lazy {
        createViewModel(InstantOrderModel::class.java)
    }

    private val mHomeViewModel by lazy {
        createViewModel(EmployerHomeViewModel::class.java)
    }

    override fun getContentView(): Int {
        return R.layout.fragment_employer_instant_order
    }

    override fun initListener() {
        tv_float_recommend.setOnClickListener(this)
        iv_instant_send_order.setOnClickListener(this)
        iv_instant_location.setOnClickListener(this)

        mViewModel.mHomeSkillList.observe(this, Observer {
            mFloatAdapter.setList(it)
        })

        // Every worker in the result gets a new marker, and nothing here removes earlier ones, so
        // a repeated result draws its markers again.
        mHomeViewModel.mWorkLatLng.observe(this, Observer {
            it?.let {
                it.workerList?.forEach {
                    addWorkerMarker(LatLng(it.lat, it.lng))
                }
            }
        })

        mHomeViewModel.mLocalMarketList.observe(this, Observer {
            it?.let {
                it.forEach {
                    // Each market gets its own inflated view with its name set, which is then
                    // rendered into the marker's bitmap icon.
                    val markerView = layout(R.layout.include_employer_map_marker_recommend)
                    markerView.tv_recommend_name.text = it.name
                    val markerOptions = MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(markerView))
                        .position(LatLng(it.lat, it.lng))
                    // At -0.5 the market markers stack above worker markers, which use -1.
                    mapview.map.addMarker(markerOptions).zIndex = -0.5f
                }
            }
        })
    }

    override fun init() {
        initFloatRecommend()
        requestData()

        // The worker list lives in fg_content, the same container whose height the open and close
        // animators change.
        childFragmentManager.beginTransaction().apply {
            add(R.id.fg_content, InstantWorkerListFragment())
            commit()
        }
    }

    private fun requestData() {
        mViewModel.getRecommendHomeSkill(getMContext())
    }

    private fun initFloatRecommend() {
        rv_float.adapter = mFloatAdapter

        // A tapped recommendation passes its words as the prefilled order content, with the same
        // orderType 1 the send button uses.
        mFloatAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/employer/orderCreate")
                .withSerializable(
                    "orderInfo", OrderInfoBean(
                        content = (mFloatAdapter.data[position] as InstantOrderBean).words
                    )
                ).withInt("orderType", 1)
                .navigation()
        }
    }


    override fun onClick(v: View?) {
        // A click that isFastClick(500) flags is dropped before any branch runs.
        if (v?.isFastClick(500) == true) {
            return
        }

        when (v?.id) {
            R.id.tv_float_recommend -> {
                changeFloatChange()
            }
            R.id.iv_instant_send_order -> {
                ARouter.getInstance().build("/employer/orderCreate")
                    .withInt("orderType", 1)
                    .navigation()
            }
            R.id.iv_instant_location -> {
                mLocationLatLng?.let {
                    // Moves the camera only once a position is known; before the first fix this
                    // tap has no effect.
                    mapview.map.animateCamera(CameraUpdateFactory.newLatLng(it))
                }
            }
        }
    }

    private fun changeFloatChange() {
        /**
         * 展开/关闭
         */
        if (isFloatShow) {
            rv_float.visibility = View.GONE
            isFloatShow = false

            // setCompoundDrawables does not size drawables itself, so the bounds are set from the
            // drawable's minimum size first, or the arrow would not appear.
            val drawable1 = getMContext().getDrawable(R.drawable.ic_float_recommend_open)!!
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            tv_float_recommend.setCompoundDrawables(null, null, drawable1, null)
        } else {

            rv_float.visibility = View.VISIBLE
            isFloatShow = true

            val drawable1 = getMContext().getDrawable(R.drawable.ic_float_recommend)!!
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            tv_float_recommend.setCompoundDrawables(null, null, drawable1, null)
        }
    }

    fun startOpenAnimator() {
        if (!isOpen) {
            isOpen = true
            // Animates the container height from 206 dp to 500 dp over 200 ms. The send button and
            // skill float hide at once when the animation starts, not when it ends.
            mAnimator = ValueAnimator.ofInt(206.toDp(), 500.toDp());
            mAnimator!!.addUpdateListener {
                val layoutParams = fg_content.layoutParams
                // animatedValue is a boxed Int from ofInt; each frame reassigns layoutParams so
                // the new height is laid out.
                layoutParams.height = it.animatedValue.toString().toInt()
                fg_content.layoutParams = layoutParams
            }
            mAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    mAnimator = null
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            mAnimator!!.setDuration(200)
            mAnimator!!.start()
            iv_instant_send_order.visibility = View.GONE
            ll_skill_float.visibility = View.GONE
        }

    }

    fun startCloseAnimator() {
        if (isOpen) {
            isOpen = false
            // Reverse of the open animation, 500 dp back to 206 dp, and the hidden controls come
            // back as soon as it starts.
            mAnimator = ValueAnimator.ofInt(500.toDp(), 206.toDp());
            mAnimator!!.addUpdateListener {
                val layoutParams = fg_content.layoutParams
                layoutParams.height = it.animatedValue.toString().toInt()
                fg_content.layoutParams = layoutParams
            }
            mAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    mAnimator = null
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            mAnimator!!.setDuration(200)
            mAnimator!!.start()
            iv_instant_send_order.visibility = View.VISIBLE
            ll_skill_float.visibility = View.VISIBLE
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mapview.onCreate must run with the saved state before MapManager or this fragment touch
        // mapview.map.
        mapview.onCreate(savedInstanceState)
        MapManager.initMap(mapview)
        mapview.map.setOnMapTouchListener {
            if (it.action == MotionEvent.ACTION_DOWN) {
                // While a finger is down on the map, the parent is told not to intercept, so drags
                // pan the map instead of scrolling the container; ACTION_UP hands touch control
                // back.
                mapview.parent.requestDisallowInterceptTouchEvent(true);
            }
            if (it.action == MotionEvent.ACTION_UP) {
                mapview.parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        initMap()
    }

    private fun initMap() {
        val myLocationStyle = MyLocationStyle().apply {

            // Asks for a location update every 60000 ms.
            interval(60000)
            myLocationType(2)
            // The location icon is rescaled to 22 by 34 dp through changeBitmapSize.
            myLocationIcon(
                BitmapDescriptorFactory.fromBitmap(
                    changeBitmapSize(
                        R.drawable.ic_instant_my_location,
                        22.toDp(),
                        34.toDp()
                    )
                )
            )
            // A transparent stroke and fill leave the radius circle around the position invisible.
            strokeColor(color(R.color.transparent))
            radiusFillColor(color(R.color.transparent))
        }

        mapview.map.setMyLocationStyle(myLocationStyle)
        //显示定位图层
        mapview.map.isMyLocationEnabled = true
        //地图位置变化的回调
        mapview.map.setOnMyLocationChangeListener {
            // A latitude or longitude of exactly 0.0 is treated as no fix and ignored, here and in
            // the LocationManager callback.
            if (it.latitude != 0.0 && it.longitude != 0.0) {
                mLocationLatLng = LatLng(it.latitude, it.longitude)
            }
        }
        LocationManager.startLocation(getMContext()) {
            it?.let {
                if (it.latitude != 0.0 && it.longitude != 0.0) {
                    // mLng first: setting mLat makes the worker list request, which reads both.
                    mViewModel.mLng.value = it.longitude
                    mViewModel.mLat.value = it.latitude
                    mLocationLatLng = LatLng(it.latitude, it.longitude)

                    //请求附近的工人
                    mHomeViewModel.getWorkerLatLng(
                        getMContext(),
                        it.latitude,
                        it.longitude,
                        it.adCode,
                        5.0
                    )

                    //请求附近的商家
                    mHomeViewModel.getLocalMarketList(
                        getMContext(),
                        it.adCode,
                        it.latitude,
                        it.longitude,
                        1,
                        ""
                    )
                }
            }
        }
    }

    private fun addWorkerMarker(latLng: LatLng) {
        // Worker icons are scaled to 32 by 40 dp.
        val icon = BitmapDescriptorFactory.fromBitmap(
            changeBitmapSize(
                R.drawable.ic_worker,
                32.toDp(),
                40.toDp()
            )
        )

        // Info windows are turned off, so tapping a worker marker opens nothing.
        val options = MarkerOptions()
            .icon(icon)
            .infoWindowEnable(false)
            .position(latLng)
        val marker = mapview.map.addMarker(options)
        // With a zIndex of -1, worker markers sit below the market markers at -0.5.
        marker.zIndex = -1f
        // Fades the marker in from fully transparent to opaque over 2000 ms.
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 2000
        marker.setAnimation(animation)
        // 开始动画
        marker.startAnimation()
    }

    // Scales the width and height separately, so the aspect ratio is not kept. For example, a 100
    // by 100 px resource with a target of 50 by 80 gets factors 0.5 and 0.8 and comes out as 50 by
    // 80.
    private fun changeBitmapSize(id: Int, newWidth: Int, newHeight: Int): Bitmap {
        val bitmap = BitmapFactory.decodeResource(resources, id)
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()

        // 计算缩放比例
        val scaleWidth: Float = (newWidth.toFloat() / width)
        val scaleHeight: Float = (newHeight.toFloat() / height)
        // 取得想要缩放的matrix参数
        matrix.postScale(scaleWidth, scaleHeight)
        // Passing true turns on bitmap filtering, which smooths the scaled result.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the MapView store its own state in the fragment's bundle, which onViewCreated then
        // passes back to mapview.onCreate.
        mapview.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The map's resume and pause follow the fragment's, so the map only runs while the
        // fragment is in the foreground.
        mapview.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is destroyed together with the fragment's view, so a recreated view calls
        // mapview.onCreate and initMap again.
        mapview.onDestroy()
    }
}
