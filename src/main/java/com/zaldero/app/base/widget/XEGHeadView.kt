/*
 * Shows a user avatar inside a bordered container inflated from include_xeg_head, where ll_head is
 * the border layer and iv_head holds the image. The init block reads radius, stroke width and
 * stroke color from XML, and initHead turns them into a border by padding the container with the
 * stroke width and filling it with the stroke color. setData loads the avatar and, for worker or
 * employer roles that carry a user id, sets a click that routes to the homepage screen. setRadius
 * and setHeadBackground restyle the border afterwards.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.layout.ShapeLinearLayout
import com.zaldero.app.base.R
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick

class XEGHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var mContentView: View? = null
    private var mLlHead: ShapeLinearLayout? = null
    var ivHead: ShapeImageView? = null
        /**
         * Callers can read the image view to load images or attach listeners, but only this class
         * assigns it.
         */
        private set

    init {
        mContentView = context.layout(R.layout.include_xeg_head)
        mLlHead = mContentView?.findViewById(R.id.ll_head)
        ivHead = mContentView?.findViewById(R.id.iv_head)
        addView(
            mContentView, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        )
        // Only XML inflation supplies attrs, so with null attrs initHead is skipped and the
        // layout's own styling stays.
        attrs?.let {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.headView)
            val radius = typedArray.getDimension(R.styleable.headView_radius, 0f)
            val strokeWidth = typedArray.getDimension(R.styleable.headView_strokeWidth, 0f)
            val strokeColor =
                typedArray.getColor(R.styleable.headView_strokeColor, context.color(R.color.color_eb))
            typedArray.recycle()
            initHead(radius, strokeColor, strokeWidth)
        }
    }

    private fun initHead(radius: Float, strokeColor: Int, strokeWidth: Float) {
        ivHead?.setRadius(radius.toInt())
        mLlHead?.setRadius(radius.toInt())
        // The padding leaves the container's background visible around the image, so a 3px stroke
        // width gives a 3px ring of strokeColor.
        mLlHead?.setPadding(strokeWidth.toInt(), strokeWidth.toInt(), strokeWidth.toInt(), strokeWidth.toInt())
        mLlHead?.setBackgroundColor(strokeColor)
    }

    /**
     *圆形头像
     */
    fun setRadius(radius: Int) {
        ivHead?.setRadius(radius)
        mLlHead?.setRadius(radius)
        // Unlike initHead, the border width and color here are fixed and replace any XML stroke
        // settings.
        mLlHead?.setPadding(2.toDp(), 2.toDp(), 2.toDp(), 2.toDp())
        mLlHead?.setBackgroundColor(context.color(R.color.color_eb))
    }

    /**
     * 设置头像边框背景色
     */
    fun setHeadBackground(color: Int) {
        mLlHead?.setBackgroundColor(color)
    }

    /**
     * @param error 错误时候显示
     * @param isClearListener 是否清除头像点击事件
     */
    fun setData(head: HeadBean, isCircle: Boolean = false, @DrawableRes error: Int? = R.drawable.ic_default_avatar,  @DrawableRes placeHolder: Int? = R.drawable.ic_default_avatar, isClearListener: Boolean = false,roundCorner : Float = 0f) {
        ivHead?.loadImage(head.avatar,error = error,placeHolder=placeHolder, isCircle = isCircle,isRoundCorner = roundCorner != 0f,roundCorner = roundCorner)
        // Routing needs both a matching role and a non-empty userId; if either check fails,
        // execution falls through to the listener-clearing step.
        if (head.role == RoleEnum.WORKER.role || head.role == RoleEnum.EMPLOYER.role) {
            if (!head.userId.isNullOrEmpty()) {
                ivHead?.setOnClickListener {
                    // A tap that isFastClick reports as a rapid repeat is ignored.
                    if (isFastClick()) return@setOnClickListener
                    ARouter.getInstance().build("/base/homepage")
                        .withString("userId", head.userId)
                        .withString("role", head.role)
                        .navigation()
                }
                // Returning here keeps the new listener even when isClearListener is true.
                return
            }
        }

        // When this is false and the user is not routable, any listener set by an earlier call
        // stays attached.
        if (isClearListener){
            ivHead?.setOnClickListener(null)
        }
    }

    /**
     *头像
     * 1 role 角色
     * 2 UserId
     * 3地址
     */
    data class HeadBean(val role: String? = null, val userId: String? = null, val avatar: Any? = null)
}
