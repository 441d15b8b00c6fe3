/*
 * Runs an animation in which avatars from randomly picked seats fly into a car image that has
 * driven to the middle of the screen, and a button that posts a notification using a downloaded
 * large icon. The select button adds a seat and, depending on which car animator exists and is
 * running, sends the car toward the center or starts that seat's head flight at once. When the
 * center trip ends it launches a flight for every pending seat. Each finished flight moves its
 * seat from mSelectedPositions to mDeletePositions, and the last one to finish either sends the
 * car back to its start or, once mMaxSize seats are used, flies the employer head in before the
 * car exits right. Reset raises isReset so that listeners fired by its cancels only clean up, then
 * clears all state and puts the car back.
 */
package com.zaldero.app.live.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.NotificationManager
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import coil.target.Target
import com.weldatro.framework.extends_.ImageLoaderFactory
import com.weldatro.framework.extends_.getScreenWidth
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.SeatInfo
import com.zaldero.app.live.weight.LiveMicrophoneView
import com.zaldero.app.live.weight.LiveTopMicView
import com.zaldero.app.live.weight.LiveWorkerMicView
import kotlin.random.Random

/**
 * Screen for the car animation; all of its state lives in the fields below and changes only from
 * the button click handlers and animator listeners.
 */
class TestActivity : BaseFloatActivity() {

