/*
 * Lets the user pick an address from a list of candidates, built from an optional current location
 * passed in the intent, up to three recommended markets and map search results. On start, the
 * passed coordinates are reverse-geocoded into nearby points of interest. When type is 1, the view
 * model is also asked for local markets, whose first three become recommendations. Typing is
 * debounced through a Handler and then runs a keyword search in the given city. All paths rebuild
 * the shared mList that backs the adapter, and mJob holds the single in-flight search so that a
 * newer one cancels the older.
 */
package com.zaldero.app.employer.ui.activity.order

import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import com.weldatro.framework.extends_.get
import com.weldatro.framework.extends_.hideSoftInput
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.isNullOrZero
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.bean.SearchAddressBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.ui.adapter.order.SearchAddressAdapter
import com.zaldero.app.employer.ui.viewmodel.EmployerHomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderSearchAddressActivity : BaseFloatActivity() {

    private val mViewModel: EmployerHomeViewModel by lazy {
        createViewModel(EmployerHomeViewModel::class.java)
    }

    /**
     * Read from the "type" extra with a default of 0. Only 1 triggers the market request; the
     * value is also passed to the adapter.
     */
    private val mType: Int by lazy {
        intent.getIntExtra("type", 0)
    }

    private val mLatitude: Double by lazy {
        intent.getDoubleExtra("latitude", 0.0)
    }

    private val mLongitude: Double by lazy {
        intent.getDoubleExtra("longitude", 0.0)
    }

    private val mAreaCode: String? by lazy {
        intent.getStringExtra("areaCode")
    }

    private val mAddress: String? by lazy {
        intent.getStringExtra("address")
    }

    private val mCity: String? by lazy {
        intent.getStringExtra("city")
    }

    /**
     * Null unless both coordinates are non-zero and the area code and address are non-empty. For
     * example, a missing latitude gives 0.0 and so no current-location row. When present, it is
     * always the first row of mList.
     */
    private val mCurrent: SearchAddressBean? by lazy {
        if(mLatitude.isNullOrZero() || mLongitude.isNullOrZero() || mAreaCode.isNullOrEmpty() || mAddress.isNullOrEmpty()) null
        else SearchAddressBean(
            mLatitude,
            mLongitude,
            mAreaCode ?: "",
            mAddress ?: "",
            "",
            isCurrentLocation = true
        )
    }

    /**
     * Backing list handed to the adapter and mutated in place. The order is always the current row
     * if any, then recommendations, then search results, followed by notifyDataSetChanged.
     */
    private val mList = mutableListOf<SearchAddressBean>()

    private val mAdapter: SearchAddressAdapter by lazy {
        SearchAddressAdapter(this, mList, mType)
    }

    /**
     * Recommendations are kept apart so each rebuild of mList after a geocode or an emptied
     * keyword can add them again.
     */
    private val mRecommends = mutableListOf<SearchAddressBean>()

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    override fun getContentView(): Int {
        return R.layout.activity_employer_order_search_address
    }

    override fun initListener() {
        mViewModel.mLocalMarketList.observe(this) { data ->
            data?.let {
                // Takes at most the first three markets: 5 markets give 3, 2 give both, and an
                // empty list gives none. The !! requires the "areaCode" extra, which init already
                // requires before requesting markets.
                for (bean in it.subList(0, it.size.coerceAtMost(3))) {
                    mRecommends.add(
                        SearchAddressBean(
                            bean.lat,
                            bean.lng,
                            mAreaCode!!,
                            bean.name ?: "",
                            bean.address ?: "",
                            recommend = true
                        )
                    )
                }
                // Insert after the current-location row when it exists so that row stays on top.
                if (mCurrent == null) {
                    mList.addAll(0, mRecommends)
                } else {
                    mList.addAll(1, mRecommends)
                }
                mAdapter.notifyDataSetChanged()
            }
        }

        this@OrderSearchAddressActivity.findViewById<ShapeEditText>(R.id.et_input)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Toggles the clear button, then restarts the debounce. Dropping pending messages
                // before posting a new 500 ms one means three keystrokes 100 ms apart produce a
                // single search 500 ms after the last.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.isNullOrEmpty()) {
                        this@OrderSearchAddressActivity.findViewById<LinearLayout>(R.id.ll_delete).visibility =
                            View.GONE
                    } else {
                        this@OrderSearchAddressActivity.findViewById<LinearLayout>(R.id.ll_delete).visibility =
                            View.VISIBLE
                    }
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.sendEmptyMessageDelayed(0, 500L)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        // Clearing the text fires onTextChanged with an empty value, so after the debounce
        // searchPoi restores the default list.
        this@OrderSearchAddressActivity.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            this@OrderSearchAddressActivity.findViewById<ShapeEditText>(R.id.et_input)
                .setText(null)
        }

        this@OrderSearchAddressActivity.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            hideSoftInput()
            finish()
        }
    }

    // Debounced search: runs the POI search once typing has paused
    private val mHandler = Handler(object : Handler.Callback {
        // Reads the field when the message fires rather than when the key was pressed, so the
        // search uses the latest text.
        override fun handleMessage(message: Message): Boolean {
            searchPoi(
                this@OrderSearchAddressActivity.findViewById<ShapeEditText>(R.id.et_input)
                    .get()
            )
            return true
        }
    })

    override fun init() {
        // The adapter is attached before the current row is added, so the first notify shows it.
        this@OrderSearchAddressActivity.findViewById<RecyclerView>(R.id.rv_content)
            .initLinearLayoutManager().setNestedScrollingEnabled().adapter = mAdapter
        mCurrent?.let {
            mList.add(it)
        }
        mAdapter.notifyDataSetChanged()
        // The nearby-address lookup runs for every type, using the passed coordinates even if they
        // are zero.
        searchAddress()
        if(mType == 1) mViewModel.getLocalMarketList(
            mContext,
            mAreaCode!!,
            mLatitude,
            mLongitude,
            1,
            ""
        )
    }

    /**
     * The one search job in flight. Both searchAddress and searchPoi cancel it before starting, so
     * a slow superseded query cannot overwrite newer results.
     */
    private var mJob: Job? = null

    private fun searchAddress() {
        mJob?.cancel()
        mJob = null
        val geocodeSearch = GeocodeSearch(this)
        // Reverse-geocodes within a 200 radius with the "autonavi" coordinate type. Setting
        // extensions to "all" asks for the POI list used below.
        val query = RegeocodeQuery(LatLonPoint(mLatitude, mLongitude), 200F, "autonavi")
        query.setExtensions("all")
        try {
            // The blocking getFromLocation call runs on IO. The list is only touched after
            // switching to Main, because the adapter must be notified on the UI thread.
            mJob = launch(Dispatchers.IO) {
                try {
                    val it = geocodeSearch.getFromLocation(query)
                    withContext(Dispatchers.Main) {
                        val pois = it.pois
                        val temp = mutableListOf<SearchAddressBean>()
                        pois?.let { list ->
                            for (item in list) {
                                temp.add(
                                    SearchAddressBean(
                                        item.latLonPoint.latitude,
                                        item.latLonPoint.longitude,
                                        item.adCode,
                                        item.title,
                                        item.snippet
                                    )
                                )
                            }

                        }
                        // Rebuilds from scratch so repeated lookups do not stack results.
                        mList.clear()
                        mCurrent?.let {
                            mList.add(it)
                        }
                        mList.addAll(mRecommends)
                        mList.addAll(temp)
                        mAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    // Clears mJob only if it still refers to this coroutine, so a failing older
                    // job cannot drop the reference to a newer one.
                    if (mJob === coroutineContext[Job]) {
                        mJob?.cancel()
                        mJob = null
                    }
                }
            }
        } catch (e: Exception) {
            // Covers a failure while launching itself, as opposed to one inside the coroutine.
            mJob?.cancel()
            mJob = null
        }
    }

    private fun searchPoi(keyword: String?) {
        mJob?.cancel()
        // An empty keyword skips the network and restores the default view of current row plus
        // recommendations.
        if (keyword.isNullOrEmpty()) {
            mList.clear()
            mCurrent?.let {
                mList.add(it)
            }
            mList.addAll(mRecommends)
            mAdapter.notifyDataSetChanged()
        } else {
            // Searches the keyword in mCity (empty when the extra is missing) with an empty
            // category. Results are sorted by distance and limited to one page of 20.
            val query = PoiSearch.Query(
                keyword,
                "",
                mCity ?: ""
            )
            query.setDistanceSort(true)
            query.setExtensions("all")
            query.pageSize = 20
            val poiSearch = PoiSearch(this@OrderSearchAddressActivity, query)
            try {
                mJob = launch(Dispatchers.IO) {
                    try {
                        val it = poiSearch.searchPOI()
                        withContext(Dispatchers.Main) {
                            val temp = mutableListOf<SearchAddressBean>()
                            it.pois?.let {
                                for (item in it) {
                                    temp.add(
                                        SearchAddressBean(
                                            item.latLonPoint.latitude,
                                            item.latLonPoint.longitude,
                                            item.adCode,
                                            item.title,
                                            item.snippet
                                        )
                                    )
                                }
                            }
                            // A toast signals no results, but the list is still rebuilt, leaving
                            // only the current row.
                            if(it.pois == null || it.pois.isEmpty()){
                                showCustomToast("未搜索到内容,请详细输入")
                            }
                            mList.clear()
                            mCurrent?.let {
                                mList.add(it)
                            }
                            // Recommendations are left out while a keyword is active and return
                            // once the field is emptied.
                            mList.addAll(temp)
                            mAdapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        if (mJob === coroutineContext[Job]) {
                            mJob?.cancel()
                            mJob = null
                        }
                    }
                }
            } catch (e: Exception) {
                mJob?.cancel()
                mJob = null
            }
        }
    }

    /**
     * Hides the keyboard through the input field; the cancel button calls this before finish().
     */
    fun hideSoftInput() {
        this@OrderSearchAddressActivity.findViewById<ShapeEditText>(R.id.et_input)
            .hideSoftInput()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending messages stops a queued debounce from calling searchPoi after
        // destruction. The running search job is cancelled as well.
        mHandler.removeCallbacksAndMessages(null)
        mJob?.cancel()
    }
}
