/*
 * Fills a home entertainment list with two fixed entries chosen by row position and ignores the
 * string each row is bound with. Row 0 gets the first hard-coded image address and title, and
 * every later row gets the second pair. A list of three rows therefore shows the second entry
 * twice.
 */
package com.zaldero.app.employer.ui.adapter.home

import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldatro.framework.core.adapter.SimpleAdapter
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.zaldero.app.employer.R

class EntertainmentAdapter(context: Context, list: MutableList<String>?) :
    SimpleAdapter<String>(context, list) {

    override fun getContentView(): Int { 
        return R.layout.listitem_employer_home_entertainment
    }

    override fun bindView(view: View, position: Int, t: String) {
        val url = if (position == 0) {
            "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimgo1.gzwanju" +
                    ".com%2Fimg2019%2F5%2F5%2F9%2F2019050579771926.jpg&refer=http%3A%2F%2Fimg" +
                    "o1.gzwanju.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=16" +
                    "26516928&t=f3c3f6f36d810e90eb5b5658f2b96d9d"
        } else {
            "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.apk8.com%2Fuplo" +
                    "ads%2Fbig3%2F1498701080604080.jpg&refer=http%3A%2F%2Fimg.apk8.com&app=" +
                    "2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1626518500&t=5b26d9f4e" +
                    "7c10f2912941eedd5f1f7d9"
        }
        val title = if (position == 0) {
            "超级精灵球"
        } else {
            "熊出没机甲熊大"
        }
        // The framework's loadImage puts the chosen address into the shape image view.
        view.findViewById<ShapeImageView>(R.id.iv_image).loadImage(url)
        view.findViewById<TextView>(R.id.tv_title).text = title
    }
}
