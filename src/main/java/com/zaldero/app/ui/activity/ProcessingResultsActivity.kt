/*
 * Shows the outcome of a complaint. init reads complainId and complainType from the intent into
 * ProcessingResultsViewModel, shows the loading state and requests the result. The view model's
 * processingResultsBean and errorMsg LiveData drive the screen: a result clears the state overlay
 * and fills the title, remarks, order card and question section, and an error shows the error
 * state. Pull-to-refresh repeats the request. Media taps open the video or photo browser route,
 * and a card tap opens the worker or employer order detail.
 */
package com.zaldero.app.ui.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlavio.app.R
import com.weldatro.framework.extends_.initGridLayoutManager
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.SwipeRefreshLayout
import com.zaldero.app.base.widget.multistate.XEGMultiState
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.bean.OrderCard
import com.zaldero.app.bean.ProcessingResultsBean
import com.zaldero.app.bean.ProcessingResultsPicBean
import com.zaldero.app.ui.adapter.ProcessingResultsAdapter
import com.zaldero.app.ui.viewmodel.ProcessingResultsViewModel
import java.math.BigDecimal

class ProcessingResultsActivity : BaseFloatActivity(), View.OnClickListener {
    /**
     * Built on first access through the base activity's createViewModel; the observers, the
     * refresh handler and init all share this one instance.
     */
    private val mViewModel: ProcessingResultsViewModel by lazy {
        createViewModel(
            ProcessingResultsViewModel::class.java
        )
    }
    override fun getContentView(): Int = R.layout.activity_processing_results

    private val mAdapter: ProcessingResultsAdapter by lazy { ProcessingResultsAdapter() }

    /**
     * Overlay for loading, error and content states over lay_content; init binds it and shows
     * loading before the first request.
     */
    private val mMultiState by lazy { XEGMultiState() }

    override fun initListener() {
        findViewById<ActionBar>(R.id.action_bar).setOnBackClickListener {
            finish()
        }

        // Refresh repeats the request and, unlike the first load in init, passes the refresh
        // layout to the view model.
        findViewById<SwipeRefreshLayout>(R.id.lay_refresh).setOnRefreshListener {
            mViewModel.getProcessingResults(
                findViewById(
                    R.id.lay_refresh
                )
            )
        }

        // Only non-null results are shown; they clear the state overlay first, then fill the
        // views.
        mViewModel.processingResultsBean.observe(this) {
            if (it != null) {
                mMultiState.showCommonState(false)
                setResultData(it)
            }
        }

        // A non-null error message switches the overlay to its error state showing that text.
        mViewModel.errorMsg.observe(this) {
            if (it != null) {
                mMultiState.showCommonState(true, it)
            }
        }

        findViewById<ConstraintLayout>(R.id.lay_card).setOnClickListener(this)
    }

    private fun setResultData(result: ProcessingResultsBean) {
        findViewById<TextView>(R.id.tv_title).text = result.title

        findViewById<TextView>(R.id.tv_result_content).text = result.remarks

        if (result.orderCard == null) {
            findViewById<ConstraintLayout>(R.id.lay_card).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.lay_card).visibility = View.VISIBLE
            setOrderCard(result.orderCard!!)
        }

