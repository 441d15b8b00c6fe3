/*
 * Shows one chat conversation at a time in a container inside a drawer layout. replace() runs from
 * init and onNewIntent, reads the intent extras and puts a single, group or community chat
 * fragment into ll_container. A right-side drawer lists conversations through ChatRoomHeadAdapter,
 * and tapping a different user swaps in a single chat fragment. Back presses and activity results
 * go only to whichever held fragment is visible. The drawer is locked closed, so it opens only
 * through openChatRoom, and its slide shrinks and rounds the main content.
 */
package com.zaldero.app.chat.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.jaeger.library.StatusBarUtil
import com.tencent.imsdk.v2.V2TIMMessage
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.getStatusBarHeight
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.util.AndroidBug5497Workaround
import com.zaldero.app.chat.R
import com.zaldero.app.chat.manager.ChatConversationManager
import com.zaldero.app.chat.manager.NotificationManager
import com.zaldero.app.chat.ui.adapter.ChatRoomHeadAdapter
import com.zaldero.app.chat.ui.fragment.CommunityChatFragment
import com.zaldero.app.chat.ui.fragment.GroupChatFragment
import com.zaldero.app.chat.ui.fragment.SingleChatFragment
import kotlinx.android.synthetic.main.activity_chat.*

class ChatActivity : BaseFloatActivity() {

    // The adapter is built on first use in init, from the conversation list as it is at that
    // moment. The tap callback ignores the user already shown. It clears the group id and target
    // message so the new single chat opens without jumping to a message. Group or community
    // fragment references stay set, but once replaced they are not visible, so the isVisible
    // checks skip them.
    private val mAdapter by lazy {
        ChatRoomHeadAdapter(mContext, ChatConversationManager.getConversationNoSystemMessages()) { userId, name ->
            if (mUserId != userId) {
                val transaction = supportFragmentManager.beginTransaction()
                mUserId = userId
                mName = name
                mGroupId = null
                mToMessage = null
                if (!mUserId.isNullOrEmpty()) {
                    mSingleFragment = SingleChatFragment.getInstance(mUserId, mName, mToMessage)
                    transaction.replace(R.id.ll_container, mSingleFragment!!)
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }
    // These identify the conversation now shown and are rewritten by replace() and by the adapter
    // callback.
    var mUserId: String? = null
    var mGroupId: String? = null
    var mToMessage: V2TIMMessage? = null
    var mName: String? = null
    private var mSingleFragment: SingleChatFragment? = null
    private var mGroupFragment: GroupChatFragment? = null
    private var mCommunityChatFragment: CommunityChatFragment? = null

    // super is not called, so the activity itself never reacts to back; only a visible chat
    // fragment does.
    override fun onBackPressed() {
        mSingleFragment?.let {
            if (it.isVisible) {
                it.onBackPressed()
            }
        }
        mGroupFragment?.let {
            if (it.isVisible) {
                it.onBackPressed()
            }
        }
        mCommunityChatFragment?.let {
            if (it.isVisible) {
                it.onBackPressed()
            }
        }
    }

    // Only the visible fragment gets the result; references to replaced fragments are skipped by
    // the isVisible check.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mSingleFragment?.let {
            if (it.isVisible) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
        mGroupFragment?.let {
            if (it.isVisible) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
        mCommunityChatFragment?.let {
            if (it.isVisible) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        replace(intent)
    }

    // When the reported status bar height is 0, the spacer keeps its layout height.
    override fun resetStatusBar() {
        super.resetStatusBar()
        val statusBarHeight = getStatusBarHeight()
        if (statusBarHeight > 0) {
            val layoutParams = v_statusbar.layoutParams
            layoutParams.height = statusBarHeight
            v_statusbar.layoutParams = layoutParams
        }
        StatusBarUtil.setTranslucentForDrawerLayout(this, ll_drawer, 0)
        setDarkMode()
    }

    override fun getContentView(): Int {
        return R.layout.activity_chat
    }

    override fun initListener() {
        ll_drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(view: View, slideOffset: Float) {
                // d is the share of the screen width given up at full open. If 90dp is 270px on a
                // 1080px screen, d = 0.25, so the scale runs from 1 when closed to 0.75 when open.
                // The corner radius grows from 0 to 20dp.
                val d = (90.toDp().toFloat() / getScreenWidth())
                // The pivot sits at the left edge, halfway down, so the content shrinks toward the
                // left.
                ll_content.pivotX = 0f
                ll_content.pivotY = ll_content.height / 2f
                ll_content.scaleX = 1f - d + (1f - slideOffset) * d
                ll_content.scaleY = 1f - d + (1f - slideOffset) * d
                ll_content.radius = (20.toDp() * slideOffset).toInt()
            }

            override fun onDrawerOpened(view: View) {

            }

            override fun onDrawerClosed(view: View) {
                // Closing the drawer resets the content scroll, so the next open starts at the
                // top.
                sv_content.scrollTo(0, 0)
            }

            override fun onDrawerStateChanged(i: Int) {

            }
        })
    }

    override fun init() {
        AndroidBug5497Workaround.assistActivity(mActivity)
        // Swipes cannot open the drawer; openChatRoom opens it in code.
        ll_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The alpha bits of this value are zero, so the scrim is transparent.
        ll_drawer.setScrimColor(0xFFFFFF)
        rv_chatroom.initLinearLayoutManager()
            .addItemDecoration {
                // This leaves a 20dp gap below each conversation row.
                Rect(0, 0, 0, 20.toDp())
            }
            .setNestedScrollingEnabled()
            .setAdapter(mAdapter)
        replace(intent)
    }

    // All ids and fragment references are cleared first, so extras from an earlier intent cannot
    // leak into this one. Notifications for the given user or group are removed under the key
    // "im_" plus the id.
    private fun replace(i: Intent) {
        mUserId = null
        mGroupId = null
        mName = null
        mSingleFragment = null
        mGroupFragment = null
        mCommunityChatFragment = null
        mUserId = i.getStringExtra("userId")
        mGroupId = i.getStringExtra("groupId")
        mName = i.getStringExtra("name")
        mToMessage = i.getSerializableExtra("toMessage") as? V2TIMMessage
        mUserId?.let { NotificationManager.removeIMNotification("im_$it", 0) }
        mGroupId?.let { NotificationManager.removeIMNotification("im_$it", 0) }
        val transaction = supportFragmentManager.beginTransaction()
        // If neither id is present, nothing is committed and the container keeps its current
        // fragment.
        if (!mUserId.isNullOrEmpty()) {
            mSingleFragment = SingleChatFragment.getInstance(mUserId, mName, mToMessage)
            transaction.replace(R.id.ll_container, mSingleFragment!!)
            transaction.commitAllowingStateLoss()
        }
        if (!mGroupId.isNullOrEmpty()) {
            // A group id such as "public_1" opens the community chat; any other group id opens a
            // normal group chat.
            if (mGroupId!!.contains("public")) {
                mCommunityChatFragment =
                    CommunityChatFragment.getInstance(mGroupId, mName, mToMessage)
                transaction.replace(R.id.ll_container, mCommunityChatFragment!!)
            } else {
                mGroupFragment = GroupChatFragment.getInstance(mGroupId, mName, mToMessage)
                transaction.replace(R.id.ll_container, mGroupFragment!!)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    fun openChatRoom() {
        ll_drawer.openDrawer(Gravity.RIGHT)
    }

    // The adapter redraws from the list it already holds, so changes to that same list show up
    // here.
    fun refreshChatRoom() {
        mAdapter.notifyDataSetChanged()
    }
}
