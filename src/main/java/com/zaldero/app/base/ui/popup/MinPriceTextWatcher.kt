/*
 * Reacts to edits of the minimum-price field in a ScreenPopupWindow: clearing it sets minSalary to
 * null, while entering text calls restPrice, clears offerIndex and colors the field's border.
 */
package com.zaldero.app.base.ui.popup

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.R

class MinPriceTextWatcher(private val view: View,private val window:ScreenPopupWindow) : TextWatcher{

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        // Empty text gets a transparent stroke and non-empty text a colored one, so the border
        // shows whether a minimum is entered.
        if (s.isEmpty()){
            view.findViewById<ShapeEditText>(R.id.et_min_price).setNormalStrokeColor(view.context.color(
                R.color.transparent))
            window.screen.minSalary =null
        }else{
            window.restPrice()
            window.screen.offerIndex=null
            view.findViewById<ShapeEditText>(R.id.et_min_price).setNormalStrokeColor(view.context.color(
                R.color.color_ffcf00))
        }
        // These steps run in both branches, and setShape comes last, after the stroke color and
        // width are set.
        view.findViewById<ShapeEditText>(R.id.et_min_price).setNormalStrokeWidth(1.toDp())
        view.findViewById<ShapeEditText>(R.id.et_min_price).setShape()
    }
}
