/*
 * A search screen for live-room orders: the user types a name, presses the keyboard search action,
 * and the activity asks LiveSubstituteRecruitmentViewModel for matching orders with orderGetType
 * 2. The area code and live room id from the launching intent are stored on the view model in
 * init. Results arrive through mSearchOrderList and are diffed into LiveShortOrderAdapter by order
 * number. Tapping a row opens the order detail route. Tapping the replace button calls
 * substituteRecruit, and a true mReplaceStatus returns RESULT_OK and closes the screen.
 */
package com.zaldero.app.live.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveShortOrderBean
import com.zaldero.app.live.ui.adapter.LiveShortOrderAdapter
import com.zaldero.app.live.ui.viewmodel.LiveSubstituteRecruitmentViewModel
import razerdp.util.KeyboardUtils

/**
 * 直播订单搜索
 */
class LiveOrderSearchActivity:BaseFloatActivity(){

    /**
     * Lazy, so the view model is created on first access from initListener or init.
     */
    private val mViewModel: LiveSubstituteRecruitmentViewModel by lazy {
        createViewModel(LiveSubstituteRecruitmentViewModel::class.java)
    }
    private val mAdapter: LiveShortOrderAdapter by lazy { LiveShortOrderAdapter() }

    override fun isOpenMultiView(): Boolean  = true


    override fun getContentView(): Int = R.layout.activity_live_order_search

    override fun getStatusBarColor(): Int =R.color.white

    override fun initListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        findViewById<ShapeEditText>(R.id.et_search).apply {
            addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The delete icon shows only when the trimmed text is non-empty, so
                // whitespace-only input hides it. A null Editable leaves the icon as it was.
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        if(it.toString().trim().isEmpty()){
                            this@LiveOrderSearchActivity.findViewById<ImageView>(R.id.iv_delete).visibility= View.GONE
                        }else{
                            this@LiveOrderSearchActivity.findViewById<ImageView>(R.id.iv_delete).visibility= View.VISIBLE
                        }
                    }
                }
            })
            // Only IME_ACTION_SEARCH is consumed by returning true; other actions return false so
            // the default handling still runs. The keyboard is closed even when the input is
            // blank, and then a toast is shown instead of searching.
            setOnEditorActionListener { v, actionId, event ->
              if(actionId==EditorInfo.IME_ACTION_SEARCH){
                  //关闭键盘
                  KeyboardUtils.close(this@LiveOrderSearchActivity.findViewById<ShapeEditText>(R.id.et_search))
                  val name = v.text.toString().trim()
                  if(name.isEmpty()){
                      showCustomToast("请输入要搜索的内容")
                  }else{
                      //搜索
                      searchOrders(name)
                  }
                  return@setOnEditorActionListener  true
              }
                false
            }
        }
        // Pull-to-refresh does not reload the list; it only stops the spinner at once.
        findViewById<SwipeRefreshLayout>(R.id.lay_refresh).setOnRefreshListener {
            findViewById<SwipeRefreshLayout>(R.id.lay_refresh).isRefreshing=false

        }
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            findViewById<ShapeEditText>(R.id.et_search).setText("")
        }
        // A null emission is ignored. An empty result replaces the "enter search content" empty
        // view from init with a "no orders" one, and a later non-empty result keeps that view set.
        mViewModel.mSearchOrderList.observe(this){
            it?.let { data->
                mAdapter.setDiffNewData(data.toMutableList())
                if(data.size<=0){
                    val emptyView = layout(R.layout.include_empty_layout)
                    emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无订单内容"
                    mAdapter.setEmptyView(emptyView)
                }
            }
        }
        // Only true finishes the screen; false or null keeps the user here.
        mViewModel.mReplaceStatus.observe(this){
            if(it == true){
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * 订单搜索
     */
    private fun searchOrders(name:String){
        // The refresh layout is passed along with the trimmed name, and orderGetType is fixed at 2
        // for this screen.
        mViewModel.getListSubstituteRecruitOrder(
            context = mContext,
            orderGetType = 2,
            nameSearch = name,
            refreshLayout = findViewById(R.id.lay_refresh)
        )
    }

    override fun init() {
        //默认弹出键盘
        KeyboardUtils.open(findViewById<ShapeEditText>(R.id.et_search))
        //地区code
        mViewModel.mAreaCode = intent.getStringExtra("areaCode")?:""
        //直播id
        mViewModel.mLiveRoomId = intent.getStringExtra("liveRoomId")?:""
        // Rows match by orderNo, but their contents compare only isWatch and orderStatus. For
        // example, if a row's status changes while its orderNo stays the same, it rebinds, while
        // changes to other fields alone do not refresh it.
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<LiveShortOrderBean>(){
            override fun areItemsTheSame(
                oldItem: LiveShortOrderBean,
                newItem: LiveShortOrderBean
            ): Boolean {
                return  oldItem.orderNo==newItem.orderNo
            }

            override fun areContentsTheSame(
                oldItem: LiveShortOrderBean,
                newItem: LiveShortOrderBean
            ): Boolean {
                return   oldItem.isWatch==newItem.isWatch&&oldItem.orderStatus==newItem.orderStatus
            }

        })
        //订单详情
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }
            // The cast assumes every adapter item is a LiveShortOrderBean.
            val data = adapter.data[position] as LiveShortOrderBean
            ARouter.getInstance()
                .build("/employer/orderDetail")
                .withString("ORDER_NO", data.orderNo)
                .navigation()
        }
        // Registering tv_replace is what makes the child click listener below fire for that
        // button.
        mAdapter.addChildClickViewIds(
            R.id.tv_replace
        )
        //子订单点击事件：立即替班
        mAdapter.setOnItemChildClickListener(listener = { adapter, view, position ->
            if (view.isFastClick()) {
                // Repeated taps are dropped. Otherwise the row's order number, or an empty string
                // when it is null, goes to substituteRecruit, whose result is observed through
                // mReplaceStatus in initListener.
                return@setOnItemChildClickListener
            }
            val data = adapter.data[position] as LiveShortOrderBean
            mViewModel.substituteRecruit(this, data.orderNo?:"")
        })
        //默认空布局
        val emptyView = layout(R.layout.include_empty_layout)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "请输入搜索内容"
        mAdapter.setEmptyView(emptyView)
        // The adapter is attached last, after its diff callback, listeners and empty view are
        // configured.
        findViewById<RecyclerView>(R.id.rv_order).initLinearLayoutManager().adapter=mAdapter
    }
}
