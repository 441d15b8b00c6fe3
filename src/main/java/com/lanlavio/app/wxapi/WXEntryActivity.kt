package com.lanlavio.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.AppManager
import org.greenrobot.eventbus.EventBus

/**
 * The activity WeChat starts with its answer to a login request (ThirdPartyManager.wxLogin). The
 * answer goes to the screen that asked as an EventBean: LOGIN_WECHAT_SUCCESS with the
 * authorisation code, LOGIN_WECHAT_OFF when the user cancelled, LOGIN_WECHAT_FAIL otherwise.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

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
        // Answers to shares come here too; only the login is waited for.
        if (resp?.type != ConstantsAPI.COMMAND_SENDAUTH) return
        val type = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> EventBean.Type.LOGIN_WECHAT_SUCCESS
            BaseResp.ErrCode.ERR_USER_CANCEL -> EventBean.Type.LOGIN_WECHAT_OFF
            else -> EventBean.Type.LOGIN_WECHAT_FAIL
        }
        EventBus.getDefault().post(EventBean(type, (resp as SendAuth.Resp).code))
    }
}
