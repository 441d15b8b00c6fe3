/*
 * Lets the user type skill names, add each one as a tag, and mark up to three tags as selected.
 * Only the tags' own isSelected flags hold the selection. getSelected rebuilds the list of names
 * from the flow layout's children each time it is called. Leaving by either the action-bar back or
 * the system back returns that list as the "selected" extra.
 */
package com.zaldero.app.employer.ui.activity.order

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.weldatro.framework.extends_.get
import com.weldatro.framework.widget.button.ShapeButton
import com.weldatro.framework.widget.edittext.ShapeEditText
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ActionBar
import com.zaldero.app.base.widget.TagTextView
import com.zaldero.app.employer.R
import java.io.Serializable

/**
 * 文件名：ChooseSkillActivity
 * 描  述：选择工种
 */
class ChooseSkillActivity : BaseFloatActivity() {

    /**
     * This buffer is cleared and refilled by each getSelected call; it never holds state of its
     * own.
     */
    private var mSelected = mutableListOf<String>()

    override fun getContentView(): Int = R.layout.activity_employer_choose_skill

    override fun initListener() {
        findViewById<ActionBar>(R.id.actionbar)!!.setOnBackClickListener { back() }
        findViewById<ShapeEditText>(R.id.et_input)!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length over 6; this watcher itself does not cap
                // the input.
                findViewById<TextView>(R.id.tv_count)!!.text = "${s?.length ?: 0}/6"
                // The add button is enabled only while the input is non-empty.
                findViewById<ShapeButton>(R.id.btn_add)!!.isEnabled = !findViewById<ShapeEditText>(R.id.et_input)!!.get().isNullOrEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<ShapeButton>(R.id.btn_add)!!.setOnClickListener { addSkill(findViewById<ShapeEditText>(R.id.et_input)!!.get()!!) }
    }

    override fun init() {}

    /**
     * System back returns the selection instead of cancelling.
     */
    override fun onBackPressed() {
        back()
    }

    private fun back() {
        // The result is always RESULT_OK, even when no tag is selected and the list is empty.
        setResult(Activity.RESULT_OK, Intent().putExtra("selected", getSelected() as Serializable))
        finish()
    }

    private fun addSkill(s: String) {
        val textView = TagTextView(this).apply {
            text = s
            setOnClickListener {
                if (isSelected) isSelected = false
                else {
                    // A tap that would select a fourth tag is ignored; deselecting always works.
                    if (getSelected().size == 3) return@setOnClickListener
                    isSelected = true
                }
            }
        }
        // New tags go in at index 0, so the newest shows first, and the tag container becomes
        // visible after the first add.
        findViewById<FlowLayout>(R.id.flowlayout)!!.addView(textView, 0)
        findViewById<LinearLayout>(R.id.ll_container)!!.visibility = View.VISIBLE
        // Clearing the input makes the watcher reset the counter and disable the add button.
        findViewById<ShapeEditText>(R.id.et_input)!!.text = null
    }

    private fun getSelected(): List<String> {
        mSelected.clear()
        findViewById<FlowLayout>(R.id.flowlayout)!!.children.forEach {
            // Each child is cast to TextView and its text is read for the returned name.
            if (it.isSelected) mSelected.add((it as TextView).get())
        }
        return mSelected
    }
}
