/*
 * Shows a wallet panel and reports taps on its next button. The panel's title, three names and
 * button label come from wallet_bond XML attributes or from the public setters. The constructor
 * inflates the panel into this view, applies any attributes through the same setters that callers
 * use, and wires the button once. The callback can be set or changed later.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.huantansheng.easyphotos.EasyPhotos
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R

class MyWalletView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mWalletListener: ((View) -> Unit)? = null

    init {
        context?.layout(R.layout.view_employer_wallet, this, true)
        if (attrs != null) {

            // Missing attributes come back null, and passing null to a setter leaves that TextView
            // empty.
            val a = context?.obtainStyledAttributes(attrs, R.styleable.wallet_bond)
            val strTitle = a?.getString(R.styleable.wallet_bond_mod_title)
            val btnTitle = a?.getString(R.styleable.wallet_bond_next_text)
            val mName1 = a?.getString(R.styleable.wallet_bond_mod_name1)
            val mName2 = a?.getString(R.styleable.wallet_bond_mod_name2)
            val mName3 = a?.getString(R.styleable.wallet_bond_mod_name3)
            setModTitle(strTitle)
            setModName1(mName1)
            setModName2(mName2)
            setModName3(mName3)
            setModBtnText(btnTitle)
            a?.recycle()
        }
        initListener()
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.my_btn_next).setOnClickListener {
            // With no listener set, the tap is ignored; otherwise the clicked view is passed on.
            mWalletListener?.invoke(it)
        }
    }

    /*
     *  点击监听
     * */
    fun setOnWalletListener(listener: ((View) -> Unit)?): MyWalletView {
        // Passing null clears the callback, and returning this allows chained calls after
        // construction.
        mWalletListener = listener
        return this
    }

    /**
     * Each setter looks up its TextView by ID on every call instead of caching it.
     */
    fun setModTitle(name: CharSequence?) {
        findViewById<TextView>(R.id.ll_my_mod_name).text = name
    }

    fun setModName1(name: CharSequence?) {
        findViewById<TextView>(R.id.my_mod_name1).text = name
    }

    fun setModName2(name: CharSequence?) {
        findViewById<TextView>(R.id.my_mod_name2).text = name
    }

    fun setModName3(name: CharSequence?) {
        findViewById<TextView>(R.id.my_id_name3).text = name
    }

    fun setModBtnText(name: CharSequence?) {
        findViewById<TextView>(R.id.my_btn_name).text = name
    }
}