    /**
     * Makes the status bar transparent with dark mode and adds the translucent status and
     * navigation flags, so the layout can reach behind the system bars together with
     * isFitsSystemWindows.
     */
    override fun resetStatusBar() {
        super.resetStatusBar()
        
        setStatusBarTransparent()
        setDarkMode()

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    override fun getContentView(): Int {
        return R.layout.activity_live_test
    }


    /**
     * Fixed length in ms of the bottom, right and head flights; mCarMoveToBottomDuration is also
     * reset to this value.
     */
    private val mDuration = 3000L
    /**
     * Cap on seats picked per round, counting seats in flight and seats already carried; reaching
     * it replaces the return trip with the employer flight and the exit to the right.
     */
    private var mMaxSize = 5

    /**
     * Car position recorded when it first moves toward the center, before any translation; every
     * car translation is an offset from it, and reset puts the car back there.
     */
    private var mCarPointF: PointF? = null
    private var mHeadPointF: PointF? = null

    /**
     * Seats picked whose head has not yet finished flying to the car; a seat leaves this list when
     * its flight ends.
     */
    private var mSelectedPositions = mutableListOf<Int>()
    /**
     * Seats whose head already reached the car this round; they are not picked again until reset
     * and still count toward mMaxSize.
     */
    private var mDeletePositions = mutableListOf<Int>()

    /**
     * Non-null from the first center trip until a bottom trip ends, either normally or by cancel;
     * the select handler reads null as "car is at its start".
     */
    private var mCarMoveToCenterAnimator: AnimatorSet? = null
    private var mCarMoveToBottomAnimator: AnimatorSet? = null
    private var mCarMoveToRightAnimator: AnimatorSet? = null
    private var mEmployerHeadAnimator: AnimatorSet? = null
    /**
     * Per seat, the head copy added to cl_container during its flight, so reset can remove any
     * that are still flying.
     */
    private var mSelectedPositionImageViews = mutableMapOf<Int, ImageView>()
    /**
     * Per seat, the running flight AnimatorSet; hasHeadMoveAnimatorRunning checks whether this map
     * is empty.
     */
    private var mSelectedPositionAnimators = mutableMapOf<Int, AnimatorSet>()

    /**
     * Duration of the next trip to the center, set to how long the last bottom trip actually ran,
     * so a car called back midway returns in the time it spent driving away. Example: a bottom
     * trip cancelled after 1200 ms gives a 1200 ms trip back.
     */
    private var mCarMoveToBottomDuration: Long = 3000
    /**
     * Wall-clock time at which the current bottom trip started.
     */
    private var mCarMoveToBottomTime: Long = 0

    /**
     * Screen y of the bottom edge of ll_content, computed once on first use; that use follows a
     * click, so the layout has been measured. Example: top at 300 and height 600 give 900.
     */
    private val mCenterY by lazy {
        val location = IntArray(2)
        findViewById<LinearLayout>(R.id.ll_content).getLocationOnScreen(location)

        location[1] + findViewById<LinearLayout>(R.id.ll_content).height
    }


    /**
     * Wires the select, reset and notification buttons.
     */
    override fun initListener() {
        findViewById<Button>(R.id.btn_select).setOnClickListener {
            // Ignores the click once picked plus carried seats reach the cap.
            if (mSelectedPositions.size + mDeletePositions.size >= mMaxSize) return@setOnClickListener
            val selectedPosition = getSelectedPosition()
            mSelectedPositions.add(selectedPosition)
            // No center animator means the car is at its start, either because it never moved or
            // because a finished bottom trip cleared both animators.
            if (mCarMoveToCenterAnimator == null) {
                //开始移动至中点
                startCarMoveToCenter()
            } else {
                // The car is parked at the center and not leaving, so this seat's head can fly
                // right away. If the center trip is still running, the new seat just stays in the
                // list and the trip's end listener handles it.
                if (mCarMoveToCenterAnimator?.isRunning == false
                    && mCarMoveToBottomAnimator == null
                ) {
                    //开始麦位向上移动
                    startHeadMoveAnimator(selectedPosition)
                }
                // The car is driving back. Cancel runs the bottom end listener, which clears both
                // animators and stores the elapsed time as the next center duration. The car then
                // heads back to the center from where it stopped.
                if (mCarMoveToBottomAnimator != null
                    && mCarMoveToBottomAnimator?.isRunning == true
                ) {
                    //切换至
                    mCarMoveToBottomAnimator?.cancel()
                    //开始移动至中点
                    startCarMoveToCenter()
                }
            }
        }
        findViewById<Button>(R.id.btn_reset).setOnClickListener {
            reset()
        }
        // Downloads an image with Coil and, once it loads, posts a notification with it as the
        // large icon; if loading fails, nothing is posted.
        findViewById<Button>(R.id.btn_notify).setOnClickListener {

            /**
             * 任意设置一个图片的地址
             */
            val src =
                "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg3.duitang.com%2Fuploads%2Fitem%2F201508%2F25%2F20150825223259_ds5rL.jpeg&refer=http%3A%2F%2Fimg3.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635583916&t=81eb4c3d1cf068d400dee7017e687861"
            // The request's target receives the loaded drawable; onStart and onError do nothing.
            val request =
                ImageRequest.Builder(mContext).data(src)
                    .target(object : Target {

                        override fun onStart(placeholder: Drawable?) {
                        }

                        override fun onError(error: Drawable?) {
                        }

                        override fun onSuccess(result: Drawable) {
                            // Builds the notification on channel id voice_video_call with maximum
                            // priority and public visibility; setOngoing(true) keeps the user from
                            // swiping it away.
                            val builder = NotificationCompat.Builder(
                                mContext,
                                "voice_video_call"
                            )
                                .setContentTitle("啊实打实的sad按时按时")
                                .setCategory("call")
                                .setContentText("123123")
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.mipmap.icon)
                                .setLargeIcon((result as BitmapDrawable).bitmap)
                                .setOnlyAlertOnce(false)
                                .setOngoing(true)
                            val notification = builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .build()
                            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            // Uses a fixed tag plus a random id from 0 to 9999, so repeated
                            // presses normally add separate notifications instead of replacing
                            // one.
                            notificationManager.notify("message", Random.nextInt(0, 10000), notification)
                        }

                    }).build()
            val imageLoader = ImageLoaderFactory.getImageLoader(mContext)
            imageLoader.enqueue(request)

        }
    }

    override fun init() {
        initData()
    }

