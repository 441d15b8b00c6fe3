package com.zaldero.app.employer

import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.AppRun
import com.zaldero.app.base.bean.LoginBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.bean.OrderChannelBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.employer.ui.repostiory.EmployerOrderRepository
import com.zaldero.app.ui.repository.login.LoginRepository
import com.zaldero.stub.server.StubServer
import kotlinx.coroutines.runBlocking

/**
 * Signs an employer in against the backend stand-in with the app's own login calls (SMS code,
 * phone login), keeping the login the way the phone login screen does.
 */
object EmployerTestSupport {

    /** A phone number the stand-in has not seen in this run. */
    fun newPhone() = "137${System.nanoTime().toString().takeLast(8)}"

    fun loginEmployer(phone: String = newPhone()): LoginBean = runBlocking {
        AppRun.startServer()
        LoginRepository.sendCode(phone)
        val code = StubServer.smsCode(phone)
        val bean = LoginRepository.oneKeyLogin(null, null, null, null, null, null, phone, code, 1, null, 2).body()!!.data!!
        AppManager.mUser = bean
        AppManager.mToken = bean.userInfo?.token
        AppManager.changeRole(RoleEnum.EMPLOYER)
        bean
    }

    /**
     * Publishes an order through the app's own repository (as the create-order preview does) and
     * answers its number.
     */
    fun publish(content: String, skill: String = "搬运工", number: Int = 2): String = runBlocking {
        val start = System.currentTimeMillis() + 24 * 3600_000L
        EmployerOrderRepository.releaseOrder(
            null, content, 150.0, null, null, null, null, 20.0, "准时到岗", null, number, 1,
            null, 1, null, null, null, "北京市东城区", "110101", 39.92, 116.41, 1, "日结", skill,
            0, 300.0, null, null, null, null, "北京市东城区东单", "18-50", "110101", 1, 8f,
            start + 8 * 3600_000L, 39.91, 116.42, 0, start, 1, 0, listOf(OrderChannelBean())
        ).body()!!.data!!
    }

    /** Opens a route as the app does and returns the screen it starts. */
    fun <T : android.app.Activity> route(path: String, cls: Class<T>, build: (com.alibaba.android.arouter.facade.Postcard) -> Unit = {}): T {
        ARouter.getInstance().build(path).also(build).navigation()
        return AppRun.next(cls)
    }
}
