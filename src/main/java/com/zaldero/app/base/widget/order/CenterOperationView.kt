/*
 * Shows one operation button made of an image and a name, placed inside a ConstraintLayout. The
 * constructor takes the content view for include_center_operation_btn, keeps its image and text
 * views, and adds it at full width. When XML attributes are given, it reads the name and image
 * from the centerOperationView styleable. After that, setText and setImg each change one part on
 * its own.
 */
package com.zaldero.app.base.widget.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldatro.framework.extends_.layout
import com.zaldero.app.base.R

class CenterOperationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ConstraintLayout(context, attrs, defStyleAttr) {
  private var mImgTab: ImageView? = null
  private var mTvName: TextView? = null
  private var mContentView: View? = null

  init {
    mContentView = context.layout(R.layout.include_center_operation_btn)
    // If either id is missing from the layout, the field stays null and the setters that use it do
    // nothing.
    mImgTab = mContentView?.findViewById(R.id.iv_fun_tab)
    mTvName = mContentView?.findViewById(R.id.tv_fun_name)
    addView(mContentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    attrs?.let {
      val array =context.obtainStyledAttributes(attrs, R.styleable.centerOperationView)
      // A missing operationImg attribute falls back to ic_home_quick_find_someone; a missing
      // operationName gives null, which clears the text.
      setData(array.getString(R.styleable.centerOperationView_operationName),array.getResourceId(R.styleable.centerOperationView_operationImg, R.drawable.ic_home_quick_find_someone))
      array.recycle()
    }
  }

  private fun setData(tabName:String? , tabImg: Int) {
    mTvName?.text = tabName
    mImgTab?.setImageResource(tabImg)
  }
  fun setText(tabName: String) {
    mTvName?.text = tabName
  }

  fun setImg(tabImg: Int) {
    mImgTab?.setImageResource(tabImg)
  }
}