        // A null or empty content hides the whole question section, so the type label and media
        // list are not touched for that result.
        if (result.content.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.lay_question).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.lay_question).visibility = View.VISIBLE
            showQuestionData(result)
        }
    }

    private fun showQuestionData(result: ProcessingResultsBean) {
        // Types 1 and 3 show a type label with result.type, and type 2 hides both label views. Any
        // other value leaves their visibility and text unchanged.
        when (result.complainType) {
            1 -> {
                //举报
                findViewById<TextView>(R.id.tv_msg_question).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_msg_question).text = "举报类型："
                findViewById<TextView>(R.id.tv_question_type).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_question_type).text = result.type
            }
            2 -> {
                //沟通
                findViewById<TextView>(R.id.tv_msg_question).visibility = View.GONE
                findViewById<TextView>(R.id.tv_question_type).visibility = View.GONE
            }
            3 -> {
                //反馈
                findViewById<TextView>(R.id.tv_msg_question).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_msg_question).text = "反馈类型："
                findViewById<TextView>(R.id.tv_question_type).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_question_type).text = result.type
            }
        }

        findViewById<TextView>(R.id.tv_question_content).text = result.content

        // Media is shown only if url or videoUrl is non-empty. Both are comma-separated; videos
        // are added first as type 1, then pictures as type 2. For example, videoUrl "v.mp4" and
        // url "a.jpg,b.jpg" give [v.mp4/1, a.jpg/2, b.jpg/2].
        when {
            result.url.isNullOrEmpty() && result.videoUrl.isNullOrEmpty() -> {
                //没有图片和视频不展示VIEW
                findViewById<RecyclerView>(R.id.rv_order).visibility = View.GONE
            }
            else -> {
                val mUrlList = ArrayList<ProcessingResultsPicBean>()
                val picUrl = result.url?.takeIf { it.isNotEmpty() }?.split(",")
                val videoUrl = result.videoUrl?.takeIf { it.isNotEmpty() }?.split(",")

                videoUrl?.forEach {
                    mUrlList.add(ProcessingResultsPicBean(it, 1))
                }

                picUrl?.forEach {
                    mUrlList.add(ProcessingResultsPicBean(it, 2))
                }

                if (mUrlList.size > 0) {
                    findViewById<RecyclerView>(R.id.rv_order).visibility = View.VISIBLE
                    mAdapter.setList(mUrlList)

                } else {
                    findViewById<RecyclerView>(R.id.rv_order).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 设置OrderCardView
     */
    private fun setOrderCard(item: OrderCard) {
        // offerType 1 shows the worker salary formatted by toMoney after a yuan sign, with a null
        // salary counted as 0; any other offer type shows a fixed worker-quote label.
        val price = when (item.offerType) {
            1 -> {
                "￥${(item.workerSalary ?: BigDecimal(0)).toMoney()}"
            }
            else -> {
                "工人报价"
            }
        }
        // Role is the current user type or empty, isSimple is true only for orderType 2, and a
        // null worker count shows as 0.
        findViewById<OrderCardView>(R.id.order_card).steValue(
            OrderCardView.OrderCardBean(
                role = AppManager.mUserType ?: "",
                source = item.orderSource,
                isSimple = item.orderType == 2,
                title = item.content,
                startDate = item.workStartTime,
                endDate = item.workEndTime,
                salary = price,
                workerNum = item.number ?: 0,
                content = item.skill,
                address = item.workAddress
            )
        )
    }

    override fun init() {
        mMultiState.bindMultiSate(findViewById<ConstraintLayout>(R.id.lay_content), null)
        mMultiState.showLoadingState()

        // Missing extras become empty strings, so the view model gets non-null ids before the
        // first request.
        mViewModel.complainId = intent.getStringExtra("complainId") ?: ""
        mViewModel.complainType = intent.getStringExtra("complainType") ?: ""

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick())
                return@setOnItemClickListener
            val bean = adapter.data[position] as ProcessingResultsPicBean
            if (bean.type == 1) {
                ARouter.getInstance().build("/base/video").withString("url", bean.src)
                    .navigation()
            } else {
                // The browser gets only the picture srcs in list order, and focus is the tapped
                // picture's place among them. For [v.mp4, a.jpg, b.jpg], tapping b.jpg sends
                // [a.jpg, b.jpg] with position 1. Matching is by src, so with duplicate srcs the
                // last match wins.
                var focusPosition = 0
                val urlList = ArrayList<String?>()
                adapter.data.forEach {
                    it as ProcessingResultsPicBean
                    if (it.type == 2) {
                        urlList.add(it.src)
                        if (it.src == bean.src) {
                            focusPosition = urlList.size - 1
                        }
                    }
                }

                ARouter.getInstance()
                    .build("/base/photoBrowse")
                    .withInt("position", focusPosition)
                    .withSerializable("list", urlList)
                    .navigation()
            }
        }
        // Media items lay out in a four-column grid.
        findViewById<RecyclerView>(R.id.rv_order).initGridLayoutManager(4).adapter = mAdapter

        // First load goes without the refresh layout; results arrive through the observers set in
        // initListener.
        mViewModel.getProcessingResults()
    }

    override fun onClick(view: View?) {
        if (view?.isFastClick() == true)
            return

        when (view?.id) {
            R.id.lay_card -> {
                //进入订单详情
                val role = AppManager.mUserType ?: ""
                val orderNo: String
                // A worker gets the worker detail route with orderCard.orderNo. Every other role,
                // including an empty one, gets the employer route with employerOrderNo. A missing
                // result or card sends an empty ORDER_NO.
                val page = if (role == RoleEnum.WORKER.role) {
                    orderNo = mViewModel.processingResultsBean.value?.orderCard?.orderNo ?: ""

                    //是工人端，携带orderNo跳转工人订单详情
                    "/worker/orderDetail"

                } else {
                    orderNo =
                        mViewModel.processingResultsBean.value?.orderCard?.employerOrderNo ?: ""

                    //是雇主端，携带orderNo跳转雇人订单详情
                    "/employer/orderDetail"
                }
                ARouter.getInstance().build(page).withString("ORDER_NO", orderNo)
                    .navigation()

            }

        }
    }
}
