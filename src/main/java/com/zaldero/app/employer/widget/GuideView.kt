/*
 * Shows a full-screen, four-step guide overlay on top of an activity's content. The overlay dims
 * everything with translucent black and cuts rounded holes at the four rectangles it is given.
 * Each step button moves a pin view and swaps the step cards with animations. The caller must pass
 * exactly four locations to addLocations before show(activity), which resets the state and
 * attaches the view. mLocations, isClips and isDiggingHoles are written by the show/hide animators
 * and read by onDraw on every invalidate. The fourth button only calls the listener, and
 * remove(activity) detaches the view.
 */
package com.zaldero.app.employer.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.button.ShapeButton
import com.zaldero.app.employer.R

class GuideView(context: Context) : FrameLayout(context) {

    // 全屏最小透明度 0~255
    private val mMinColor = 0
    // 全屏最大透明度 0~255
    private val mMaxColor = 204
    // 动画时长
    private val mDuration = 500L
    // 当前处于第几步
    private var mStep = 0
    // 4个步骤需要显示的项位置信息
    private var mLocations = mutableListOf<Location>()
    // 是否对首页应用挖洞效果
    private var isClips = mutableListOf(false, false, false, false)
    // 是否绘制蒙层
    private var isDiggingHoles = mutableListOf(false, false, false, false)
    // 监听
    private var mListener: (() -> Unit)? = null

