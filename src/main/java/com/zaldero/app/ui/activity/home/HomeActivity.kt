package com.zaldero.app.ui.activity.home

import android.content.Intent
import android.view.View
import com.lanlavio.app.R
import com.weldatro.framework.core.fragment.BaseFragment
import com.zaldero.app.base.bean.ChangeRoleBean
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.eventbus.EventBean
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.NavigationBar
import com.zaldero.app.chat.manager.ChatInit
import kotlinx.android.synthetic.main.activity_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 *
 * Holds the tabs of the logged-in role, and starts chat for that role (ChatInit logs the role's IM id
 * in) each time it shows a role's tabs. The worker's home fragment holds its own tabs (home, chat,
 * channel, order, my); the employer's tabs (home, chat, order, my) are held here. The fragments
 * are looked up by class name, and a tab whose part is not in the build is left out.
 *
 * Extras: "action" is "jump_home", "jump_chat" or "jump_order_list" (open that tab) or
 * "changeEmployer" (switch to the employer role); "ext" is a push message, which the caller
 * handles itself once home has arrived.
 */
class HomeActivity : BaseFloatActivity() {

    private class Tab(val text: String, val normal: Int, val selected: Int, val fragment: String)

    companion object {
        private const val WORKER_HOME = "com.zaldero.app.worker.ui.fragment.WorkerHomeFragment"

        /**
         * The tabs of WorkerHomeFragment, in its order.
         */
        private val WORKER_TABS = listOf("首页", "消息", "频道", "订单", "我的")

        private val EMPLOYER_TABS = listOf(
            Tab("首页", R.drawable.ic_home_tab_home_normal, R.drawable.ic_home_tab_home_selected,
                "com.zaldero.app.employer.ui.fragment.home.NewHomeFragment"),
            Tab("消息", R.drawable.ic_home_tab_chatroom_normal, R.drawable.ic_home_tab_chatroom_selected,
                "com.zaldero.app.employer.ui.fragment.home.ChatRoomFragment"),
            Tab("订单", R.drawable.ic_home_tab_order_normal, R.drawable.ic_home_tab_order_selected,
                "com.zaldero.app.employer.ui.fragment.home.OrderFragment"),
            Tab("我的", R.drawable.ic_home_tab_my_normal, R.drawable.ic_home_tab_my_selected,
                "com.zaldero.app.employer.ui.fragment.home.MyFragment")
        )
    }

    /**
     * The titles of the tabs shown, in order.
     */
    private var mTabs = listOf<String>()

    override fun getContentView(): Int = R.layout.activity_home

    override fun isOpenEventBus() = true

    override fun init() {
        showRole(0)
    }

    override fun initListener() {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * The action of the intent that brought this screen up is done once the tabs' views exist.
     */
    override fun onResume() {
        super.onResume()
        when (intent.getStringExtra("action")) {
            "jump_home" -> changeTab(mTabs.indexOf("首页"))
            "jump_chat" -> changeTab(mTabs.indexOf("消息"))
            "jump_order_list" -> changeTab(mTabs.indexOf("订单"))
            "changeEmployer" -> if (AppManager.mUserType != RoleEnum.EMPLOYER.role) {
                AppManager.changeRole(RoleEnum.EMPLOYER)
                showRole(0)
            }
        }
        intent.removeExtra("action")
    }

    /**
     * Drops the tabs shown, starts chat anew for the current role (its IM id differs from the other
     * role's) and shows that role's tabs, opening tab index.
     */
    private fun showRole(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
        ChatInit.init()
        if (AppManager.mUserType == RoleEnum.WORKER.role) {
            home_navigationbar.visibility = View.GONE
            mTabs = WORKER_TABS
            fragmentOf(WORKER_HOME)?.let {
                supportFragmentManager.beginTransaction().add(R.id.fl_home_container, it).commitNowAllowingStateLoss()
            }
            // Before this screen has started, the fragment has no view yet and opens its first tab.
            changeTab(index)
        } else {
            val items = EMPLOYER_TABS.mapNotNull { tab ->
                fragmentOf(tab.fragment)?.let { NavigationBar.Item(tab.text, tab.normal, tab.selected, it) }
            }
            mTabs = items.map { it.text }
            home_navigationbar.visibility = View.VISIBLE
            home_navigationbar.init(R.id.fl_home_container, supportFragmentManager, items, index)
        }
    }

    private fun changeTab(index: Int) {
        val bar = if (AppManager.mUserType == RoleEnum.WORKER.role) {
            supportFragmentManager.findFragmentById(R.id.fl_home_container)?.view?.findViewById<NavigationBar>(R.id.navigationbar)
        } else {
            home_navigationbar
        }
        bar?.changeTab(index)
    }

    private fun fragmentOf(name: String): BaseFragment? {
        return try {
            Class.forName(name).getDeclaredConstructor().newInstance() as BaseFragment
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        when (eventBean.type) {
            //切换角色：AppManager已切换，换上新角色的标签页
            EventBean.Type.CHANGE_ROLE -> {
                showRole((eventBean.any as? ChangeRoleBean)?.to ?: 0)
            }
            else -> {
            }
        }
    }
}
