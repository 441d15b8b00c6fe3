/*
 * Lists address search results. Tapping one ends the hosting activity with RESULT_OK and hands
 * back the chosen bean.
 */
package com.zaldero.app.chat.ui.adapter

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.view.View

import com.weldatro.framework.core.adapter.SimpleAdapter
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.chat.R
import com.zaldero.app.chat.bean.SearchAddressBean
import kotlinx.android.synthetic.main.listitem_chat_search_address.view.*

class SearchAddressAdapter(context: Context, list: MutableList<SearchAddressBean>?) : SimpleAdapter<SearchAddressBean>(context, list) {
    override fun getContentView(): Int = R.layout.listitem_chat_search_address

    override fun bindView(view: View, position: Int, t: SearchAddressBean) {
        view.tv_address.text = t.address
        view.setOnClickListener {
            if (view.isFastClick()) {
                return@setOnClickListener
            }
            // The bean goes back under the "address" extra. setResult must come before finish(),
            // since a result set after finishing does not reach the caller.
            mActivity.setResult(RESULT_OK, Intent().apply {
                putExtra("address", t)
            })
            mActivity.finish()
        }
    }
}