    /**
     * Sends the host, employer and eight list seats to the three seat views; reset calls this
     * again so the views get their seat data anew after the animations changed them.
     */
    private fun initData() {


        findViewById<LiveTopMicView>(R.id.ll_top).setHostInfo(
            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg3.duitang.com%2Fuploads%2Fitem%2F201508%2F25%2F20150825223259_ds5rL.jpeg&refer=http%3A%2F%2Fimg3.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635583916&t=81eb4c3d1cf068d400dee7017e687861",
                nickName = "张三",
            )
        )

        findViewById<LiveTopMicView>(R.id.ll_top).setEmployerInfo(
            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F0119d95c482e8fa801213f26847b0f.jpg%402o.jpg&refer=http%3A%2F%2Fimg.zcool.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635583916&t=66fd85655d197abcd46ee847dc26c9b0",
                nickName = "猪八戒",
            )
        )


        val listAll = mutableListOf<SeatInfo>(
            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F202004%2F09%2F20200409225605_xuMGc.thumb.1000_0.jpeg&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635406770&t=acf4d2c43fa481bc3805b71899463319",
                nickName = "小雨",
            ),
            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Finews.gtimg.com%2Fnewsapp_bt%2F0%2F13650186776%2F1000.jpg&refer=http%3A%2F%2Finews.gtimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635406895&t=296506926d3c34468fa84bc5185819a7",
                nickName = "南青",
            ),
            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Finews.gtimg.com%2Fnewsapp_bt%2F0%2F13779050649%2F1000.jpg&refer=http%3A%2F%2Finews.gtimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635406895&t=f3c6edc66b39d1868c5647509eb7f9e7",
                nickName = "映冬",
            ),
            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwww.zzvips.com%2Fuploads%2Fallimg%2F200910%2F2309212S1-6.jpg&refer=http%3A%2F%2Fwww.zzvips.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635406895&t=7e5d56ef61aa318e55f3e5957877c6b2",
                nickName = "诗寒",
            ),
            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F202003%2F13%2F20200313084309_kMUGe.thumb.400_0.jpeg&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635406895&t=e5513726524f0625e73a39d51482869b",
                nickName = "芷容",
            ),

            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwww.zzvips.com%2Fuploads%2Fallimg%2F200910%2F2309216155-1.jpg&refer=http%3A%2F%2Fwww.zzvips.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635407338&t=07bd5b71bc2d7e1a1f7c60e11205c2e4",
                nickName = "亦旋",
            ),
            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwww.keaidian.com%2Fuploads%2Fallimg%2F190720%2F20140352_13.jpeg&refer=http%3A%2F%2Fwww.keaidian.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635407338&t=c18ab8dd18e5c2407fe14b2e328451eb",
                nickName = "山荷",
            ),
            SeatInfo(
                avatar = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F201807%2F11%2F20180711091819_olevq.thumb.400_0.jpg&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1635407397&t=e58edade7c1380b388dafec1424a7b04",
                nickName = "若巧",
            ),
        )

        // Positions picked later are looked up in rv_mic by adapter position, so they index into
        // this list.
        findViewById<LiveWorkerMicView>(R.id.ll_mic).setMicInfoListAll(listAll)

    }


    /**
     * 获取选择的位置信息
     * @return 位置
     */
    private fun getSelectedPosition(): Int {
        // Draws from 0 to 6, so the eighth seat in the list is never picked. The cap of five means
        // at most four of these seven values are taken when this runs, so the retry always finds a
        // free value.
        val nextInt = Random.nextInt(0, 7)
        //随机数重复，使用递归生成不同的值
        return if (mSelectedPositions.contains(nextInt) || mDeletePositions.contains(nextInt)) {
            getSelectedPosition()
        } else {
            nextInt
        }
    }


    /**
     * 开始车辆移动至中心
     */
    private fun startCarMoveToCenter() {
        //记录车辆初始位置
        if (mCarPointF == null) {
            // Recorded once, on the first trip, while the car has no translation.
            mCarPointF = PointF(findViewById<ImageView>(R.id.iv_car).x, findViewById<ImageView>(R.id.iv_car).y)
        }
        // Start offsets are the car's current displacement from its recorded start, so a trip
        // begun after a cancelled bottom trip continues from where the car stopped.
        val x1 = findViewById<ImageView>(R.id.iv_car).x - mCarPointF!!.x
        // The target translation puts the car's center at the horizontal middle of the screen.
        // Example: screen width 1080, start x 40 and car width 200 give 540 - 40 - 100 = 400.
        val x2 = getScreenWidth(this) / 2f - mCarPointF!!.x - findViewById<ImageView>(R.id.iv_car).width / 2
        val y1 = findViewById<ImageView>(R.id.iv_car).y - mCarPointF!!.y
        // Centers the car vertically on mCenterY in the same way.
        val y2 = mCenterY.toFloat() - mCarPointF!!.y - findViewById<ImageView>(R.id.iv_car).height / 2


        val translationX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_car),
            "translationX",
            x1,
            x2
        )
        val translationY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_car),
            "translationY",
            y1,
            y2
        )

        // Grows the car to double size while it moves; scaling works around the view's pivot, the
        // center by default, so the car stays centered on its target.
        val scaleX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_car),
            "scaleX",
            findViewById<ImageView>(R.id.iv_car).scaleX,
            2f
        )
        val scaleY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_car),
            "scaleY",
            findViewById<ImageView>(R.id.iv_car).scaleY,
            2f
        )
        // Uses mCarMoveToBottomDuration, which is mDuration for the first trip and the measured
        // bottom time after a called-back trip.
        mCarMoveToCenterAnimator = AnimatorSet().apply {
            duration = mCarMoveToBottomDuration
        }
        mCarMoveToCenterAnimator?.playTogether(translationX, translationY, scaleX, scaleY)
        mCarMoveToCenterAnimator?.addListener(object : Animator.AnimatorListener {
            // Launches a flight for every seat still pending, including seats added while the car
            // was moving; during reset it returns early.
            override fun onAnimationEnd(animation: Animator) {
                println("onAnimationEnd")
                if (isReset) {
                    return
                }
                //判断是否有需要移动的
                //开始麦位向上移动
                for (position in mSelectedPositions) {
                    startHeadMoveAnimator(position)
                }
            }

            // Android calls onAnimationEnd after onAnimationCancel, so this runs alongside the end
            // callback. The center trip is cancelled only in reset, where both callbacks return
            // early.
            override fun onAnimationCancel(animation: Animator) {
                println("onAnimationCancel")
                if (isReset) {
                    return
                }
                //判断是否有需要移动的
                //开始麦位向上移动
                for (position in mSelectedPositions) {
                    startHeadMoveAnimator(position)
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        mCarMoveToCenterAnimator?.start()
    }

    /**
     * 开始车移动至最下面
     */
    private fun startCarMoveToBottom() {

        // Starts from the center offsets, computed as in startCarMoveToCenter rather than read
        // from the car, and ends at zero translation and normal scale, which is the recorded start
        // position.
        val x1 = getScreenWidth(this) / 2f - mCarPointF!!.x - findViewById<ImageView>(R.id.iv_car).width / 2
        val x2 = 0f
        val y1 = mCenterY.toFloat() - mCarPointF!!.y - findViewById<ImageView>(R.id.iv_car).height / 2
        val y2 = 0f

        val translationX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_car),
            "translationX",
            x1,
            x2
        )
        val translationY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_car),
            "translationY",
            y1,
            y2
        )

        val scaleX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_car),
            "scaleX",
            findViewById<ImageView>(R.id.iv_car).scaleX,
            1f
        )
        val scaleY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_car),
            "scaleY",
            findViewById<ImageView>(R.id.iv_car).scaleY,
            1f
        )
        // Fixed mDuration, unlike the center trip.
        mCarMoveToBottomAnimator = AnimatorSet().apply {
            duration = mDuration
        }
        mCarMoveToBottomAnimator?.playTogether(translationX, translationY, scaleX, scaleY)

        mCarMoveToBottomAnimator?.addListener(object : Animator.AnimatorListener {
            // This first listener records when the trip starts so its length can be measured.
            override fun onAnimationStart(animator: Animator) {
                mCarMoveToBottomTime = System.currentTimeMillis()
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })

        // The end callback also runs when the select handler cancels this trip. Outside reset it
        // clears both car animators, which tells the select handler the car is at rest, and stores
        // the elapsed time for the next center trip.
        mCarMoveToBottomAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                if (!isReset) {
                    mCarMoveToCenterAnimator = null
                    mCarMoveToBottomAnimator = null
                    mCarMoveToBottomDuration = System.currentTimeMillis() - mCarMoveToBottomTime
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        mCarMoveToBottomAnimator?.start()
    }

    /**
     * 开始车移动至最右侧
     */
    private fun startCarMoveToRight() {

        // Starts from the center x offset and drives until the translation equals the screen
        // width, which moves the car past the right edge; the y position and doubled scale stay as
        // they are.
        val x1 = getScreenWidth(this) / 2f - mCarPointF!!.x - findViewById<ImageView>(R.id.iv_car).width / 2
        val x2 = getScreenWidth(this).toFloat()

        val translationX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_car),
            "translationX",
            x1,
            x2
        )
        mCarMoveToRightAnimator = AnimatorSet().apply {
            duration = mDuration
        }
        mCarMoveToRightAnimator?.play(translationX)

        mCarMoveToRightAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })

        mCarMoveToRightAnimator?.start()
    }

    /**
     * 开始麦位向上移动至车辆
     * @param position 位置
     */
    private fun startHeadMoveAnimator(position: Int) {
        // Both lookups return null when the seat's row has no bound view holder. In that case
        // nothing is animated or recorded, and the seat stays in mSelectedPositions.
        val headView =
            findViewById<LiveWorkerMicView>(R.id.ll_mic).findViewById<RecyclerView>(R.id.rv_mic)
                .findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ImageView>(
                    R.id.iv_head
                )

        val micView =
            findViewById<LiveWorkerMicView>(R.id.ll_mic).findViewById<RecyclerView>(R.id.rv_mic)
                .findViewHolderForAdapterPosition(position)?.itemView?.findViewById<LiveMicrophoneView>(
                    R.id.live_mic
                )

        // Holds the placeholder seat view so the flight's end listener can fade it out and remove
        // it.
        var microphoneView: LiveMicrophoneView? = null

        // Places a reset copy of the seat view at the original's screen coordinates in
        // cl_container and fades the original out over 300 ms, so the seat looks empty while the
        // head is away.
        micView?.apply {
            val location = IntArray(2)

            this.getLocationOnScreen(location)
            val x1 = location[0].toFloat()
            val y1 = location[1].toFloat()

            microphoneView = LiveMicrophoneView(mContext).also {
                it.restSeat()
                it.setMicIndex(position + 1)
                it.setUserName("哈哈")
                val layoutParams = ConstraintLayout.LayoutParams(
                    width,
                    height
                )
                // Anchored to the parent's top-left, so the x and y set below position it by
                // absolute offset.
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container).addView(it, layoutParams)
                it.x = x1
                it.y = y1
            }



            this.animate().alpha(0f).setDuration(300).start()
        }

        // Copies the head drawable into a new ImageView that does the flying, leaving the row's
        // own view in place.
        headView?.apply {
            //操作头像
            val location = IntArray(2)
            this.getLocationOnScreen(location)
            val x1 = location[0].toFloat()
            val y1 = location[1].toFloat()
            val drawable = this.drawable

            val imageView = ImageView(mContext).also {
                it.setImageDrawable(drawable)
            }
            //加入集合
            mSelectedPositionImageViews[position] = imageView
            val layoutParams = ConstraintLayout.LayoutParams(width, height)
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // Inserted at the car's index, which pushes the car above it in drawing order, so the
            // head passes beneath the car.
            this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container).addView(
                imageView,
                this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container)
                    .indexOfChild(this@TestActivity.findViewById<ImageView>(R.id.iv_car)),
                layoutParams
            )
            imageView.x = x1
            imageView.y = y1

            // The x1 terms cancel, so the target is the screen middle minus half the head width;
            // for example, width 1080 and head 120 give 480. The y target centers the head on the
            // car's current top edge; for example, car y 1500 and head height 120 give 1440.
            val x2 = getScreenWidth(this@TestActivity) / 2f - x1 - width / 2 + x1
            val y2 = this@TestActivity.findViewById<ImageView>(R.id.iv_car).y - y1 - height / 2 + y1

            if (mHeadPointF == null) {
                mHeadPointF = PointF(x2, y2)
            }

            // Each head flight lasts mDuration and is stored in mSelectedPositionAnimators, so
            // completion and reset can find it.
            val set = AnimatorSet()
            val translationX = ObjectAnimator.ofFloat(
                imageView,
                "translationX",
                x1,
                x2
            )
            val translationY = ObjectAnimator.ofFloat(
                imageView,
                "translationY",
                y1,
                y2
            )
            set.duration = mDuration
            set.playTogether(translationX, translationY)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                // Outside reset this restores the original seat, fades out and then removes the
                // placeholder, and moves the seat from pending to carried. It also drops the seat
                // from both maps before checking whether other flights remain.
                override fun onAnimationEnd(animator: Animator) {
                    //不需要了，直接从布局容器移除掉
                    if (!isReset) {
                        micView?.animate()?.alpha(1f)?.setDuration(300)?.start()

                        microphoneView?.animate()?.alpha(0f)?.setDuration(300)
                            ?.setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator?) {
                                }

                                override fun onAnimationEnd(animation: Animator?) {
                                    this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container).removeView(
                                        microphoneView
                                    )
                                }

                                override fun onAnimationCancel(animation: Animator?) {
                                }

                                override fun onAnimationRepeat(animation: Animator?) {
                                }

                            })?.start()


                        mSelectedPositions.remove(position)
                        mDeletePositions.add(position)
                        this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container).removeView(imageView)
                        mSelectedPositionImageViews.remove(position)
                        // Removing this seat's animator first is what lets the last flight to
                        // finish see an empty map and start the next phase.
                        mSelectedPositionAnimators.remove(position)

                        //当所有麦位上升完成
                        if (!hasHeadMoveAnimatorRunning()) {

                            //已加载满，调整至车满的动画
                            if (mSelectedPositions.size + mDeletePositions.size >= mMaxSize) {
                                //主持人麦位向上移动
                                startEmployerHeadMoveAnimator()
                            } else {
                                //开始移动至底部
                                startCarMoveToBottom()
                            }
                        }

                    } else {
                        // During reset this cancels the original's fade-out, shows it fully and
                        // removes the placeholder. It leaves the maps untouched, because reset is
                        // iterating over them while it cancels.
                        micView?.animate()?.cancel()
                        micView?.alpha = 1f
                        this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container).removeView(microphoneView)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            set.start()
            mSelectedPositionAnimators[position] = set
        }

    }

    /**
     * 开始主持人麦位向上移动至车辆
     */
    private fun startEmployerHeadMoveAnimator() {
        // Flies the employer head from the top view into the car, using the same copying, layering
        // and target math as the seat flights.
        val headView = findViewById<LiveTopMicView>(R.id.ll_top).findViewById<LiveMicrophoneView>(R.id.mic_employer)
            .findViewById<ImageView>(R.id.iv_head)

        headView?.apply {
            //操作头像
            val location = IntArray(2)
            this.getLocationOnScreen(location)
            val x1 = location[0].toFloat()
            val y1 = location[1].toFloat()
            val drawable = this.drawable

            // The original shows the empty icon while its copy flies; reset calls initData, which
            // sends the employer's seat data to the top view again.
            this.setImageResource(R.drawable.ic_microphone_empty)

            val imageView = ImageView(mContext).also {
                it.setImageDrawable(drawable)
            }
            val layoutParams = ConstraintLayout.LayoutParams(width, height)
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container).addView(
                imageView,
                this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container)
                    .indexOfChild(this@TestActivity.findViewById<ImageView>(R.id.iv_car)),
                layoutParams
            )
            imageView.x = x1
            imageView.y = y1

            val x2 = getScreenWidth(this@TestActivity) / 2f - x1 - width / 2 + x1
            val y2 = this@TestActivity.findViewById<ImageView>(R.id.iv_car).y - y1 - height / 2 + y1

            val set = AnimatorSet()
            val translationX = ObjectAnimator.ofFloat(
                imageView,
                "translationX",
                x1,
                x2
            )
            val translationY = ObjectAnimator.ofFloat(
                imageView,
                "translationY",
                y1,
                y2
            )
            set.duration = mDuration
            set.playTogether(translationX, translationY)
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                // The copy is removed in both branches; only outside reset does the car then leave
                // to the right.
                override fun onAnimationEnd(animator: Animator) {
                    //不需要了，直接从布局容器移除掉
                    if (!isReset) {
                        this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container).removeView(imageView)
                        //开始移动至最右侧
                        startCarMoveToRight()
                    } else {
                        this@TestActivity.findViewById<ConstraintLayout>(R.id.cl_container).removeView(imageView)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            set.start()
            // Kept so reset can cancel it.
            mEmployerHeadAnimator = set
        }
    }

    /**
     * 是否有麦位动画正在移动
     * @return true 表示移动 反之...
     */
    private fun hasHeadMoveAnimatorRunning(): Boolean {
        // True while any seat flight is unfinished, since a flight's entry is removed only when it
        // ends or when reset clears the map.
        return mSelectedPositionAnimators.isNotEmpty()
    }

    /**
     * 重置
     */
    private var isReset = false
    /**
     * isReset stays true for the whole reset, so listener callbacks fired synchronously by the
     * cancels below only clean up and start nothing new; it is set before any cancel and cleared
     * only after everything is cleared.
     */
    private fun reset() {
        isReset = true
        initData()

        mSelectedPositions.clear()
        mDeletePositions.clear()

        // Each cancel runs its listeners' end callbacks immediately. With isReset set, the bottom
        // listener leaves the fields alone, the head listeners restore their seats, and the
        // employer listener removes its copy.
        mCarMoveToCenterAnimator?.cancel()
        mCarMoveToBottomAnimator?.cancel()
        mCarMoveToRightAnimator?.cancel()
        mEmployerHeadAnimator?.cancel()

        // Nulled so the next select click starts a fresh center trip.
        mCarMoveToCenterAnimator = null
        mCarMoveToBottomAnimator = null
        mCarMoveToRightAnimator = null
        mEmployerHeadAnimator = null

        for (animatorValues in mSelectedPositionAnimators.values) {
            animatorValues.cancel()
        }
        mSelectedPositionAnimators.clear()
        // Removes head copies that were still flying, since their end callbacks do not remove them
        // in reset mode.
        for (imageViewValues in mSelectedPositionImageViews.values) {
            findViewById<ConstraintLayout>(R.id.cl_container).removeView(imageViewValues)
        }
        mSelectedPositionImageViews.clear()

        // The next center trip takes the full mDuration again.
        mCarMoveToBottomDuration = mDuration

        // Setting x and y back to the recorded start brings the translation to zero; this is
        // skipped if the car never moved.
        mCarPointF?.apply {
            findViewById<ImageView>(R.id.iv_car).x = this.x
            findViewById<ImageView>(R.id.iv_car).y = this.y
        }

        findViewById<ImageView>(R.id.iv_car).scaleX = 1f
        findViewById<ImageView>(R.id.iv_car).scaleY = 1f
        isReset = false
    }

    /**
     * Returns false, so content is not padded for the system bars and can draw behind the
     * translucent bars.
     */
    override fun isFitsSystemWindows(): Boolean {
        return false
    }
}
