package com.lanlavio.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.AppManager
import org.greenrobot.eventbus.EventBus

/**
 * The activity WeChat starts with its answer to a payment (ThirdPartyManager.wxPay). The paying
 * screen hears PAY_WECHAT_SUCCESS, then asks the server whether the trade is paid, or
 * PAY_WECHAT_FAIL when the payment failed or the user cancelled it.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        AppManager.wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp?.type != ConstantsAPI.COMMAND_PAY_BY_WX) return
        val type = if (resp.errCode == BaseResp.ErrCode.ERR_OK) EventBean.Type.PAY_WECHAT_SUCCESS else EventBean.Type.PAY_WECHAT_FAIL
        EventBus.getDefault().post(EventBean(type))
    }
}
