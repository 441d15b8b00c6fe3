/*
 * Shows a bottom popup of actions a manager can take on a seat user: setting or removing them as
 * admin, closing their words, or kicking them out. After the content view is set, onViewCreated
 * wires the five clickable views, and initData fills in the avatar and name and picks the admin
 * action. Each tap then reaches the listener as an OperateType, and only cancel closes the popup.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.Group

import com.weldatro.framework.extends_.loadImage
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.OperateType
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.utils.MyBottomPopupWindow

import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 管理员  和 管理员的管理页面
 */
class LiveManagerWindow constructor(
    context: Context,
    val data: SeatInfo, // 工人数据
    private val userRole: Int? =null,//判断是否有角色 ,若空,则是添加
    private  val managerRole:Int,//管理员的身份
    val listener: ((OperateType) -> Unit)
) : MyBottomPopupWindow(context), View.OnClickListener {

    init {
        setContentView(R.layout.popup_live_manager)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<View>(R.id.v_info).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_admin_manager).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_close_words).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_kick_out).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        initData()
    }

    private fun initData() {
        val view = getContentView()
        view.findViewById<ImageView>(R.id.iv_head).loadImage(data.avatar,placeHolder = R.color.color_9e, isCircle = true)
        view.findViewById<TextView>(R.id.tv_name).text=data.nickName
        // Any managerRole other than 1 hides the admin group and rebuilds the layer from the three
        // remaining views, which leaves the admin toggle out of it.
        if (managerRole != 1) {
            view.findViewById<Group>(R.id.group_admin).visibility = View.GONE
            view.findViewById<Layer>(R.id.layer_manger).referencedIds = intArrayOf(R.id.v_info,R.id.tv_close_words,R.id.tv_kick_out)
        }
        // The chosen action is stored in the view's tag, which onClick reads back. A null userRole
        // offers TO_BE_ADMIN, and any non-null role offers REMOVE_ADMIN.
        if (null == userRole){
            view.findViewById<TextView>(R.id.tv_admin_manager).text="设为管理员"
            view.findViewById<TextView>(R.id.tv_admin_manager).tag = OperateType.TO_BE_ADMIN
        }else{
            view.findViewById<TextView>(R.id.tv_admin_manager).text="移除管理员"
            view.findViewById<TextView>(R.id.tv_admin_manager).tag = OperateType.REMOVE_ADMIN
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.apply { duration(300) })
            .withTranslation(TranslationConfig.FROM_BOTTOM.apply { duration(300) }).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.apply { duration(300) })
            .withTranslation(TranslationConfig.TO_BOTTOM.apply { duration(300) }).toShow()
    }

    override fun onClick(v: View) {
        // Taps within the fast-click window are ignored.
        if (v.isFastClick()) return
        when(v.id){
            // Tapping the info area is consumed without any action.
            R.id.v_info->{
            }
            R.id.tv_admin_manager->{
                // The tag was set in initData, which runs in onViewCreated before any click, so it
                // holds TO_BE_ADMIN or REMOVE_ADMIN.
                listener(v.tag as OperateType)
            }
            R.id.tv_close_words->{
                listener(OperateType.CLOSE_WORDS)
            }
            R.id.tv_kick_out->{
                listener(OperateType.KICK_OUT)
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }
}
