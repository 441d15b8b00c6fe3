/*
 * Shows a tab made of an image and a name, both taken from XML attributes when present, and can
 * animate a countdown on the image. The constructor inflates the tab layout, keeps its image and
 * text views and applies the attributes through setData. setProgress then pushes the remaining
 * time to the image every 16 ms on the main thread. Because only one subscription is stored, a new
 * call cancels the countdown that is already running.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LiveFunctionTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mDisposable: Disposable? = null
    private var mContentView: View? = null
    private var mImgTab: OverImageView? = null
    private var mTvName: TextView? = null


    init {
        mContentView = context.layout(R.layout.include_live_function_tab)
        mImgTab = mContentView?.findViewById(R.id.iv_tab)
        mTvName = mContentView?.findViewById(R.id.tv_fun_name)
        addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        if (attrs != null) {
            val att = context.obtainStyledAttributes(attrs, R.styleable.LiveFunctionTabView)
            val tabName = att.getString(R.styleable.LiveFunctionTabView_liveFunName)
            // Without a liveFunImg attribute the tab falls back to the quick-find drawable, and
            // recycling the array must come after both reads.
            val tabImg = att.getResourceId(
                R.styleable.LiveFunctionTabView_liveFunImg, R.drawable.ic_home_quick_find_someone
            )
            att.recycle()
            setData(tabName, tabImg)
        }
    }


    private fun setData(tabName: String?, tabImg: Int) {
        mTvName?.text = tabName
        mImgTab?.setImageResource(tabImg)
    }

    /**
     * allTime 动画总时间
     * lastTime 动画当前剩余时间
     */
    fun setProgress(allTime: Long, lastTime: Long) {
        var lastProgressTime = lastTime
        Observable.interval(0, 16, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Time drops before drawing. With lastTime 40 the frames draw at 24 and then 8,
                // and at -8 the timer stops; a frame that lands on exactly 0 is still drawn.
                lastProgressTime -= 16
                if (lastProgressTime < 0) {
                    if (mDisposable?.isDisposed == false)
                        mDisposable?.dispose()
                    return@subscribe
                }
                mImgTab?.setProgress(allTime, lastProgressTime)
            }, {

            }, {}, {
                if (mDisposable?.isDisposed == false)
                    mDisposable?.dispose()
                mDisposable = it
            })
    }
}
