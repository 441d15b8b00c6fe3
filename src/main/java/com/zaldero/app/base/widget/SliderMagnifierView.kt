/*
 * Shows a round magnifier above a SliderView: change() snapshots the slider, stretches it 1.5×
 * horizontally, moves this view over the touch point and builds a time label. onDraw() then paints
 * the snapshot, clipped to a circle, with the label below it. initView() must run before
 * attachToView() or change(), and removeToView() detaches the view and clears the snapshot.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R

class SliderMagnifierView : View {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Used as the circle's diameter: the circle is centred at mRadius / 2 with radius mRadius / 2.
     */
    private var mRadius = toDp(80).toFloat()
    private var mScaleX = 1.5f
    private var mScaleY = 1.0f
    private var mText: String? = null
    private var mView: SliderView? = null
    private var mLocation: IntArray = IntArray(2) //位置信息
    private var mRootView: ViewGroup? = null

    private var mBitmap: Bitmap? = null


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn until change() supplies a snapshot, or after removeToView() clears it.
        if (mBitmap == null) return

        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = color(context, R.color.white)

        canvas.drawCircle(mRadius / 2, mRadius / 2, mRadius / 2, paint)


        val paint1 = Paint()
        paint1.isAntiAlias = true

        val path = Path()
        path.addCircle(mRadius / 2, mRadius / 2, mRadius / 2, Path.Direction.CCW)
        // Clipping after the white disc keeps the bitmap and label inside the circle.
        canvas.clipPath(path)


        // Since x is pointX - mRadius / 2, the scaled pixel under pointX lands at the circle's
        // centre, shifted right by 24dp.
        val left = -(mScaleX * (x + mRadius / 2)) + mRadius / 2 + toDp(24)
        val top = (mRadius - (mBitmap!!.height * mScaleY)) / 2

        canvas.drawBitmap(mBitmap!!, left, top, paint1)

        if (!mText.isNullOrEmpty()) {
            val paint2 = Paint()
            paint2.isAntiAlias = true
            paint2.color = color(context, R.color.color_9e)
            paint2.textSize = toDp(10).toFloat()

            val textWidth = paint2.measureText(mText)
            // The label sits one line height plus 2dp below the bitmap's bottom.
            val y = paint2.fontMetrics.bottom - paint2.fontMetrics.ascent + toDp(2)

            val textLeft = (mRadius - textWidth) / 2
            canvas.drawText(mText!!, textLeft, top + mBitmap!!.height + y, paint2)
        }


    }

    fun initView(rootView: ViewGroup) {
        mRootView = rootView
    }

    fun attachToView() {
        // Prevents adding the view to a second parent.
        if (this.parent != null) {
            return
        }
        mRootView?.addView(this)
    }

    fun removeToView() {
        mRootView?.removeView(this)
        mBitmap = null
        mText = null
    }

    fun change(v: SliderView, pointX: Float, pointY: Float, position: Int) {
        mView = v
        v.getLocationOnScreen(mLocation)
        val bitmap = getBitmap(v)
        val matrix = Matrix()
        matrix.setScale(mScaleX, mScaleY) //长和宽放大缩小的比例
        mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)


        //位置信息
        val location = IntArray(2)
        // Fails unless initView() was called first.
        mRootView!!.getLocationOnScreen(location)

        x = pointX - mRadius / 2



        // Places the magnifier's top a diameter plus 20dp above the slider, in root coordinates.
        y = mLocation[1] - location[1] - mRadius - toDp(20)

        if (position != -1) {
            var hour: Int
            var minutes: Int
            if (position == 0) {
                hour = 0
                minutes = 0
            } else {
                // Half-hour steps: position 2 gives 01:30, and position 3 gives 02:00.
                hour = (position + 1) / 2
                minutes = (position + 1) % 2
                if (minutes == 1){
                    minutes = 30
                }
            }

            mText = String.format("%02d:%02d", hour, minutes)
        }

        invalidate()
    }


    private fun getBitmap(v: View): Bitmap {
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()
        return v.drawingCache
    }
}
