/*
 * Shows a bottom sheet of four tappable Layer groups and reports the tapped one to listener as a
 * MoreType. onViewCreated sends all four groups to this class's onClick. It then hides some groups
 * according to the seatIndex, mangerRole and liveType values given at construction. onClick drops
 * fast repeat taps. Every choice except LOWER_WHEAT also dismisses the window. Show and dismiss
 * each run a 300 ms fade together with a bottom slide.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.helper.widget.Layer
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.live.R
import com.zaldero.app.live.utils.MyBottomPopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class LiveBottomMoreWindow(
    context: Context, private val liveType: Int, private val mangerRole: Int, private val seatIndex:Int, val listener: (MoreType) -> Unit
) :
    MyBottomPopupWindow(context),
    View.OnClickListener {


    /**
     * One value per clickable group, passed to listener from onClick.
     */
    enum class MoreType {
        CLEAR_SCREEN,
        LOWER_WHEAT,
        MANAGEMENT,
        CONTROL,
    }

    init {
        setContentView(R.layout.popup_live_bottom_more)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        //清屏
        contentView.findViewById<Layer>(R.id.group_clear).setOnClickListener(this)
        //下麦
        contentView.findViewById<Layer>(R.id.group_wheat).setOnClickListener(this)
        //操作管理
        contentView.findViewById<Layer>(R.id.group_management).setOnClickListener(this)
        //风控管理
        contentView.findViewById<Layer>(R.id.group_control).setOnClickListener(this)


        //如果荣登空位，管理权限为0 隐藏下麦
        if ((seatIndex==-1&&mangerRole==0) || (liveType==20&&mangerRole==2&&seatIndex==1)) {

            // The branches are tested in order and only the first match applies. For example,
            // liveType 20, mangerRole 2 and seatIndex 1 hide the lower group and both management
            // groups, and so do seatIndex -1 with mangerRole 0. INVISIBLE keeps the hidden groups'
            // space in the layout.
            contentView.findViewById<Layer>(R.id.group_wheat).visibility = View.INVISIBLE

            //荣登管理和风控管理是隐藏的
            contentView.findViewById<Layer>(R.id.group_management).visibility = View.INVISIBLE
            contentView.findViewById<Layer>(R.id.group_control).visibility = View.INVISIBLE
        } else if ((seatIndex!=-1|| seatIndex==0)&& mangerRole==0){
            //没有管理权限时隐藏管理和风控管理
            contentView.findViewById<Layer>(R.id.group_management).visibility = View.INVISIBLE
            // This branch is reached for mangerRole 0 with any seatIndex other than -1, e.g. 3,
            // and the lower group stays visible. The next branch covers a nonzero mangerRole with
            // seatIndex -1 or 0 and uses GONE, so the lower group's space collapses. Other
            // combinations leave all four groups visible.
            contentView.findViewById<Layer>(R.id.group_control).visibility = View.INVISIBLE
        }else if ((seatIndex==-1|| seatIndex==0)&& mangerRole!=0){
            //有管理权限但不在麦位上时去掉下麦
            contentView.findViewById<Layer>(R.id.group_wheat).visibility = View.GONE
        }
    }


    /**
     * The fade-in and the slide up from the bottom run together, each over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300L))
            .withTranslation(TranslationConfig.FROM_BOTTOM.duration(300L)).toShow()
    }

    /**
     * Reverses the show: fade out and slide down over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(300L))
            .withTranslation(TranslationConfig.TO_BOTTOM.duration(300L)).toShow()
    }

    /**
     * 清屏，管理 设置隐藏此界面，下麦 留在此处
     *  点击监听
     */
    override fun onClick(v: View?) {
        // A null view passes this check but matches no id below, so it does nothing.
        if (v?.isFastClick() != true) {
            when (v?.id) {
                R.id.group_clear -> {
                    listener.invoke(MoreType.CLEAR_SCREEN)
                    dismiss()
                }
                // The window stays open after this choice, unlike the other three.
                R.id.group_wheat -> {
                    listener.invoke(MoreType.LOWER_WHEAT)
                }
                R.id.group_management -> {
                    listener.invoke(MoreType.MANAGEMENT)
                    dismiss()
                }
                R.id.group_control -> {
                    listener.invoke(MoreType.CONTROL)
                    dismiss()
                }
            }
        }
    }
}
