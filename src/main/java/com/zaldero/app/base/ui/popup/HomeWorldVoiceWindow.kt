/*
 * Lists world voice entries in a popup that slides in from the top, marks the entry
 * WorldVoicePlayManger is currently playing, and lets each row either play its voice or open its
 * live room. The isPlay flags on the entries are the shared play state. A child click clears every
 * flag, sets the clicked one only when it starts playback, and refreshes the list. The manager's
 * error and completion callbacks clear the flags again. Dismissing the popup stops playback in
 * every case.
 */
package com.zaldero.app.base.ui.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.bean.home.WorldVoice
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.manager.WorldVoicePlayManger
import com.zaldero.app.base.ui.adapter.home.HomeVoiceAdapter
import com.zaldero.app.base.widget.RecyclerView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class HomeWorldVoiceWindow(
    context: Context,
    private val voices: List<WorldVoice>,
) : BasePopupWindow(context) {
    private val mAdapter by lazy { HomeVoiceAdapter() }

    init {
        setContentView(R.layout.include_home_world_voice)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Only matching entries are set to true; the rest keep whatever isPlay value they arrived
        // with. With nothing playing, currentVoice?.id is null and so matches no entry that has a
        // non-null id.
        val currentVoice = WorldVoicePlayManger.currentVoice
        for (item in voices) {
            if (item.id == currentVoice?.id) {
                item.isPlay = true
            }
        }
        mAdapter.setList(voices)
        // The adapter displays this centred grey text in place of rows when voices is empty.
        mAdapter.setEmptyView(TextView(contentView.context).apply {
            text = "没有找到世界语音"
            setTextColor(contentView.context.color(R.color.color_9e))
            textSize = 12f
            setPadding(0, 15.toDp(), 0, 15.toDp())
            gravity = Gravity.CENTER

        })
        // Only these two child views report clicks to the listener below: v_left plays the row's
        // voice, and the other registered view, v_right, opens the row's live room.
        mAdapter.addChildClickViewIds(R.id.v_left, R.id.v_right)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            // Clearing every flag first leaves at most one row marked as playing. After a v_right
            // click, no row stays marked.
            for (element in adapter.data) {
                val item = element as WorldVoice
                item.isPlay = false
            }
            val item = adapter.data[position] as WorldVoice
            when (view.id) {
                R.id.v_left -> {
                    item.isPlay = true
                    WorldVoicePlayManger.play(item)
                }
                else -> {
                    // Playback stops before ARouter navigates to the live room, passing that row's
                    // liveRoomId.
                    WorldVoicePlayManger.stop()
                    ARouter.getInstance().build("/live/LiveActivity")
                        .withString("liveRoomId", item.liveRoomId)
                        .navigation()
                }
            }
            // A full refresh is used because any number of rows may have changed their flag.
            mAdapter.notifyDataSetChanged()
        }
        // Makes this popup the manager's play listener. Both callbacks reset every flag, so no row
        // stays marked once playback ends or fails.
        WorldVoicePlayManger.setPlayListener(object : WorldVoicePlayManger.SetOnVoicePlayListener {
            override fun onVoicePlayError() {
                for (item in mAdapter.data) {
                    item.isPlay = false
                }
                mAdapter.notifyDataSetChanged()
            }

            override fun onVoicePlayCompletion() {
                for (item in mAdapter.data) {
                    item.isPlay = false
                }
                mAdapter.notifyDataSetChanged()
            }

        })
        contentView.findViewById<RecyclerView>(R.id.rv_voice)
            .initLinearLayoutManager()
            .setAdapter(mAdapter)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    /**
     * A 300 ms slide down from the top edge.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_TOP.also {
                it.duration(300)
            })
            .toShow()
    }

    /**
     * A 300 ms slide back up toward the top edge.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_TOP.also {
                it.duration(300)
            })
            .toShow()
    }

    /**
     * Stops any voice started from this list, whether the popup closes through the close icon or
     * any other way.
     */
    override fun onDismiss() {
        super.onDismiss()
        WorldVoicePlayManger.stop()
    }

}
