/*
 * Lists fuzzy-match suggestion strings for the search screen; mSearch holds the term that get
 * highlights.
 */
package com.zaldero.team.ui.adapter

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldero.team.R

/**
 * <p>
 * 搜索界面-模糊匹配列表
 */
class TeamSearchFuzzyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.listitem_team_search_fuzzy) {

    var mSearch: String = ""


    // 将文本中的搜索词高亮显示
    private operator fun get(text: String): Spanned {
        // An empty term returns the text unstyled. Otherwise every literal occurrence of mSearch
        // is wrapped in a coloured font tag and the result is parsed as HTML.
        if (mSearch.isEmpty()) {
            return SpannableString(text)
        }
        return Html.fromHtml(text.replace(mSearch, "<font color='#13C287'>" + mSearch + "</font>"))
    }

    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