    init {
        // FrameLayout skips onDraw by default, so without this the dim layer and holes would never
        // be painted.
        setWillNotDraw(false)

        context.layout(R.layout.include_employer_home_guide, this, true)

        this.setBackgroundColor(Color.TRANSPARENT)

        // A clickable view consumes the touches that reach it, so taps on the dimmed area do not
        // fall through to the screen beneath.
        this.isClickable = true

        findViewById<ShapeButton>(R.id.btn_step_1).setOnClickListener {
            val animatorSet = AnimatorSet()
            // 图钉旋转0度至90度
            val rotateNailAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_nail), "rotation", 0F, 90F)
            // 图钉当前x坐标 -> 底部向左切换的x坐标
            val startX = (mLocations[0].rect.right - 15.toDp() - (context.getScreenWidth() - 48.toDp()) / 8 - 12.toDp()).toFloat()
            // The start values repeat the formulas init uses for the pin's x and y, so the pin
            // begins where init placed it. It ends 42dp left of item 1 and 40dp below that item's
            // top.
            val endX = mLocations[1].rect.left.toFloat() - 42.toDp()
            val translationXNailAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_nail), "translationX", startX, endX)
            // 图钉当前y坐标 -> 移动至第二项向下偏移40
            val startY =  mLocations[0].rect.bottom.toFloat()
            val endY =  mLocations[1].rect.top.toFloat() + 40.toDp()
            val translationYNailAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_nail), "translationY", startY, endY)
            // 引导1消失
            val step1AlphaAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_1), "alpha", 1F, 0F)
            // The outgoing card slides 60dp left while fading out.
            val step1TranslationXAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_1), "translationX",
                    findViewById<LinearLayout>(R.id.ll_step_1).x,
                    findViewById<LinearLayout>(R.id.ll_step_1).x - 60.toDp())
            // 引导2显示
            val step2AlphaAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_2), "alpha", 0F, 1F)
            // init puts step 2 at the same x and y as step 1, so both cards slide left together
            // and the change looks like a crossfade in place.
            val step2TranslationXAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_2), "translationX",
               findViewById<LinearLayout>(R.id.ll_step_2).x,
                findViewById<LinearLayout>(R.id.ll_step_2).x - 60.toDp())


            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator?) {
                    // The incoming card is made visible at the start so its fade-in shows. The
                    // outgoing card is set to GONE only at the end so its fade-out shows.
                    findViewById<LinearLayout>(R.id.ll_step_2).visibility = VISIBLE
                }

                override fun onAnimationEnd(p0: Animator?) {
                    findViewById<LinearLayout>(R.id.ll_step_1).visibility = GONE
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationRepeat(p0: Animator?) {
                }

            })

            animatorSet.playTogether(rotateNailAnimator, translationXNailAnimator, translationYNailAnimator,
                    step1AlphaAnimator, step1TranslationXAnimator1, step2AlphaAnimator, step2TranslationXAnimator1)

            // The duration on the set applies to every child animator. It equals the duration used
            // by hide/show, so the pin, the cards and the hole fades finish together.
            animatorSet.duration = mDuration
            animatorSet.start()

            // These run alongside the AnimatorSet. hide(0) darkens item 0's hole until it is
            // closed, and show(1) fades item 1's hole open.
            hide(0)
            show(1)
        }

        findViewById<ShapeButton>(R.id.btn_step_2).setOnClickListener {
            val animatorSet = AnimatorSet()
            // 图钉旋转90度至0度
            val rotateNailAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_nail), "rotation", 90F, 0F)
            // 图钉当前x坐标 -> 顶部向左切换的x坐标
            val startX = mLocations[1].rect.left.toFloat() - 42.toDp()
            // The pin swings back to 0 degrees and ends 58dp left of item 2's right edge, at item
            // 2's bottom. btn_step_3 starts from these same values.
            val endX = mLocations[2].rect.right.toFloat() - 58.toDp()
            val translationXNailAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_nail), "translationX", startX, endX)
            // 图钉当前y坐标 -> 移动至第三项底部
            val startY =  mLocations[1].rect.top.toFloat() + 40.toDp()
            val endY =  mLocations[2].rect.bottom.toFloat()
            val translationYNailAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_nail), "translationY", startY, endY)
            // 引导2消失
            val step2AlphaAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_2), "alpha", 1F, 0F)
            // The outgoing step 2 card takes its start values from the step 3 card and gets the
            // same X and Y motion, so the two cards travel as one.
            val step2TranslationXAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_2), "translationX",
                findViewById<LinearLayout>(R.id.ll_step_3).x,
                findViewById<LinearLayout>(R.id.ll_step_3).x + 60.toDp())
            // The Y target is 80dp below item 2's bottom, the same y that init gives the step 4
            // card.
            val step2TranslationYAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_2), "translationY",
                findViewById<LinearLayout>(R.id.ll_step_3).y,
                mLocations[2].rect.bottom.toFloat() + 80.toDp())
            // 引导3显示
            val step3AlphaAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_3), "alpha", 0F, 1F)
            val step3TranslationXAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_3), "translationX",
                findViewById<LinearLayout>(R.id.ll_step_3).x,
                findViewById<LinearLayout>(R.id.ll_step_3).x + 60.toDp())
            val step3TranslationYAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_3), "translationY",
                findViewById<LinearLayout>(R.id.ll_step_3).y,
                mLocations[2].rect.bottom.toFloat() + 80.toDp())

            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator?) {
                    findViewById<LinearLayout>(R.id.ll_step_3).visibility = VISIBLE
                }

                override fun onAnimationEnd(p0: Animator?) {
                    findViewById<LinearLayout>(R.id.ll_step_2).visibility = GONE
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationRepeat(p0: Animator?) {
                }

            })

            animatorSet.playTogether(rotateNailAnimator, translationXNailAnimator, translationYNailAnimator,
                step2AlphaAnimator, step2TranslationXAnimator1, step2TranslationYAnimator1,
                step3AlphaAnimator, step3TranslationXAnimator1, step3TranslationYAnimator1)

            animatorSet.duration = mDuration
            animatorSet.start()

            hide(1)
            show(2)
        }

        findViewById<ShapeButton>(R.id.btn_step_3).setOnClickListener {
            val animatorSet = AnimatorSet()
            // 图钉旋转0度至-180度
            val rotateAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_nail), "rotation", 0F, -180F)
            // 图钉当前x坐标 -> 底部向右切换的x坐标
            val startX = mLocations[2].rect.right.toFloat() - 58.toDp()
            // The end x is item 3's left edge plus one eighth of (screen width minus 48dp), the
            // same eighth-width term used for the first pin position.
            val endX = mLocations[3].rect.left.toFloat() + (context.getScreenWidth() - 48.toDp()) / 8
            val translationXNailAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_nail), "translationX", startX, endX)
            // 图钉当前y坐标 -> 移动至第四项向上偏移50
            val startY =  mLocations[2].rect.bottom.toFloat()
            // The pin stops 50dp above item 3's top.
            val endY =  mLocations[3].rect.top.toFloat() - 50.toDp()
            val translationYNailAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_nail), "translationY", startY, endY)
            // 引导3消失
            val step3AlphaAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_3), "alpha", 1F, 0F)
            // As in step 2, the outgoing card copies the incoming card's start values. Both move
            // 20dp left and 60dp up while they crossfade.
            val step3TranslationXAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_3), "translationX",
                findViewById<LinearLayout>(R.id.ll_step_4).x,
                findViewById<LinearLayout>(R.id.ll_step_4).x - 20.toDp())
            val step3TranslationYAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_3), "translationY",
                findViewById<LinearLayout>(R.id.ll_step_4).y,
                findViewById<LinearLayout>(R.id.ll_step_4).y - 60.toDp())
            // 引导4显示
            val step4AlphaAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_4), "alpha", 0F, 1F)
            val step4TranslationXAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_4), "translationX",
                findViewById<LinearLayout>(R.id.ll_step_4).x,
                findViewById<LinearLayout>(R.id.ll_step_4).x - 20.toDp())
            val step4TranslationYAnimator1 = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_step_4), "translationY",
                findViewById<LinearLayout>(R.id.ll_step_4).y,
                findViewById<LinearLayout>(R.id.ll_step_4).y - 60.toDp())

            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator?) {
                    findViewById<LinearLayout>(R.id.ll_step_4).visibility = VISIBLE
                }

                override fun onAnimationEnd(p0: Animator?) {
                    findViewById<LinearLayout>(R.id.ll_step_3).visibility = GONE
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationRepeat(p0: Animator?) {
                }

            })

            animatorSet.playTogether(rotateAnimator, translationXNailAnimator, translationYNailAnimator,
                step3AlphaAnimator, step3TranslationXAnimator1, step3TranslationYAnimator1,
                step4AlphaAnimator, step4TranslationXAnimator1, step4TranslationYAnimator1)

            animatorSet.duration = mDuration
            animatorSet.start()

            hide(2)
            show(3)
        }

        findViewById<ShapeButton>(R.id.btn_step_4).setOnClickListener {
           // Nothing here closes the guide. The view stays attached until remove is called, for
           // example from this listener.
           mListener?.invoke()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until addLocations has supplied rectangles.
        if (mLocations.isNullOrEmpty()) {
            return
        }

        // Drawing goes into an offscreen layer so that the clearing mode below only erases pixels
        // of the dim layer. Without it, the holes would erase whatever lies beneath the overlay
        // instead of revealing it.
        val layerId = canvas.saveLayer(0F, 0F, canvas.width.toFloat(), canvas.height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

        // The dim fill is black with alpha mMaxColor, 204 of 255, which is 80% opacity.
        canvas.drawColor(ColorUtils.setAlphaComponent(Color.BLACK, mMaxColor))

        val paint = Paint().apply {
            isAntiAlias = true
            // SRC_OUT keeps the source only where the destination is empty, and its output alpha
            // is source alpha times (1 − destination alpha). With a transparent source that
            // product is 0, so each shape drawn with this paint clears the dim layer.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            color = Color.TRANSPARENT
        }

        // A hole is cut for each index whose isClips flag is true. The lists line up because both
        // isClips and mLocations hold four entries.
        mLocations.forEachIndexed { index, item ->
            if (isClips[index]) {
                canvas.drawRoundRect(RectF(item.rect), item.radius, item.radius, paint)
            }
        }

        // The clearing mode is removed before the second pass so the patches are painted normally
        // on top of the composited overlay.
        paint.xfermode = null
        canvas.restoreToCount(layerId)

        // The second pass paints each flagged item's animated black patch over its hole. With
        // show's 204 → 0, the hole first matches the surrounding dimness and then turns fully
        // clear.
        mLocations.forEachIndexed { index, item ->
            if (isDiggingHoles[index]) {
                paint.color = item.color
                canvas.drawRoundRect(RectF(item.rect), item.radius, item.radius, paint)
            }
        }
    }

    @Throws(Exception::class)
    fun addLocations(vararg locations: Location) {
        // Any count other than four throws before the list is touched, so earlier locations are
        // kept.
        if (locations.size != 4) {
            throw Exception("需要4个布局位置")
        }
        mLocations.clear()
        mLocations.addAll(locations)
        // Requests a redraw with the new rectangles.
        postInvalidate()
    }

    @Throws(Exception::class)
    fun show(activity: AppCompatActivity) {
        // init throws unless four locations were added, so addLocations must be called first. A
        // second call while the view is still attached fails in addView, because the view already
        // has a parent.
        init()
        val container = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun remove(activity: AppCompatActivity) {
        val container = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        container.removeView(this)
    }

    fun setOnListener(listener: () -> Unit) {
        this.mListener = listener
    }

    private fun init() {
        // Every later step indexes items 0 to 3, so anything other than four locations is rejected
        // here as well.
        if (mLocations.size != 4) {
            throw Exception("需要4个布局位置")
        }
        // 重置步骤
        mStep = 0

        // 设置第一项绘制透明度
        mLocations[0].color = ColorUtils.setAlphaComponent(Color.BLACK, mMinColor)

        // 重置第一项的是否挖洞标识
        isClips = mutableListOf(true, false, false, false)

        // 重置所有项的是否显示蒙层标识
        isDiggingHoles = mutableListOf(false, false, false, false)

        // 定位图钉位置
        findViewById<LinearLayout>(R.id.ll_nail).x = (mLocations[0].rect.right - 15.toDp() - (context.getScreenWidth() - 48.toDp()) / 8 - 12.toDp()).toFloat()
        // Example for the x set above: with a screen width of 1080 and 48.toDp() at 144, the
        // eighth-width term is (1080 − 144) / 8 = 117 by integer division. That value is
        // subtracted together with 15dp and 12dp from item 0's right edge.
        findViewById<LinearLayout>(R.id.ll_nail).y = mLocations[0].rect.bottom.toFloat()

        // 定位Step布局位置
        findViewById<LinearLayout>(R.id.ll_step_1).x = (context.getScreenWidth() / 2).toFloat() - 100.toDp()
        // The first card sits 100dp left of the screen centre and 75dp below item 0.
        findViewById<LinearLayout>(R.id.ll_step_1).y = mLocations[0].rect.bottom.toFloat() + 75.toDp()
        findViewById<LinearLayout>(R.id.ll_step_1).visibility = VISIBLE
        // The step 2 card starts exactly on the step 1 card so the first transition is a crossfade
        // in place.
        findViewById<LinearLayout>(R.id.ll_step_2).x = (context.getScreenWidth() / 2).toFloat() - 100.toDp()
        findViewById<LinearLayout>(R.id.ll_step_2).y = mLocations[0].rect.bottom.toFloat() + 75.toDp()
        findViewById<LinearLayout>(R.id.ll_step_2).visibility = GONE
        // The step 3 card is placed 60dp left of step 2 at the same height.
        findViewById<LinearLayout>(R.id.ll_step_3).x = findViewById<LinearLayout>(R.id.ll_step_2).x - 60.toDp()
        findViewById<LinearLayout>(R.id.ll_step_3).y = findViewById<LinearLayout>(R.id.ll_step_2).y
        findViewById<LinearLayout>(R.id.ll_step_3).visibility = GONE
        // The step 4 card returns to step 2's x and sits 80dp below item 2, where step 2's
        // animation also sends the outgoing card.
        findViewById<LinearLayout>(R.id.ll_step_4).x = findViewById<LinearLayout>(R.id.ll_step_3).x + 60.toDp()
        findViewById<LinearLayout>(R.id.ll_step_4).y = mLocations[2].rect.bottom.toFloat() + 80.toDp()
        findViewById<LinearLayout>(R.id.ll_step_4).visibility = GONE
    }

    private fun show(step: Int) {
        // The patch alpha animates from 204 to 0, so a hole that starts matching the dim layer
        // fades fully open.
        val animator = ValueAnimator.ofInt(mMaxColor, mMinColor)
        animator.duration = mDuration
        // animatedValue is read through toString().toInt(). Each frame rewrites the item's color
        // and redraws.
        animator.addUpdateListener { valueAnimator ->
            mLocations[step].color = ColorUtils.setAlphaComponent(Color.BLACK, valueAnimator.animatedValue.toString().toInt())
            postInvalidate()
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                // 开启裁剪
                isClips[step] = true

                // 开启绘制
                isDiggingHoles[step] = true

                postInvalidate()
            }

            override fun onAnimationEnd(p0: Animator?) {
                // 禁用绘制
                isDiggingHoles[step] = false

                postInvalidate()
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationRepeat(p0: Animator?) {
            }

        })

        animator.start()
    }

    private fun hide(step: Int) {
        // This is the reverse of show: the patch darkens from 0 to 204 until it matches the dim
        // layer.
        val animator = ValueAnimator.ofInt(mMinColor, mMaxColor)
        animator.duration = mDuration
        animator.addUpdateListener { valueAnimator ->
            mLocations[step].color = ColorUtils.setAlphaComponent(Color.BLACK, valueAnimator.animatedValue.toString().toInt())
            postInvalidate()
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                // 开启裁剪
                isClips[step] = true

                // 开启绘制
                isDiggingHoles[step] = true

                postInvalidate()
            }

            override fun onAnimationEnd(p0: Animator?) {
                // 关闭裁剪
                isClips[step] = false

                // 禁用绘制
                isDiggingHoles[step] = false

                postInvalidate()
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationRepeat(p0: Animator?) {
            }

        })

        animator.start()
    }

    /**
     * Holds the data for one highlighted item: its rectangle, its corner radius and its patch
     * color. The default alpha of 204 equals mMaxColor, and the animators in show/hide overwrite
     * color on every frame.
     */
    data class Location(
        var rect: Rect = Rect(),
        var radius: Float = 0F,
        var color: Int = ColorUtils.setAlphaComponent(Color.BLACK, 204)
    )
}
